/*
 * Tests the bag badge and the checkout bridge between the bag web page and the checkout screen.
 * The bridge tests open the bag through an hsnapp link and call the page's JavaScript interface
 * with host.script. They read the app's answers back as the last URL loaded into the page, since
 * the app answers by loading javascript: URLs. Results come in through the checkout page's
 * onResult, or through CallbackRegistry's dispatch called by reflection with a session id taken
 * from the checkout screen's intent.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.helpers.cookie.HSNCookie;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;

public class CheckoutTest extends HostTest {
    /**
     * Passed to configureVisaCheckoutPlugin in every bridge test; launchVisaCheckout must then
     * load exactly this URL in the checkout page.
     */
    private static final String CONFIG = "https://checkout.example/visa?apikey=K1";

    /** The bag icon opens the bag page; the badge shows the count /account/status gives, and hides at zero. */
    @Test
    public void bag() throws Exception {
        host.launchHome();
        // Before anything is added the badge is hidden, which covers the zero case.
        assertFalse(badge(host.top()).isShown());
        // The items are keyed by the customer id the app's cookie holds, so the shop counts them
        // for this app.
        host.shop.bag(HSNCookie.getCustomerId()).add(1001);
        host.shop.bag(HSNCookie.getCustomerId()).add(2001);
        host.tap("Bag");
        Activity bag = host.top();
        assertEquals(WebViewAct.class, bag.getClass());
        WebView page = AppHost.findAny(bag.getWindow().getDecorView(), WebView.class);
        assertEquals(host.shop.url() + "/checkout/bag", shadowOf(page).getLastLoadedUrl());
        // onPageFinished is called by hand, as a loaded page would call it. The badge is read
        // after idling, so two items give '2'.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        host.idle(1000);
        assertEquals("2", badge(bag).getText().toString());
        assertTrue(badge(bag).isShown());
    }

    /** configure -> answer, launch -> CheckoutWebViewActivity with the config, result -> the page's script. */
    @Test
    public void configureLaunchResult() throws Exception {
        WebView page = AppHost.findAny(host.open("hsnapp://checkout/bag").getWindow().getDecorView(), WebView.class);
        host.script(page, "configureVisaCheckoutPlugin", CONFIG);
        String answer = shadowOf(page).getLastLoadedUrl();
        // the stored identifier (none saved yet) and the device's fingerprint state (none under Robolectric)
        JSONObject values = new JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1));
        assertEquals("[\"\",\"\",false]", String.valueOf(values.toJSONArray(values.names())));

        host.script(page, "launchVisaCheckout");
        Activity checkout = host.top();
        assertEquals("CheckoutWebViewActivity", checkout.getClass().getSimpleName());
        WebView checkoutPage = AppHost.findAny(checkout.getWindow().getDecorView(), WebView.class);
        assertEquals(CONFIG, shadowOf(checkoutPage).getLastLoadedUrl());
        // A second launch while the checkout screen is open starts nothing new, and the same
        // instance stays on top.
        host.script(page, "launchVisaCheckout");
        assertSame(checkout, host.top());

        // Code 1048 closes the checkout screen and returns to the bag page, whose last loaded URL
        // now carries the data.
        host.script(checkoutPage, "onResult", 1048, "CO-1048");
        assertEquals(WebViewAct.class, host.top().getClass());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("CO-1048"));
    }

    /** 1048, 3059 and 9384 pass the data to the page and end the session; 4928 passes the stored identifier
     *  and keeps it; other codes are ignored. */
    @Test
    public void resultCodes() throws Exception {
        WebView page = AppHost.findAny(host.open("hsnapp://checkout/bag").getWindow().getDecorView(), WebView.class);
        host.script(page, "configureVisaCheckoutPlugin", CONFIG);
        // Each ending code gets its own launch, so each one dispatches to a fresh session id.
        for (int code : new int[]{1048, 3059, 9384}) {
            int session = launch(page);
            dispatch(session, code, "CO-" + code);
            assertTrue(code + "", shadowOf(page).getLastLoadedUrl().contains("CO-" + code));
            host.back();
        }
        // Code 7 is not handled, and session + 1 is not the open session, so neither call changes
        // the page. assertSame checks that the very same URL string is still the last one loaded.
        int session = launch(page);
        String before = shadowOf(page).getLastLoadedUrl();
        dispatch(session, 7, "CO-7");
        dispatch(session + 1, 1048, "CO-other");
        assertSame(before, shadowOf(page).getLastLoadedUrl());
        // 4928 loads something new into the page, but not its data. The session stays open, so
        // another launch leaves the same screen on top.
        dispatch(session, 4928, "CO-4928");
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("CO-4928"));
        assertTrue(shadowOf(page).getLastLoadedUrl() != before);
        Activity open = host.top();
        host.script(page, "launchVisaCheckout");
        assertSame(open, host.top());
    }

    /** The checkout page's secret goes through KeystoreCipherStore: with no fingerprint on the device
     *  nothing is kept, and the page's function is given "". */
    @Test
    public void secret() throws Exception {
        WebView page = AppHost.findAny(host.open("hsnapp://checkout/bag").getWindow().getDecorView(), WebView.class);
        host.script(page, "configureVisaCheckoutPlugin", CONFIG);
        launch(page);
        WebView checkout = AppHost.findAny(host.top().getWindow().getDecorView(), WebView.class);
        host.script(checkout, "saveSecret", "S-1");
        host.script(checkout, "requestAuthentication", "gotSecret");
        assertEquals("javascript:gotSecret(\"\")", shadowOf(checkout).getLastLoadedUrl());
    }

    private int launch(WebView page) throws Exception {
        host.script(page, "launchVisaCheckout");
        Activity checkout = host.top();
        assertEquals("CheckoutWebViewActivity", checkout.getClass().getSimpleName());
        // The first int extra found is taken as the session id; an intent with no int extra fails
        // the test.
        for (String key : checkout.getIntent().getExtras().keySet()) {
            if (checkout.getIntent().getExtras().get(key) instanceof Integer) {
                return checkout.getIntent().getIntExtra(key, -1);
            }
        }
        throw new AssertionError("no session id");
    }

    private void dispatch(int session, int code, String data) throws Exception {
        // setAccessible lets the call through whatever dispatch's access is, and it is invoked
        // with null, as a static method. host.follow then lets the app act on the result.
        Method dispatch = Class.forName("com.pelvinex.checkout.hybrid.CallbackRegistry")
                .getDeclaredMethod("dispatch", int.class, int.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(null, session, code, data);
        host.follow();
    }

    private static TextView badge(Activity a) {
        // Looked up in the given activity's window, so bag() can read it on home as well as on the
        // bag page.
        return a.getWindow().getDecorView().findViewById(R.id.bag_badge_text);
    }
}
