package com.pelvinex.checkout.hybrid;

import android.webkit.WebView;

/**
 * Keeps a single static bridge. Each configure call replaces the previous one.
 */
public class VisaCheckoutPlugin {
    private static CheckoutJsBridge mMerchantWebViewBridge;
    /**
     * configures a js interface for the specified webview
     */
    public static void configure(WebView p_webview){
        mMerchantWebViewBridge = new CheckoutJsBridge(p_webview);
    }
}
