/*
 * Opens each tablet screen directly from the intent it reads, then checks the texts, requests or
 * loaded URLs that follow. The screen size qualifier gives a tablet-sized configuration. After
 * home is launched, one test walks nine screens in turn through open, which starts a screen, waits
 * and returns its texts. The departments intent is built from the same home layout JSON the shop
 * serves, parsed with Gson.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.tablet.TabletCMSStoreFrontAct;
import com.zennetor.android.library.activities.tablet.TabletDeptsListAct;
import com.zennetor.android.library.activities.tablet.TabletEnsembleAct;
import com.zennetor.android.library.activities.tablet.TabletHomeViewActNew;
import com.zennetor.android.library.activities.tablet.TabletProductDetailAct;
import com.zennetor.android.library.activities.tablet.TabletProgGuideAct;
import com.zennetor.android.library.activities.tablet.TabletStoreDepartmentAct;
import com.zennetor.android.library.activities.tablet.TabletVideoFullScreenAct;
import com.zennetor.android.library.activities.tablet.TabletWatchViewActNew;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.List;

/** The nine tablet screens, started from the intents their code reads, show what their loaders fetch from the shop. */
@Config(qualifiers = "w800dp-h1280dp")
public class TabletScreensTest extends HostTest {
    /**
     * The guide passes if any one of these show names is on screen, since the test does not pin
     * which of them the guide lists.
     */
    private static final String[] SHOWS = {"Gold Rush Jewelry", "Kitchen Kitchen", "Beauty Report", "Spring Deals Hour", "Silver Celebration"};

    /**
     * Sets the screen class on the given intent itself, starts it and idles 2 s. It fails unless
     * that screen is on top, so a screen that finishes or moves on right away fails here rather
     * than at a text check.
     */
    private List<String> open(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        host.start(intent.setClass(host.app, screen));
        host.idle(2000);
        assertEquals(screen, host.top().getClass());
        return host.topTexts();
    }

    /**
     * Builds a bare intent carrying only the URL, in the form the web-backed screens read it.
     */
    private static Intent web(String url) {
        Intent i = new Intent();
        new WebViewIntentHelper(i).setUrl(url);
        return i;
    }

    @Test
    public void eachScreenOpensFromItsIntentWithTheShopsData() throws Exception {
        host.launchHome();
        List<String> home = open(TabletHomeViewActNew.class, new Intent());
        assertTrue(home.toString(), home.containsAll(List.of("Top Sellers", "$99.95", "New Arrivals", "$29.95")));

        List<String> watch = open(TabletWatchViewActNew.class, VideoIntentHelper.getLiveVideoIntent("1"));
        assertTrue(watch.toString(), watch.containsAll(List.of("Watch / HSN", "ChefLine 6-Quart Pressure Cooker")));
        // The watch screen must have fetched the live playlist as well as showing the product
        // text.
        assertTrue(host.shop.requests().contains("/video/live.m3u8"));

        Intent beauty = new Intent();
        new RefinementIntentHelper(beauty).setRefinement("beauty");
        List<String> store = open(TabletCMSStoreFrontAct.class, beauty);
        assertTrue(store.toString(), store.containsAll(List.of("BEAUTY", "Top Sellers in Beauty", "$45.00", "Beauty Brands", "Bloom Botanics", "Under $25")));
        assertFalse(store.contains("Lumen & Co"));
        // Tapping the BEAUTY heading moves to the department screen, whose title reads Shop /
        // Beauty.
        host.tap("BEAUTY");
        host.idle(2000);
        assertEquals(TabletStoreDepartmentAct.class, host.top().getClass());
        assertTrue(host.topTexts().containsAll(List.of("Shop / Beauty", "Spring Deals")));

        // Reads the home layout straight from the shop over HTTP. The departments intent then
        // carries exactly the department list the app would receive.
        PageLayout layout = new Gson().fromJson(new String(new URL(host.shop.url() + "/api/page-layout/home").openStream().readAllBytes()), PageLayout.class);
        // Takes the first cell whose widget has a department list. get() throws if the layout has
        // none, and the test fails there.
        Cell box = layout.getLayout().getCells().stream().filter(c -> c.getWidget() != null && c.getWidget().getDepartments() != null).findFirst().get();
        List<String> depts = open(TabletDeptsListAct.class, IntentHlpr.getDepartmentsLinkIntent(box.getWidget().getDepartments(), true));
        assertTrue(depts.toString(), depts.containsAll(List.of("DEPARTMENTS", "Jewelry (14)", "Kitchen (1)", "Beauty (5)")));

        open(TabletVideoFullScreenAct.class, VideoIntentHelper.getLiveVideoIntent("1"));
        VideoView video = AppHost.find(host.top().getWindow().getDecorView(), VideoView.class);
        // Only the VideoView's URI is checked: the live intent must resolve to the shop's live
        // playlist URL.
        assertEquals(host.shop.url() + "/video/live.m3u8", shadowOf(video).getVideoURIString());

        open(TabletProductDetailAct.class, web(host.shop.url() + "/products/slug/1001"));
        assertTrue(host.shop.requests().contains("/images/1001/rocs1200.png"));
        // The product screen must have fetched the product image and loaded the product URL into
        // its WebView.
        assertTrue(shadowOf(AppHost.find(host.top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().contains("/products/slug/1001"));

        open(TabletEnsembleAct.class, web(host.shop.url() + "/ensemble/slug/5001"));
        // The ensemble screen requests the ensemble detail, the product detail for the same id,
        // and an image.
        assertTrue(host.shop.requests().containsAll(List.of("/api/ensemble/detail/5001?format=json", "/api/product/detail/5001?format=json", "/images/1011/rocs1200.png")));

        List<String> guide = open(TabletProgGuideAct.class, new Intent());
        assertTrue(guide.toString(), guide.stream().anyMatch(List.of(SHOWS)::contains));
        // Show details are requested with a query string, so only the path prefix is matched.
        assertTrue(host.shop.requests().stream().anyMatch(r -> r.startsWith("/api/broadcasting/show-details?")));
    }
}
