/*
 * Provides static logging helpers. Errors go to Firebase Crashlytics and debug text goes to
 * Logcat. Each public entry point calls init the first time it runs, which sets a flag and
 * initialises HSNPrefs once. All error overloads lead to the four-argument logErrorMessage2, which
 * always writes a formatted log line. It records the exception only when there is network,
 * isLoggingError is false and an exception exists. The log tag comes from the app's version-name
 * string resource.
 */
package com.zennetor.android.library.helpers.log;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;

import java.util.concurrent.CountDownLatch;

public class HSNLog extends HSNBase
{
	/**
	 * Set by the first init call; later calls skip HSNPrefs.init.
	 */
	private static boolean _isInit = false;

	@SuppressWarnings("unused")
	public static void init()
	{
		if(_isInit == false)
		{
			_isInit = true;

			HSNPrefs.init();
		}
	}

	public static void logErrorMessage2(String classMethod, String errorMsg)
	{
		logErrorMessage2(classMethod, errorMsg, false);
	}
	@SuppressWarnings("unused")
	public static void logErrorMessage2(String classMethod, String errorMsg, boolean isLoggingError)
	{
		if(_isInit == false)
			init();

		// Builds a new Exception from the text alone, so Crashlytics gets a stack trace that
		// starts at this logging call.
		Exception newEx = new Exception(errorMsg);
		logErrorMessage2(classMethod, errorMsg, newEx, isLoggingError);
	}

	public static void logErrorMessage2(String classMethod, Exception ex)
	{
		logErrorMessage2(classMethod, ex, false);
	}

	@SuppressWarnings("unused")
	public static void logErrorMessage2(String classMethod, Exception ex, boolean isLoggingError)
	{
		if(_isInit == false)
			init();

		logErrorMessage2(classMethod, ex.getMessage(), ex, isLoggingError);
	}

	public static void logErrorMessage2(String classMethod, String errorMsg, Exception ex)
	{

		logErrorMessage2(classMethod, errorMsg, ex, false);

	}

	@SuppressWarnings("unused")
	public static void logErrorMessage2(String classMethod, String errorMsg, Exception ex, boolean isLoggingError)
	{
		if(_isInit == false)
			init();

		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

		// Produces text such as "ERROR/HSN_5_2_0 THREAD (12, Cart.load): timeout", which holds the
		// tag, thread id, caller label and message.
		String msg = String.format("ERROR/%s THREAD (%s, %s): %s", getLogTag(), Thread.currentThread().getId(), classMethod, errorMsg);
		crashlytics.log(msg);
		// The log line above is kept either way. Only the exception record depends on network, the
		// flag and a non-null exception.
		if(HSNNetwork.hasNetwork() && isLoggingError == false && ex != null)
			crashlytics.recordException(ex);
	}

	@SuppressWarnings("unused")
	public static void logDebugMessage2(String classMethod, String errorMsg)
	{
		if(_isInit == false)
			init();



		String msg = String.format("THREAD (%s, %S): %s", Thread.currentThread().getId(), classMethod, errorMsg);
		Log.d(getLogTag(), msg);
	}

	@SuppressWarnings("unused")
	public static void logCountDownLatchStart2(String classMethod, String msg, CountDownLatch countDownLatch)
	{
		// Uses 3000 ms as the default, but the timeout is only printed in the message.
		logCountDownLatchStart2(classMethod, msg, countDownLatch, 3000);
	}
	@SuppressWarnings("unused")
	public static void logCountDownLatchStart2(String classMethod, String debugMsg, CountDownLatch countDownLatch, int timeoutInMs)
	{
		// Logs only while the latch still has a count above zero. It does not wait.
		if(countDownLatch.getCount() > 0)
			logDebugMessage2(classMethod, String.format("%s: Count Down Latch Wait (%s).", debugMsg, timeoutInMs));
	}

	public static void logCountDownLatchTimeout2(String classMethod, String msg)
	{
		logCountDownLatchTimeout2(classMethod, msg, 3000);
	}
	@SuppressWarnings("unused")
	public static void logCountDownLatchTimeout2(String classMethod, String debugMsg, int timeoutInMs)
	{
		// Goes through the String overload, so a new Exception is created and, with network,
		// recorded in Crashlytics.
		logErrorMessage2(classMethod, String.format("%s: Count Down Latch >= %s, waiting 'thread' did NOT excute task.", debugMsg, timeoutInMs), false);

	}

	public static String getBuildNumber()
	{
		// Appends ".0" to the version name. For example, "5.2" becomes "5.2.0".
		String bldVersion = getAppVersionName() + ".0";
		return bldVersion;
	}

	public static String getLogTag()
	{
		// Swaps dots for underscores. For example, "5.2.0" gives "HSN_5_2_0".
		return String.format("HSN_%s", getBuildNumber().replace(".", "_"));
	}

	@SuppressWarnings("unused")
	private static String getAppVersionName()
	{
		// Needs getApp() from HSNBase to return a usable application context.
		return getApp().getString(R.string.version_name_value);
	}




}
