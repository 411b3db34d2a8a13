/*
 * Opens storefront categories the way the drawer does and checks both the screen reached and the
 * exact request paths. Because host.shop's request list lives on across tests, setUp records its
 * size in before, and asked() looks only at later requests, so earlier tests cannot satisfy or
 * break a path assertion. openStore routes a page-layout intent through LinkHlpr and waits for one
 * of three results: a page layout, a product web page or a filled grid. grid() finds the first
 * ListView on the top screen, which is the product grid once loaded.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.PageLayoutActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.models.pagelayout.ProductWidget;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** Storefront routing, the product grid (paging, sort, filter) and the promo e-mail capture. */
public class ProductGridTest extends HostTest {
    /** Requests made before this test (one shop stand-in serves the whole JVM). */
    private int before;

    @Before
    public void setUp() throws Exception {
        // Taken before launch, so the launch's own requests count as new and the wait below can
        // see them.
        before = host.shop.requests().size();
        host.launch();
        // Home counts as ready only once it has asked the shop for something and is on top; the
        // extra 1000 ms lets the loads that follow settle.
        host.idleUntil(() -> host.shop.requests().size() > before && host.top() instanceof HomePageActivity, 15000);
        host.idle(1000);
    }

    /** Opens a category as the drawer's "Store" entries do (BaseActDialog: StoreFrontLink). */
    private Activity openStore(String link, String name) throws Exception {
        // No component: LinkHlpr picks the target screen from the link type and these extras.
        Intent grid = new Intent();
        PageLayoutIntentHelper helper = new PageLayoutIntentHelper(grid);
        helper.setRefinement(link);
        helper.setTitle(name);
        // The default sort is what appears as sort=default_Sort in the request asserted below.
        helper.setProductGridSortType(ProductGridSortType.getDefault());
        LinkHlpr.processLink(host.top(), LinkType.StoreFrontLink, true, grid);
        // A grid counts only once it has rows, since an empty ListView can be found before its
        // data arrives.
        host.idleUntil(() -> host.top() instanceof PageLayoutActivity || host.top() instanceof WebViewAct
                || (host.top() instanceof ProductGridListActivity && grid() != null && grid().getCount() > 0), 15000);
        // Returns the activity on top after a 500 ms idle, which the tests assert on.
        return host.idle(500);
    }

    private List<String> asked(String prefix) {
        List<String> all = host.shop.requests();
        // subList from before drops earlier tests' requests; the order is kept and duplicates
        // stay, so a repeated call shows up as an extra entry.
        return all.subList(before, all.size()).stream().filter(r -> r.startsWith(prefix)).collect(Collectors.toList());
    }

