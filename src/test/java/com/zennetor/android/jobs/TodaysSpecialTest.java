/*
 * Checks both ways to Today's Special: the drawer row and a search the shop redirects. Each must
 * open a WebViewAct that loads the shop's todays-special page.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.WebViewAct;

import org.junit.Test;

public class TodaysSpecialTest extends HostTest {
    /** Today's Special, the row the drawer adds above the shop's menu. */
    @Test
    public void todaysSpecialFromTheDrawer() throws Exception {
        host.launchHome();
        host.tap("Menu");
        host.idle(1000);
        host.tap("Today's Special");
        // This is the activity on top after the idle. WebBridgeTest's helper then picks its
        // visible WebView so the loaded URL can be read.
        Activity page = host.idle(1000);
        assertTrue(String.valueOf(page), page instanceof WebViewAct);
        assertEquals(host.shop.url() + "/todays-special", shadowOf(WebBridgeTest.web(page)).getLastLoadedUrl());
    }

    /** The shop redirects "todays special" to Today's Special, which opens as a web page. */
    @Test
    public void todaysSpecial() throws Exception {
        host.launchHome();
        // Sends a plain ACTION_SEARCH intent, the same form a search box sends its query in.
        host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "todays special"));
        Activity page = host.idle(1500);
        assertTrue(String.valueOf(page), page instanceof WebViewAct);
        assertEquals(host.shop.url() + "/todays-special", shadowOf(WebBridgeTest.web(page)).getLastLoadedUrl());
    }
}
