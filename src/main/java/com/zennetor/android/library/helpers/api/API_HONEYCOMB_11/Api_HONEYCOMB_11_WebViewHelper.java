package com.zennetor.android.library.helpers.api.API_HONEYCOMB_11;

import android.view.View;
import android.webkit.WebView;

import com.zennetor.android.library.helpers.api.API_FROYO_08.Api_FROYO_08_WebViewHelper;

/**
 * Api_HONEYCOMB_11_WebViewHelper.java
 * hsn-android-controllers-library
 * <p>
 * WebView helper that forwards pause and resume to the WebView.
 */
public class Api_HONEYCOMB_11_WebViewHelper
        extends Api_FROYO_08_WebViewHelper {

    public Api_HONEYCOMB_11_WebViewHelper(WebView webview) {

        super(webview);
        // Only API 11 to 13 get software rendering; 14 and up keep the default layer type.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            /*
             * Enforce software rendering for the webview.
             */
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Forwards only when a WebView is held, so a null view makes pause and resume no-ops.
     */
    public void onPause() {
        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    public void onResume() {
        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

}
