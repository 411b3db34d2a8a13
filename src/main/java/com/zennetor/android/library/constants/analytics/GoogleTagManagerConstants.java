/*
 * Key names for Google Tag Manager data: snake_case custom dimension keys and camelCase campaign
 * (UTM) variables.
 */
package com.zennetor.android.library.constants.analytics;

public class GoogleTagManagerConstants {

	/** NAMING TO CONCOURSE */
	// ~~~~~~~~~~~~~~~~~~~~
	public static final String CD_CUSTOMER_ID = "customer_id";

	public static final String CD_CATEGORY_NAME = "category_name";

	public static final String CD_SUBCATEGORY_NAME = "subcategory_name";

	public static final String CD_PRODUCT_BRAND_NAME = "product_brand_name";

	public static final String CD_GOOGLE_ANALYTICS_PROPERTY_NAME = "google_analytics_property_name";

	/**
	 * The base key cm_mmc is followed by five numbered variants, cm_mmca1 through cm_mmca5.
	 */
	public static final String CD_CM_MMC = "cm_mmc";

	public static final String CD_CM_MMCA1 = "cm_mmca1";

	public static final String CD_CM_MMCA2 = "cm_mmca2";

	public static final String CD_CM_MMCA3 = "cm_mmca3";

	public static final String CD_CM_MMCA4 = "cm_mmca4";

	public static final String CD_CM_MMCA5 = "cm_mmca5";

	public static final String CD_DEPARTMENT_NAME = "department_name";

	public static final String CD_STOREFRONT_NAME = "storefront_name";

	/** UTM VARIABLES */
	// ~~~~~~~~~~~~~~
	public static final String CAMPAIGN_MEDIUM = "campaignMedium";
	/**
	 * The campaign keys use camelCase, unlike the snake_case dimension keys above.
	 */
	public static final String CAMPAIGN_NAME = "campaignName";
	public static final String CAMPAIGN_SOURCE = "campaignSource";
}
