package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.library.activities.shared.HomePageActivity;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** J9: content pages (ContentPageActivity -> ContentPageFragment on /api/page-layout/ID.{id}). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp")
public class ContentPageTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.prepare();
        host.launch();
        host.idleUntil(() -> host.top() instanceof HomePageActivity, 15000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void helpFromTheAccountMenuShowsItsCells() throws Exception {
        host.tap("Account");
        assertTrue(host.tap("Help"));
        host.idleUntil(() -> webView(host.top().getWindow().getDecorView()) != null, 10000);
        assertTrue(host.top() instanceof ContentPageActivity);
        assertTrue(host.shop.requests().contains("/api/page-layout/ID.1001"));
        // the page's one cell is a BlankHtml cell: its web view shows the content page
        assertEquals(host.shop.url() + "/content/help", shadowOf(webView(host.top().getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void unknownContentPageShowsTheNoConnectionScreen() throws Exception {
        Intent intent = new Intent();
        PageLayoutIntentHelper helper = new PageLayoutIntentHelper(intent);
        helper.setLinkType(LinkType.ContentPage);
        helper.setRefinement("9999");
        LinkHlpr.processLink(host.top(), LinkType.ContentPage, false, intent);
        host.idleUntil(() -> host.top() instanceof NoConnectionAct, 10000);
        assertTrue(host.shop.requests().contains("/api/page-layout/ID.9999"));
        assertTrue(host.top() instanceof NoConnectionAct);
    }
}
