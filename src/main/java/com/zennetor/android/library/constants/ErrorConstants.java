/*
 * Holds user-facing alert and error message texts.
 */
package com.zennetor.android.library.constants;

public class ErrorConstants {
	
	public static final String ERROR_ALERT_MESSAGE = "Alert";
	
	public static final String ERROR_LAZY_LOADING_IMAGE_FAIL_MESSAGE = "Unable to load image\nTry again.\nCheck you connectivity?";
	
	/**
	 * Contains HTML line breaks and a %s for the name of whatever failed to load. It has to be
	 * formatted and then rendered as HTML, not shown as plain text.
	 */
	public static final String ERROR_DEFAULT_ACTIVITY_DATA_NOT_LOADED_ALERT_MESSAGE_HTML_FORMAT = "Not able to retrieve all needed data for %s<br /><br />Tap here to try again.<br />Press back key to cancel.";
	
	public static final String ERROR_NOT_ABLE_TO_RETREIVE_ADDITIONAL_PRODUCTS = "Not able to retrieve additional products. Please try again later.";
}
