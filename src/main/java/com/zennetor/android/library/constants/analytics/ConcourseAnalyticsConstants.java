/*
 * String values sent with analytics events: success and fail flags, a currency code, screen and
 * section names, favorite states, default values and event names.
 */
package com.zennetor.android.library.constants.analytics;

public class ConcourseAnalyticsConstants {
	
	/** Used for Facebook events*/
	public static final String FACEBOOK_SEARCH_SUCCESS = "1";
	/**
	 * Flags are sent as the strings "1" and "0", not as booleans.
	 */
	public static final String FACEBOOK_SEARCH_FAIL = "0";
	public static final String FACEBOOK_USD = "USD";
	public static final String FACEBOOK_VIEWED_PRODUCT_LISTING = "Viewed Product Listing";
	
	/** Used for TTP additional parameters **/
	public static final String DEFAULT_BRAND_ID_VALUE = "0";
	/**
	 * "1" marks an event as non-interaction and "0" as interaction.
	 */
	public static final String IS_NON_INTERACTION_TRUE = "1";
	public static final String IS_NON_INTERACTION_FALSE = "0";
	public static final String DEFAULT_EVENT_VALUE = "0";

	public static final String HOME = "Home";
	public static final String CONTENT = "Content";
	public static final String LIVE_TV = "LIVE TV";
	public static final String WATCH = "WATCH";
	public static final String MOBILE = "Mobile";
	public static final String PUSH = "Push";
	/**
	 * Unlike the other plain names, this value carries an RE: prefix.
	 */
	public static final String GRIDFILTER = "RE:gridfilter";
	public static final String GRID = "Grid";
	public static final String NONE = "NONE";
	public static final String FAVORITE = "Favorite";
	/**
	 * Favorite and unfavorite each pair a label with a flag: "1" for favorite, "0" for unfavorite.
	 */
	public static final String IS_FAVORITE = "1";
	public static final String UNFAVORITE = "Unfavorite";
	public static final String IS_UNFAVORITE = "0";
	/**
	 * DEFAULT_EVENT is "None" while NONE is "NONE", so a case-sensitive comparison treats them as
	 * different values.
	 */
	public static final String DEFAULT_EVENT = "None";
	public static final String EMPTY_STRING = "";
	public static final String DEEPLINK = "Deeplink";
	
	/**Criteo Deep Linking**/
	public static final String CRITEO_DEEP_LINK_URL = "$criteo_deep_link_url";
	
	/**
	 * Event names, e.g. "openScreen" for a screen view and "metric" for a metric event.
	 */
	public static final String OPEN_SCREEN_EVENT = "openScreen";
	public static final String METRIC_EVENT = "metric";
	
	
}
