/*
 * Starts the app against the fake shop and checks what the phone home page and its navigation
 * drawer show. Each test goes through launchHome, then reads the shop's request log and the texts
 * on screen.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import org.junit.Test;

import java.util.List;

/** The start to the home page and its cells; the drawer's drill-down. */
public class StartTest extends HostTest {
    @Test
    public void startShowsHomeCellsFromCatalog() throws Exception {
        host.launchHome();
        assertEquals(HomePageActivity.class, host.top().getClass());
        // Both the settings and the home layout must have been requested by the time home is on
        // top.
        assertTrue(host.shop.requests().containsAll(List.of("/api/settings?format=json", "/api/page-layout/home")));
        assertTrue(HSNSettings.getIsSettingsLoaded());
        List<String> texts = host.texts();
        // carousels (titles, best seller), BreadBox departments with counts, action bar
        assertTrue(texts.toString(), texts.containsAll(List.of("TODAY'S TOP SELLERS", "ChefLine 6-Quart Pressure Cooker",
                "TOP RATED BEAUTY", "Jewelry (14)", "Kitchen (1)", "Account", "Favorites", "Bag", "Inbox")));
        // The hero cell is a BlankHTMLWebView that holds a WebView. That WebView's last loaded URL
        // must be the shop's home-hero content page.
        assertEquals(host.shop.url() + "/content/home-hero", shadowOf(AppHost.find(AppHost.find(host.top().getWindow().getDecorView(), BlankHTMLWebView.class), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void drawerDrillsDownToCategory() throws Exception {
        host.launchHome();
        assertTrue(host.tap("Menu"));
        host.idle(1000);
        // Opening the drawer shows its top rows next to the shop's departments. Tapping a
        // department then fetches that department's navigation.
        assertTrue(host.texts().containsAll(List.of("SHOP", "WATCH", "Jewelry", "Beauty", "Kitchen")));
        assertTrue(host.tap("Beauty"));
        host.idle(1500);
        assertTrue(host.shop.requests().contains("/api/navigation/beauty"));
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Shop All Beauty", "Bloom Botanics")));
        assertTrue(host.tap("Bloom Botanics"));
        host.idle(2000);
        // The brand row must lead to a request whose path contains beauty-205. Only that substring
        // is checked, not the whole path.
        assertTrue(host.shop.requests().toString(), host.shop.requests().stream().anyMatch(r -> r.contains("beauty-205")));
    }
}
