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
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

public class CheckoutTest extends HostTest {
    private static final String CONFIG = "https://checkout.example/visa?apikey=K1";

    /** The bag icon opens the bag page; the badge shows the count /account/status gives, and hides at zero. */
    @Test
    public void bag() throws Exception {
        host.launchHome();
        assertFalse(badge(host.top()).isShown());
        host.shop.bag(HSNCookie.getCustomerId()).add(1001);
        host.shop.bag(HSNCookie.getCustomerId()).add(2001);
        host.tap("Bag");
        Activity bag = host.top();
        assertEquals(WebViewAct.class, bag.getClass());
        WebView page = AppHost.findAny(bag.getWindow().getDecorView(), WebView.class);
        assertEquals(host.shop.url() + "/checkout/bag", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        host.idle(1000);
        assertEquals("2", badge(bag).getText().toString());
        assertTrue(badge(bag).isShown());
    }

    /** configure -> answer, launch -> CheckoutWebViewActivity with the config, result -> the page's script. */
    @Test
    public void configureLaunchResult() throws Exception {
        WebView page = AppHost.findAny(host.open("hsnapp://checkout/bag").getWindow().getDecorView(), WebView.class);
        Object bridge = bridge(page);
        call(bridge, "configureVisaCheckoutPlugin", CONFIG);
        host.follow();
        String answer = shadowOf(page).getLastLoadedUrl();
        // the stored identifier (none saved yet) and the device's fingerprint state (none under Robolectric)
        JSONObject values = new JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1));
        assertEquals("[\"\",\"\",false]", String.valueOf(values.toJSONArray(values.names())));

        call(bridge, "launchVisaCheckout");
        Activity checkout = host.follow();
        assertEquals("CheckoutWebViewActivity", checkout.getClass().getSimpleName());
        WebView checkoutPage = AppHost.findAny(checkout.getWindow().getDecorView(), WebView.class);
        assertEquals(CONFIG, shadowOf(checkoutPage).getLastLoadedUrl());
        call(bridge, "launchVisaCheckout");
        assertSame(checkout, host.follow());

        call(shadowOf(checkoutPage).getJavascriptInterface("CheckoutWebView"), "onResult", 1048, "CO-1048");
        assertEquals(WebViewAct.class, host.follow().getClass());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("CO-1048"));
    }

    /** 1048, 3059 and 9384 pass the data to the page and end the session; 4928 passes the stored identifier
     *  and keeps it; other codes are ignored. */
    @Test
    public void resultCodes() throws Exception {
        WebView page = AppHost.findAny(host.open("hsnapp://checkout/bag").getWindow().getDecorView(), WebView.class);
        Object bridge = bridge(page);
        call(bridge, "configureVisaCheckoutPlugin", CONFIG);
        for (int code : new int[]{1048, 3059, 9384}) {
            int session = launch(bridge);
            dispatch(session, code, "CO-" + code);
            assertTrue(code + "", shadowOf(page).getLastLoadedUrl().contains("CO-" + code));
            host.back();
        }
        int session = launch(bridge);
        String before = shadowOf(page).getLastLoadedUrl();
        dispatch(session, 7, "CO-7");
        dispatch(session + 1, 1048, "CO-other");
        assertSame(before, shadowOf(page).getLastLoadedUrl());
        dispatch(session, 4928, "CO-4928");
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("CO-4928"));
        assertTrue(shadowOf(page).getLastLoadedUrl() != before);
        Activity open = host.top();
        call(bridge, "launchVisaCheckout");
        assertSame(open, host.follow());
    }

    /** The checkout page's secret goes through KeystoreCipherStore: with no fingerprint on the device
     *  nothing is kept, and the page's function is given "". */
    @Test
    public void secret() throws Exception {
        Object bridge = bridge(AppHost.findAny(host.open("hsnapp://checkout/bag").getWindow().getDecorView(), WebView.class));
        call(bridge, "configureVisaCheckoutPlugin", CONFIG);
        launch(bridge);
        WebView checkout = AppHost.findAny(host.top().getWindow().getDecorView(), WebView.class);
        Object face = shadowOf(checkout).getJavascriptInterface("CheckoutWebView");
        call(face, "saveSecret", "S-1");
        call(face, "requestAuthentication", "gotSecret");
        assertEquals("javascript:gotSecret(\"\")", shadowOf(checkout).getLastLoadedUrl());
    }

    private int launch(Object bridge) throws Exception {
        call(bridge, "launchVisaCheckout");
        Activity checkout = host.follow();
        assertEquals("CheckoutWebViewActivity", checkout.getClass().getSimpleName());
        for (String key : checkout.getIntent().getExtras().keySet()) {
            if (checkout.getIntent().getExtras().get(key) instanceof Integer) {
                return checkout.getIntent().getIntExtra(key, -1);
            }
        }
        throw new AssertionError("no session id");
    }

    private void dispatch(int session, int code, String data) throws Exception {
        Method dispatch = Class.forName("com.pelvinex.checkout.hybrid.CallbackRegistry")
                .getDeclaredMethod("dispatch", int.class, int.class, String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(null, session, code, data);
        host.follow();
    }

    /** The checkout plug-in's bridge among the page's JavaScript interfaces (its name stays in its table). */
    private static Object bridge(WebView page) {
        Map<String, Object> interfaces = ReflectionHelpers.getField(shadowOf(page), "javascriptInterfaces");
        for (Object o : interfaces.values()) {
            if (o.getClass().getName().equals("com.pelvinex.checkout.hybrid.CheckoutJsBridge")) {
                return o;
            }
        }
        throw new AssertionError("no checkout bridge on the page");
    }

    private static Object call(Object o, String name, Object... args) throws Exception {
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static TextView badge(Activity a) {
        return a.getWindow().getDecorView().findViewById(R.id.bag_badge_text);
    }
}
