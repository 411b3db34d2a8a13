/*
 * Shows one web view filling the fragment and loads it from the host activity's intent once the
 * activity is created. Child screens launched for results drive it. Request 5475 reloads the
 * current page. Request 5476 with result 6400 carries a go-back count that drops by one at each
 * level, and it either loads here or passes the result further up. Resume and pause are forwarded
 * to the web view.
 */
package com.zennetor.android.library.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

public class WebViewDisplayFragment extends BaseFragment {

    private HSNWebView2 _webViewOnly = null;

    // FACTORY METHODS:
    /**
     * Use this factory method to create a new instance of WebViewDisplayFragment.
     *
     * @return A new instance of fragment WebViewDisplayFragment.
     */
    public static WebViewDisplayFragment newInstance() {
        return new WebViewDisplayFragment();
    }

    /**
     * Only a WebViewLink acts, and the load uses the host activity's intent rather than the intent
     * passed in.
     */
    protected void onHandleNewIntent(Intent intent) {
        BaseIntentHelper intHlpr = new BaseIntentHelper(intent);
        switch (intHlpr.getLinkType()){
            case WebViewLink:
                    HSNLog.logDebugMessage2("WebViewDialogAct", "onHandleNewIntent");
                    _webViewOnly.load(getActivity().getIntent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5475) {
            _webViewOnly.reloadCurrentUrl();
        } else if (requestCode == 5476 && resultCode == 6400){
            // For example, a count of 1 becomes 0 and the returned page loads here. A count of 3
            // becomes 2 and the data goes to setBackResult to unwind another level.
            WebViewIntentHelper backIntent = new WebViewIntentHelper(data);
            int backCount = backIntent.getStackGoBackCount();
            backCount--;
            backIntent.setStackGoBackCount(backCount);
            if (backCount <= 0){
                _webViewOnly.load(data);
            } else {
                setBackResult(data);
            }

        }
    }

    protected void setBackResult(Intent data){
        WebViewIntentHelper myIntent = new WebViewIntentHelper(getActivity().getIntent());

        int myStackCount = myIntent.getStackCount();

        // if we've reached the top of the stack, load the intent in this web view.
        if (myStackCount <= 0) {
            _webViewOnly.load(data);
        } else {
            // otherwise finish the activity and send the result back.
            getActivity().setResult(6400, data);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);

        // Created in onCreateView, so onActivityCreated and every other method that touches the
        // web view assumes this has already run.
        _webViewOnly = new HSNWebView2(getActivity(), -2, false, getHSNWebViewListener());
        LinearLayout mainLayout = new LinearLayout(getActivity());
        mainLayout.setBackgroundColor(HSNColors.getHsnWhite(getActivity()));
        mainLayout.addView(_webViewOnly, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(mainLayout);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page comes from the intent that launched the host activity.
        _webViewOnly.load(getActivity().getIntent());
    }

    /**
     * Closing the web view finishes the host activity. Back navigation reported by the view is
     * ignored, and clicks are left unconsumed by returning false.
     */
    protected HSNWebView2.HSNWebViewListener getHSNWebViewListener(){
        HSNWebView2.HSNWebViewListener listener = new HSNWebView2.HSNWebViewListener() {
            @Override
            public void onCloseWebView() {
                getActivity().finish();
            }

            @Override
            public void onGoBack(String url) {

            }

            @Override
            public boolean onClick(View view) {
                return false;
            }
        };
        return listener;
    }

    public void loadWebView(Intent intent){
        _webViewOnly.load(intent);
    }

    // returns true if the web view handled the back navigation
    public boolean goBack(){
        if (_webViewOnly.canGoBack()){
            _webViewOnly.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards a resume arriving before onCreateView has created the web view.
        if (_webViewOnly != null){
            _webViewOnly.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_webViewOnly != null) {
            _webViewOnly.onPause();
        }
    }
}
