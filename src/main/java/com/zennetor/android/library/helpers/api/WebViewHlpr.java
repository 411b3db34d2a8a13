/*
 * Wraps an Android WebView to apply settings, load URLs and handle page JavaScript dialogs, with
 * the platform-specific parts left to subclasses that newInstance picks by SDK level. Alerts are
 * routed by a token in their text: one path shows the page source with an email option. The other
 * blanks the page and builds an HTML report in a background task from the alert text, display
 * metrics and logcat, then offers to email it. The report task and its progress dialog live in
 * shared fields, so onPause can cancel and dismiss them.
 */
package com.zennetor.android.library.helpers.api;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_WebViewHlpr;
import com.zennetor.android.library.helpers.api.API_DONUT_04.Api_DONUT_04_DisplayMericsHelper;
import com.zennetor.android.library.helpers.api.API_ECLIAR_MR1_07.Api_ECLAIR_MR1_07_WebViewHelper;
import com.zennetor.android.library.helpers.api.API_FROYO_08.Api_FROYO_08_WebViewHelper;
import com.zennetor.android.library.helpers.api.API_HONEYCOMB_11.Api_HONEYCOMB_11_WebViewHelper;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsWebView;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.models.settings.UrlOverride;
import com.zennetor.android.library.widgets.api.HSNDialog;
import com.zennetor.android.library.widgets.popups.HSNAlert;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public abstract class WebViewHlpr {
	
	/**
	 * Set only when a testing-log alert arrives; it holds only the most recent task, so onPause
	 * can cancel it.
	 */
	private BuildLogTask _buildLogTask = null;
	/**
	 * Created in BuildLogTask.onPreExecute and dismissed in onPostExecute or onPause.
	 */
	private HSNDialog _buildLogDialog = null;
	
	private static final String LOG_TAG = "WebViewHlpr";
	private static final String SETTING_SEND_DEBUG_LOG_EMAIL_KEY = "SendDebugLogEmail";
	/**
	 * Used by sendEmail when GenHlpr.isStringEmpty reports the configured address empty.
	 */
	private static final String SETTING_SEND_DEBUG_LOG_EMAIL_FALLBACK = "debuglog@shop.example"; // use this if the setting is not found
	
	/**
	 * An alert whose text contains this token anywhere takes the log-report path; every occurrence
	 * is stripped before use.
	 */
	public static final String TESTING_LOG_TOKEN = "HSN_TESTING_LOG:=";
	/**
	 * Checked before TESTING_LOG_TOKEN, so a message holding both tokens takes the page-source
	 * path.
	 */
	public static final String HTML_SOURCE_ALERT_TOKEN = "HSN_HTML_SOURCE:=";
	/**
	 * Read once in the constructor, so later preference changes do not affect an existing
	 * instance.
	 */
	private final boolean _isWebViewLogging;
	
	protected final WebView _webView;
	protected WebView getWebView() { return _webView; }
	
	/**
	 * Cancels the background task with interruption and closes its dialog before the subclass hook
	 * runs.
	 */
	public void onPause() {
		if (_buildLogTask != null) _buildLogTask.cancel(true);
		if (_buildLogDialog != null) _buildLogDialog.dismiss();
		onApiPause();
	}
	protected abstract void onApiPause();
	
	public abstract void onResume();
	
	protected boolean getIsWebViewLogging() { return _isWebViewLogging; }
	
	/**
	 * Returns without loading when either the view or the URL is null.
	 */
	public void loadUrl(String url) { 
		if (_webView == null) {
			//nowhere to load the url, silently ignore
			return;
		}
		if (url == null) {
			return; //need to pass not null string.
		}
		
		String finalUrl = url;
		// Only spaces are encoded, so "a b c" becomes "a%20b%20c"; other reserved characters pass
		// through unchanged.
		if (url.contains(" "))
		{
			finalUrl = url.replace(" ", "%20");
		}	
		
		loadApiUrl(finalUrl);
	}
	
	protected abstract void loadApiUrl(String url);
	
	public abstract WebChromeClient getWebChromeClient();
	
	/**
	 * Default no-op, called from setupWebSettings.
	 */
	protected void setPluginStateOnDemand(WebSettings webSettings) {
		//overridden by API levels that support it
	}
	
	/**
	 * Default no-op, called from setupWebSettings.
	 */
	protected void setDomStorageEnabled(WebSettings webSettings) {
		//overridden by API levels that support it
	}
	
	public void setupWebSettings() {
		if (_webView == null) {
			//no web view to set up, silently ignore
			return;
		}
		
		WebSettings webSettings = _webView.getSettings();
		if (webSettings != null) {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDatabaseEnabled(true);
			// The path is built from the files directory path and the package name.
			webSettings.setDatabasePath(String.format("%sdata/%s/databases/", _webView.getContext().getFilesDir().getPath(), _webView.getContext().getPackageName()));
			webSettings.setSupportZoom(false);
			setDomStorageEnabled(webSettings);
			setPluginStateOnDemand(webSettings);
			if (!HSNPrefsWebView.getIsWebViewCache()) {
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //set, cache based on header info
			} else {
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //set, don't cache
			}
		}
	}

	/**
	 * The view may be null; loadUrl and setupWebSettings check for that and return early.
	 */
	public WebViewHlpr(WebView webView) {
		_webView = webView;
		_isWebViewLogging = HSNPrefsWebView.getIsWebViewLogging();
	}
	
	/**
	 * The ranges are SDK below 7 for the base helper, exactly 7 for Eclair MR1, 8 to 10 for Froyo,
	 * and 11 and up for Honeycomb. For example, SDK 9 gets the Froyo helper.
	 */
	public static WebViewHlpr newInstance(WebView webView) {
		WebViewHlpr ret = null;
		final int apiLevel = Build.VERSION.SDK_INT; 
		if (apiLevel < 7) {
			ret = new Api_BASE_01_WebViewHlpr(webView);
		} else if (apiLevel < 8) {
			ret = new Api_ECLAIR_MR1_07_WebViewHelper(webView);			
		} else if (apiLevel < 11) {
			ret = new Api_FROYO_08_WebViewHelper(webView);			
		} else {
			ret = new Api_HONEYCOMB_11_WebViewHelper(webView);
		}
		return ret;
	}
	
	/**
	 * Always confirms the result and returns true, so the WebView shows no default dialog and the
	 * page's alert() returns at once, even while the app's own dialog is still open.
	 */
	protected boolean getOnJsAlert(final String url, String message, final JsResult result) {
		// log the messages (may be an html source)
		if (_isWebViewLogging) {
			HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView JavaScript Alert: %s, url: %s, result: %s", message, url, result));	
		}
		if (message.contains(HTML_SOURCE_ALERT_TOKEN)) { // if it has the token, offer to send as an email
			final String noTokenMessage = message.replace(HTML_SOURCE_ALERT_TOKEN, "");
			new HSNAlert(true,
				         false,
					     _webView.getContext(),
						 String.format("Html Source (%s)", url),
					  	 noTokenMessage,
					  	 "Email HTML", // button text
					  	 null,
					  	 new HSNAlert.HSNAlertCallBack() {
							@Override
			            	public void alertOkClick() {	
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								// NEW_TASK lets the activity start through HSNShop.getApp() rather
								// than through an Activity context.
								emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("HSN Android App HTML Source (%s)", url));
								emailIntent.setType("plain/text");
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, noTokenMessage);
								HSNShop.getApp().startActivity(emailIntent);
					  	 	}
					  	 						  	 
					  	 	@Override
							public void alertCancelClick() {
            	        		// no cancel
	            	    	}
            	    	});
		} else if (message.contains(TESTING_LOG_TOKEN)) { // if it has the token, build the log file and display
			// Replaces the page before the task starts; the alert text is already held in message,
			// so nothing is lost.
			_webView.loadData("Please click back to close this window and return to App.", "text/html", "utf-8");
			_buildLogTask = new BuildLogTask();
			_buildLogTask.execute(message); // started after the load data above
		} else {
			new HSNAlert(true,
					     _webView.getContext(),
						 "Alert",
					  	 message);
		}
		// Reached on all three paths.
		result.confirm();
		return true;
	}
	
	/**
	 * onPreExecute shows a non-cancelable progress dialog on the UI thread, doInBackground builds
	 * the HTML report, and onPostExecute shows that report and dismisses the dialog.
	 */
	private class BuildLogTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			_buildLogDialog = HSNDialog.newInstance(_webView.getContext());
			_buildLogDialog.setCancelable(false);
			_buildLogDialog.setCanceledOnTouchOutside(false);
			_buildLogDialog.setTitle("Generating Log");
			final SansTextView message = new SansTextView(_webView.getContext(), true);
			message.setText("Please wait while the Log is generated.\n\nThis may take a few minutes.");
			message.setPadding(20, 20, 20, 20);
			_buildLogDialog.setContentView(message, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// show dialog
			_buildLogDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			StringBuilder noTokenMessage = new StringBuilder();
			noTokenMessage.append("<html>");
			noTokenMessage.append(params[0].replace(TESTING_LOG_TOKEN, ""));
			// strip the closing body tag so the extra info goes at the bottom of the body
			int closeBodyTagIndex = noTokenMessage.indexOf("</body>");
			if (closeBodyTagIndex >= 0) {
				noTokenMessage.replace(closeBodyTagIndex, closeBodyTagIndex + 7, "");
			}
			noTokenMessage.append(getDensityInfoAsHtml(_webView.getContext()));
			noTokenMessage.append(getLogCat());
			noTokenMessage.append("</body></html>");
			return noTokenMessage.toString();
		}
		
		@Override
        protected void onPostExecute(final String finalMessage) {
            super.onPostExecute(finalMessage);
            // Both buttons end in closeWebView, so the report page is closed whether or not the
            // log is emailed.
            new HSNAlert(true,
            			 true,
						 _webView.getContext(),
						 "HSN Android App Logging",
					  	 finalMessage,
					  	 "Email Log", // button text
					  	 null,
					  	 new HSNAlert.HSNAlertCallBack() {
							  @Override
			            	  public void alertOkClick() {
								  sendEmail();
            	        		  closeWebView();
					  	 	  }
					  	 	  
					  	 	  @Override
							  public void alertCancelClick() {
            	        		  closeWebView();
	            	    	  }
		  	 	  
					  	 	  private void sendEmail() {
	            	        	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	            	        	emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	        	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "HSN Android App Logging");
	            	        	String email = HSNSettings.getAppSettings().getSendDebugLogEmail();
	            	        	if (GenHlpr.isStringEmpty(email)) {
	            	        		email = SETTING_SEND_DEBUG_LOG_EMAIL_FALLBACK;
	            	        	}
	            	        	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
	            	        	emailIntent.setType("plain/text");
	            	        	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, finalMessage);	            	        	
	            	        	HSNShop.getApp().startActivity(emailIntent);							  	 	  
	            	      }
		  	 	  
					  	 	  private void closeWebView() {
							  	 final String JAVA_SCRIPT_GAP = "javascript:try{document.location='hsn://HSNWebView.CloseWebView/';}catch(ex){};";
							  	 _webView.loadUrl(JAVA_SCRIPT_GAP);
						  	 }    
					  	 });	
			// dismiss dialog
			_buildLogDialog.dismiss();
		}
	}
	
	/**
	 * Runs logcat with -d, which dumps the buffer and exits. The filter keeps AndroidRuntime
	 * errors and all levels for the app's tag, and silences everything else. Each line is followed
	 * by "</br>". On an IOException the error is logged and whatever was read so far is returned.
	 */
	private String getLogCat() {
		StringBuilder log = new StringBuilder();
		BufferedReader reader = null;
		try {
			
			String[] runtimeParams = { "logcat",
					                   "-d", "AndroidRuntime:E " + HSNLog.getLogTag() + ":V *:S" };
			Process mLogcatProc = Runtime.getRuntime().exec(runtimeParams);
	
			reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
	
			String line;
			while ((line = reader.readLine()) != null) {
				log.append(line);
				log.append("</br>");
			}
		} catch (IOException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					HSNLog.logErrorMessage2(LOG_TAG, e);
				}
			}
		}
	
		// Clears the buffer only when something was read, so the next report holds only newer
		// lines.
		if (log.length() > 0) {
	
			try {
				String[] runtimeParams = { "logcat", "-c" };
				Runtime.getRuntime().exec(runtimeParams);
			} catch (IOException e) {
				HSNLog.logErrorMessage2(LOG_TAG, e);
			}
	
		}
		return log.toString();
	}
	
	/**
	 * Each metric is written as a bold label, its value and "</br>"; the dpi value comes from the
	 * DONUT helper, and the rest comes from the context's display metrics.
	 */
	private String getDensityInfoAsHtml(Context ctx) {
		StringBuilder densityInfo = new StringBuilder();
		
		final int densityDpi = Api_DONUT_04_DisplayMericsHelper.getDensityDpi(ctx);
		densityInfo.append("<b>Density:</b> ");
		densityInfo.append(ctx.getResources().getDisplayMetrics().density);
		densityInfo.append("</br>");
		densityInfo.append("<b>Density Dpi:</b> ");
		densityInfo.append(densityDpi);
		densityInfo.append("</br>");
		densityInfo.append("<b>Scaled Density:</b> ");
		densityInfo.append(ctx.getResources().getDisplayMetrics().scaledDensity);
		densityInfo.append("</br>");
		densityInfo.append("<b>Width Pixels:</b> ");
		densityInfo.append(ctx.getResources().getDisplayMetrics().widthPixels);
		densityInfo.append("</br>");
		densityInfo.append("<b>Height Pixels:</b> ");
		densityInfo.append(ctx.getResources().getDisplayMetrics().heightPixels);
		densityInfo.append("</br>");
		densityInfo.append("<b>X Dpi:</b> ");
		densityInfo.append(ctx.getResources().getDisplayMetrics().xdpi);
		densityInfo.append("</br>");
		densityInfo.append("<b>Y Dpi:</b> ");
		densityInfo.append(ctx.getResources().getDisplayMetrics().ydpi);
		densityInfo.append("</br>");
		
		return densityInfo.toString();
	}
	
	/**
	 * Returns true at once and settles the result later: OK confirms it and Cancel cancels it, so
	 * the page's confirm() gets the user's answer.
	 */
	protected boolean getOnJsConfirm(String url, String message, final JsResult result) {
		// log the messages
		if (_isWebViewLogging) {
			HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView JavaScript Confirm: %s, url: %s, result: %s", message, url, result));	
		}
		new HSNAlert(true,
					 true,
					 _webView.getContext(),
					 "Confirm",
				  	 message,
				  	 null,
				  	 null,
				  	 new HSNAlert.HSNAlertCallBack() {
						  @Override
		            	  public void alertOkClick() {
		            	        result.confirm();
          	        	}
				  	 	  
				  	 	  @Override
						  public void alertCancelClick() {
		                        result.cancel();
	                     }
				  	 });
		return true;
	}
	
	public static boolean isMissingGap(Context ctx, String url) {
		Map<String, UrlOverride> missingGapOverrides = HSNSettings.getAppSettings().getMissingGAPOverrides();
		if (missingGapOverrides != null && missingGapOverrides.size() > 0) {
			for(String key : missingGapOverrides.keySet()) {
				if (url.toUpperCase().contains(key)) {
					UrlOverride urlOverride = missingGapOverrides.get(key);
					switch (urlOverride.getType()) {
						case WebView:
							LinkHlpr.processLink(ctx, LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(url, false));
							if (HSNPrefsWebView.getIsWebViewLogging()) {
								HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView MISSING GAP Url Handling: %s", url));
							}
							return true;
						default:
							// Other override types skip to the next key rather than stopping the
							// search.
							continue;
					}
				}
			}
		}
		return false;
	}
	
}
