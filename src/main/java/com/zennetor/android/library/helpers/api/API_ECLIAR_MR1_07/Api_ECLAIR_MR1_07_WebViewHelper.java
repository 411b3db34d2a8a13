/*
 * Extends the base WebView helper by passing the view to its constructor and turning DOM storage
 * on whenever setDomStorageEnabled is called with a settings object.
 */
package com.zennetor.android.library.helpers.api.API_ECLIAR_MR1_07;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_WebViewHlpr;

@SuppressWarnings("deprecation")
public class Api_ECLAIR_MR1_07_WebViewHelper extends Api_BASE_01_WebViewHlpr
{

	public Api_ECLAIR_MR1_07_WebViewHelper(final WebView webView)
	{
		super(webView);
	}

	@Override
	public void setDomStorageEnabled(final WebSettings webSettings)
	{
		webSettings.setDomStorageEnabled(true);
	}

}