    private ListView grid() {
        return AppHost.find(host.top().getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void storefrontWithManyProductsOpensTheGrid() throws Exception {
        assertTrue(openStore("jewelry", "Jewelry") instanceof ProductGridListActivity);
        // First page only: skip 0, take 12, and exactly one page-layout call for jewelry.
        assertEquals(List.of("/api/page-layout/jewelry?skip=0&take=12&sort=default_Sort"), asked("/api/page-layout/jewelry"));
        // The header shows the total of 14 while the grid holds only the first 12.
        assertTrue(host.texts().containsAll(List.of("(14 Products)", "Gold Hoop Earrings")));
        assertEquals(12, grid().getCount());
    }

    /** The drawer's drill-down swaps the grid into the home screen itself. */
    @Test
    public void drawerDrillDownShowsTheGridInHome() throws Exception {
        host.tap("Menu");
        host.idle(1000);
        host.tap("Beauty");
        host.idle(1500);
        // Each tap is by visible text: Menu, then the Beauty entry, then the Bloom Botanics entry.
        host.tap("Bloom Botanics");
        // the drawer's own list shows until it has slid shut
        host.idleUntil(() -> grid() != null && grid().getCount() > 0 && grid().getItemAtPosition(0) instanceof ProductWidget, 10000);
        // The grid is inside HomePageActivity; no new screen is started.
        assertTrue(host.top() instanceof HomePageActivity);
        assertEquals(3, grid().getCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((ProductWidget) grid().getItemAtPosition(i)).getTopLine().startsWith("Bloom "));
        }
    }

    @Test
    public void layoutIdRoutesToLayoutOrProductPage() throws Exception {
        // openStore's wait accepts either result; which one is reached depends only on the
        // category: beauty gives a page layout and kitchen gives the page of product 2001.
        assertTrue(openStore("beauty", "Beauty") instanceof PageLayoutActivity);
        Activity product = openStore("kitchen", "Kitchen");
        assertTrue(product instanceof WebViewAct);
        WebView page = AppHost.find(product.getWindow().getDecorView(), WebView.class);
        assertEquals(host.shop.url() + "/products/slug/2001", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void gridLoadsNextPageSortsAndFilters() throws Exception {
        openStore("jewelry", "Jewelry");
        // Scrolling to the end asks for the second page: skip 12, take 12, of which only 2 exist,
        // giving 12 + 2 = 14 rows.
        host.swipeUp();
        host.idleUntil(() -> grid().getCount() == 14, 10000);
        // Later pages come from the product-list API, not from the page-layout API.
        assertEquals(List.of("/api/product/list/jewelry?skip=12&take=12&sort=default_Sort"), asked("/api/product/list/"));
        assertEquals(14, grid().getCount());

        host.tap("Filter & Sort");
        host.tap("Sort");
        host.tap("Price low to high");
        host.tap("Done");
        host.tap("Color");
        host.tap("Silver");
        host.tap("Done");
        host.idle(500);
        // The sort and color choices are only sent on Apply, as one page-layout request for a
        // refined path with view=all.
        host.tap("Apply");
        // The filtered total of 4 is shown once the request has been answered.
        host.idleUntil(() -> host.texts().contains("(4 Products)"), 10000);
        assertTrue(asked("/api/page-layout/").contains("/api/page-layout/jewelry-302?view=all&skip=0&take=12&sort=priceLowtoHigh"));
        assertTrue(host.texts().contains("(4 Products)"));
        assertEquals("Silver Cuff Bracelet", ((ProductWidget) grid().getItemAtPosition(0)).getTopLine());

        // Back restores the unfiltered grid with its 14-product header and its original first
        // item.
        host.back();
        assertTrue(host.top() instanceof ProductGridListActivity);
        assertTrue(host.texts().contains("(14 Products)"));
        assertEquals("Gold Hoop Earrings", ((ProductWidget) grid().getItemAtPosition(0)).getTopLine());
    }

    @Test
    public void scrollingPastTheLastPageAsksForNoMore() throws Exception {
        openStore("jewelry", "Jewelry");
        // Four swipes with 500 ms each; after the single extra page, 14 of 14 rows are loaded and
        // no further list request may go out.
        for (int i = 0; i < 4; i++) {
            host.swipeUp();
            host.idle(500);
        }
        assertEquals(14, grid().getCount());
        assertEquals(1, asked("/api/product/list/").size());
    }

    @Test
    public void promoCategoryAsksForAValidEmail() throws Exception {
        // A deep link with a promo id; the category first asks the e-mail API to validate the
        // customer, then shows the banner page.
        host.open("hsnapp://shop/springdeals?promoid=SPRING10");
        host.idle(2000);
        assertEquals(List.of("/api/email/promotion-validate-customer"), asked("/api/email/"));
        assertTrue(host.texts().contains("Private Sale"));
        WebView banner = AppHost.find(host.top().getWindow().getDecorView(), WebView.class);
        assertEquals(host.shop.url() + "/content/spring-deals-banner", shadowOf(banner).getLastLoadedUrl());

        // Empty, no dot in the domain, a space, no local part: each must show the error, and none
        // may be sent, as the count of 1 below checks.
        for (String bad : new String[] {"", "jane@example", "jane doe@example.com", "@example.com"}) {
            host.type(bad);
            host.tap("Sign Up");
            assertTrue(bad, host.texts().contains("Please enter a valid email address."));
        }
        assertEquals(1, asked("/api/email/").size());

        // A valid address reaches the shop's captured e-mails, and the private-sale prompt goes
        // away.
        host.type("jane.roe@example.com");
        host.tap("Sign Up");
        host.idle(1000);
        assertTrue(host.shop.capturedEmails().containsValue("jane.roe@example.com"));
        assertFalse(host.texts().contains("Private Sale"));
    }
}
