package com.zennetor.android.library.helpers;

import android.content.Context;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.widgets.popups.HSNAlert;

public class UpgradeHelper {

	private final Context _ctx;
	private final Listener _listener;
	
	private final String PHONE_VERSION_NOT_SUPPORT_TITLE_MESSAGE = "Version Not Supported";
	private final String PHONE_NEWER_VERSION_AVALIABLE_TITLE_MESSAGE = "Newer Version";

	/**
	 * Listener for the UpgradeHelper class.
	 */
	public interface Listener {
		/**
		 * Callback when the user has chosen to redirect to the Market.
		 */
		public void onGotoMarket();
		/**
		 * Callback when the user has chosen to cancel the newer version prompt.
		 */
		public void onNewVerCancel();
		/**
		 * Callback when the user has chosen to cancel the upgrade prompt shown when the local version is below the minimum required version.
		 */
		public void onUpgradeCancel();
	}

	/**
	 * Create a UpgradeHelper object.
	 * @param ctx Pass Activity context.
	 * @param listener Listener for the implementing activity.
	 */
	public UpgradeHelper(Context ctx, Listener listener) {

		_ctx = ctx;
		_listener = listener;
		// The check runs from the constructor, so any dialog appears as soon as the helper is
		// created. _listener must already be assigned, which is why this call comes last.
		checkAppVersion();
	}

	/**
	 * Gets the minAppVersion and currentAppVersion values from App.Settings and compares it to the current version of the HSN application.
	 */
	private void checkAppVersion() {

		// A null listener throws, because every dialog outcome reports back through it.
		if( _listener == null )
		    throw new UnsupportedOperationException("Listener NOT set. Listener can NOT be null.");

	    String minAppVersion = null;
	    String currentAppVersion = null;

	    currentAppVersion = HSNSettings.getAppSettings().getAndroidCurrentVersion();
	    minAppVersion = HSNSettings.getAppSettings().getAndroidMinVersion();

	    // On the Kindle market, the Kindle-specific settings replace the Android values.
	    if( MarketHlpr.getMarket() == MarketHlpr.Market.KINDLE ) {
	     	currentAppVersion = HSNSettings.getAppSettings().getKindleCurrentVersion();
	        minAppVersion = HSNSettings.getAppSettings().getKindleMinVersion();
	    }

		//Versions should never be empty, so compare them if they're valid.
		if( !GenHlpr.isStringEmpty(currentAppVersion) && !GenHlpr.isStringEmpty(minAppVersion) ) {
		
			// Part by part numeric comparisons, so "8.99.0" is below "8.131.4". A negative result
			// means the settings value is above the local version "8.131.4".
			int compareCurrentVersionInt =  compareVersions("8.131.4", currentAppVersion);
			int compareMinVersionInt = 	compareVersions("8.131.4", minAppVersion);

			// If only the current version is newer, the optional new-version prompt is shown. If
			// the minimum is also newer, the required upgrade prompt is shown. Otherwise nothing
			// is shown.
			if (compareCurrentVersionInt < 0 && compareMinVersionInt >= 0)
				showNewVersionAvaliableMessage();
			else if (compareCurrentVersionInt < 0 && compareMinVersionInt < 0)
				showUpgradeMessage();
		}
	}

	private static int compareVersions(String local, String other) {
		String[] a = local.split("\\."), b = other.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/**
	 * Displays an upgrade message when this application's version is below the minimum version.
	 */
	private void showUpgradeMessage() {

		new HSNAlert(true, true, _ctx, PHONE_VERSION_NOT_SUPPORT_TITLE_MESSAGE, HSNSettings.getAppSettings().getMinVersionMessage(),
				null, null, new HSNAlert.HSNAlertCallBack() {
					@Override
					public void alertOkClick() {
						getHSNFromMarket();
					}
					@Override
					public void alertCancelClick() {
						_listener.onUpgradeCancel();
					}
				});
	}

	/**
	 * Opens the app store of the current market to download the application.
	 */
	private void getHSNFromMarket() {

	    // The listener is notified only after the store link has been handed to LinkHlpr.
	    LinkHlpr.processLink(_ctx, LinkType.AppStoreLink, true, MarketHlpr.getMarketIntent());
	    _listener.onGotoMarket();
	}

	/**
	 * Displays a New Version message when there's a newer version of this application for the phone to download.
	 */
	private void showNewVersionAvaliableMessage() {

		new HSNAlert(true, true, _ctx, PHONE_NEWER_VERSION_AVALIABLE_TITLE_MESSAGE, HSNSettings.getAppSettings().getNewVersionMessage(), 
				null, null, new HSNAlert.HSNAlertCallBack() {
					@Override
					public void alertOkClick() {
						getHSNFromMarket();
					}
					@Override
					public void alertCancelClick() {
						_listener.onNewVerCancel();
					}
				});
	}
}
