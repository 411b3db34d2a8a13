/*
 * Describes one block of a page layout as parsed by Gson, with a name, type and title, and content
 * held in one or more of its lists: nested billboard widgets, product tiles, link groups, brand
 * groups and filters. The paging values NextSkip and NextTake and the redirect fields arrive in
 * the same JSON. The taxonomy name, product-list Intent and bread-box height have no
 * SerializedName and are set by the app after parsing. The Intent is created lazily, so callers
 * can fill it in place.
 */
package com.zennetor.android.library.models.pagelayout;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Widget 
{	
	/**
	 * Has no SerializedName, so Gson would fill it only from a key spelled _taxonomyName;
	 * otherwise it stays null until setTaxonomyName is called.
	 */
	private String _taxonomyName;
	
	@SerializedName("Name")
	private String _name;
	
	@SerializedName("Type")
	private String _type;
	
	@SerializedName("Title")
	private String _title;
	
	/**
	 * Billboards are Widget instances themselves, so blocks can nest inside blocks as deep as the
	 * JSON goes.
	 */
	@SerializedName("Billboards")
	private ArrayList<Widget> _billboards;
	
	@SerializedName("Products")
	private ArrayList<ProductWidget> _productWidgets;
	
	@SerializedName("Link")
	private Link _link;
	
	@SerializedName("ShopAll")
	private String _allLink;
	
	@SerializedName("FeaturedLinks")
	private ArrayList<BreadBoxLink> _featuredLinks;
	
	@SerializedName("Departments")
	private ArrayList<BreadBoxLink> _departments;
	
	@SerializedName("BrandGroups")
	private ArrayList<BrandGroup> _brandGroups;
	
	@SerializedName("ShopByLinks")
	private ArrayList<BreadBoxLink> _shopByLinks;
	
	@SerializedName("Filters")
	private ArrayList<Filter> _filters;
	
	/**
	 * A primitive, so an absent TotalProductCount key leaves 0, while the boxed paging and
	 * redirect ids below stay null when absent.
	 */
	@SerializedName("TotalProductCount")
	private int _totalProductCount;
	
	@SerializedName("Sort")
	private String _sort;
	
	/**
	 * Null when the payload gave no NextSkip, so callers must check it before unboxing.
	 */
	@SerializedName("NextSkip")
	private Integer _nextSkip;
	
	@SerializedName("NextTake")
	private Integer _nextTake;
	
	@SerializedName("RedirectId")
	private Integer _redirectId;
	
	@SerializedName("RedirectUrl")
	private String _redirectUrl;
	
	@SerializedName("RedirectType")
	private String _redirectType;

	@SerializedName("RedirectKey")
	private String _redirectKey;
	
	private Intent _productListIntent;
	private Integer _breadBoxHeight;
	
	public String getTaxonomyName() {
		return _taxonomyName;
	}

	public void setTaxonomyName(String _taxonomyName) {
		this._taxonomyName = _taxonomyName;
	}

	public Widget(){
	}

	/**
	 * Creates an empty Intent on the first call and returns that same instance afterwards, so this
	 * never returns null and extras added by one caller are seen by the next. setProductListIntent
	 * replaces it, and after setting null the next call here creates a fresh one.
	 */
	public Intent getProductListIntent() {
		if (_productListIntent == null) {
			_productListIntent = new Intent();
		}
		return _productListIntent;
	}
	
	public void setProductListIntent(Intent searchIntent) {
		this._productListIntent = searchIntent;
	}
	
	public String getName() {
		return _name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		this._type = type;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		this._title = title;
	}

	public ArrayList<Widget> getBillboards() {
		return _billboards;
	}

	public void setBillboards(ArrayList<Widget> billboards) {
		this._billboards = billboards;
	}

	public ArrayList<ProductWidget> getProductWidgets() {
		return _productWidgets;
	}

	public void setProductWidgets(ArrayList<ProductWidget> productWidgets) {
		this._productWidgets = productWidgets;
	}

	public Link getLink() {
		return _link;
	}

	public void setLink(Link link) {
		this._link = link;
	}
	
	public String getAllLink() {
		return _allLink;
	}

	public void setAllLink(String allLink) {
		this._allLink = allLink;
	}
	
	public ArrayList<BreadBoxLink> getFeaturedLinks() {
		return _featuredLinks;
	}

	public void setFeaturedLinks(ArrayList<BreadBoxLink> featuredLinks) {
		this._featuredLinks = featuredLinks;
	}
	
	public ArrayList<BreadBoxLink> getDepartments() {
		return _departments;
	}

	public void setDepartments(ArrayList<BreadBoxLink> departments) {
		this._departments = departments;
	}
	
	public ArrayList<BrandGroup> getBrandGroups() {
		return _brandGroups;
	}
	
	public void setBrandGroups(ArrayList<BrandGroup> _brandGroups) {
		this._brandGroups = _brandGroups;
	}
	
	public ArrayList<BreadBoxLink> getShopByLinks() {
		return _shopByLinks;
	}

	public void setShopByLinks(ArrayList<BreadBoxLink> shopByLinks) {
		this._shopByLinks = shopByLinks;
	}

	public ArrayList<Filter> getFilters() {
		return _filters;
	}

	public void setFilters(ArrayList<Filter> _filters) {
		this._filters = _filters;
	}
	
	public int getTotalProductCount() {
		return _totalProductCount;
	}

	public void setTotalProductCount(int totalProductCount) {
		this._totalProductCount = totalProductCount;
	}

	public String getSort() {
		return _sort;
	}
	
	public void setSort(String sort) {
		this._sort = sort;
	}

	public Integer getNextSkip() {
		return _nextSkip;
	}

	public void setNextSkip(Integer nextSkip) {
		this._nextSkip = nextSkip;
	}
	
	public Integer getNextTake() {
		return _nextTake;
	}
	
	public void setNextTake(Integer _nextTake) {
		this._nextTake = _nextTake;
	}
	
	/**
	 * Stays null until setBreadBoxHeight is called, since no JSON key maps to it.
	 */
	public Integer getBreadBoxHeight() {
		return _breadBoxHeight;
	}

	public void setBreadBoxHeight(Integer _breadBoxHeight) {
		this._breadBoxHeight = _breadBoxHeight;
	}

	public Integer getRedirectId() {
		return _redirectId;
	}

	public void setRedirectId(Integer _redirectId) {
		this._redirectId = _redirectId;
	}

	public String getRedirectUrl() {
		return _redirectUrl;
	}

	public void setRedirectUrl(String _redirectUrl) {
		this._redirectUrl = _redirectUrl;
	}

	public String getRedirectType() {
		return _redirectType;
	}

	public void setRedirectType(String _redirectType) {
		this._redirectType = _redirectType;
	}

	public String getRedirectKey() {
		return _redirectKey;
	}

	public void setRedirectKey(String _redirectKey) {
		this._redirectKey = _redirectKey;
	}
}
