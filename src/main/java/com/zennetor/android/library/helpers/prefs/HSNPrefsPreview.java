/*
 * Keeps a preview date and an A/B code as text under string-resource keys. The date is stored as
 * MM/dd/yyyy HH:mm. It is read back either as a date-only string, which is empty when it falls on
 * today, or reformatted with dashes and seconds.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HSNPrefsPreview extends HSNPrefs
{
	private static String getPreviewDate()
	{
		return getStringPrefernce(getApp().getString(R.string.prefs_preview_datetime), "");
	}

	public static void setPreviewDate(String date)
	{
		setStringPreference(getApp().getString(R.string.prefs_preview_datetime), date, true);
	}

	public static void setPreviewABCode(String abCode)
	{
		setStringPreference(getApp().getString(R.string.prefs_preview_ab_code), abCode, true);
	}

	public static String getPreviewABCode()
	{
		return getStringPrefernce(getApp().getString(R.string.prefs_preview_ab_code), "");
	}

	/**
	 * Get the preview date from preferences and return it, or an empty string when it is today.
	 * 
	 * @return MM/dd/yyyy;
	 */
	public static String getIsPreviewStrDate()
	{
		String previewDate = getPreviewDate();

		if (!GenHlpr.isStringEmpty(previewDate))
		{
			Calendar cal = Calendar.getInstance();
			try
			{
				// If parsing fails, cal keeps the current time, so the method then returns an
				// empty string.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				cal.setTime(sdf.parse(previewDate));
			}
			catch (Exception ex)
			{
				HSNLog.logErrorMessage2(HSNPrefs.LOG_TAG, ex);
			}

			// Whole days since the epoch in local time, so two local times on the same calendar day
			// fall on the same number.
			long oneDay = (24 * 60 * 60 * 1000);
			Calendar now = Calendar.getInstance();
			// Adding the zone and DST offsets before dividing counts days from local midnight: at
			// UTC-5, 23:30 local is 04:30 UTC the next day, but the -5 hour offset brings it back
			// before the division.
			long d1 = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (oneDay);
			long d2 = (now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)) / (oneDay);

			if (d1 == d2)
			{
				// A preview on today's local date is returned as empty.
				previewDate = "";
			}
			else
			{
				try
				{
					SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
					previewDate = sdf.format(cal.getTime());
				}
				catch (Exception ex)
				{
					HSNLog.logErrorMessage2(HSNPrefs.LOG_TAG, ex);
				}
			}
		}

		return previewDate;
	}

	/*
	 * Returns the preview date in the format MM-dd-yyyy HH:mm:ss
	 */

	public static String getPageLayoutPreviewDateString()
	{
		String previewDate = getPreviewDate();

		if (!GenHlpr.isStringEmpty(previewDate))
		{
			Calendar cal = Calendar.getInstance();
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				// On a parse failure cal stays at now, so the current time is formatted instead.
				cal.setTime(sdf.parse(previewDate));
			}
			catch (Exception ex)
			{
				HSNLog.logErrorMessage2(HSNPrefs.LOG_TAG, ex);
			}

			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
				previewDate = sdf.format(cal.getTime());
			}
			catch (Exception ex)
			{
				HSNLog.logErrorMessage2(HSNPrefs.LOG_TAG, ex);
			}
		}

		return previewDate;
	}
}
