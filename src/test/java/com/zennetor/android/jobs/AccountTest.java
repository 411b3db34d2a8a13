/*
 * Drives the account screen from a launched home; each test reaches the account through the
 * Account action. The page helper plays the shop's sign-in or sign-out web page: it checks the
 * loaded URL, sets the cookie that page's answer would set, then goes back and reopens the
 * account. One test signs in, checks the row order, order status and push toggle, and signs out;
 * the other checks the signed-out rows.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.AccountViewActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The action bar's account item -> AccountViewActivity -> AccountViewFragment. */
@Config(qualifiers = "w360dp-h1600dp")
public class AccountTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
    }

    /** The top screen's web page: asserts its URL, sets the cookie as its answer would and moves on as a page does; then reopens the account. */
    private void page(String path, String cookie, String row) throws Exception {
        WebView w = AppHost.find(host.top().getWindow().getDecorView(), WebView.class);
        assertEquals(host.shop.url() + path, shadowOf(w).getLastLoadedUrl());
        host.answer(w, cookie, host.shop.url() + "/account"); // Robolectric renews CookieManager.getInstance() per test
        host.idle(1000);
        // The two backs close the web page and the account screen, so the next tap opens a fresh
        // account screen. idleUntil then waits up to 10000 ms for ROW to appear among its texts.
        host.back();
        host.back();
        host.tap("Account");
        host.idleUntil(() -> host.topTexts().contains(row), 10000); // the account status comes back
    }

    @Test
    public void signInItemsPushAndSignOut() throws Exception {
        assertTrue(host.tap("Enable Push Notifications")); // the first screen's opt-in prompt: the user enables push
        host.tap("Account");
        host.idle(1000);
        assertTrue(host.tap("Sign In"));
        page("/signin", "m.CustomerEmail=jane.doe@example.com", "Sign Out");
        assertTrue(host.top() instanceof AccountViewActivity);
        List<String> rows = host.topTexts();
        // These are the rows from just after the 'My Account' heading through the push row, in
        // screen order. The '2' is the My Alerts count, which the signed-out test shows to be
        // absent.
        assertEquals(List.of("Sign Out", "My Favorites", "Order Status", "My Alerts", "2", "Help", "Disable Push Notifications"),
                rows.subList(rows.indexOf("My Account") + 1, rows.indexOf("Disable Push Notifications") + 1));

        assertTrue(host.tap("Order Status"));
        assertTrue(host.top() instanceof WebViewAct);
        assertEquals(host.shop.url() + "/myaccount/order-status", shadowOf(AppHost.find(host.top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        host.back();

        assertTrue(host.tap("Disable Push Notifications"));
        // Each push row writes through to HSNPrefsPush, which is read back right after the tap.
        assertFalse(HSNPrefsPush.getPushUserWants());
        assertTrue(host.tap("Enable Push Notifications"));
        assertTrue(HSNPrefsPush.getPushUserWants());
        assertTrue(host.topTexts().contains("Disable Push Notifications"));

        assertTrue(host.tap("Sign Out"));
        // An empty value with an expiry already past removes the email cookie, as the sign-out
        // answer does.
        page("/signout", "m.CustomerEmail=; expires=Thu, 01 Jan 1970 00:00:00 GMT", "Sign In");
        assertTrue(host.topTexts().contains("Sign In"));
    }

    @Test
    public void signedOutShowsSignInAndNoAlerts() throws Exception {
        host.tap("Account");
        host.idle(1000);
        List<String> rows = host.topTexts();
        assertTrue(rows.contains("Sign In"));
        assertFalse(rows.contains("Sign Out"));
        assertFalse(rows.contains("2"));
        // The signed-out rows still come from the shop's /account/status request.
        assertTrue(host.shop.requests().contains("/account/status"));
    }
}
