package com.zennetor.android.library.helpers.settings;

import android.webkit.CookieManager;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsCookie;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.settings.AppSettings;
import com.zennetor.android.library.persistance.SettingsJsonParser;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * Settings class loads all Settings from the ApiPath
 * Class
 */
public class LoadSettingsWorker extends Thread
{
    /**
     * Tag used for every log line this worker writes.
     */
    private static final String LOG_TAG = "LoadSettingsWorker";
    private static final String HSN_DOT_COM_DOMAIN = "zennetor.com";
    /**
     * true only for the worker that init starts; it alone copies the stored cookies.
     */
    private final boolean _isFirstCheck;

    public LoadSettingsWorker(boolean isFirstCheck)
    {
        _isFirstCheck = isFirstCheck;
    }

    @Override
    public void run()
    {
        try
        {
            // Waits up to 3000 ms for an earlier worker's latch, then goes on whether or not that
            // one finished.
            if (HSNSettings.getCountDownLatch() != null)
            {
                HSNSettings.getCountDownLatch().await(3000L,
                                                      TimeUnit.MILLISECONDS
                );
            }

            // A new latch is set before loading, so waitForSettings blocks on this run and not on
            // an older one.
            HSNSettings.setCountDownLatch(new CountDownLatch(1));

            // Make sure to set our internal cookie store from Prefs
            updateCookieStoreFromPrefs();

            // WWW APPSettings
            AppSettings settings = loadSettings();
            // On failure the earlier settings stay in place, and the loaded flag stays false.
            if (settings != null)
            {
                HSNSettings.setLastSettingsRefresh();
                HSNSettings.setSettings(settings);
                HSNSettings.setSettingsLoaded();
            }

            // Skipped when the thread is interrupted during the wait, so waiters then block until
            // their timeout.
            HSNSettings.getCountDownLatch().countDown();
        }
        catch (InterruptedException e)
        {
            HSNLog.logCountDownLatchTimeout2(LOG_TAG, "doInBackground");
        }

        // Runs even after an interrupt, so refreshSettings can start a new worker later.
        HSNSettings.setWorkDone();
    }

    /**
     * Update Our Web Cookiemanager from the stored prefs cookie store
     */
    private void updateCookieStoreFromPrefs()
    {
        // Only do this on the first check
        if (_isFirstCheck)
        {
            // Init our workers cookiestore with the stored prefs cookiestore
            CookieStore cookieStore = HSNPrefsCookie.getCookieStore2();

            // Builds "name=value;" pairs with no spaces, e.g. "a=1;b=2;", for use as a Cookie
            // header.
            StringBuilder lastCookiesStr = new StringBuilder();
            if (cookieStore != null)
            {
                for (Cookie cookie : cookieStore.getCookies())
                {
                    String domain = cookie.getDomain();
                    StringBuilder cookieString = new StringBuilder();
                    cookieString.append(cookie.getName());
                    cookieString.append("=");
                    cookieString.append(cookie.getValue());
                    // The domain is added only after the header pair is taken, so it is never part
                    // of the header string.
                    lastCookiesStr.append(cookieString.toString() + ";");

                    // Now setup our own Cookie manager cookies
                    cookieString.append("; domain=");
                    cookieString.append(domain);

                    CookieManager cookieManager = HSNCookie.getCookieManagerSync();
                    if (cookieManager != null)
                    {
                        // Each cookie is set against its own domain as "name=value; domain=host".
                        cookieManager.setCookie(domain, cookieString.toString());
                    }

                    // Check to see if our customer cookies exist
                    if (cookie.getName().trim().equals("m.Mscssid"))
                    {
                        HSNCookie.setCustomerId(cookie.getValue());
                    }

                    if (cookie.getName().trim().equals("m.CustomerEmail"))
                    {
                        HSNCookie.setCustomerEmail(cookie.getValue());
                    }
                }

                // Set our internal cookie store so we can pull it down to create a cookie manager
                HSNCookie.setCookieStore(cookieStore);

                // Save our last cookies String
                HSNCookie.setLastCookieString(lastCookiesStr.toString());
            }
        }
    }

    /**
     * Loads the settings from the API
     */
    private AppSettings loadSettings()
    {
        // Create a settings Json Parser
        SettingsJsonParser settingsJsonParser = new SettingsJsonParser();
        try
        {
            // Returns null when loading fails, so the caller leaves the current settings
            // unchanged. The JSON is kept too, for HSNSettings.getSettingValue.
            JSONObject settingsJson = settingsJsonParser.getAppSettingJson(HSNApiPathHelper.getSettingsUrl());
            AppSettings settings = settingsJsonParser.parseJSON(settingsJson);
            HSNSettings.setSettingsJson(settingsJson);
            return settings;
        }
        catch (PathUrlException ex)
        {
            HSNLog.logErrorMessage2(LOG_TAG, "Path URL Exception", ex);
        }
        catch (DataException ex)
        {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }

        return null;
    }


}
