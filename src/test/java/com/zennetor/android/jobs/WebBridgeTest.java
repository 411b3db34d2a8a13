package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.phone.VideoActivity;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.WebViewDialogAct;
import com.zennetor.android.library.activities.shared.YouTubeActivity;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.helpers.favs.HSNFavorites;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.intents.YouTubeIntentHelper;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import org.junit.Test;

import java.util.List;

/** Web screens and the hsn: bridge, on the product page the app opens from a search. */
public class WebBridgeTest extends HostTest {
    /** From the start: a search that names one product opens its web page. */
    static Activity productPage(AppHost host) throws Exception {
        host.launchHome();
        host.start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pressure cooker"));
        // Returns whatever activity is on top after 1.5 s. pageLinksOpenScreens shows that this
        // page loads /products/slug/2001.
        return host.idle(1500);
    }

    /** The web view in front on the screen. */
    static WebView web(Activity a) {
        return front(a.getWindow().getDecorView());
    }

    /**
     * A depth-first search. A WebView counts only if it is itself VISIBLE, and a later child's
     * find replaces an earlier one. The result is the last visible WebView in child order, the one
     * drawn on top, or null if there is none.
     */
    private static WebView front(View v) {
        if (v instanceof WebView) {
            return v.getVisibility() == View.VISIBLE ? (WebView) v : null;
        }
        WebView found = null;
        // The instanceof test in the loop condition makes a plain View skip the loop and return
        // null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = front(((ViewGroup) v).getChildAt(i));
            found = w != null ? w : found;
        }
        return found;
    }

    /** The page sends an hsn: URL, as its WebView does: the app must take it over. */
    static void send(Activity a, String url) {
        WebView w = web(a);
        // A true return means the client handled the URL itself instead of letting the WebView
        // load it. The URL doubles as the failure message.
        assertTrue(url, shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url));
    }

    /** The screen the app asked the host for (not yet started). */
    private Intent asked(String url) {
        send(host.top(), url);
        // The start may be posted to the main looper, so the looper is run first.
        // getNextStartedActivity then removes the intent it returns, and gives null when none is
        // queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(host.app).getNextStartedActivity();
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /** A product page loads its URL, and the page's links open the app's screens. */
    @Test
    public void pageLinksOpenScreens() throws Exception {
        String api = host.shop.url();
        assertEquals(api + "/products/slug/2001", shadowOf(web(productPage(host))).getLastLoadedUrl());

        Intent i = asked("hsn://HSNWebView.Product/gold-hoop/1001");
        assertEquals(WebViewAct.class.getName(), i.getComponent().getClassName());
        // The slug and id segments of the link build the product URL on the shop's host.
        assertEquals(api + "/products/gold-hoop/1001", new WebViewIntentHelper(i).getUrl());
        i = asked("hsn://HSNWebView.PopOverWithUrl/" + enc(api + "/content/help"));
        assertEquals(api + "/content/help", new WebViewIntentHelper(i).getUrl());
        // The segment before the encoded URL takes no part in the target URL.
        i = asked("hsn://HSNWebView.Goto/x/" + enc(api + "/products/slug/1003"));
        assertEquals(api + "/products/slug/1003", new WebViewIntentHelper(i).getUrl());
        i = asked("hsn://HSNWebView.GotoNoGap/x/" + enc(api + "/content/help"));
        assertEquals(api + "/content/help", new WebViewIntentHelper(i).getUrl());
        // the phone has no program guide screen: the page's guide link opens the web guide
        i = asked("hsn://HSNWebView.ProgramGuide");
        assertEquals(WebViewAct.class.getName(), i.getComponent().getClassName());
        assertEquals(api + "/watch/program-guide", new WebViewIntentHelper(i).getUrl());
        // The first Search segment is the refinement. The sort and the last term are not checked
        // here.
        i = asked("hsn://HSNWebView.Search/jewelry/" + enc("price-low-high") + "/gold");
        assertEquals(PageLayoutOrGridActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("jewelry", new RefinementIntentHelper(i).getRefinement());
    }

    /** Video links: the product video, a YouTube video and live TV. */
    @Test
    public void videoLinks() throws Exception {
        productPage(host);
        Intent i = asked("hsn://HSNWebView.PDVideo/" + enc("http://v.example/hi.mp4") + "/" + enc("http://v.example/lo.mp4"));
        assertEquals(VideoActivity.class.getName(), i.getComponent().getClassName());
        // Two encoded URLs are given, and only the .mp4 suffix is checked, so either one may be
        // the one chosen.
        assertTrue(new VideoIntentHelper(i).getUrl().endsWith(".mp4"));
        i = asked("hsn://HSNWebView.YouTubeVideo/abc123");
        assertEquals(YouTubeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("abc123", new YouTubeIntentHelper(i).getVideoId());
        i = asked("hsn://HSNWebView.Watch");
        assertEquals(VideoActivity.class.getName(), i.getComponent().getClassName());
    }

    /** Favorite, page events, share: the page's account and tracking calls. */
    @Test
    public void favoriteEventsShare() throws Exception {
        Activity page = productPage(host);
        // the favorite is toggled in the app's list: added, then removed
        List<FavoriteProduct> favs = HSNFavorites.getInstance(page).getFavorites().getFavoriteProducts();
        send(page, "hsn://HSNWebView.AddRemoveFavoriteProduct/2001");
        // Integer.valueOf(2001).equals(...) compares without unboxing, so a favorite with a null
        // id simply doesn't match.
        assertTrue(favs.stream().anyMatch(f -> Integer.valueOf(2001).equals(f.getProductId())));
        send(page, "hsn://HSNWebView.AddRemoveFavoriteProduct/2001");
        assertTrue(favs.stream().noneMatch(f -> Integer.valueOf(2001).equals(f.getProductId())));

        send(page, "hsn://HSNWebView.GapEvents/Registered/" + enc("{\"custID\":\"100234\",\"nextUrl\":\"/checkout/bag\"}"));
        // The registration event's relative nextUrl is loaded in the same page, on the shop's
        // host.
        assertEquals(host.shop.url() + "/checkout/bag", shadowOf(web(page)).getLastLoadedUrl());

        Intent share = asked("hsn://HSNWebView.Share/" + enc("Pressure Cooker") + "/" + enc(host.shop.url() + "/products/slug/2001"));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share arrives as a chooser. The real send intent is its EXTRA_INTENT, which carries
        // the product URL as its text.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(host.shop.url() + "/products/slug/2001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** An order page asks for the review prompt: a user never asked gets it at the next start; one who rated is not asked again. */
    @Test
    public void orderPageAsksForTheReviewOnlyOfAUserNeverAsked() throws Exception {
        host.launchHome();
        Activity order = host.open("hsnapp://myaccount/order-status");
        host.idle(1000);
        // Each send follows a freshly stored prompt state, so each assertion reflects that one
        // send alone.
        HSNPrefs.setReviewPrompt(ReviewPrompt.Unknown);
        send(order, "hsn://HSNWebView.ReviewPrompt");
        assertEquals(ReviewPrompt.Prompt, HSNPrefs.getReviewPrompt());
        HSNPrefs.setReviewPrompt(ReviewPrompt.Rated);
        send(order, "hsn://HSNWebView.ReviewPrompt");
        assertEquals(ReviewPrompt.Rated, HSNPrefs.getReviewPrompt());
    }

    /** A BlankHtml cell (the home hero) opens the page's links on new web screens, where a web screen loads them in place. */
    @Test
    public void blankHtmlCellOpensLinksOnNewScreens() throws Exception {
        host.launchHome();
        String api = host.shop.url();
        // The cell's WebView sits inside the home hero's BlankHTMLWebView.
        WebView cell = AppHost.find(AppHost.find(host.top().getWindow().getDecorView(), BlankHTMLWebView.class), WebView.class);
        // Each pair holds a link and the URL the new screen must load. The plain shop URL in the
        // list must be taken over just like the hsn links.
        String[][] links = {{"hsn://HSNWebView.Goto/x/" + enc(api + "/content/help"), api + "/content/help"},
                {api + "/content/about", api + "/content/about"}, {"hsn://HSNWebView.ProgramGuide", api + "/watch/program-guide"},
                {"hsn://HSNWebView.GotoNoGap/x/" + enc(api + "/content/help"), api + "/content/help"}};
        for (String[] link : links) {
            assertTrue(link[0], shadowOf(cell).getWebViewClient().shouldOverrideUrlLoading(cell, link[0]));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent i = shadowOf(host.app).getNextStartedActivity();
            assertEquals(WebViewAct.class.getName(), i.getComponent().getClassName());
            assertEquals(link[1], new WebViewIntentHelper(i).getUrl());
        }
    }

    /** Back walks the web history first and then leaves; the page may close its screen itself. */
    @Test
    public void backAndClose() throws Exception {
        String api = host.shop.url();
        Activity page = productPage(host);
        send(page, "hsn://HSNWebView.Goto/x/" + enc(api + "/content/help"));
        // On a web screen, Goto loads in place, so the same page's WebView now shows the help URL.
        assertEquals(api + "/content/help", shadowOf(web(page)).getLastLoadedUrl());
        host.back();
        assertEquals(page, host.top());
        assertEquals(api + "/products/slug/2001", shadowOf(web(page)).getLastLoadedUrl());
        host.back();
        assertTrue(page.isFinishing());

        page = productPage(host);
        send(page, "hsn://HSNWebView.ProductVideo/x/" + enc(api + "/video/pd.mp4"));
        // ProductVideo opens a WebViewDialogAct that loads the video URL, and host.follow returns
        // that dialog.
        Activity dialog = host.follow();
        assertTrue(dialog instanceof WebViewDialogAct);
        assertEquals(api + "/video/pd.mp4", shadowOf(web(dialog)).getLastLoadedUrl());
        send(dialog, "hsn://HSNWebView.CloseWebView");
        host.follow();
        // CloseWebView, sent from the dialog's own page, finishes the dialog and leaves the
        // product page on top.
        assertTrue(dialog.isFinishing());
        assertEquals(page, host.top());
    }
}
