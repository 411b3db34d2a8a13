/*
 * Runs a checkout page in a WebView and sends its answers back. The constructor reads the launch
 * extras to get the page and request id. It then builds a KeystoreCipherStore whose handler calls
 * back into the page, turns on JavaScript, exposes PageInterface and loads the page. The page
 * either ends the flow through onResult, which dispatches to CallbackRegistry and finishes the
 * activity, or works with the store through the other interface methods.
 */
package com.pelvinex.checkout.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The checkout page hosted by CheckoutWebViewActivity. It loads the page its activity was launched
 * with, and the page answers through the JavaScript interface "CheckoutWebView"; the answer goes
 * back to the merchant page's bridge through CallbackRegistry under the launch's request id.
 */
final class CheckoutWebView extends WebView {

    /**
     * Receives a result string as the checkout side gives it.
     */
    interface ResultHandler {
        void onResult(String result);
    }

    private final Activity activity;
    /**
     * Stays -1 when the extras hold no int, and that value is then what dispatch receives.
     */
    private int requestId = -1;
    /**
     * Name of the page function that receives the secret; null until requestAuthentication runs,
     * and replaced by each later call.
     */
    private String secretCallback;
    private final KeystoreCipherStore store;

    CheckoutWebView(Activity activity) {
        super(activity);
        this.activity = activity;
        // The bridge puts two extras on the launch intent, the page's configuration (the only
        // String) and the request id (the only int); their keys stay in its table, so they are
        // told apart by type.
        String page = null;
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    page = (String) value;
                } else if (value instanceof Integer) {
                    // If the bundle held several Strings or ints, the last one the key set yields
                    // wins.
                    requestId = (Integer) value;
                }
            }
        }
        // The page's saved secret, read back after a fingerprint; "" when there is none or it is refused
        store = new KeystoreCipherStore(activity, new ResultHandler() {
            @Override
            public final void onResult(String result) {
                // JSONObject.quote wraps the result in double quotes and escapes it, so a value
                // such as a"b reaches the page as the single string argument "a\"b".
                loadUrl("javascript:" + secretCallback + "(" + JSONObject.quote(result) + ")");
            }
        });
        // Must be on before loading, or neither the page's script nor the interface calls would
        // run.
        getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl so the object is already present when the page first runs.
        addJavascriptInterface(new PageInterface(), "CheckoutWebView");
        // Without a String extra the view stays blank.
        if (page != null) {
            loadUrl(page);
        }
    }

    /**
     * The activity is finishing; the page is stopped and released with it.
     */
    final void handleBackPressed() {
        stopLoading();
        destroy();
    }

    private final class PageInterface {
        /**
         * The page's result: a result code the bridge knows and its data.
         */
        @JavascriptInterface
        public final void onResult(final int resultCode, final String data) {
            // Interface methods run on a WebView background thread; posting to the UI thread lets
            // the activity be finished there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CallbackRegistry.dispatch(requestId, resultCode, data);
                    // Finishing comes after dispatch, so the caller's callback has the result
                    // before the activity goes away.
                    activity.finish();
                }
            });
        }

        @JavascriptInterface
        public final void saveSecret(String secret) {
            store.saveSecret(secret);
        }

        /**
         * Asks for the saved secret; the page's function of the given name receives it.
         */
        @JavascriptInterface
        public final void requestAuthentication(final String callback) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Stored first because the store's handler runs later and builds its call from
                    // this name.
                    secretCallback = callback;
                    store.requestAuthentication();
                }
            });
        }

        @JavascriptInterface
        public final void clearStoredData() {
            store.clearStoredData();
        }
    }
}
