/*
 * Integer ids that tell loaders apart, one per kind of data loaded.
 */
package com.zennetor.android.library.constants.ids;

public class LoaderIds {

	/**
	 * The ids run from 100 to 114 in steps of one, with each value used only once; a repeated
	 * value would make two loaders share an id.
	 */
	public static final int ALT_IMAGES_LOADER_ID = 100;
	public static final int SEARCH_RESPONSE_LOADER_ID = 101;
	public static final int CMS_PAGE_LOADER_ID = 102;
	public static final int OAN_LOADER_ID = 103;
	public static final int SHOPS_LOADER_ID = 104;
	public static final int ARCADE_LOADER_ID = 105;
	public static final int WATCH_LOADER_ID = 106;
	public static final int ACCOUNT_LOADER_ID = 107;
	/**
	 * These ids follow the same numbering, though their names end in LOADED_ID.
	 */
	public static final int HOME_PAGE_LAYOUT_LOADED_ID = 108;
	public static final int PAGE_LAYOUT_LOADER_ID = 109;
	public static final int CONTENT_PAGE_LAYOUT_LOADED_ID = 110;
	public static final int NAVIGATION_LOADER_ID = 111;
	public static final int ENSEMBLE_LOADER_ID = 112;
	public static final int PRODUCT_DETAIL_LOADER = 113;
	public static final int DEEP_LINK_LOADER = 114;
	
}
