/*
 * Query string parameter names and one fixed value used to build request URLs.
 */
package com.zennetor.android.library.constants;

public class QueryStringConstants {

	/**
	 * viewAll and viewAllValue form a name/value pair, e.g. view=all.
	 */
	public static final String viewAll = "view";
	public static final String viewAllValue = "all";
	public static final String sort = "sort";
	public static final String promoId = "promoid";
	
}
