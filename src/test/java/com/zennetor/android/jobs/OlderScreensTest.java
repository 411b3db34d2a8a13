/*
 * Starts older screens from explicit intents and checks what each one loads: either the URL its
 * web view was asked for or the catalog names it renders. Every test begins from the home screen
 * launched in setUp, so host.top() always has a window to search. intent() aims at a screen,
 * page() reads the last URL loaded by the top screen's WebView, and shows() waits for a screen
 * with its texts. Some results are also checked against host.shop.requests(), the paths the shop
 * has recorded.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.phone.FinishActivity;
import com.zennetor.android.library.activities.phone.HomeActivity;
import com.zennetor.android.library.activities.phone.VideoFlashActivity;
import com.zennetor.android.library.activities.shared.AppWidgetProductTransitionActivity;
import com.zennetor.android.library.activities.shared.PushSearchableActivity;
import com.zennetor.android.library.activities.shared.SearchableAct;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridTileActivity;
import com.zennetor.android.library.activities.shared.products.SimpleProdViewAct;
import com.zennetor.android.library.activities.shared.products.SimpleProdsGridGalleryAct;
import com.zennetor.android.library.activities.shared.products.SimpleProdsImageAct;
import com.zennetor.android.library.activities.shared.products.SimpleProdsListImageAct;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.VideoIntentHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The older screens, each started from its manifest entry with the extras its code reads. */
@Config(qualifiers = "w360dp-h1600dp")
public class OlderScreensTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        // Home must be up first: the FinishActivity check compares the top activity against it,
        // and every later screen stacks on top of it.
        host.launchHome();
    }

    private Intent intent(Class<? extends Activity> screen) {
        // An explicit component inside the host's application, so the screen's manifest entry
        // resolves with no action or data; callers add the extras through the intent helpers.
        return new Intent(host.app, screen);
    }

    /** The page the top screen's shown web view was asked for, or null. */
    private String page() {
        // A screen with no WebView yields null rather than an exception, so page() can be polled
        // before the screen has built its layout.
        WebView web = AppHost.find(host.top().getWindow().getDecorView(), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** Waits for the screen and for the catalog names to show on it. */
    private void shows(Class<? extends Activity> screen, String... names) throws InterruptedException {
        // Polls for up to 10000 ms until both conditions hold at once; containsAll ignores order
        // and allows extra texts on screen.
        host.idleUntil(() -> screen.isInstance(host.top()) && host.topTexts().containsAll(List.of(names)), 10000);
        // The timeout of idleUntil is not itself asserted, so the condition is checked again here;
        // the message prints the top activity and its texts to show what appeared instead.
        assertTrue(host.top() + " " + host.topTexts(), screen.isInstance(host.top()) && host.topTexts().containsAll(List.of(names)));
    }

    @Test
    public void webScreensLoadTheirPages() throws Exception {
        Activity home = host.top();
        host.start(intent(FinishActivity.class));
        // Starting FinishActivity leaves the home activity on top, so the finish screen does not
        // stay.
        assertEquals(home, host.top());

        host.start(intent(HomeActivity.class));
        // No wait is needed: the shop root, with its trailing slash, is already loaded once start
        // returns.
        assertEquals(host.shop.url() + "/", page());

        Intent video = intent(VideoFlashActivity.class);
        // Only a relative path is set; the screen prefixes the shop URL and appends a width query,
        // and the check stops at "?width=" so the width value itself is not compared.
        new VideoIntentHelper(video).setUrl("/video/flash");
        host.start(video);
        // This page loads after start returns, so it is polled for up to 6000 ms.
        host.idleUntil(() -> page() != null, 6000);
        assertTrue(page(), page().startsWith(host.shop.url() + "/video/flash?width="));

        // WebPID goes in as an int; the URL checked below is built from it, for example 1003 gives
        // /products/slug/1003.
        Intent widget = intent(AppWidgetProductTransitionActivity.class).putExtra("WebPID", 1003).putExtra("ProductName", "Rose Quartz Pendant");
        host.start(widget);
        // The transition screen hands off to another screen, so the wait needs it gone from the
        // top as well as a loaded page.
        host.idleUntil(() -> !(host.top() instanceof AppWidgetProductTransitionActivity) && page() != null, 6000);
        assertEquals(host.shop.url() + "/products/slug/1003", page());
    }

    @Test
    public void productListsShowTheCatalog() throws Exception {
        Intent list = intent(SimpleProdViewAct.class);
        new RefinementIntentHelper(list).setRefinement("jewelry");
        host.start(list);
        // SimpleProdViewAct does not show the list itself; the wait is for
        // SimpleProdsListImageAct, the screen it opens.
        shows(SimpleProdsListImageAct.class, "Gold Hoop Earrings", "Rose Quartz Pendant");
        // Only the prefix is matched: refinement jewelry with "none" in the search-term slot; the
        // rest of the path is not checked, and the message dumps all requests on failure.
        assertTrue(host.shop.requests().toString(), host.shop.requests().stream().anyMatch(r -> r.startsWith("/catalog/list/jewelry/none/")));

        Intent gallery = intent(SimpleProdsGridGalleryAct.class);
        new RefinementIntentHelper(gallery).setRefinement("beauty");
        host.start(gallery);
        shows(SimpleProdsGridGalleryAct.class, "Bloom Rose Face Oil");

        Intent images = intent(SimpleProdsImageAct.class);
        // A search term rather than a refinement selects the products here.
        new RefinementIntentHelper(images).setSearchTerm("silver");
        host.start(images);
        shows(SimpleProdsImageAct.class, "Sterling Silver Tennis Bracelet");

        Intent tiles = intent(ProductGridTileActivity.class);
        // The tile grid is given its refinement through PageLayoutIntentHelper, not
        // RefinementIntentHelper.
        new PageLayoutIntentHelper(tiles).setRefinement("jewelry");
        host.start(tiles);
        shows(ProductGridTileActivity.class, "Gold Hoop Earrings");

        // one product in the category: the list opens its page at once
        Intent one = intent(SimpleProdsGridGalleryAct.class);
        // Kitchen holds a single product (2001 below), so the gallery is skipped and the test
        // waits for a WebViewAct with a loaded page.
        new RefinementIntentHelper(one).setRefinement("kitchen");
        host.start(one);
        host.idleUntil(() -> host.top() instanceof WebViewAct && page() != null, 10000);
        assertEquals(host.shop.url() + "/products/slug/2001", page());
    }

    @Test
    public void searchScreensOpenTheResults() throws Exception {
        // ACTION_SEARCH with SearchManager.QUERY, the same shape as the platform's search dialog
        // sends.
        host.start(intent(SearchableAct.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "gold"));
        // Results appear in ProductGridListActivity, not in SearchableAct.
        shows(ProductGridListActivity.class, "Gold Hoop Earrings", "Gold Charm Anklet");
        // The term goes to the catalog list with refinement "all" and also to the search API, and
        // both requests must be present.
        assertTrue(host.shop.requests().stream().anyMatch(r -> r.startsWith("/catalog/list/all/gold/")));
        assertTrue(host.shop.requests().stream().anyMatch(r -> r.startsWith("/api/search/gold")));

        // a push "Search" hands over a refinement intent: one hit opens the product page
        Intent push = intent(PushSearchableActivity.class);
        RefinementIntentHelper helper = new RefinementIntentHelper(push);
        helper.setSearchTerm("pressure cooker");
        // With the push flag set, a single match still goes straight to the product page, as with
        // kitchen above.
        helper.setIsPush(true);
        host.start(push);
        host.idleUntil(() -> host.top() instanceof WebViewAct && page() != null, 10000);
        assertEquals(host.shop.url() + "/products/slug/2001", page());
    }
}
