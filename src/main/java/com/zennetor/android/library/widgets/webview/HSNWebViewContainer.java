/*
 * Wraps a touch-aware WebView together with its helper and records whether the current content
 * came from a URL or from inline HTML. The constructor builds the view and adds a focus-on-touch
 * listener. It then creates the WebViewHlpr before running the settings, chrome-client and Visa
 * Checkout steps, because the first two call into that helper. Pause and resume are passed on to
 * the helper, and content is loaded through loadUrl or loadData, which both set the HTML flag.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.GoogleAnalyticsHelper;
import com.zennetor.android.library.helpers.api.WebViewHlpr;
import com.pelvinex.checkout.hybrid.VisaCheckoutPlugin;

public class HSNWebViewContainer {

	//----------
	// Variables
	//----------
	private final HSNWebViewTouch _webView;
	private final WebViewHlpr _webViewHlpr;
	/**
	 * Starts as an empty Intent, so the getter returns null only if a caller has passed null to
	 * the setter.
	 */
	private Intent _webViewIntent = new Intent();
	private boolean _isHtml = false;

	//----------
	// Constructors
	//----------
	public HSNWebViewContainer(Context context, boolean disableInsideTouch, HSNWebView2.HSNWebViewListener hsnListener){
		this(context, disableInsideTouch, hsnListener, false);
	}
	
	public HSNWebViewContainer(Context context, boolean disableInsideTouch, Boolean disableFocus){
		this(context, disableInsideTouch, null, disableFocus);
	}
	
	public HSNWebViewContainer(Context context, boolean disableInsideTouch, HSNWebView2.HSNWebViewListener hsnListener, Boolean disableFocus){
		_webView = new HSNWebViewTouch(context, disableInsideTouch, hsnListener);
		
		if(disableFocus) _webView.requestFocus(WebView.FOCUS_DOWN);
		
		_webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int motionEvent = event.getAction();
				switch (motionEvent) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				// Returning false leaves the event unconsumed, so the WebView still handles the
				// touch after taking focus.
				return false;
			}
		});
		
		// Setup webView
		_webViewHlpr = WebViewHlpr.newInstance(_webView);
		setupWebSettings();
		setupWebChromeClient();
		setupVisaCheckout();
	}
	
	//----------
	// Public Properties
	//----------
	public WebView getWebView(){
		return this._webView;
	}
	
	//----------
	// Private Methods
	//----------
	private void setupWebSettings(){
		_webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		_webViewHlpr.setupWebSettings();
		
		setupJavascriptInterfaces();
	}
	
	private void setupWebChromeClient(){
		_webView.setWebChromeClient(_webViewHlpr.getWebChromeClient());
	}
	
	private void setupVisaCheckout(){
		VisaCheckoutPlugin.configure(_webView);
	}
	
	private void setupJavascriptInterfaces(){
		// Page scripts see each object under the given name, but only its toString, marked
		// @JavascriptInterface, can be called from JavaScript.
		_webView.addJavascriptInterface(new HSNGAClientObject(), "gaClientId" );
		_webView.addJavascriptInterface(new AppFeaturesAndroid(), "appFeaturesAndroid");
	}
	
	//----------
	// Public Methods
	//----------
	public void onPause() {
		_webViewHlpr.onPause();
	}
	
	public void onResume() {
		_webViewHlpr.onResume();
	}
	
	public void setWebViewIntent(Intent webViewIntent){
		_webViewIntent = webViewIntent;
	}
	
	public Intent getWebViewIntent(){
		return _webViewIntent;
	}
	
	public boolean getIsHtml(){
		return _isHtml;
	}
	
	public void loadUrl(String url){
		// Both load paths set _isHtml, so getIsHtml reports how the current content was supplied.
		_isHtml = false;
		_webViewHlpr.loadUrl(url);
	}
	
	public void loadData(String data){
		_isHtml = true;
		_webView.loadData(data, "text/html", "utf-8");
	}
	
	public void reloadUrl(){
		// Goes back through loadUrl with the view's current URL, so _isHtml is reset to false even
		// if loadData supplied the previous content.
		loadUrl(_webView.getUrl());
	}
	
	//----------
	// Inner Classes
	//----------
	public class HSNGAClientObject {

		@JavascriptInterface
		@Override
		public String toString() {
			return GoogleAnalyticsHelper.getGATracker(HSNShop.getApp().getApplicationContext());
		}
	};
	
	public class AppFeaturesAndroid {

		@JavascriptInterface
		@Override
		public String toString() {
			// Fixed feature flags, returned to the page as a JSON string.
			return "{\"featurelist\":{\"gapevents\":\"1\",\"social\":\"1\"}}";
		}
	}
}
