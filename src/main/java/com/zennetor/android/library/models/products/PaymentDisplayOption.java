/*
 * Holds one payment option shown to the user, with two flags, a name, price, quantity and value.
 * It implements Parcelable so instances can be put in a Bundle or Intent and rebuilt field by
 * field.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PaymentDisplayOption implements Parcelable
{
	private boolean _isExtraFlex;
	private boolean _isSelected;
	private String _name;
	private double _price;
	private int _quantity;
	private String _value;
	
	// Constructor
	public PaymentDisplayOption(){
	}
	
	public boolean getIsExtraFlex() {
		return _isExtraFlex;
	}
	public void setIsExtraFlex(boolean isExtraFlex) {
		this._isExtraFlex = isExtraFlex;
	}
	public boolean getIsSelected() {
		return _isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this._isSelected = isSelected;
	}
	public String getName() {
		return _name;
	}
	public void setName(String name) {
		this._name = name;
	}
	
	public double getPrice() {
		return _price;
	}
	public void setPrice(double price) {
		this._price = price;
	}
	public int getQuantity() {
		return _quantity;
	}
	public void setQuantity(int quantity) {
		this._quantity = quantity;
	}
	public String getValue() {
		return _value;
	}
	public void setValue(String value) {
		this._value = value;
	}
	
	public PaymentDisplayOption parseJSON(JSONObject paymentDisplayOptionJSONObject){
		
		PaymentDisplayOption paymentDisplayOption = new PaymentDisplayOption();
		
		return paymentDisplayOption;
	}
	
	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel; CREATOR calls it.
	 */
	public PaymentDisplayOption(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Android looks up this static CREATOR field to unparcel instances; newArray only allocates an
	 * empty array of the requested size.
	 */
	public static final Parcelable.Creator<PaymentDisplayOption> CREATOR = new Parcelable.Creator<PaymentDisplayOption>() {
        @Override
        public PaymentDisplayOption createFromParcel(Parcel in) {
            return new PaymentDisplayOption(in);
        }

        @Override
        public PaymentDisplayOption[] newArray(int size) {
            return new PaymentDisplayOption[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the six fields in a fixed order that readFromParcel must read back exactly, so a new
	 * field has to go in at the same position in both methods. The booleans are written as the
	 * strings "true" or "false".
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(String.valueOf(_isExtraFlex));
		dest.writeString(String.valueOf(_isSelected));
		dest.writeString(_name);
		dest.writeDouble(_price);
		dest.writeInt(_quantity);
		dest.writeString(_value);
	}
	
	/**
	 * Boolean.valueOf turns "true" back into true and any other string, null included, into false,
	 * so the flags survive the round trip.
	 */
	private void readFromParcel(Parcel in) {
        
		_isExtraFlex = Boolean.valueOf(in.readString());
		_isSelected = Boolean.valueOf(in.readString());
		_name = in.readString();
		_price = in.readDouble();
		_quantity = in.readInt();
		_value = in.readString();
    }
}
