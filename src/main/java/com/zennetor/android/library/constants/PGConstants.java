/*
 * Fixed values for the program guide screens: a text height in pixels for mdpi, display strings
 * with format placeholders, and six key strings for alarm data.
 */
package com.zennetor.android.library.constants;

public class PGConstants{
	//mdpi item text height
	public static final int MDPI_PROGRAM_GUIDE_ITEM_TEXT_HEIGHT = 23;

	/** The text that shows when no live tv is available */
	public static final String PROGRAM_GUIDE_NO_TV_SHOWS = "NO TV SHOW";
	public static final String PROGRAM_GUIDE_CHANGE_DATE_TITLE_MESSAGE = "Pick a date";
	/**
	 * Takes one string argument, so a title of "Morning" yields "Morning Program Detail".
	 */
	public static final String PROGRAM_GUIDE_DETAIL_TITLE_FORMAT = "%s Program Detail";
	/**
	 * Takes one host name, e.g. "Host: Ann".
	 */
	public static final String PROGRAM_GUIDE_HOST_FORMAT = "Host: %s";
	public static final String PROGRAM_GUIDE_DETAIL_HOST_HEADER_MESSAGE = "Host(s)";
	public static final String PROGRAM_GUIDE_DETAIL_GUEST_HEADER_MESSAGE = "Guest(s)";
	public static final String PROGRAM_GUIDE_DETAIL_ITEMS_HEADER_MESSAGE = "Items from this Show";
	public static final String PROGRAM_GUIDE_DETAIL_UPCOMING_SHOWS_HEADER_MESSAGE = "Upcoming Shows";

	//Alarm elements
	public static final String ALARM_PG_SHOW_RANGE_KEY = "ALARM:PG::SHOWRANGE";
	/**
	 * All six alarm keys share the ALARM:PG:: prefix and differ only in their suffix, so each key
	 * string stays distinct from the others.
	 */
	public static final String ALARM_PG_START_TIME_KEY = "ALARM:PG::STARTTIME";
	public static final String ALARM_PG_NOTIFY_ID_KEY = "ALARM:PG::NOTIFYID";
	public static final String ALARM_PG_TIME_ZONE_KEY = "ALARM:PG::TIMEZONE";
	public static final String ALARM_PG_TITLE_KEY = "ALARM:PG::TITLE";
	public static final String ALARM_PG_HOST_NAME_KEY = "ALARM:PG::HOSTNAME";
}
