/*
 * Key names and a fixed source id value for private sale requests.
 */
package com.zennetor.android.library.constants;

public class PrivateSaleConstants {
	public static final String SOURCE_ID_KEY = "sourceId";
	public static final String SOURCE_ID = "96";
	/**
	 * Same string as QueryStringConstants.promoId.
	 */
	public static final String PROMO_ID_KEY = "promoid";
}
