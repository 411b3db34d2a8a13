/*
 * Holds the start time, end time, title and range of one upcoming airing, filled by parseJSON from
 * the matching keys. TvShowDetail calls parseJSON for each ShowsUpcoming entry. Times stay as the
 * raw strings from the JSON, with no conversion.
 */
package com.zennetor.android.library.models.programguide;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingTvShow
{
	public final static String LOG_TAG = "UpcomingTvShow";

	private final static String JSON_START_TIME = "StartTime";
	private final static String JSON_END_TIME = "EndTime";
	private final static String JSON_TITLE = "Title";
	private final static String JSON_RANGE = "Range";

	private String _startTime, _endTime, _title, _range;

	public String getStartTime()
	{
		return _startTime;
	}

	public void setStartTime(String startTime)
	{
		_startTime = startTime;
	}

	public String getEndTime()
	{
		return _endTime;
	}

	public void setEndTime(String endTime)
	{
		_endTime = endTime;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getRange()
	{
		return _range;
	}

	public void setRange(String range)
	{
		_range = range;
	}

	/**
	 * Absent or JSON-null keys leave their field null. On a JSONException the error is logged and
	 * the instance is returned with the fields read before it, so the result is never null.
	 */
	public static UpcomingTvShow parseJSON(JSONObject upcomingTvShowJsonObject)
	{
		UpcomingTvShow upcomingTvShow = new UpcomingTvShow();
		try
		{
			if (!upcomingTvShowJsonObject.isNull(JSON_START_TIME))
			{
				upcomingTvShow.setStartTime(upcomingTvShowJsonObject.getString(JSON_START_TIME));
			}

			if (!upcomingTvShowJsonObject.isNull(JSON_END_TIME))
			{
				upcomingTvShow.setEndTime(upcomingTvShowJsonObject.getString(JSON_END_TIME));
			}

			if (!upcomingTvShowJsonObject.isNull(JSON_TITLE))
			{
				upcomingTvShow.setTitle(upcomingTvShowJsonObject.getString(JSON_TITLE));
			}

			if (!upcomingTvShowJsonObject.isNull(JSON_RANGE))
			{
				upcomingTvShow.setRange(upcomingTvShowJsonObject.getString(JSON_RANGE));
			}

		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return upcomingTvShow;
	}
}
