/*
 * Checks that content pages are fetched from the shop's page-layout endpoint by ID and shown in a
 * web view. Each test starts from the home screen that setUp launches. It then reaches a page in
 * one of three ways: a menu tap, a link handed to the app, or a direct LinkHlpr call. Finally it
 * checks the activity on top and the request log in host.shop.requests().
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.ContentPageActivity;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Content pages (ContentPageActivity -> ContentPageFragment on /api/page-layout/ID.{id}). */
@Config(qualifiers = "w360dp-h1600dp")
public class ContentPageTest extends HostTest {
    @Before
    public void setUp() throws Exception {
        host.launchHome();
    }

    @Test
    public void helpFromTheAccountMenuShowsItsCells() throws Exception {
        host.tap("Account");
        assertTrue(host.tap("Help"));
        // Waits up to 10 s for a WebView to appear in the top window, which happens only once the
        // page layout has loaded; without this wait the checks below could run before the answer
        // came back.
        host.idleUntil(() -> AppHost.find(host.top().getWindow().getDecorView(), WebView.class) != null, 10000);
        assertTrue(host.top() instanceof ContentPageActivity);
        assertTrue(host.shop.requests().contains("/api/page-layout/ID.1001"));
        // the page's one cell is a BlankHtml cell: its web view shows the content page
        assertEquals(host.shop.url() + "/content/help", shadowOf(AppHost.find(host.top().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /** A content link by slug: the app asks for the page as ID.{slug}. */
    @Test
    public void contentLinkBySlugOpensThePage() throws Exception {
        // The slug is passed on unchanged, so "help" becomes the ID.help request checked below
        // instead of a numeric ID.
        host.open("hsnapp://content/help");
        host.idleUntil(() -> AppHost.find(host.top().getWindow().getDecorView(), WebView.class) != null, 10000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof ContentPageActivity);
        assertTrue(host.shop.requests().contains("/api/page-layout/ID.help"));
    }

    @Test
    public void unknownContentPageShowsTheNoConnectionScreen() throws Exception {
        // Builds the intent a ContentPage link would carry, with refinement "9999" as the page ID.
        // The request asserted below shows that the refinement becomes ID.9999, and a page the
        // shop does not know ends at NoConnectionAct.
        Intent intent = new Intent();
        PageLayoutIntentHelper helper = new PageLayoutIntentHelper(intent);
        helper.setLinkType(LinkType.ContentPage);
        helper.setRefinement("9999");
        LinkHlpr.processLink(host.top(), LinkType.ContentPage, false, intent);
        // Polls because the move to NoConnectionAct comes only after the page-layout request has
        // been answered, which happens later than processLink returns.
        host.idleUntil(() -> host.top() instanceof NoConnectionAct, 10000);
        assertTrue(host.shop.requests().contains("/api/page-layout/ID.9999"));
        assertTrue(host.top() instanceof NoConnectionAct);
    }
}
