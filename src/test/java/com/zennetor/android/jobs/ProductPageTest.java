/*
 * Opens a product page through WebBridgeTest's helpers, sends the zoom link the page itself would
 * raise, and checks the zoom screen together with the two requests it makes: the product detail
 * and its large image.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.phone.ProductZoomImageAct;

import org.junit.Test;

public class ProductPageTest extends HostTest {
    /** The product page, and its zoom link opens the product's images. */
    @Test
    public void productPageAndZoom() throws Exception {
        // The product page for 2001, with its web view reached through WebBridgeTest.web.
        Activity page = WebBridgeTest.productPage(host);
        assertEquals(host.shop.url() + "/products/slug/2001", shadowOf(WebBridgeTest.web(page)).getLastLoadedUrl());

        // The custom-scheme URL is passed into the web view's link handling; the last path segment
        // picks the product.
        WebBridgeTest.send(page, "hsn://HSNWebView.ProductZoom/2001");
        // idle returns whatever is on top after 1500 ms, which must be the zoom screen.
        Activity zoom = host.idle(1500);
        assertTrue(String.valueOf(zoom), zoom instanceof ProductZoomImageAct);
        // the product's detail from the API, then its large image from the address HSNImageHlpr builds
        assertTrue(host.shop.requests().contains("/api/product/detail/2001?format=json"));
        assertTrue(host.shop.requests().contains("/images/2001/rocs1200.png"));
    }
}
