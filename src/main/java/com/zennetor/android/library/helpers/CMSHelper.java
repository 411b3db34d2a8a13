/*
 * Builds mobile page URLs on the base from HSNPrefsUrl.getMobileApiUrl(), which is read again on
 * each call.
 */
package com.zennetor.android.library.helpers;

import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;

public class CMSHelper {
    public static String getHomePageUrl() {
        return String.format("%s/api/mobilepage/", HSNPrefsUrl.getMobileApiUrl());
    }

    public static String getStroreFrontURL(String storefrontCode) {
        // The code is appended as given, e.g. "abc" gives "<base>/api/mobilepage/store/abc".
        return String.format("%s/api/mobilepage/store/%s", HSNPrefsUrl.getMobileApiUrl(), storefrontCode);
    }
}
