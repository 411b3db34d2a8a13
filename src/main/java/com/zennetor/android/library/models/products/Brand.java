/*
 * Models a brand with an id, parent id, name and level, built from an org.json object by parseJSON
 * rather than by Gson.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand 
{
	public static final String LOG_TAG = "Brand";
	
	public static final String BRAND_BRANDID = "BrandID";
	public static final String BRAND_PARENTID = "ParentID";
	public static final String BRAND_NAME = "Name";
	public static final String BRAND_LEVEL = "Level";
		
	private int _brandID;
	private int _parentID;
	private String _name;
	private int _level;
	
	public int getBrandID() {
		return _brandID;
	}
	
	public void setBrandID(int brandID) {
		this._brandID = brandID;
	}
	
	public int getParentID() {
		return _parentID;
	}
	public void setParentID(int parentID) {
		this._parentID = parentID;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setName(String name) {
		this._name = name;
	}
	
	public int getLevel() {
		return _level;
	}

	public void setLevel(int level) {
		this._level = level;
	}
	
	/**
	 * Copies each of the four keys only when it is present and not JSON null, so missing keys
	 * leave 0 or null. If getInt or getString throws, the exception is logged under LOG_TAG, the
	 * remaining keys are skipped and the partly filled Brand is still returned. A null argument
	 * throws NullPointerException, which this catch does not cover.
	 */
	public static Brand parseJSON(JSONObject brandJsonObj){
		
		Brand brand = new Brand();
		
		try {
			if(!brandJsonObj.isNull(BRAND_BRANDID)){
				brand.setBrandID(brandJsonObj.getInt(BRAND_BRANDID));
			}
			if(!brandJsonObj.isNull(BRAND_PARENTID)){
				brand.setParentID(brandJsonObj.getInt(BRAND_PARENTID));
			}
			if(!brandJsonObj.isNull(BRAND_NAME)){
				brand.setName(brandJsonObj.getString(BRAND_NAME));
			}
			if(!brandJsonObj.isNull(BRAND_LEVEL)){
				brand.setLevel(brandJsonObj.getInt(BRAND_LEVEL));
			}
			
		} catch (JSONException e) {
			HSNLog.logErrorMessage2(LOG_TAG,e);
		}	
		
		return brand;
	}
}
