package com.zennetor.android.library.helpers.cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsCookie;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Reads the web cookies for one URL and copies them into an HTTP cookie store, shared prefs and
 * HSNCookie.
 */
public class UpdateUrlCookieStoreWorker extends Thread {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    // Log tag
    private static final String LOG_TAG = UpdateUrlCookieStoreWorker.class.getSimpleName();
    /**
     * Upper bound on waiting for a previous update; after it the update goes ahead anyway.
     */
    private static final int COUNT_DOWN_LATCH_DEFAULT_MILLI_SECONDS = 5 * 1000; // 5 seconds

    // URL whose cookies are read
    private final String _url;


    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public UpdateUrlCookieStoreWorker(String pUrl) {
        _url = pUrl;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void run() {
        updateCookieStore(_url);
    }

    private void updateCookieStore(String url) {
        // Wait for a previous update to finish before starting a new one
        try {
            // The wait result is ignored, so a timeout falls through and proceeds.
            if (HSNCookie.getCountDownLatch() != null) {
                HSNCookie.getCountDownLatch().await(COUNT_DOWN_LATCH_DEFAULT_MILLI_SECONDS, TimeUnit.MILLISECONDS);
            }
            // Replaces the latch before reading cookies so the next worker waits on this one.
            HSNCookie.setCountDownLatch(new CountDownLatch(1));

            // Get the cookie string from the static cookie manager instance
            CookieManager cookieManager = HSNCookie.getCookieManagerSync();
            String cookiesString = "";
            if (cookieManager != null) {
                // getCookie may return null, which the empty check below handles.
                cookiesString = cookieManager.getCookie(url);
            }

            HSNCookie.setLastCookieString(cookiesString);

            String domain = getDomain(url);
            if (!GenHlpr.isStringEmpty(cookiesString)) {

                // Parse out the cookie values from the cookies string
                CookieStore basicCookieStore = new BasicCookieStore();

                // Split on ';' then on the first '='; a value containing '=' is kept whole.
                String[] cookieArgs = cookiesString.split(";");
                for(String cookie : cookieArgs) {
                    String[] keyValuePair = cookie.split("=", 2);
                    // Entries without '=' are dropped.
                    if( keyValuePair.length >= 2) {
                        // The name is trimmed of spaces left by the split; the value is kept as is.
                        BasicClientCookie basicClientCookie = new BasicClientCookie(keyValuePair[0].trim(), keyValuePair[1]);
                        basicClientCookie.setDomain(domain);
                        basicCookieStore.addCookie(basicClientCookie);

                        // Set customer id and email cookie values if found
                        if (keyValuePair[0].trim().equals(HSNCookie.CUSTOMER_ID_COOKIE_NAME)) {
                            HSNCookie.setCustomerId(keyValuePair[1]);
                        }
                        if (keyValuePair[0].trim().equals(HSNCookie.CUSTOMER_EMAIL_COOKIE_NAME)) {
                            HSNCookie.setCustomerEmail(keyValuePair[1]);
                        }
                    }
                }
                // Sync the web cookie manager
                CookieSyncManager.getInstance().sync();

                // Store the new cookies into shared preferences
                HSNPrefsCookie.setCookieStore(basicCookieStore);

                // Set the static cookie property to the new one
                HSNCookie.setCookieStore(basicCookieStore);
            }
            // Released even when no cookies were found, so later workers are not held up.
            HSNCookie.getCountDownLatch().countDown();
        } catch (InterruptedException e) {
            // Interruption skips countDown, so the next worker waits the full timeout.
            HSNLog.logCountDownLatchTimeout2(LOG_TAG, "updateCookieStore");
        }
    }

    private String getDomain(String fullUrl) {
        String domain = "";
        int Idx = fullUrl.indexOf("//");
        // Idx > 0 requires a scheme before "//".
        if (Idx > 0) {
            String firstPassURL = fullUrl.substring(Idx + 2);
            Idx = firstPassURL.indexOf("/");
            if (Idx > 0) {
                firstPassURL = firstPassURL.substring(0, Idx);
            }
            // A host with no dot, such as "localhost", leaves domain empty.
            Idx = firstPassURL.lastIndexOf(".");
            if (Idx > 0) {
                String secondPassDomain = firstPassURL.substring(Idx);
                domain = firstPassURL.substring(0, Idx);
                Idx = domain.lastIndexOf(".");
                if (Idx > 0) {
                    domain = domain.substring(Idx + 1) + secondPassDomain;
                } else {
                    domain = firstPassURL;
                }
            }
        }
        return domain;
    }


}
