/*
 * Resolves the base API url from preferences by turning resource ids into strings: the preference
 * key and the bundled url are both handed to getStringPrefernce, and setHSNApiUrl writes under
 * that same key.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.R;

public class HSNPrefsUrl extends HSNPrefs {

    /**
     * Both arguments are resource ids; the first becomes the preference name and the second the
     * bundled url, passed to getStringPrefernce in that order.
     */
    private static String getUrl(int prefKey, int bundleKey) {
        String urlFromPrefs = getApp().getString(prefKey);
        String urlFromConfig = getApp().getString(bundleKey);
        return getStringPrefernce(urlFromPrefs, urlFromConfig);
    }

    public static String getHSNApiUrl() {
        return getUrl(
                R.string.prefs_hsn_api_url_key,
                R.string.default_hsn_api_url_value);
    }

    public static void setHSNApiUrl(String value) {
        // Writes under the same key string that getHSNApiUrl reads from.
        String preferenceValue = getApp().getString(R.string.prefs_hsn_api_url_key);
        setStringPreference(preferenceValue, value, true);
    }

    /**
     * The mobile API and CoreMetrics have no url preference of their own; they share the API url.
     */
    public static String getMobileApiUrl() {
        return getHSNApiUrl();
    }

    public static String getCoreMetricsUrl() {
        return getHSNApiUrl();
    }
}
