/*
 * Holds metadata key names, a canonical identifier format and a link-click marker key for Branch
 * link data.
 */
package com.zennetor.android.library.constants;

public class BranchIoConstants
{
	public static final String GA_CLIENT_ID_METADATA_KEY = "$google_analytics_client_id";
	
	/**
	 * The doubled backslash in Java source stores one literal backslash before the ampersand, and
	 * before the dollar sign in the og and canonical keys below.
	 */
	public static final String CUSTOM_METADATA_PRODUCT_NAME = "\\&product_name";
	public static final String CUSTOM_METADATA_PRODUCT_BRAND = "\\&product_brand";
	public static final String CUSTOM_METADATA_PRODUCT_VARIANT = "\\&product_variant";
	public static final String CUSTOM_METADATA_SUBTOTAL = "subtotal";
	public static final String CUSTOM_METADATA_CHECKOUT_PRODUCT_SUBTOTAL = "product_subtotal";
	public static final String CUSTOM_METADATA_REGULAR_PRICE = "regular_price";
	
	public static final String ANDROID_DEEPLINK_PATH = "$android_deeplink_path";
	/**
	 * Fill in a product identifier: with 123 this gives product/123.
	 */
	public static final String CANONICAL_IDENTIFIER_FORMAT = "product/%s";
	
	public static final String CUSTOM_METADATA_TITLE = "\\$og_title";
	public static final String CUSTOM_METADATA_DESCRIPTION = "\\$og_description";
	public static final String CUSTOM_METADATA_CANONICAL_URL = "\\$canonical_url";
	
	public static final String CLICKED_BRANCH_LINK = "+clicked_branch_link";
	
	/**
	 * Holds null, not a string.
	 */
	public static final String UNDEFINED_VALUE = null;
}
