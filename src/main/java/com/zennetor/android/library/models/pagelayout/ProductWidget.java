/*
 * Holds one product tile from a page-layout JSON payload, filled by Gson through the
 * SerializedName keys, plus two client-side fields that no JSON key names. Most members simply
 * store and return what they are given, and the nested Link, Price, Rating, Brand, Callout and
 * CategoryChain values come from the same payload. The selection flag and the image-failure
 * counter let display code keep per-product state on the same instance across redraws.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductWidget 
{
	public static final String LOG_TAG = "PageLayoutCallout";
	
	@SerializedName("Identity")
	private Integer _identity;
	
	@SerializedName("TopLine")
	private String _topLine;
	
	@SerializedName("TagLine")
	private String _tagLine;
	
	@SerializedName("Flag")
	private Flag _flag;
	
	@SerializedName("IsAlcohol")
	private Boolean _isAlcohol;
	
	@SerializedName("ImageLink")
	private Link _imageLink;
	
	@SerializedName("Sharing")
	private Link _sharing;
	
	@SerializedName("ProductLink")
	private Link _productLink;
	
	@SerializedName("Pricing")
	private Price _price;
	
	@SerializedName("Rating")
	private Rating _rating;
	
	@SerializedName("Note")
	private String _note;
	
	@SerializedName("MoreColors")
	private String _moreColors;
	
	@SerializedName("Flexpay")
	private String _flexpay;
	
	@SerializedName("Callouts")
	private ArrayList<Callout> _callouts;
	
	@SerializedName("Brand")
	private Brand _brand;
	
	@SerializedName("Categories")
	private ArrayList<CategoryChain> _categories;
	
	/**
	 * _isSelected and _imageFailCount carry no SerializedName, so Gson fills them only if the JSON
	 * uses their exact field names; otherwise they keep these starting values.
	 */
	private boolean _isSelected = false;
	private int _imageFailCount = 0;
	
	/**
	 * Gson calls this empty public constructor, which is why the field initializers above take
	 * effect for parsed objects.
	 */
	public ProductWidget(){
	}

	public boolean getIsSelected() {
		return _isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this._isSelected = isSelected;
	}

	public Integer getIdentity() {
		return _identity;
	}

	public void setIdentity(Integer identity) {
		this._identity = identity;
	}

	public String getTopLine() {
		return _topLine;
	}

	public void setTopLine(String topLine) {
		this._topLine = topLine;
	}

	public String getTagLine() {
		return _tagLine;
	}

	public void setTagLine(String tagLine) {
		this._tagLine = tagLine;
	}

	public Flag getFlag() {
		return _flag;
	}

	public void setFlag(Flag flagName) {
		this._flag = flagName;
	}

	/**
	 * Returns the boxed value, so it is null when the payload had no IsAlcohol key, and unboxing
	 * it directly would throw NullPointerException.
	 */
	public Boolean getIsAlcoholFlag() {
		return _isAlcohol;
	}

	public void setIsAlcohol(Boolean isAlcoholFlag) {
		this._isAlcohol = isAlcoholFlag;
	}

	public Link getImageLink() {
		return _imageLink;
	}

	public void setImageLink(Link imageLink) {
		this._imageLink = imageLink;
	}

	public Link getSharing() {
		return _sharing;
	}

	public void setSharing(Link sharing) {
		this._sharing = sharing;
	}

	public Link getProductLink() {
		return _productLink;
	}

	public void setProductLink(Link productLink) {
		this._productLink = productLink;
	}

	public Price getPrice() {
		return _price;
	}

	public void setPrice(Price price) {
		this._price = price;
	}

	public Rating getRating() {
		return _rating;
	}
	
	public void setRating(Rating rating) {
		this._rating = rating;
	}
	
	public String getNote() {
		return _note;
	}

	public void setNote(String _note) {
		this._note = _note;
	}

	public String getMoreColors() {
		return _moreColors;
	}

	public void setMoreColors(String _moreColors) {
		this._moreColors = _moreColors;
	}

	public String getFlexpay() {
		return _flexpay;
	}
	
	public void setFlexpay(String _flexpayText) {
		this._flexpay = _flexpayText;
	}
	
	public ArrayList<Callout> getCallouts() {
		return _callouts;
	}
	
	public void setCallouts(ArrayList<Callout> callouts) {
		this._callouts = callouts;
	}

	/**
	 * Each call records one more failed image load; nothing in this class resets the count.
	 */
	public void setImageFailedLoad()
	{
		_imageFailCount++;
	}
	
	/**
	 * Reports true once three or more failures are recorded: after two calls to setImageFailedLoad
	 * it returns false, and from the third call on it returns true.
	 */
	public boolean getImageFailedLoad()
	{
		if(_imageFailCount >= 3){
			return true;
		}
		
		return false;
	}

	/**
	 * @return the _brand
	 */
	public Brand getBrand() {
		return _brand;
	}

	/**
	 * @param _brand the _brand to set
	 */
	public void setBrand(Brand _brand) {
		this._brand = _brand;
	}

	/**
	 * @return the _categories
	 */
	public ArrayList<CategoryChain> getCategories() {
		return _categories;
	}

	/**
	 * @param _categories the _categories to set
	 */
	public void setCategories(ArrayList<CategoryChain> _categories) {
		this._categories = _categories;
	}
}
