/*
 * Models a product flag with an id, a label and a priority, built from JSON by parseJSON or
 * rebuilt from a Parcel through CREATOR. Both paths derive the ProductFlagEnum from the label by
 * stripping spaces and apostrophes before calling fromString. writeToParcel and readFromParcel
 * must write and read the same three values in the same order. Sorting uses compareTo, which ranks
 * flags by the enum's value rather than by priority.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.enumerator.ProductFlagEnum;
import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFlag implements Parcelable, Comparable<ProductFlag> {
	public static final String LOG_TAG = "ProductFlag";
	
	public static final String PRODUCT_FLAG_ID 		= "Id";
	public static final String PRODUCT_FLAG_LABEL 	= "Label";
	public static final String PRODUCT_FLAG_PRIORITY= "Priority";
	
    /**
     * Android uses this creator to rebuild flags from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ProductFlag> CREATOR = new Parcelable.Creator<ProductFlag>() {
        public ProductFlag createFromParcel(Parcel pc) {
            return new ProductFlag(pc);
        }
        
        public ProductFlag[] newArray(int size) {
            return new ProductFlag[size];
        }
    };
    
	private int _id;
	private String _label;
	private int _priority;
	/**
	 * Not written to the parcel; a flag rebuilt from a Parcel restores it from the label.
	 */
	private ProductFlagEnum _productFlagEnum;
	
	public ProductFlag(){}
	
	public ProductFlagEnum getProductFlagEnum() {
		return _productFlagEnum;
	}

	public void setProductFlagEnum(ProductFlagEnum productFlagEnum) {
		this._productFlagEnum = productFlagEnum;
	}

	public int  getId(){
		return this._id;
	}
	
	public void setId(int id){
		this._id = id;
	}
	
	public String getLabel(){
		return this._label;
	}
	
	public void setLabel(String label){
		this._label = label;
	}
	
	public int getPriority(){
		return this._priority;
	}
	
	public void setPriority(int priority){
		this._priority = priority;
	}
	
	public static ProductFlag parseJSON(JSONObject productFlagJSONObject) {
		
		ProductFlag productFlag = new ProductFlag();

		try {
			
			if(!productFlagJSONObject.isNull(PRODUCT_FLAG_ID)){
			    productFlag.setId(productFlagJSONObject.getInt(PRODUCT_FLAG_ID));
			}
			if(!productFlagJSONObject.isNull(PRODUCT_FLAG_LABEL)){
			    productFlag.setLabel(productFlagJSONObject.getString(PRODUCT_FLAG_LABEL));
			    
			    // For example, a label of "Top Pick's" becomes "TopPicks" before lookup; only
			    // spaces and apostrophes are removed, and letter case is kept.
			    productFlag.setProductFlagEnum(ProductFlagEnum.fromString(productFlag.getLabel().replace(" ", "").replace("'", "")));
			}
			if(!productFlagJSONObject.isNull(PRODUCT_FLAG_PRIORITY)){
			    productFlag.setPriority(productFlagJSONObject.getInt(PRODUCT_FLAG_PRIORITY));
			}
			
		} catch (JSONException ex) {
        	HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
		
		return productFlag;
	}
    
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel pc, int flags) {
		// Order is id, label, priority; readFromParcel reads in the same order, so changing one
		// without the other corrupts every field.
		pc.writeInt(_id);
		pc.writeString(_label);
		pc.writeInt(_priority);
	}
	
	private void readFromParcel(Parcel pc){
		_id = pc.readInt();
		_label = pc.readString();
		_priority = pc.readInt();
		// A null label written to the parcel comes back null, and then no enum lookup is made.
		if(_label != null){
			_productFlagEnum = ProductFlagEnum.fromString(_label.replace(" ", "").replace("'", ""));
		}
	}
	
	public ProductFlag(Parcel pc)
	{
		readFromParcel(pc);
	}

	/**
	 * Compares by enum value and dereferences both enums. A flag with no label has a null enum and
	 * will throw here.
	 */
	@Override
	public int compareTo(ProductFlag y) {
		// Ascending order: a flag whose enum value is smaller sorts first; equal values return 0
		// even when ids or priorities differ.
		if (_productFlagEnum.getValue() < y.getProductFlagEnum().getValue()) {
			return -1;
		} else if (_productFlagEnum.getValue() > y.getProductFlagEnum().getValue()) {
			return 1;
		} else {
			return 0;
		}
	}
}
