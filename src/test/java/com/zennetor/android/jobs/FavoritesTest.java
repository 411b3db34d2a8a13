package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.favs.HSNFavorites;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.models.favorites.Favorites;
import com.zennetor.android.library.widgets.productgrid.ProductGridFavoriteWidget;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Favorites through the grid heart and the pages' hsn:HSNWebView.AddRemoveFavoriteProduct. */
@Config(qualifiers = "w360dp-h1600dp")
public class FavoritesTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
        // The grid is opened through LinkHlpr with an empty intent; the wait below holds until it
        // is on top.
        LinkHlpr.processLink(host.top(), LinkType.ItemsRecentlyAiredLink, true, new Intent());
        host.idleUntil(() -> host.top() instanceof ProductGridListActivity, 10000);
    }

    private boolean isFavorite(int productId) {
        // Reads the current favorites list on every call, so a reload that replaces the Favorites
        // object is seen.
        return HSNFavorites.getInstance(host.app).getFavorites().getFavoriteProducts().stream().anyMatch(f -> f.getProductId() == productId);
    }

    @Test
    public void gridHeartAddsAndRemovesAndFavoritesReloadAfterBackground() throws Exception {
        // the first recently aired product is 2001
        ProductGridFavoriteWidget heart = AppHost.find(host.top().getWindow().getDecorView(), ProductGridFavoriteWidget.class);
        // The heart's drawable resource shows its state: heart_outline before a click, heart_solid
        // after it.
        assertEquals(R.drawable.heart_outline, shadowOf(heart.getBackground()).getCreatedFromResId());
        heart.performClick();
        host.idle(500);
        assertEquals(R.drawable.heart_solid, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertTrue(host.shop.requests().contains("/account/favorites/add-remove-favorite-product?productId=2001"));

        // back from the background (past HSNShopApp2's 10 s timer) the favorites come from the shop again
        Favorites before = HSNFavorites.getInstance(host.app).getFavorites();
        // Backgrounding for 11 s is past the 10 s threshold. assertNotSame then shows a new
        // Favorites object replaced the old one, and 2001 is still in it as the shop returned it.
        host.background(11000);
        host.idle(1000);
        assertNotSame(before, HSNFavorites.getInstance(host.app).getFavorites());
        assertTrue(isFavorite(2001));

        heart.performClick();
        host.idle(500);
        assertEquals(R.drawable.heart_outline, shadowOf(heart.getBackground()).getCreatedFromResId());
        assertTrue(!isFavorite(2001));
        // Each click sends the same add-remove request, so two clicks must show up as two
        // requests.
        assertEquals(2, host.shop.count("/account/favorites/add-remove-favorite-product?productId=2001"));
    }

    @Test
    public void pageAddRemoveFavoriteProductTogglesBothWays() throws Exception {
        assertTrue(host.tap("Gold Hoop Earrings"));
        host.idle(500);
        WebView w = AppHost.find(host.top().getWindow().getDecorView(), WebView.class);
        // The starting state is read, not assumed, so the test holds whether 1001 begins as a
        // favorite or not.
        boolean was = isFavorite(1001);
        // A true result means the client handled the hsn URL itself instead of loading it; each
        // call flips the favorite.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "hsn://HSNWebView.AddRemoveFavoriteProduct/1001"));
        assertEquals(!was, isFavorite(1001));
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "hsn://HSNWebView.AddRemoveFavoriteProduct/1001"));
        assertEquals(was, isFavorite(1001));
    }
}
