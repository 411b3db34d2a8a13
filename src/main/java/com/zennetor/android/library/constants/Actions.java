/*
 * Collects string action names and integer menu indices as public static final constants. Java
 * inlines such constants into the code that reads them when it compiles, so a value changed here
 * only reaches another module once that module is recompiled.
 */
package com.zennetor.android.library.constants;

public abstract class Actions {
	public static final String HSN_REFRESH_ALL = "HSN_REFRESH_ALL";
	public static final String HSN_REFRESH_ROA = "HSN_REFRESH_ROA";
	public static final String HSN_REFRESH_OAN = "HSN_REFRESH_OAN";
	public static final String HSN_REFRESH_NA = "HSN_REFRESH_NA";
	public static final String HSN_REFRESH_TS = "HSN_REFRESH_TS";
	/**
	 * Unlike the short action names around it, the social refresh, alarm and error actions carry a
	 * long dotted prefix. Matching code has to use the constant, not the bare suffix.
	 */
	public static final String HSN_REFRESH_SOCIAL = "com.zennetor.android.library.settings.Actions.HSN_REFRESH_SOCIAL";
	public static final String HSN_ALARM_ROA = "HSN_ALARM_ROA";
	public static final String HSN_ALARM_NA = "HSN_ALARM_NA";
	public static final String HSN_ALARM_TS = "HSN_ALARM_TS";
	public static final String HSN_ALARM_TS_MIDNIGHT = "HSN_ALARM_TS_MIDNIGHT";
	public static final String HSN_ALARM_SOCIAL = "com.zennetor.android.library.settings.Actions.HSN_ALARM_SOCIAL";
	public static final String HSN_ERROR_ROA = "HSN_ERROR_ROA";
	public static final String HSN_ERROR_NA = "HSN_ERROR_NA";
	public static final String HSN_ERROR_TS = "HSN_ERROR_TS";
	public static final String HSN_ERROR_SOCIAL = "com.zennetor.android.library.settings.Actions.HSN_ERROR_SOCIAL";
	public static final String HSN_SCREEN_CHANGE = "HSN_SCREEN_CHANGE"; 
	public static final String HSN_XMPP_RECIEVE_MESSAGE = "HSN_XMPP_RECIEVE_MESSAGE";
	public static final String HSN_XMPP_SEND_MESSAGE = "HSN_XMPP_SEND_MESSAGE";
	
	/**
	 * Drawer positions run from 0 to 8 in order. The API_ set below uses its own numbering: arcade
	 * is 2 here and 6 there, and shop is 0 here and 4 there, so the two sets cannot be swapped for
	 * each other.
	 */
	public static final int NAVDRAWER_SHOP = 0;
	public static final int NAVDRAWER_WATCH = 1;
	public static final int NAVDRAWER_ARCADE = 2;
	public static final int NAVDRAWER_BAG = 3;
	public static final int NAVDRAWER_ACCOUNT = 4;
	public static final int NAVDRAWER_HELP = 5;
	public static final int NAVDRAWER_ABOUT = 6;
	public static final int NAVDRAWER_EXIT = 7;
	public static final int NAVDRAWER_DEPARTMENT = 8;	
	
	public static final int API_NAVDRAWER_ARCADE  = 6;
	public static final int API_NAVDRAWER_ACCOUNT = 7;
	public static final int API_NAVDRAWER_WATCH   = 5;
	public static final int API_NAVDRAWER_HELP    = 8;
	public static final int API_NAVDRAWER_SHOP    = 4;
}
