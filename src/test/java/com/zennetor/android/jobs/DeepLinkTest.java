/*
 * Checks how links handed to the app map to screens. host.open feeds a link and returns the
 * activity left on top, and loaded() reads the URL that activity's WebView last loaded. Web-page
 * hosts turn the link path into a shop URL, screen hosts open a native activity, and anything the
 * app does not recognise ends at HomePageActivity. The Branch install flow and pushsettings are
 * checked through host.branch, host.elsewhere and Localytics' pushRegistrations counter.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.localytics.android.Localytics;
import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.InboxActivity;
import com.zennetor.android.library.activities.shared.SplashAct;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;

import org.junit.Test;

public class DeepLinkTest extends HostTest {
    /** A link given to the app from the start skips the splash: the product page opens over home. */
    @Test
    public void linkFromTheStart() throws Exception {
        Activity page = host.open("hsnapp://product/1001");
        assertEquals(WebViewAct.class, page.getClass());
        assertEquals(host.shop.url() + "/products/slug/1001", loaded(page));
        // Going back from the product page lands on home, which shows the link's page was put over
        // a home screen instead of being started alone.
        host.back();
        assertEquals(HomePageActivity.class, host.top().getClass());
    }

    /** A Branch link tapped before the first start: Branch's install session hands its path on, as hsnapp://product/1001. */
    @Test
    public void branchLinkBeforeTheFirstStart() throws Exception {
        // The link is browsed first and the app is launched only afterwards, as for a link seen
        // before install. The product page appearing shows that the install session's path was
        // replayed as a product link.
        host.browse(host.branch.link("gold-hoops"));
        host.launch();
        assertTrue(host.idleUntil(() -> host.top() instanceof WebViewAct, 10000));
        assertEquals(host.shop.url() + "/products/slug/1001", loaded(host.top()));
    }

    /** Hosts whose action is a web page: the link's path picks the page. */
    @Test
    public void webPageHosts() throws Exception {
        // Each row is {link without the scheme, expected shop path}. For example
        // "myaccount/order-detail/42" becomes order-detail?orderNumber=42&viewType=single.
        // Mixed-case links such as "checkout/BAG" and "MyAccount/returns" reach lower-case paths,
        // and returns without an ID keeps its trailing slash.
        String[][] links = {{"products/1002", "/products/slug/1002"}, {"login", "/signin"},
                {"checkout", "/checkout/bag"}, {"checkout/BAG", "/checkout/bag"}, {"checkout/payment", "/checkout/payment"},
                {"myaccount/orderstatus", "/myaccount/order-status"},
                {"myaccount/order-detail/42", "/myaccount/order-detail?orderNumber=42&viewType=single"},
                {"myaccount/email-signup", "/myaccount/compref/email-signup"},
                {"myaccount/compref", "/myaccount/communicationpreferences"},
                {"myaccount/creditcard", "/myaccount/creditcard/pc"}, {"myaccount/favorites", "/account/favorites"},
                {"myaccount/returns/7", "/myaccount/returns/7"}, {"MyAccount/returns", "/myaccount/returns/"},
                {"todaysspecial", "/todays-special"}, {"todays-special", "/todays-special"}};
        for (String[] link : links) {
            Activity top = host.open("hsnapp://" + link[0]);
            // The link itself is the assertion message, so a failing row names the mapping that
            // broke.
            assertEquals(link[0], host.shop.url() + link[1], loaded(top));
        }
    }

    /** Hosts whose action is a screen of the app. */
    @Test
    public void screenHosts() throws Exception {
        assertEquals(ContentPageActivity.class, host.open("hsnapp://content/1001").getClass());
        // The page-layout request is sent after the activity starts, so a short idle comes before
        // the request log is read.
        host.idle(500);
        assertTrue(host.texts().toString(), host.shop.requests().contains("/api/page-layout/ID.1001"));

        assertEquals(ProductGridListActivity.class, host.open("hsnapp://shop/jewelry?sort=newest&view=all&promoid=SPRING10").getClass());
        host.idle(500);
        // The link's query is rewritten: sort=newest becomes sort=new_arrivals, paging adds
        // skip=0&take=12, and view and promoid pass through.
        assertTrue(host.shop.requests().contains("/api/page-layout/jewelry?view=all&skip=0&take=12&sort=new_arrivals&promoid=SPRING10"));
        host.open("hsnapp://shop/beauty"); // a storefront: its page layout's cells
        assertTrue(host.idleUntil(() -> host.texts().contains("NEW IN BEAUTY") && host.texts().contains("Spring Deals (1)"), 3000));

        assertEquals(VideoActivity.class, host.open("hsnapp://watch/hsn").getClass());
        assertEquals(InboxActivity.class, host.open("hsnapp://inbox").getClass());
    }

    /** pushsettings opts in to push and, with the app's notifications off, opens the system's settings for the app. */
    @Test
    public void pushSettingsOpensTheSystemSettings() throws Exception {
        int before = Localytics.pushRegistrations;
        host.launchHome();
        shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        host.open("hsnapp://pushsettings");
        // host.elsewhere records intents that leave the app. Because notifications were switched
        // off just above, the first one must be the application-details settings for this package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", host.elsewhere.get(0).getAction());
        assertEquals("package:" + AppHost.PACKAGE, host.elsewhere.get(0).getDataString());
        assertEquals(before + 1, Localytics.pushRegistrations);
    }

    /** An unknown host, a link without a host and a link of another scheme end at home. */
    @Test
    public void otherLinksGoHome() throws Exception {
        // The first link has a host the app does not handle. The second has an empty host (three
        // slashes), so "product" is part of the path and is not read as the host.
        for (String link : new String[]{"hsnapp://nowhere/1001", "hsnapp:///product/1001"}) {
            Activity top = host.open(link);
            assertEquals(link, HomePageActivity.class, top.getClass());
        }
        // An https link is sent straight to SplashAct instead of through host.open; after up to 4
        // s of idling, home must be on top.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/product/1001")).setClass(host.app, SplashAct.class));
        assertEquals(HomePageActivity.class, host.idle(4000).getClass());
    }

    /**
     * Returns the last URL loaded into any WebView in the activity's window, or null when there is
     * none. That way a screen without a web view fails the equality checks instead of throwing.
     */
    private static String loaded(Activity a) {
        WebView web = AppHost.findAny(a.getWindow().getDecorView(), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }
}
