/*
 * Holds process-wide cookie state in static fields: the WebView CookieManager, the last raw cookie
 * string, a parsed CookieStore, and the customer id and email read from cookies.
 * updateUrlCookieStore starts an UpdateUrlCookieStoreWorker thread that reads the cookies for a
 * URL, parses them into a BasicCookieStore, and writes the results back through the setters here.
 * Workers share a CountDownLatch: each run waits up to five seconds on the previous latch before
 * installing its own. init needs HSNBase.init to have stored the Application first, and
 * clearCookies wipes search history, the persisted store and the WebView cookies together.
 */
package com.zennetor.android.library.helpers.cookie;

import android.provider.SearchRecentSuggestions;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsCookie;
import com.zennetor.android.library.helpers.search.HSNSearch;
import com.zennetor.android.library.helpers.threads.ThreadHlpr;

import java.util.concurrent.CountDownLatch;

import org.apache.http.client.CookieStore;

public class HSNCookie extends HSNBase {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    // Log tag
    private static final String LOG_TAG = HSNCookie.class.getSimpleName();
    public static final String SESSION_ACTIVE_ID_COOKIE_NAME = "m.SessionActive";
    /**
     * The worker compares each trimmed cookie name to this and the email name below; a match
     * copies the cookie value into _customerId or _customerEmail.
     */
    public static final String CUSTOMER_ID_COOKIE_NAME = "m.Mscssid";
    public static final String CUSTOMER_EMAIL_COOKIE_NAME = "m.CustomerEmail";

    // Static properties - used throughout the HSNCookie class and for the lifetime of the app
    private static CookieManager _cookieManager;
    /**
     * Starts as an empty string, so getCustomerId returns "" until a matching cookie has been
     * parsed.
     */
    private static String _customerId = "";
    private static String _customerEmail = "";
    private static CookieStore _cookieStore = null;
    /**
     * Overwritten on every worker run with whatever the CookieManager returned for the URL, even
     * when that is empty.
     */
    private static String _lastCookiesString = "";
    /**
     * A worker waits on this latch, replaces it with a new one-count latch, and counts that down
     * when its parse ends, so consecutive updates run one after another unless the five-second
     * wait runs out.
     */
    private static CountDownLatch _countDownLatch = null;
    /**
     * Holds only the most recently started worker; earlier ones are no longer referenced once
     * replaced.
     */
    private static UpdateUrlCookieStoreWorker _updateUrlCookieStoreWorker2 = null;


    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the cookie managers for the cookies.
     */
    public static void init() {
        try {
            // Guarded so repeated calls reuse the same manager; CookieSyncManager is given
            // getApp(), which is only set once HSNBase.init has run.
            if (_cookieManager == null) {
                // Get the static cookie manager reference
                _cookieManager = CookieManager.getInstance();
                CookieSyncManager.createInstance(getApp());
            }
        } catch (Exception ex) {
            // Errors are logged, not thrown; if CookieManager.getInstance fails, _cookieManager
            // stays null and a later call retries.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Accessors
    ///////////////////////////////////////////////////////////////////////////

    public static CookieManager getCookieManager() {
        // Does not initialize, so this can return null before init; the worker uses the
        // synchronized variant below instead.
        return _cookieManager;
    }

    /**
     * Synchronized so that a worker thread and the main thread cannot both run the lazy init at
     * once.
     */
    public static synchronized CookieManager getCookieManagerSync() {
        if(_cookieManager == null) {
            init();
        }

        return _cookieManager;
    }

    public static String getLastCookiesString() {
        return _lastCookiesString;
    }

    public static void setLastCookieString(String cookieString) {
        _lastCookiesString = cookieString;
    }

    public static CookieStore getCookieStore() {
        return _cookieStore;
    }

    public static void setCookieStore(CookieStore cookies) {
        _cookieStore = cookies;
    }

    public static String getCustomerId() {
        return _customerId;
    }
    public static void setCustomerId(String pCustomerId) {
        _customerId = pCustomerId;
    }

    public static String getCustomerEmail() {
        return _customerEmail;
    }
    public static void setCustomerEmail(String pCustomerEmail) {
        _customerEmail = pCustomerEmail;
    }

    public static boolean customerEmailExists(){
        return _customerEmail != null && !_customerEmail.isEmpty();
    }

    public static CountDownLatch getCountDownLatch() {
        return _countDownLatch;
    }

    public static void setCountDownLatch(CountDownLatch countDownLatch) {
        _countDownLatch = countDownLatch;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    public static void updateUrlCookieStore(final String url) {

        // Initializing before the URL check keeps the manager ready even for calls that return
        // early.
        if(_cookieManager == null) {
            init();
        }

        // Only HSN links are processed; a URL containing "content-cell" is skipped even when it is
        // an HSN link.
        if (!UrlHlpr.isHSNLink(url) || url.contains("content-cell")) {
            return;
        }

        // Any worker still referenced is handed to ThreadHlpr.stopThread before a new one replaces
        // it.
        if(_updateUrlCookieStoreWorker2 != null) {
            ThreadHlpr.stopThread(_updateUrlCookieStoreWorker2);
        }

        _updateUrlCookieStoreWorker2 = new UpdateUrlCookieStoreWorker(url);
        ThreadHlpr.startThread(_updateUrlCookieStoreWorker2);
    }
    /**
     * Gives the current worker to ThreadHlpr.stopThread when the host pauses; the reference is
     * kept.
     */
    public static void onPause() {
        if(_updateUrlCookieStoreWorker2 != null) {
            ThreadHlpr.stopThread(_updateUrlCookieStoreWorker2);
        }
    }

    public static void clearCookies() {
        // Recent search suggestions for the app's suggestion provider are cleared together with
        // the cookies.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getApp(), HSNSearch.getSearchSuggestionProviderAuthority(), 3);
        suggestions.clearHistory();

        // Clears the persisted copy first, then the in-memory store, then the WebView cookies, and
        // finally syncs so the removal is flushed; unlike updateUrlCookieStore, this does not call
        // init, so init must have run.
        HSNPrefsCookie.clearCookieStore();
        _cookieStore = null;
        _cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
