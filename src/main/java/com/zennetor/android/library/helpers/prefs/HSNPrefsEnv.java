/*
 * Reads and writes the API environment settings and the analytics client id as strings. The
 * environment is stored with toString and read back through Environment.fromString, with
 * Production when nothing is stored.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.settings.HSNSettings;

public class HSNPrefsEnv extends HSNPrefs
{
	private final static String PREFERENCES_CONSTANT_CORE_METRICS_CLIENT_ID = "PREF::COREMETRICS::CLIENTID::5303";
	private final static String PREFERENCES_CONSTANT_HSN_API_ENVIROMENT = "PREF::HSNAPI::ENVIROMENT::5303";
	private final static String PREFERENCES_CONSTANT_HSN_API_ENVIROMENT_DETAIL = "PREF::HSNAPI::ENVIROMENT::DETAIL::5303";

	private final static Environment DEFAULT_MOBILE_HSN_API_ENVIROMENT_VALUE = Environment.Production;
	private final static String DEFAULT_HSN_API_ENVIROMENT_DETAIL_VALUE = "PROD";

	public static String getCoreMetricsClientId()
	{
		// The app settings id is returned only when the key is absent.
		return getStringPrefernce(PREFERENCES_CONSTANT_CORE_METRICS_CLIENT_ID, HSNSettings.getAppSettings().getCoreMetricsClientID());
	}

	public static Environment getHSNAPIEnvironment()
	{
		// Both missing and empty stored text give the Production default.
		return getEnvironment(PREFERENCES_CONSTANT_HSN_API_ENVIROMENT, DEFAULT_MOBILE_HSN_API_ENVIROMENT_VALUE);
	}

	public static void setHSNApiEnvrioment(Environment enviroment)
	{
		setStringPreference(PREFERENCES_CONSTANT_HSN_API_ENVIROMENT, enviroment.toString(), true);
	}

	public static String getHSNApiEnvriomentDetail()
	{
		// Falls back to PROD when the key is absent.
		return getStringPrefernce(PREFERENCES_CONSTANT_HSN_API_ENVIROMENT_DETAIL, DEFAULT_HSN_API_ENVIROMENT_DETAIL_VALUE);
	}

	public static void setHSNApiEnvriomentDetail(String enviromentDetail)
	{
		setStringPreference(PREFERENCES_CONSTANT_HSN_API_ENVIROMENT_DETAIL, enviromentDetail, true);
	}
	
	private static Environment getEnvironment(String fromPrefsStr, Environment defaultEnv)
	{
		// The empty default makes an absent key and an empty stored value take the same path to
		// defaultEnv.
		String envStr = getStringPrefernce(fromPrefsStr, "");
		if (GenHlpr.isStringEmpty(envStr))
			return defaultEnv;
		
		return Environment.fromString(envStr);
	}
}
