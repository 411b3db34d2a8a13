/*
 * Models a product label made of a class string and a text string, parsed from JSON by parseJSON
 * or passed between Android components as a Parcelable. parseJSON copies each key that is present
 * and not JSON null, logging any JSONException and still returning the object. Either field may be
 * null.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductLabel implements Parcelable{
	public static final String LOG_TAG = "ProductLabel";
	
	public static final String PRODUCT_LABEL_CLASS 	= "Class";
	public static final String PRODUCT_LABEL_TEXT 	= "Text";
	
    public static final Parcelable.Creator<ProductLabel> CREATOR = new Parcelable.Creator<ProductLabel>() {
        public ProductLabel createFromParcel(Parcel pc) {
            return new ProductLabel(pc);
        }
        
        public ProductLabel[] newArray(int size) {
            return new ProductLabel[size];
        }
    };
    
	private String _class;
	private String _text;
	
	public ProductLabel(){}

	/**
	 * Returns the Class key's value; Object.getClass is final, so this accessor cannot be named
	 * getClass.
	 */
	public String getStrClass() {
		return _class;
	}

	public void setStrClass(String strClass) {
		this._class = strClass;
	}

	public String getText() {
		return _text;
	}

	public void setText(String text) {
		this._text = text;
	}

	public static ProductLabel parseJSON(JSONObject productLabelJSONObject) {
		
		ProductLabel specialTypeLabel = new ProductLabel();

		try {
			
			if(!productLabelJSONObject.isNull(PRODUCT_LABEL_CLASS))	specialTypeLabel.setStrClass(	productLabelJSONObject.getString(PRODUCT_LABEL_CLASS));
			if(!productLabelJSONObject.isNull(PRODUCT_LABEL_TEXT))	specialTypeLabel.setText(		productLabelJSONObject.getString(PRODUCT_LABEL_TEXT));
			
		} catch (JSONException ex) {
        	HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
		
		return specialTypeLabel;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel pc, int flags) {
		// Class is written before text, and readFromParcel reads in that order; the two methods
		// must change together.
		pc.writeString(_class);
		pc.writeString(_text);
	}
	
	private void readFromParcel(Parcel pc){
		_class 	= pc.readString();
		_text 	= pc.readString();
	}
	
	public ProductLabel(Parcel pc)
	{
		readFromParcel(pc);
	}

}
