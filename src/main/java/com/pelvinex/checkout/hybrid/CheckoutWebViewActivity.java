/*
 * Hosts a single CheckoutWebView as the activity's entire content view and forwards back presses
 * to it.
 */
package com.pelvinex.checkout.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class CheckoutWebViewActivity extends Activity {
    private CheckoutWebView mCheckoutWebView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWebView();
        setContentView(mCheckoutWebView);
    }

    /**
     * Detaches the view from any existing parent first, since setContentView throws on a view that
     * already has one.
     */
    private void setUpWebView() {
        mCheckoutWebView = new CheckoutWebView(this);
        if (mCheckoutWebView.getParent() != null) {
            ((ViewGroup)mCheckoutWebView.getParent()).removeView(mCheckoutWebView);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, so the activity may already be finishing when the
        // web view is notified.
        super.onBackPressed();
        if (mCheckoutWebView != null) {
            mCheckoutWebView.handleBackPressed();
        }
    }
}
