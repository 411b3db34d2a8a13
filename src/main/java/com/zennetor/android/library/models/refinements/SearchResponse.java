/*
 * Turns one search-service JSON object into a model holding term, duration, error code and
 * message, source, products, breadcrumbs and navigation. parseJSON sets each scalar only when its
 * key is present and non-null. It then builds each nested container, using an empty default when
 * the key is absent. Accessors hide the nesting: breadcrumbs, nav groups and simple products come
 * back as an empty list rather than null when their container is missing. The search intent is
 * created on first read, so the getter never returns null.
 */
package com.zennetor.android.library.models.refinements;

import android.content.Intent;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.products.Products;
import com.zennetor.android.library.models.products.SimpleProduct;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponse{
	
	public final static String LOG_TAG = "SearchResponse";
	
	public static final String SEARCH_RESPONSE_TERM = "Term";
	public static final String SEARCH_RESPONSE_ERROR_CODE = "ErrorCode";
	public static final String SEARCH_RESPONSE_ERROR_MESSAGE = "ErrorMessage";
	public static final String SEARCH_RESPONSE_SOURCE = "Source";
	public static final String SEARCH_RESPONSE_DURATION = "Duration";
	public static final String SEARCH_RESPONSE_BREADCRUMBS = "Breadcrumbs";
	public static final String SEARCH_RESPONSE_NAVIGATION = "Navigation";
	public static final String SEARCH_RESPONSE_PRODUCTS = "Products";
	
	public static final String JSON_LIST_PRODUCTS_OBJECT = "ListProducts";
	
	/**
	 * Created lazily by getSearchIntent when unset, including after setSearchIntent(null).
	 */
	private Intent _searchIntent;
	private int _duration;
	private String _term;
	private String _errorCode;
	private String _errorMessage;
	private String _source;
	private Products _products;
	private BreadcrumbsContainer _breadcrumbsContainer;
	private Navigation _navigation;	
		
	public Intent getSearchIntent() {
		if (_searchIntent == null)
			_searchIntent = new Intent();
		return _searchIntent;
	}

	public void setSearchIntent(Intent searchIntent) {
		this._searchIntent = searchIntent;
	}

	/**
	 * Returns null rather than throwing when the index is at or past the end. For example, with 3
	 * products index 2 returns the last one and index 3 returns null.
	 */
	public SimpleProduct getSimpleProduct(int index){
		
		ArrayList<SimpleProduct> simpleProducts = this.getSimpleProducts();
		if (simpleProducts != null && simpleProducts.size() > index)
			return simpleProducts.get(index);
		else
			return null;
	}
	
	public SimpleProduct getFirstSimpleProduct(){
		ArrayList<SimpleProduct> simpleProducts = this.getSimpleProducts();
		if (simpleProducts != null && simpleProducts.size() > 0)
			return simpleProducts.get(0);
		else
			return null;
	}
	
	
	/**
	 * With no Products set, it returns a new empty list. Otherwise it passes through whatever the
	 * Products object returns, which is why the callers above still check for null.
	 */
	public ArrayList<SimpleProduct> getSimpleProducts(){
		ArrayList<SimpleProduct> simpleProducts;
		
		if (_products != null){
			simpleProducts = this.getProducts().getSimpleProducts();
		}
		else{
			simpleProducts = new ArrayList<SimpleProduct>();
		}
		
		return simpleProducts;
	}

	public Products getProducts() {
		return _products;
	}

	public void setProducts(Products products) {
		this._products = products;
	}

	/**
	 * Walks container, then trail, then list. If either the container or its trail is null, it
	 * returns a fresh empty list, so callers can iterate without null checks.
	 */
	public ArrayList<Breadcrumb> getBreadcrumbs() {
		if (this._breadcrumbsContainer != null){
			Trail trail = this._breadcrumbsContainer.getTrail();
			if (trail != null)
				return trail.getBreadcrumbs();
		}
		
		return new ArrayList<Breadcrumb>();
	}

	public void setBreadcrumbsContainer(BreadcrumbsContainer breadcrumbsContainer) {
		this._breadcrumbsContainer = breadcrumbsContainer;
	}

	/**
	 * Same fallback as getBreadcrumbs: a missing navigation or missing groups yields a new empty
	 * list.
	 */
	public ArrayList<NavGroup> getNavGroups() {
		if (_navigation != null){
			Groups grps = _navigation.getGroups();
			if (grps != null)
				return grps.getNavGroups();
		}
		
		return new ArrayList<NavGroup>();
	}

	public void setNavigation(Navigation navigation) {
		this._navigation = navigation;
	}

	public int getDuration(){
		return _duration;
	}

	public void setDuration(int searchDuration){
		this._duration = searchDuration;
	}

	public String getTerm(){
		return _term;
	}

	public void setTerm(String term){
		this._term = term;
	}

	public String getErrorCode(){
		return _errorCode;
	}

	public void setErrorCode(String errorCode){
		this._errorCode = errorCode;
	}
	
	public String getErrorMessage(){
		return _errorMessage;
	}
	
	public void setErrorMessage(String errorMessage){
		this._errorMessage = errorMessage;
	}
	
	public String getSource(){
		return _source;
	}

	public void setSource(String source){
		this._source = source;
	}
	
	/**
	 * Fields are read in a fixed order inside one try block. A JSONException, for example a
	 * non-numeric "Duration", stops parsing at that step and is only logged. Fields set before the
	 * failure are kept, and the later containers stay null, which the list getters tolerate.
	 */
	public static SearchResponse parseJSON(JSONObject searchResponseJsonObj){
		SearchResponse searchResponse = new SearchResponse();
	
		try {
			
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_DURATION))
				searchResponse.setDuration(searchResponseJsonObj.getInt(SEARCH_RESPONSE_DURATION));
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_TERM))
				searchResponse.setTerm(searchResponseJsonObj.getString(SEARCH_RESPONSE_TERM));
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_ERROR_CODE))
				searchResponse.setErrorCode(searchResponseJsonObj.getString(SEARCH_RESPONSE_ERROR_CODE));
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_ERROR_MESSAGE))
				searchResponse.setErrorMessage(searchResponseJsonObj.getString(SEARCH_RESPONSE_ERROR_MESSAGE));
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_SOURCE))
				searchResponse.setSource(searchResponseJsonObj.getString(SEARCH_RESPONSE_SOURCE));
			
			/* Breadcrumbs -- search response */
			BreadcrumbsContainer breadcrumbsContainer = new BreadcrumbsContainer();
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_BREADCRUMBS)){
				JSONObject breadcrumbsJSONObject = searchResponseJsonObj.getJSONObject(SEARCH_RESPONSE_BREADCRUMBS);
				breadcrumbsContainer = BreadcrumbsContainer.parseJSON(breadcrumbsJSONObject);
			}
			searchResponse.setBreadcrumbsContainer(breadcrumbsContainer);
			
			
		     /* Navigation -- search response */
			Navigation navigation = new Navigation();
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_NAVIGATION)){
				JSONObject navigationJSONObject = searchResponseJsonObj.getJSONObject(SEARCH_RESPONSE_NAVIGATION);
				navigation = Navigation.parseJSON(navigationJSONObject);
			}
			searchResponse.setNavigation(navigation);

			/* Products -- search response; a top-level list is parsed from the response itself */
			Products products = new Products();
			// "ListProducts" takes precedence. When it is present, the whole response object is
			// handed to Products.parseJSON instead of the nested "Products" object. For example,
			// {"ListProducts":[...],"Products":{...}} parses from the top level and ignores
			// "Products". With neither key present, an empty Products is kept.
			if (!searchResponseJsonObj.isNull(SEARCH_RESPONSE_PRODUCTS) || !searchResponseJsonObj.isNull(JSON_LIST_PRODUCTS_OBJECT)){
				JSONObject productsJSONObject;
				if (!searchResponseJsonObj.isNull(JSON_LIST_PRODUCTS_OBJECT))
					productsJSONObject = searchResponseJsonObj;
				else
					productsJSONObject = searchResponseJsonObj.getJSONObject(SEARCH_RESPONSE_PRODUCTS);
				products = Products.parseJSON(productsJSONObject);
			}
			
			searchResponse.setProducts(products);
			
		} catch (JSONException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		return searchResponse;
		
	}
}
