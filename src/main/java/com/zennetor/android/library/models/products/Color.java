/*
 * Holds a product color's display name, swatch name, image name and image URL, read from a JSON
 * object by parseJSON; each field stays null when its key is missing.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Color
{
	private String _name;
	public String getName() {
		return _name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getSwatchName() {
		return _swatchName;
	}

	public void setSwatchName(String swatchName) {
		this._swatchName = swatchName;
	}
	
	public String getImageName() {
		return _imageName;
	}

	public void setImageName(String imageName) {
		this._imageName = imageName;
	}
	
	public String getImageUrl() {
		return _imageUrl;
	}
	
	public void setImageUrl(String _imageUrl) {
		this._imageUrl = _imageUrl;
	}
	
	private static final String JSON_NAME = "Name";
	private static final String JSON_SWATCH_NAME = "SwatchName";
	private static final String JSON_IMAGE_NAME = "ImageName";
	private static final String JSON_IMAGE_URL = "ImageUrl";
	public static final String LOG_TAG = "Color";
	
	private String _swatchName;
	private String _imageName;
	private String _imageUrl;
	
	/**
	 * Reads the four keys in order and skips any that are absent or JSON null. It never returns
	 * null: if getString throws, the JSONException is logged under LOG_TAG and the Color comes
	 * back with only the fields set before the failure. A null jsonObj is not caught and throws
	 * NullPointerException.
	 */
	public static Color parseJSON(JSONObject jsonObj) {
		
		Color color = new Color();
		
		try {
			
			if(!jsonObj.isNull(JSON_NAME)){
				color.setName(jsonObj.getString(JSON_NAME));
			}
			
			if(!jsonObj.isNull(JSON_SWATCH_NAME)){
				color.setSwatchName(jsonObj.getString(JSON_SWATCH_NAME));
			}
			
			if(!jsonObj.isNull(JSON_IMAGE_NAME)){
				color.setImageName(jsonObj.getString(JSON_IMAGE_NAME));
			}
			
			if(!jsonObj.isNull(JSON_IMAGE_URL)){
				color.setImageUrl(jsonObj.getString(JSON_IMAGE_URL));
			}
			
		} catch (JSONException e) {
			
			HSNLog.logErrorMessage2(LOG_TAG,e);
		}	
		
		return color;
	}
}
