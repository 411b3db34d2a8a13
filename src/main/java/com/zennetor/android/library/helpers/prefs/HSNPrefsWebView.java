/*
 * Reads four boolean debug and WebView switches from preferences, each named by a resource string;
 * remote debugging, WebView logging and the HTML view pass false as the fallback.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.R;

public class HSNPrefsWebView extends HSNPrefs {

    public static boolean getIsChromeRemoteDebugging() {
        String chromeKey = getApp().getString(R.string.prefs_debug_chrome_remote);
        return getBoolPreference(chromeKey, false);
    }
    
    public static boolean getIsWebViewLogging() {
        String webviewKey = getApp().getString(R.string.prefs_webview_logging_key);
        return getBoolPreference(webviewKey, false);
    }

    /**
     * The cache switch is the only one here that passes true as its fallback, so it is treated as
     * on when nothing else decides.
     */
    public static boolean getIsWebViewCache() {
        String webviewKey = getApp().getString(R.string.prefs_webview_cache_key);
        return getBoolPreference(webviewKey, true);
    }

    public static boolean getShowWebViewHtml2() {
        String webviewKey = getApp().getString(R.string.prefs_show_webview_html_key);
        return getBoolPreference(webviewKey, false);
    }
}
