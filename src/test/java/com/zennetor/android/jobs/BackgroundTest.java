/*
 * Checks work the app does in the background of a launched home: metrics posted to the shop, the
 * store's install referrer, and what a package update resets or keeps. The update test first seeds
 * a WebView cookie, a stored cookie store and several preferences. It then delivers
 * PACKAGE_REPLACED for another package, then for the app itself, and compares each value with what
 * the upgrade should leave. It puts back the API URL and environment it changed, so later tests
 * see the values they started with.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.prefs.HSNPrefsCookie;
import com.zennetor.android.library.helpers.prefs.HSNPrefsEnv;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;

public class BackgroundTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
    }

    /** Home's page view and the menu's event go through the GTM container's tags to the shop. */
    @Test
    public void metricsReachTheShop() throws Exception {
        // The idleUntil result is asserted, so a page view that never arrives within 5000 ms fails
        // here rather than at get(0).
        assertTrue(host.idleUntil(() -> !host.shop.posts("/api/metrics/pageview").isEmpty(), 5000));
        String view = host.shop.posts("/api/metrics/pageview").get(0);
        // Posts are form-encoded, so spaces appear as '+' and ':' as %3A; the texts are matched in
        // that encoded form here and below.
        assertTrue(view, view.contains("page_type=Home") && view.contains("page_name=Home+Page"));
        assertTrue(host.tap("Menu"));
        assertTrue(host.idleUntil(() -> !host.shop.posts("/api/metrics/event").isEmpty(), 5000));
        String event = host.shop.posts("/api/metrics/event").get(0);
        assertTrue(event, event.contains("category=RE%3Amenu") && event.contains("action=open"));
    }

    /** PACKAGE_REPLACED for this app (not another) clears cookies and resets the preferences, keeping the ones that must survive. */
    /** The store's install broadcast: CustomInstallListener hands its referrer to Localytics. */
    @Test
    public void installReferrerReachesLocalytics() throws Exception {
        host.broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=mail"));
        // The referrer is read from ReferralReceiver's static field right after the broadcast,
        // with no idling.
        assertEquals("utm_source=mail", com.localytics.android.ReferralReceiver.referrer);
    }

    @Test
    public void packageUpdateUpgradesThePreferences() throws Exception {
        // The current URL and environment are saved first so they can be restored at the end.
        String url = HSNPrefsUrl.getHSNApiUrl();
        Environment env = HSNPrefsEnv.getHSNAPIEnvironment();
        // Seeds one value of each kind. The WebView cookie and the review prompt should be reset.
        // The display setting, the QA4 environment and the stored email cookie should survive.
        CookieManager.getInstance().setCookie(url, "m.Mscssid=S9");
        BasicCookieStore cookies = new BasicCookieStore();
        BasicClientCookie email = new BasicClientCookie("m.CustomerEmail", "jane.doe@example.com");
        email.setDomain("127.0.0.1");
        cookies.addCookie(email);
        HSNPrefsCookie.setCookieStore(cookies);
        HSNPrefs.setReviewPrompt(ReviewPrompt.Rated);
        HSNPrefs.setDisplaySettings(true);
        HSNPrefsEnv.setHSNApiEnvrioment(Environment.QA4);

        // An update of another package must change nothing, so the review prompt is still Rated
        // after idling.
        host.deliver(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other.app")));
        host.idle(500);
        assertEquals(ReviewPrompt.Rated, HSNPrefs.getReviewPrompt());

        host.deliver(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + AppHost.PACKAGE)));
        // Waiting for the flag that is written last means every earlier write has happened; the
        // result is not asserted, so a timeout shows up in the checks below.
        host.idleUntil(HSNPrefs::getIsUpgradeWebViewCacheClear, 5000); // written last
        String upgraded = HSNPrefsUrl.getHSNApiUrl();
        HSNPrefsUrl.setHSNApiUrl(url); // the stand-in speaks http; the app keeps its static preferences between tests
        // Only a leading 'http:' is replaced; an address that was already https would stay the
        // same.
        assertEquals(url.replaceFirst("^http:", "https:"), upgraded);
        assertEquals(ReviewPrompt.Unknown, HSNPrefs.getReviewPrompt());
        assertNull(CookieManager.getInstance().getCookie(url));
        assertTrue(HSNPrefs.getDisplaySettings() && HSNPrefs.getIsUpgradeWebViewCacheClear());
        assertEquals(Environment.QA4, HSNPrefsEnv.getHSNAPIEnvironment());
        // The email set through setCookieStore is read back through getCookieStore2.
        assertEquals("jane.doe@example.com", HSNPrefsCookie.getCookieStore2().getCookies().get(0).getValue());
        host.start(new Intent(host.app, SplashAct.class)); // the next start clears the WebView cache once
        // The flag is read right after start, so the clearing happens during the start itself.
        assertFalse(HSNPrefs.getIsUpgradeWebViewCacheClear());
        HSNPrefsEnv.setHSNApiEnvrioment(env);
    }
}
