/*
 * Static application-level helpers built on HSNBase.getApp(), which is cast to HSNShopApp2 to
 * reach the activity class names and the activity listener supplied by the app. The central one,
 * handleSessionCountTimeout, starts an "/api/init" page load in a hidden WebView once the stored
 * deadline has passed. When that page finishes, it hands the URL to HSNCookie and calls the
 * listener. The deadline and a popup counter are static, so all callers in the process share them.
 */
package com.zennetor.android.library.helpers.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.WebViewHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.settings.HSNSettings;

import java.util.Calendar;
import java.util.TimeZone;

public class HSNAct extends HSNBase {
	private static final String SESSION_TIMEOUT_KEY = "SessionTimeout";
	private static final int DEFAULT_SESSION_TIMEOUT_KEY = 15;
	private static final String LOG_TAG = "HSNAct";
	/**
	 * Holds an absolute deadline. It is null until the first handleSessionCountTimeout call, so
	 * that first call always runs the init load.
	 */
	private static Calendar _sessionTimout;
	/**
	 * Private, so only incWebViewPopupCount changes it, and nothing here resets it.
	 */
	private static int _webViewPopupCount = 0;

	public static String getFullScreenVideoActivtiyClassName() {
		// Throws ClassCastException if the application object is not an HSNShopApp2. The same
		// holds for the two getters below.
		return ((HSNShopApp2) getApp()).getFullScreenVideoActivityClassName2();
	}

	public static String getPGActivtiyClassName() {
		return ((HSNShopApp2) getApp()).getPGActivityClassName2();
	}

	public static AppNewActivityListener getAppNewActivityListener() {
		return ((HSNShopApp2) getApp()).getAppNewActivityListener2();
	}

	public static void incWebViewPopupCount() {
		_webViewPopupCount++;
	}

	public static int getWebViewPopupCount() {
		return _webViewPopupCount;
	}

	/**
	 * This will handle the session count / timeout to initialize the application through webView if needed.
	 */
	public static void handleSessionCountTimeout(SessionListener sessionListener) {
		// getTime() returns an instant, so the zone chosen here does not change the comparison
		// with the deadline.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// get the timeout from settings
		if (_sessionTimout == null || utc.getTime().after(_sessionTimout.getTime()) || utc.getTime().equals(_sessionTimout.getTime())) {
			// The deadline moves forward before the load starts, so calls made while the page is
			// loading do not start a second init.
			setSessionCountTimeout();

			// A new WebView on the application context is created each time the deadline passes.
			// It is never attached to a layout.
			final WebView wv_init = new WebView(getApp());
			WebViewHlpr wvh = WebViewHlpr.newInstance(wv_init);
			wvh.setupWebSettings();

			WebViewClient wvcInit = new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					HSNLog.logDebugMessage2(LOG_TAG, "Init Finished loading - Updating cookie.");

					HSNCookie.updateUrlCookieStore(url);
					if (sessionListener != null) {
						// onDone runs only after the init page finishes. When the deadline has not
						// yet passed, nothing loads and the listener is never called.
						sessionListener.onDone();
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					if (!failingUrl.toUpperCase().contains("HSN://")) {
						HSNLog.logErrorMessage2(LOG_TAG, String.format("CookieHlpr: WebView (%s) Received Error: %s (%s), url: %s", view.getId(), description, errorCode, failingUrl));
					}
				}
			};
			wv_init.setWebViewClient(wvcInit);

			wvh.loadUrl(UrlHlpr.addBaseHsnApiUrl("/api/init"));
		}
	}

	private static void setFirstSessionCountTimeout() {
		// Sets the deadline to the default 15 minutes from now.
		_sessionTimout = Calendar.getInstance();
		_sessionTimout.add(Calendar.MINUTE, DEFAULT_SESSION_TIMEOUT_KEY);

	}

	private static void setSessionCountTimeout() {
		// Uses the session timeout from the settings once they are loaded. For example, a value of
		// 30 sets the deadline to now plus 30 minutes. A NumberFormatException keeps the 15-minute
		// default.
		if (HSNSettings.getIsSettingsLoaded()) {
			_sessionTimout = Calendar.getInstance();
			int timeout = DEFAULT_SESSION_TIMEOUT_KEY;
			try {
				timeout = HSNSettings.getAppSettings().getSessionTimeout();
			} catch (NumberFormatException ex) {
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
			_sessionTimout.add(Calendar.MINUTE, timeout);
		} else {
			setFirstSessionCountTimeout();
		}
	}

	/**
	 * Returns the versionCode of the app's own package. A NameNotFoundException is rethrown as a
	 * RuntimeException, so -1 is never returned.
	 */
	public static int getAppVersion() {
		int ret = -1;

		try {
			PackageInfo pi = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0);
			ret = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}

		return ret;
	}

	/**
	 * Implemented by the app to supply the activity classes for each screen. Callers get it
	 * through getAppNewActivityListener.
	 */
	public interface AppNewActivityListener {
		public Class<?> getYouTubeActivity();

		public Class<?> getTableProductDetailAct();

		public Class<?> getTabletWatchAct();

		public Class<?> getPageLayoutOrGridActivity();

		public Class<?> getProgramGuideAct();

		public Class<?> getProgGuideDetailAct();

		public Class<?> getHomeAct();

		public Class<?> getBrandsAct();

		public Class<?> getDepartmentsAct();

		public Class<?> getPDVariantLinkAct();

		public Class<?> getPdWebViewAct();

		public Class<?> getMessageInboxActivity();

		public Class<?> getAccountViewActivity();

		public Class<?> getEsembleWebViewAct();

		public Class<?> getItemsRecentlyAiredActivity();

		public Class<?> getContentPageActivity();

		public Class<?> getVideoAct(Intent intent);

		public Class<?> getChangeImageSizeAct();

		public Class<?> getProdVideoAct(Intent intent);

		public Class<?> getProdsViewAct(Intent intent);

		public Class<?> getProdZoomAct();
	}

	/**
	 * Called from the init WebView's onPageFinished after the cookie store is updated.
	 */
	public interface SessionListener {
		public void onDone();
	}
}
