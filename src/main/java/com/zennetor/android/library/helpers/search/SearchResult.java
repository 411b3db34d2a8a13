/*
 * Holds, in final fields, the outcome of one HandleSearchTask run, passed from doInBackground to
 * onPostExecute.
 */
package com.zennetor.android.library.helpers.search;

import android.content.Intent;

import com.zennetor.android.library.models.products.SimpleProduct;

public class SearchResult {
	
	/**
	 * Error comes from handleError and NoResults from the zero-count callback. Only Single carries
	 * a product and a term; the other three outcomes leave both null.
	 */
	public enum SearchResultEnum {
		Error,
		NoResults,
		MoreThanOne,
		Single;
	}
	
	private final SearchResultEnum _searchResultEnum;
	
	private final Intent _refinementIntent;
	
	private final SimpleProduct _simpleProduct;
	
	private final String _searchTerm;
	
	public SearchResultEnum getSearchResultEnum() {
		return _searchResultEnum;
	}
	
	public Intent getRefinementIntent() {
		return _refinementIntent;
	}
	
	public SimpleProduct getSimpleProduct() {
		return _simpleProduct;
	}
	
	public String getSearchTerm() {
		return _searchTerm;
	}
	
	public SearchResult(final SearchResultEnum searchResultEnum, final Intent refinementIntent,
			final SimpleProduct simpleProduct, final String searchTerm) {
		_searchResultEnum = searchResultEnum;
		_refinementIntent = refinementIntent;
		_simpleProduct = simpleProduct;
		_searchTerm = searchTerm;
	}

}
