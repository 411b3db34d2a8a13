/*
 * Stores a per-widget session timeout as formatted text, under a key made by filling a string
 * resource with the widget's hash. Setting stores the given time plus 24 hours, and reading parses
 * it back, falling back to the current time.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HSNPrefsAppWidget extends HSNPrefs
{
	private static final int APPWIDGET_SESSION_TIMEOUT_HOUR_VALUE = 24;
	private final static String TIME_OUT_DATE_FORMAT = "yyyy/MM/DD hh:mm:ss a";

	public static Calendar getAppWidgetSessionTimeout(int widgetNameHash)
	{
		Calendar cal = Calendar.getInstance();
		DateFormat formatter = new SimpleDateFormat(TIME_OUT_DATE_FORMAT);

		final String timeout = HSNPrefsAppWidget.getStringPrefernce(String.format(
				getApp().getString(R.string.appwidget_tracking_pixel_daily_session_format), widgetNameHash), "");
		// Empty or unparsable text leaves cal at the current time, so a widget with no stored
		// timeout reads as timing out now.
		if (!timeout.equalsIgnoreCase(""))
		{
			try
			{
				Date date = formatter.parse(timeout);
				cal.setTime(date);
			}
			catch (ParseException ex)
			{
				HSNLog.logErrorMessage2(HSNPrefs.LOG_TAG, ex);
			}
		}

		return cal;
	}

	public static void setAppWidgetSessionTimeout(int widgetNameHash)
	{
		setAppWidgetSessionTimeout(widgetNameHash, Calendar.getInstance());
	}

	public static void setAppWidgetSessionTimeout(int widgetNameHash, Calendar timeNow)
	{
		// Moves the caller's Calendar itself: passing 10:00 leaves both it and the stored text at
		// 10:00 the next day.
		timeNow.add(Calendar.HOUR, APPWIDGET_SESSION_TIMEOUT_HOUR_VALUE);
		Format formatter = new SimpleDateFormat(TIME_OUT_DATE_FORMAT);
		String strTime = formatter.format(timeNow.getTime());
		String activityTimeOutKey = String.format(
				getApp().getString(R.string.appwidget_tracking_pixel_daily_session_format), widgetNameHash, true);
		HSNPrefsAppWidget.setStringPreference(activityTimeOutKey, strTime, true);
	}
}
