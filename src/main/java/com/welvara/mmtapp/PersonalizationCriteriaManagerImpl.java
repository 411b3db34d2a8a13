/*
 * Collects the OS version, app version and current connection type as a map of personalization
 * criteria, and can also render that map as one URL-encoded string. The two version values are
 * read once when the object is built. The connection type is asked of the connection manager on
 * every call, so it reflects the connection at call time.
 */
package com.welvara.mmtapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for collecting data like OS Version, App Version, connection type
 * and other personalization criterias
 */
class PersonalizationCriteriaManagerImpl implements PersonalizationCriteriaManager {

    private final ServiceProvider serviceProvider;
    private final String appVersion;
    private final String osVersion;

    public PersonalizationCriteriaManagerImpl(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
        // Runs after serviceProvider is assigned, because getAppVersion reads the context from it.
        this.appVersion = getAppVersion();
        this.osVersion = getOSVersion();
    }

    @Override
    public Map<String, String> getDefaultPersonalizationCriteria() {
        String OS_VERSION_PERS_CRITERIA_NAME = "OSVersion";
        String APP_VERSION_PERS_CRITERIA_NAME = "AppVersion";
        String CONNECTION_TYPE_PERS_CRITERIA_NAME = "ConnectionType";
        Map<String, String> criteria = new HashMap<String, String>();
        // A version that could not be read is left out of the map rather than stored as null.
        if (osVersion != null) {
            criteria.put(OS_VERSION_PERS_CRITERIA_NAME, osVersion);
        }
        if (appVersion != null) {
            criteria.put(APP_VERSION_PERS_CRITERIA_NAME, appVersion);
        }
        // Always present; its value comes from the connection manager at the time of this call.
        criteria.put(CONNECTION_TYPE_PERS_CRITERIA_NAME, getConnectionType());
        return criteria;
    }

    @Override
    public String getEncodedDefaultPersonalizationCriteria() {
        Map<String, String> criteria = getDefaultPersonalizationCriteria();
        // Empty before the first pair and ";" after it, so {OSVersion=x, ConnectionType=y} becomes
        // "OSVersion=x;ConnectionType=y"; pair order follows HashMap iteration and is not fixed.
        String separator = "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : criteria.entrySet()) {
            sb.append(separator)
                    .append(UrlUtils.encode(entry.getKey()))
                    .append("=")
                    .append(UrlUtils.encode(entry.getValue()));
            separator = ";";
        }
        return sb.toString();
    }

    private String getConnectionType() {
        return serviceProvider.getConnectionManager().getConnectionType();
    }

    private String getAppVersion() {
        Context context = serviceProvider.getContext();
        String versionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
        }
        // Stays null if the package lookup fails, so AppVersion is then omitted from the criteria.
        return versionName;
    }

    private String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
