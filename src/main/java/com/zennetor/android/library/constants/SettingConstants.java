/*
 * Setting strings: a product image host name, two literal password values and an intent value.
 */
package com.zennetor.android.library.constants;

public class SettingConstants {

	public static final String SETTING_PRODUCTS_HOST_URL = "dyn-images.media.example";
	public static final String SETTINGS_SHOW_PASSWORD_VALUE = "?951159?";
	public static final String USER_DEBUG_SHOW_PASSWORD_VALUE = "?debug?";
	/**
	 * Its value is the same text as its name.
	 */
	public static final String SETTINGS_INTENT_VALUE = "SETTINGS_INTENT_VALUE";
	
}
