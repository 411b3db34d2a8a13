/*
 * Holds one product price record: a label, a class string and three double amounts. A record is
 * filled either from a JSON object by parseJSON or from a Parcel through CREATOR. parseJSON copies
 * each present key into a fresh instance through the setters. writeToParcel and readFromParcel
 * move the five fields in one fixed order so the object can be passed between Android components.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the price object of the products.
 */
public class ProductPrice implements Parcelable {
	public static final String LOG_TAG = "ProductPrice";
	
    /**
     * Fields not found in the JSON keep Java defaults: null for the two strings and 0.0 for the
     * three amounts.
     */
    private String       _class;
    private String       _label;
    private double       _maxPrice;
    private double       _minPrice;
    private double       _price;
    
    public static final String PRODUCT_PRICE_CLASS     = "Class";
    public static final String PRODUCT_PRICE_LABEL     = "Label";
    public static final String PRODUCT_PRICE_MAX_PRICE = "MaxPrice";
    public static final String PRODUCT_PRICE_MIN_PRICE = "MinPrice";
    public static final String PRODUCT_PRICE_PRICE     = "Price";    
    
	public String getStrClass() {
		return _class;
	}
	public void setStrClass(String strClass) {
		this._class = strClass;
	}
	public String getLabel() {
		return _label;
	}
	public void setLabel(String label) {
		this._label = label;
	}
	public double getMaxPrice() {
		return _maxPrice;
	}
	public void setMaxPrice(double maxPrice) {
		this._maxPrice = maxPrice;
	}
	public double getMinPrice() {
		return _minPrice;
	}
	public void setMinPrice(double minPrice) {
		this._minPrice = minPrice;
	}
	public double getPrice() {
		return _price;
	}
	public void setPrice(double price) {
		this._price = price;
	}
	
	/**
	 * Create a new ProductPrice object from JSONObject.
	 * @param productPriceJSONObject The JSONObject to create the new ProductPrice object from
	 * @return ProductPrice object
	 */
	public static ProductPrice parseJSON(JSONObject productPriceJSONObject) {
		// Keys are read in the order Label, MinPrice, MaxPrice, Price, Class, and a JSONException
		// stops at the failing key, so later fields keep their defaults. For example, with
		// {"Label":"Now","MinPrice":"abc","Price":10} the label is set, getDouble throws on "abc",
		// and the price stays 0.0 even though it is present.
		ProductPrice productPrice = new ProductPrice();
		
		try {
			// Label	string
			if (!productPriceJSONObject.isNull(PRODUCT_PRICE_LABEL)) {
				productPrice.setLabel(productPriceJSONObject.getString(PRODUCT_PRICE_LABEL));
			}
			
			// MinPrice	double
			if (!productPriceJSONObject.isNull(PRODUCT_PRICE_MIN_PRICE)) {
				productPrice.setMinPrice(productPriceJSONObject.getDouble(PRODUCT_PRICE_MIN_PRICE));
			}

			// MaxPrice	double
			if (!productPriceJSONObject.isNull(PRODUCT_PRICE_MAX_PRICE)) {
				productPrice.setMaxPrice(productPriceJSONObject.getDouble(PRODUCT_PRICE_MAX_PRICE));
			}
			
			// Price double
			if (!productPriceJSONObject.isNull(PRODUCT_PRICE_PRICE)) {
				productPrice.setPrice(productPriceJSONObject.getDouble(PRODUCT_PRICE_PRICE));
			}
			
			// Class string
			if (!productPriceJSONObject.isNull(PRODUCT_PRICE_CLASS)) {
				productPrice.setStrClass(productPriceJSONObject.getString(PRODUCT_PRICE_CLASS));
			}			
			
		} catch (JSONException ex) {
			// The error is handed to HSNLog and not rethrown, so the caller gets the partly filled
			// object rather than an exception.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return productPrice;
	}
	
	public ProductPrice() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order (class, label, max, min, price) must match readFromParcel exactly,
		// since Parcel values are read back by position; swapping two doubles here would silently
		// swap the values on the receiving side.
		dest.writeString(_class);
		
		dest.writeString(_label);
		
		dest.writeDouble(_maxPrice);
		
		dest.writeDouble(_minPrice);
		
		dest.writeDouble(_price);		
	}
	
    public static final Parcelable.Creator<ProductPrice> CREATOR = new Parcelable.Creator<ProductPrice>() {
    	public ProductPrice createFromParcel(Parcel in) {
    		return new ProductPrice(in);
    	}

    	public ProductPrice[] newArray(int size) {
    		return new ProductPrice[size];
    	}
    };
    
    public ProductPrice(Parcel in) {
		readFromParcel(in);
	}
    
    private void readFromParcel(Parcel in) {
    	_class = in.readString();
    	
    	_label = in.readString();
    	
    	_maxPrice = in.readDouble();
    	
    	_minPrice = in.readDouble();
    	
    	_price = in.readDouble();
	}
}
