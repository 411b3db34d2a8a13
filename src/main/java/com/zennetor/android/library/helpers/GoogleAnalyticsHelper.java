/*
 * Supplies analytics identifiers: the Google Analytics client id, read from a tracker built for
 * the id in the app settings, and the AdWords conversion id and install label, read from string
 * resources through the app object that HSNBase provides.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.settings.HSNSettings;

/**
 * Google Analytics and AdWords values the app hands on to Branch, web pages and the AdWords
 * conversion reporter.
 */
public class GoogleAnalyticsHelper extends HSNBase {

	/**
	 * The GA client id ("&cid") of the tracker for the settings' Google Analytics id.
	 */
	public static String getGATracker(Context ctx) {
		// A tracker is created on every call, using whatever Google Analytics id the app settings
		// hold at that moment.
		Tracker tracker = GoogleAnalytics.getInstance(ctx).newTracker(HSNSettings.getAppSettings().getGoogleAnalyticsId());
		return tracker.get("&cid");
	}

	public static String getGoogleAdWordsConversionId() {
		return getApp().getString(R.string.google_adwords_conversion_id);
	}

	public static String getGoogleAdwordsAppInstallConversionLabel() {
		return getApp().getString(R.string.google_adwords_app_install_conversion_label);
	}
}
