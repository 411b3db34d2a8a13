/*
 * Runs searches the way the platform does: search() starts ACTION_SEARCH with no component and
 * returns the top activity after 1500 ms. Some terms are redirected straight to a screen, and back
 * then returns home. host.suggest gives the provider's rows as an index, then text, subtitle and
 * type separated by bars. Recent terms come first, product suggestions follow, and some inputs get
 * neither and send no request.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.provider.SearchRecentSuggestions;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.providers.SearchSuggestionProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search from the action bar, its redirects, recent terms and suggestions, and the hidden codes. */
public class SearchTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
    }

    private Activity search(String term) throws Exception {
        host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, term));
        return host.idle(1500);
    }

    @Test
    public void searchShowsGridAndOffersTheTermAgain() throws Exception {
        assertTrue(search("gold") instanceof ProductGridListActivity);
        assertTrue(host.texts().contains("Gold Hoop Earrings"));
        // First page: take 12, skip 0, default sort.
        assertTrue(host.shop.requests().contains("/api/search/gold?take=12&skip=0&sort=default_Sort"));
        List<String> rows = host.suggest("gol");
        // Once "gold" has been searched it comes back first for "gol", ahead of product
        // suggestions.
        assertEquals("0:gold|Your Recent Search Term|YourRecentSearchTerm", rows.get(0));
        assertEquals("1:Gold Hoop Earrings|Suggested Product|Terms", rows.get(1));
    }

    @Test
    public void redirectsOpenTheirScreenAndCloseTheSearch() throws Exception {
        // A category term opens the 14-product grid, and back returns home, so the search screen
        // does not stay in the stack.
        assertTrue(search("jewelry") instanceof ProductGridListActivity);
        assertTrue(host.texts().contains("(14 Products)"));
        host.back();
        assertTrue(host.top() instanceof HomePageActivity);
        assertTrue(search("help") instanceof ContentPageActivity);
        // "help" opens a content page by its layout id.
        assertTrue(host.shop.requests().contains("/api/page-layout/ID.1001"));
        host.back();
        assertTrue(host.top() instanceof HomePageActivity);
        // A single-product term opens that product's page directly.
        assertTrue(search("pressure cooker") instanceof WebViewAct);
        assertEquals(host.shop.url() + "/products/slug/2001", shadowOf(AppHost.find(host.top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        host.back();
        assertTrue(host.top() instanceof HomePageActivity);
        assertTrue(search("program guide") instanceof WebViewAct);
        assertTrue(shadowOf(AppHost.find(host.top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().startsWith(host.shop.url() + "/watch/program-guide"));
    }

    @Test
    public void suggestionsFollowAtMostSevenRecentTerms() throws Exception {
        SearchRecentSuggestions recent = new SearchRecentSuggestions(host.app, SearchSuggestionProvider.AUTHORITY, SearchSuggestionProvider.MODE);
        // Eight terms are saved, "gold 1" to "gold 8", all matching "gol".
        for (int i = 1; i <= 8; i++) recent.saveRecentQuery("gold " + i, "Your Recent Search Term");
        host.idle(500);
        List<String> rows = host.suggest("gol");
        // Only seven of the eight come back, so the product suggestion moves to index 7.
        assertEquals(7, rows.stream().filter(r -> r.endsWith("|YourRecentSearchTerm")).count());
        assertEquals("7:Gold Hoop Earrings|Suggested Product|Terms", rows.get(7));
        int asked = host.shop.requests().size();
        // Neither of these two prefixes sends a request to the shop, as the count check below
        // shows.
        assertEquals(7, host.suggest("go").size());
        assertEquals(0, host.suggest("?95").size());
        assertEquals(asked, host.shop.requests().size());
    }

    @Test
    public void emptySearchAndDebugCodeRunNoSearch() throws Exception {
        int asked = host.shop.requests().size();
        // An empty query stays on home.
        assertTrue(search("") instanceof HomePageActivity);
        // The debug code turns on the testing log and shows a toast instead of searching.
        assertTrue(search("?DEBUG?") instanceof HomePageActivity);
        assertTrue(HSNPrefs.getIsTestingLog());
        assertEquals("Send Debug Log Enabled\n\nOption added to Menu", ShadowToast.getTextOfLatestToast());
        assertFalse(host.shop.requests().subList(asked, host.shop.requests().size()).stream().anyMatch(r -> r.startsWith("/api/search")));
        // Even a prefix of the debug code gets no suggestions.
        assertTrue(host.suggest("?DEB").isEmpty());
    }
}
