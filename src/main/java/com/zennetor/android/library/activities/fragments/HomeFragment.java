/*
 * Shows the site's mobile root page in a web view. onCreateView puts the base mobile API URL with
 * path "/" into a fresh Intent through WebViewIntentHelper. HSNWebView2 loads that intent, and the
 * web view is wrapped in a white LinearLayout placed inside the inflated layout's mainlayout
 * frame. The listener passed to the web view takes no action in any callback.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

public class HomeFragment extends Fragment {

    /**
     * Takes no arguments and sets no bundle, so every instance behaves the same.
     */
    public static HomeFragment newInstance() {

        HomeFragment fragment = new HomeFragment();

        return fragment;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Load WebView
        final Intent webViewIntent = new Intent();
        // The intent only carries the URL into the web view's load call; it is never started.
        final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
        webViewIntentHelper.setUrl(UrlHlpr.addBaseMobileApiUrl("/"));
        final HSNWebView2 _webView = new HSNWebView2(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, false, getHSNWebViewListener());
        // A new web view is created and loaded each time the view is created.
        _webView.load(webViewIntent);
        final LinearLayout _mainLayout = new LinearLayout(getActivity());
        _mainLayout.setBackgroundColor(0xFFFFFFFF);

        final View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout myLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);

        _mainLayout.addView(_webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        myLayout.addView(_mainLayout);
        return rootView;
    }

    /**
     * Every callback ignores its input, and onClick returns false for each view.
     */
    private HSNWebView2.HSNWebViewListener getHSNWebViewListener() {

        final HSNWebView2.HSNWebViewListener hsnWebViewListener = new HSNWebView2.HSNWebViewListener() {

            @Override
            public void onGoBack(String currentUrl) {
            }

            @Override
            public void onCloseWebView() {

            }

            @Override
            public boolean onClick(View v) {
                return false;
            }
        };

        return hsnWebViewListener;
    }

}
