/*
 * Loads URLs into the WebView with custom headers, enables plugins on demand, and builds a Chrome
 * client that hands JavaScript confirm and alert dialogs to inherited handlers and optionally logs
 * console output.
 */
package com.zennetor.android.library.helpers.api.API_FROYO_08;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennetor.android.library.helpers.api.API_ECLIAR_MR1_07.Api_ECLAIR_MR1_07_WebViewHelper;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.Map;

@SuppressWarnings("deprecation")
public class Api_FROYO_08_WebViewHelper extends Api_ECLAIR_MR1_07_WebViewHelper
{

	private static final String LOG_TAG = "Api_FROYO_08_WebViewHelper";

	public Api_FROYO_08_WebViewHelper(final WebView webView)
	{
		super(webView);
	}

	@Override
	public void setPluginStateOnDemand(final WebSettings webSettings)
	{
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
	}

	@Override
	protected void loadApiUrl(final String url)
	{
		// get headers
		Map<String, String> customHeaders = HttpHlpr.getHeaders();
		// The header map is passed with every load, so each page request carries the headers
		// returned by HttpHlpr.getHeaders.
		getWebView().loadUrl(url, customHeaders);
	}

	@Override
	public WebChromeClient getWebChromeClient()
	{
		// A new client is created on each call; its callbacks read the helper's state only when
		// they fire.
		return new WebChromeClient()
		{

			@Override
			public boolean onJsConfirm(final WebView view, final String url, final String message, final JsResult result)
			{
				// Returning true tells the WebView the dialog is handled, and the handler must
				// then confirm or cancel the JsResult.
				return getOnJsConfirm(url, message, result);
			}

			@Override
			public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result)
			{
				return getOnJsAlert(url, message, result);
			}

			@Override
			public boolean onConsoleMessage(final ConsoleMessage cm)
			{
				if (getIsWebViewLogging())
				{
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Console Message (maybe JavaScript): %s -- From line %s of %s", cm.message(), cm.lineNumber(), cm.sourceId()));
				}
				// Returning false leaves the WebView's default console handling in place after the
				// optional debug log.
				return false;
			}
		};
	}

}
