/*
 * Format patterns and a title string used when sharing.
 */
package com.zennetor.android.library.constants;

public class SharingConstants {

	/**
	 * Joins two strings with an underscore, e.g. "shoes" and "boots" give "shoes_boots".
	 */
	public static final String SHARING_PRODUCT_CATEGORY_FORMAT = "%s_%s";
	/**
	 * Joins two strings with a space.
	 */
	public static final String SHARING_MESSAGE_FORMAT = "%s %s"; 
	public static final String SHARING_SHARE_WITH = "Share with";
	
}
