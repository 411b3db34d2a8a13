/*
 * Adapts a WebView for this helper variant: pause and resume are forwarded by reflection to
 * WebView's no-argument onPause and onResume, URLs load directly, and a WebChromeClient hands
 * JavaScript confirm and alert dialogs to the parent's handlers and logs console messages when
 * WebView logging is on. The WebView comes from the parent through getWebView, and reflection
 * failures are logged rather than thrown.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zennetor.android.library.helpers.api.WebViewHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Api_BASE_01_WebViewHlpr extends WebViewHlpr {
	//-----------------------------------------
	// Constants
	//-----------------------------------------
	private static final String LOG_TAG = "Api_BASE_01_WebViewHlpr";
	//-----------------------------------------

	//-----------------------------------------
	// Constructor Methods
	//-----------------------------------------
	public Api_BASE_01_WebViewHlpr(WebView webView) {
		super(webView);
	}
	//-----------------------------------------

	//-----------------------------------------
	// Overridden Methods
	//-----------------------------------------
	@Override
	public void onApiPause() {

		// Call the hidden onPause method of the WebView
		callHiddenWebViewMethod("onPause");
	}

	/**
	 * Uses the same reflective call as the pause hook, so with a null WebView both do nothing.
	 */
	@Override
	public void onResume() {

		// Call the hidden onResume method of the WebView
		callHiddenWebViewMethod("onResume");
	}

	@Override
	protected void loadApiUrl(String strUrl) {
		// Unlike the reflective calls this has no null guard, so a null WebView throws
		// NullPointerException here.
		getWebView().loadUrl(strUrl);
	}

	@Override
	public WebChromeClient getWebChromeClient() {

		// A new client is built on each call, and its callbacks read parent state when they fire,
		// so a later change to the logging flag still takes effect.
		return new WebChromeClient() {

			//-------------------------------------
			// WebChromeClient Methods
			//-------------------------------------
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				// The returned value tells the WebView whether the dialog was handled; when true,
				// the handler must later confirm or cancel the JsResult.
				return getOnJsConfirm(url, message, result);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return getOnJsAlert(url, message, result);
			}

			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {

				if (getIsWebViewLogging()) {
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Console Message (maybe JavaScript): %s -- From line %s of %s", message, lineNumber, sourceID));
				}
			}
			//-------------------------------------
		};
	}
	//-----------------------------------------

	//-----------------------------------------
	// Support Methods
	//-----------------------------------------
	/**
	 * Call the specified hidden method of the WebView by reflection
	 */
	private void callHiddenWebViewMethod(final String name) {
		if (getWebView() != null ){
			try {
				// getMethod finds only public methods, including inherited ones;
				// InvocationTargetException wraps whatever the invoked method threw, and each
				// failure is logged so the call simply ends.
				Method method = WebView.class.getMethod(name);
				method.invoke(getWebView());

			} catch (NoSuchMethodException e) { HSNLog.logErrorMessage2(LOG_TAG, String.format("No such method: " + name), e);

			} catch (IllegalAccessException e) { HSNLog.logErrorMessage2(LOG_TAG, String.format("Illegal Access: " + name), e);

			} catch (InvocationTargetException e) { HSNLog.logErrorMessage2(LOG_TAG, String.format("Invocation Target Exception: " + name), e);
			}
		}
	}
	//-----------------------------------------
}
