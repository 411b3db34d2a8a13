/*
 * Holds string keys for extras put into and read from Intent bundles.
 */
package com.zennetor.android.library.constants;

/**
* Bundle Intent key pair constants
*
*/
public class IntentConstants {
	/**
	 * Most keys carry an IC:: prefix, but this one and the two boolean keys do not. A value is
	 * found only when the sender and the receiver use the same constant.
	 */
	public static final String INTENT_CONSTANT_MAX_LOAD_VALUE = "MAX::LOAD::VALUE";
	public static final String INTENT_CONSTANT_IMAGE_LIST = "IC::IMAGELIST";
	public static final String INTENT_CONSTANT_CHANGE_IMAGE_SIZE = "IC::CHANGE_IMAGE_SIZE";
	public static final String INTENT_CONSTANT_IMAGE_NAME = "IC::IMAGENAME";
	public static final String INTENT_CONSTANT_URL = "IC::URL";
	public static final String INTENT_CONSTANT_ENSEMBLEID = "IC::EnsembleID";
	public static final String INTENT_CONSTANT_SPECUALPRODUCTID = "IC::PRODUCTID";	
	public static final String INTENT_CONSTANT_TITLE = "IC::TITLE";	
	public static final String INTENT_CONSTANT_STYLE = "IC::Style";
	public static final String INTENT_CONSTANT_WEBPID = "IC::WebPID";
	
	public static final String INTENT_BOOLEAN_CLOSE_APP = "INTENT_BOOLEAN_CLOSE_APP";
	/**
	 * The constant's name and its string differ. The string INTENT_ITEMS_RECENTLY_AIRED is the
	 * text that goes into the bundle.
	 */
	public static final String INTENT_BOOLEAN_IS_ITEMS_RECENTLY_AIRED = "INTENT_ITEMS_RECENTLY_AIRED";
}
