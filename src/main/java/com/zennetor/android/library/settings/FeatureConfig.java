/*
 * Holds build-wide constants: a testing-logging switch, build-number and version strings, and a
 * settings display switch, all inlined into readers at compile time.
 */
package com.zennetor.android.library.settings;

public class FeatureConfig {

	public static final boolean ENABLE_TESTING_LOGGING = false;
	public static final String APP_VERSION_BUILD_NUMBER = "0";
	public static final String APP_CODE_VERSION_VALUE = "8.131.4"; 
	
	public static final boolean SETTINGS_SHOW_BOOLEAN = true;
}
