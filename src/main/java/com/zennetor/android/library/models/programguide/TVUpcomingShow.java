/*
 * Holds one upcoming show from the detail response as Gson reads it: title, date and range as raw
 * strings, plus the hour as an int.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVUpcomingShow
{
	@SerializedName("ShowTitle")
    private String	_showTitle;
    @SerializedName("ShowDate")
    private String	_showDate;
    @SerializedName("ShowRange")
    private String	_showRange;
    /**
     * This is a primitive int, so a missing ShowHour reads as 0, which cannot be told apart from
     * an explicit zero hour.
     */
    @SerializedName("ShowHour")
    private int _showHour;

	public String getShowDate()
	{
		return _showDate;
	}

	public void setShowDate(String _showDate)
	{
		this._showDate = _showDate;
	}

	public int getShowHour()
	{
		return _showHour;
	}

	public void setShowHour(int _showHour)
	{
		this._showHour = _showHour;
	}

	public String getShowRange()
	{
		return _showRange;
	}

	public void setShowRange(String _showRange)
	{
		this._showRange = _showRange;
	}

	public String getShowTitle()
	{
		return _showTitle;
	}

	public void setShowTitle(String _showTitle)
	{
		this._showTitle = _showTitle;
	}
}
