/*
 * Builds HSN API endpoint URLs by formatting path segments onto the base from
 * HSNPrefsUrl.getHSNApiUrl(), which is read again on each call.
 */
package com.zennetor.android.library.helpers;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;

/**
 * 
 * Stores all the api paths to HSN API servers.
 *
 */
public class HSNApiPathHelper {

	/**
	 * Gives the same URL as getPageLayoutUrl("home").
	 */
	public static String getHomePageUrl(){
		return String.format("%s/api/page-layout/%s", HSNPrefsUrl.getHSNApiUrl(),"home");
	}
	
	public static String getPageLayoutUrl(String taxonomy){
		return String.format("%s/api/page-layout/%s", HSNPrefsUrl.getHSNApiUrl(),taxonomy);
	}
	
	public static String getContentPageLayoutUrl(String contentId){
		// The content id follows a literal "ID." prefix, so "42" gives
		// "<base>/api/page-layout/ID.42".
		return String.format("%s/api/page-layout/ID.%s", HSNPrefsUrl.getHSNApiUrl(),contentId);
	}
	
	public static String getSuggestiveSearchUrl(String searchTerm, String categoryLimit){
		String suggestedSearchTermsUrl = String.format("%s/api/search-suggestive/%s",HSNPrefsUrl.getHSNApiUrl(), searchTerm);
		if(!GenHlpr.isStringEmpty(categoryLimit)){
			// A non-empty categoryLimit is appended after "?=", e.g. "shoes" and "5" give
			// "<base>/api/search-suggestive/shoes?=5".
			suggestedSearchTermsUrl = String.format("%s?=%s",suggestedSearchTermsUrl,categoryLimit);
		}
		return suggestedSearchTermsUrl;
	}
	
	public static String getProductDetailUrl(int webPid){
		// The int is turned into text, e.g. 123 gives "<base>/api/product/detail/123".
		return String.format("%s/api/product/detail/%s",HSNPrefsUrl.getHSNApiUrl(),String.valueOf(webPid));
	}
	
	public static String getEnsembleUrl(String ensembleId){
		return String.format("%s/api/ensemble/detail/%s",HSNPrefsUrl.getHSNApiUrl(),ensembleId);
	}
	
}
