/*
 * String keys and values shared with the Localytics analytics code.
 */
package com.zennetor.android.library.constants;

public class LocalyticsContants {
	
	public static final String READ_ACTION = "read";
	public static final String X_ACTION = "x";
	
	/**
	 * Placeholder that LocalyticsAnalyticsHelper.stringValue returns for null or empty values, so
	 * attributes never carry blanks.
	 */
	public static final String UNDEFINED_VALUE = "none";
	
	public static final String INAPP_MESSAGE_VIEW = "ampView";
	public static final String INAPP_CAMPAIGN_ID = "ampCampaignId";
	public static final String INAPP_CAMPAIGN_NAME = "ampCampaign";
	public static final String ACTION = "ampAction";
	public static final String CAMPAIGN_ID = "Campaign ID";
	public static final String CREATIVE_ID = "Creative ID";
	public static final String INBOX_MESSAGE_VIEWED = "Localytics Inbox Message Viewed";
	
	public static final String PUSH_MESSAGE_OPENED = "Localytics Push Opened";
	
}
