/*
 * Hosts one web view fragment in the content frame of the nav_drawer layout. onCreate adds the
 * fragment only on a fresh start, while a new intent calls loadWebView on the fragment already
 * shown, or puts a new fragment in if another one fills the frame. The Back key is offered to the
 * fragment first, so it can step back itself before the activity falls back to the default
 * handling.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.WebViewDisplayFragment;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.intents.BaseIntentHelper;

public class WebViewAct extends BaseActivity {
    /**
     * Tag given to the fragment when added; lookups here use the container id instead.
     */
    private static final String FRAGMENT_WEBVIEW = "webview";

    @Override
    protected void attachViews() {
        // Views are set up in onCreate
    }

    @Override
    protected void onHandleNewIntent(Intent newIntent) {
        try {
            // An empty frame makes this call throw; the catch below logs it and no fragment is
            // added.
            if (getFragmentManager().findFragmentById(R.id.content_frame).getClass() ==
                    WebViewDisplayFragment.class) {
                WebViewDisplayFragment webviewFragment = (WebViewDisplayFragment)
                        getFragmentManager().findFragmentById(R.id.content_frame);

                if (webviewFragment != null) {
                    BaseIntentHelper intHlpr = new BaseIntentHelper(newIntent);

                    // Only the WebViewLink type reaches the fragment; any other link type leaves
                    // the current page as it is.
                    switch (intHlpr.getLinkType()) {
                        case WebViewLink:
                            HSNLog.logDebugMessage2("WebViewDialogAct", "onHandleNewIntent");
                            webviewFragment.loadWebView(getIntent());
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Add the webview fragment
                getFragmentManager().beginTransaction().replace(R.id.content_frame,
                        WebViewDisplayFragment.newInstance(), FRAGMENT_WEBVIEW).commit();
            }
        } catch (Exception e) {
            HSNLog.logErrorMessage2("WebViewAct", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);

        // With saved state the fragment manager restores the fragment itself, and replacing it
        // would drop that restored fragment and its state.
        if (savedInstanceState == null) {
            // Add the webview fragment
            getFragmentManager().beginTransaction().replace(R.id.content_frame,
                    WebViewDisplayFragment.newInstance(), FRAGMENT_WEBVIEW).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment;
            try {
                fragment = getFragmentManager().findFragmentById(R.id.content_frame);
                if (fragment != null && fragment instanceof WebViewDisplayFragment) {
                    WebViewDisplayFragment webviewFragment = (WebViewDisplayFragment) fragment;
                    // True means the fragment handled Back and the event stops here; otherwise, or
                    // after a logged exception, the superclass handles the key.
                    if (webviewFragment.goBack()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                HSNLog.logErrorMessage2("webview", e);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
