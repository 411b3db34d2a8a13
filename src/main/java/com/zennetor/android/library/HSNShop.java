/*
 * Runs the one-time startup of the shared helpers and keeps a few process-wide static values.
 * These are a flag asking for a review prompt after startup, a lazily created file helper and the
 * device type read from the application. HSNShopApp2.onCreate calls init with the application
 * object.
 */
package com.zennetor.android.library;

import android.app.Application;

import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.api.FileHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.customer.CustomerManager;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.settings.HSNSettings;

public class HSNShop extends HSNBase {
	private final static String LOG_TAG = "HSNShop";

	private static FileHlpr _fileHlpr = null;
	private static boolean _reviewPromptAtStart = false;

	public static void init(final Application application) {
		// The base is set up first, ahead of every helper init below.
		HSNBase.init(application);

		ConcourseAnalytics.getInstance().init(application);
		HSNLog.init();
		HSNCookie.init();
		HSNSettings.init();
		CustomerManager.init();

		try {
			// Class.forName loads and initializes AsyncTask on the thread running init; a failure
			// is only logged and startup goes on.
			Class.forName("android.os.AsyncTask");
		} catch (final ClassNotFoundException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		}

		HSNScreen.init();
		HSNImageHlpr.init();

		// Set last, so the flag turns true only once every step above has run without throwing; it
		// stays true until clearReviewPromptAtStart is called.
		_reviewPromptAtStart = true;
	}

	public static boolean getReviewPromptAtStart() {
		return _reviewPromptAtStart;
	}

	public static void clearReviewPromptAtStart() {
		_reviewPromptAtStart = false;
	}

	public static FileHlpr getFileHlpr() {
		// Created on the first request and reused by later calls.
		if (_fileHlpr == null) {
			_fileHlpr = FileHlpr.newInstance(getApp());
		}

		return _fileHlpr;
	}

	public static DeviceType getDeviceType() {
		// The cast throws ClassCastException unless the running application is an HSNShopApp2.
		final DeviceType deviceType = ((HSNShopApp2) getApp()).getDeviceType2();

		return deviceType;
	}
}
