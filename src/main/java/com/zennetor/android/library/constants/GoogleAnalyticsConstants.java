/*
 * Holds keys and values for analytics page views, campaign tagging and metric events. These cover
 * page types and names, UTM parameter keys, metric event field keys, and category, action and
 * label strings for messages, favorites and sharing.
 */
package com.zennetor.android.library.constants;

public class GoogleAnalyticsConstants
{
	public static final String HOME_PAGE_PAGE_TYPE = "Home";
	public static final String CONTENT_PAGE_PAGE_TYPE = "Content";
	public static final String DEEPLINK_PAGE_TYPE = "deeplink";
	
	public static final String PAGE_TYPE_KEY = "page_type";
	public static final String PAGE_NAME_KEY = "page_name";
	/**
	 * Starts with a space, a pipe and another space. Appended to the page name Home it gives Home
	 * | HSN.
	 */
	public static final String PAGE_NAME_SLUG = " | HSN";
	
	/**
	 * These are the standard UTM campaign query parameter names, and the keys for source, medium,
	 * content and campaign follow in that order.
	 */
	public static final String UTM_PARAMETER_SOURCE_KEY = "utm_source";
	public static final String UTM_PARAMETER_MEDIUM_KEY = "utm_medium";
	public static final String UTM_PARAMETER_CONTENT = "utm_content";
	public static final String UTM_PARAMETER_CAMPAIGN = "utm_campaign";

	public static final String CAMPAIGN_SOURCE_PUSH = "push";
	public static final String CAMPAIGN_MEDIUM_MOBILE = "mobile";
	public static final String PUSH_PAGE_NAME = "push";
	
	/**
	 * Same text as CoreMetricsContants.mmc. The two constants are separate, so a change to one
	 * does not reach the other.
	 */
	public static final String COREMETRICS_MMC = "cm_mmc";
	
	public static final String METRIC_EVENT = "metric";
	
	public static final String OPEN_SCREEN_EVENT = "openScreen";
	
	public static final String METRIC_EVENT_CATEGORY_KEY = "metrics_event_category";
	public static final String METRIC_EVENT_LABEL_KEY = "metrics_event_label";
	public static final String METRIC_EVENT_ACTION_KEY = "metrics_event_action";
	public static final String METRIC_EVENT_VALUE_KEY = "metrics_event_value";
	public static final String METRIC_EVENT_IS_NON_INTERACTION_KEY = "metrics_event_is_non_interaction";
	
	/**
	 * The non-interaction flags and the zero metric value are the strings "0" and "1", not
	 * booleans or numbers.
	 */
	public static final String IS_NON_INTERACTION_FALSE = "0";
	public static final String IS_NON_INTERACTION_TRUE = "1";
	
	public static final String METRIC_VALUE_ZERO = "0";
	
	public static final String METRIC_EVENT_CATEGORY_INAPP = "RE:inapp";
	public static final String METRIC_EVENT_CATEGORY_LOCALYTICS = "RE:localytics";
	public static final String METRIC_EVENT_CATEGORY_MESSAGE = "RE:message";
	
	public static final String METRIC_EVENT_ACTION_MESSAGE = "message";
	
	public static final String METRIC_EVENT_LABEL_MESSAGE_READ = "read";
	public static final String METRIC_EVENT_LABEL_INBOX = "inbox";
	
	/**
	 * Joins two parts with a colon: inbox and read give inbox:read.
	 */
	public static final String METRIC_EVENT_LABEL_MESSAGE_FORMAT = "%s:%s";
	
	/**
	 * Favoriting and unfavoriting share this category and the na label, and differ only in the
	 * action string.
	 */
	public static final String FAVORITE_PRODUCT_EVENT_CATEGORY = "RE:productpage";
	public static final String FAVORITE_PRODUCT_EVENT_ACTION = "addtofavorites";
	public static final String FAVORITE_PRODUCT_EVENT_LABEL = "na";
	
	public static final String UNFAVORITE_PRODUCT_EVENT_ACTION = "removefromfavorites";
	
	public static final String SHARING_BUTTON_CLICK_EVENT_CATEGORY = "RE:social";	
	public static final String SHARING_BUTTON_CLICK_EVENT_ACTION = "productpage";
	public static final String SHARING_BUTTON_CLICK_EVENT_LABEL = "androidshare";
	public static final String SHARING_UTM_SOURCE_VALUE = "androidshare";
	public static final String SHARING_UTM_MEDIUM_VALUE = "social-organic";
	public static final String SHARING_UTM_CONTENT_VALUE = "product";
	public static final String SHARING_UTM_CAMPAIGN_VALUE = "sharingsite";
	/**
	 * The %s at the end takes a product identifier: 123 gives
	 * social-organic-_-androidshare-_-sharingsite-_-product_123. The segments repeat the sharing
	 * UTM medium, source, campaign and content values above, joined by -_-.
	 */
	public static final String SHARING_CM_MMC_VALUE = "social-organic-_-androidshare-_-sharingsite-_-product_%s";
	
}
