/*
 * Opens the recently aired list through LinkHlpr with an empty intent, on a 360 by 1600 dp screen,
 * and checks the request it makes and the order of the product names on the grid that appears.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListActivity;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.link.LinkHlpr;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** ItemsRecentlyAiredActivity loads /api/product/list/recentlyonair?take=24 and hands it to the grid. */
@Config(qualifiers = "w360dp-h1600dp")
public class RecentlyAiredTest extends HostTest {
    @Test
    public void recentlyAiredOpensTheGridNewestFirst() throws Exception {
        host.launchHome();
        // the drawer's "ROAList" entry
        LinkHlpr.processLink(host.top(), LinkType.ItemsRecentlyAiredLink, true, new Intent());
        host.idleUntil(() -> host.top() instanceof ProductGridListActivity, 10000);
        assertTrue(host.shop.requests().contains("/api/product/list/recentlyonair?take=24"));
        assertTrue(host.top() instanceof ProductGridListActivity);
        List<String> texts = host.topTexts();
        String[] aired = {"ChefLine 6-Quart Pressure Cooker", "Black Diamond Studs", "Sterling Silver Tennis Bracelet", "Gold Hoop Earrings"};
        // Checks neighbouring pairs: each name is present and comes before the next, for example i
        // = 1 puts the cooker before the studs.
        for (int i = 1; i < aired.length; i++) {
            assertTrue(texts.indexOf(aired[i - 1]) >= 0 && texts.indexOf(aired[i - 1]) < texts.indexOf(aired[i]));
        }
        assertEquals(-1, texts.indexOf("Rose Quartz Pendant")); // never aired
    }
}
