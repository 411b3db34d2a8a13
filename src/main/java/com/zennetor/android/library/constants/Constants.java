/*
 * Groups unrelated string and number constants: network identifiers, page titles, deep-link sort
 * keys, user-facing messages, tag formats and shipping labels.
 */
package com.zennetor.android.library.constants;

/**
 * Ad-hoc constants class to organize everything else
 *
 */
public abstract class Constants {

	/**
	 * Network identifiers are strings ("4" and "1"), not numbers, so code compares them as text.
	 */
	public static final String DEFAULT_HSN2_NETWORK = "4";
	public static final String DEFAULT_HSN_NETWORK = "1";
	
	public static final String HEADER_CONSTANT = "header";
	public static final String MENUHEADERTYPE = "HeaderLink";
	public static final String DEFAULT_HSN_PROGRAM_GUIDE_TITLE_MESSAGE = "HSN Program Guide";
	
	public static final String EMAIL_ADDRESS_KEY = "emailAddress"; 
	
	public static final String DEEP_LINK_FEATURED = "featured";
	public static final String DEEP_LINK_NEWEST = "newest";
	public static final String DEEP_LINK_PRICE_HIGH_LOW = "price-high-to-low";
	public static final String DEEP_LINK_PRICE_LOW_HIGH = "price-low-to-high";
	public static final String DEEP_LINK_BEST_SELLING = "bestselling";
	public static final String DEEP_LINK_CUST_RATING = "customer-rating";
	
	/**
	 * The value is in milliseconds, so 3000 is a three-second wait.
	 */
	public static final int COUNT_DOWN_LATCH_DEFAULT_MILLI_SECONDS = 3000;
	
	public static final String NO_PRODUCTS_FOUND_RESULT_MESSAGE = "WE CAN'T FIND WHAT YOU ARE SEARCHING FOR BUT HERE ARE OUR BEST-SELLERS WE COULDN'T LET YOU MISS.";
	/**
	 * The %s takes the search text, and the escaped quotes go around it: shoes gives NO RESULTS
	 * FOUND FOR "shoes".
	 */
	public static final String NO_PRODUCTS_FOUND_SEARCH_MESSAGE = "NO RESULTS FOUND FOR \"%s\""; 
	
	public static final String REVIEW_PROMPT_TITLE_MESSAGE = "Rate HSN";
	
	/**
	 * The selected tag embeds a value (3 gives selected_3). The unselected tag is one fixed string
	 * with no placeholder, so it does not tell items apart.
	 */
	public static final String SELECTED_TAG_FORMAT = "selected_%s";
	public static final String NOT_SELECTED_TAG_FORMAT = "not_selected";
	
	public static final String PRODUCT_GRID_FREE_SHIPPING = "free shipping";
	public static final String PRODUCT_GRID_STANDARD_SHIPPING = "Standard S&H Included";
	
	public static final String NEW_ROA_TITLE_VALUE = "Items Recently Aired";
}
