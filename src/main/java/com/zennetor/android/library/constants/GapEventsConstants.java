/*
 * Holds product attribute key names and event name strings for event tracking.
 */
package com.zennetor.android.library.constants;

public class GapEventsConstants
{
	/**
	 * The keys are single capitalized words, while the event names below are lowercase phrases
	 * with spaces. Both are plain strings, so case and spacing carry over exactly as written.
	 */
	public static final String PRODUCT_CATEGORY_KEY = "Category";
    public static final String PRODUCT_NAME_KEY = "Name";
    public static final String PRODUCT_PRICE_KEY = "Price";
    public static final String PRODUCT_STOREFRONT_KEY = "Storefront";
    public static final String PRODUCT_BRAND_KEY = "Brand";
    public static final String PRODUCT_DEPARTMENT_KEY = "Department";
    public static final String PRODUCT_ID_KEY = "ID";
    
    public static final String ADD_TO_BAG = "add to bag";
    
    public static final String PRODUCT_VIEWED = "product viewed";
    
    public static final String TS_PRODUCT_VIEWED = "ts product viewed";
    
    public static final String COMPLETED_CHECKOUT = "completed checkout";
    
    public static final String LOGGGED_IN = "logged in";
    
    public static final String REGISTERED = "registered";
}
