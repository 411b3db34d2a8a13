/*
 * Holds the header of the program detail view as Gson reads it: title, date, range and
 * description. All four are kept as raw strings, with no parsing or formatting here. A key missing
 * from ShowHeader leaves its field null.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailShowHeader
{

    @SerializedName("ShowTitle")
    private String	_showTitle;
    @SerializedName("ShowDate")
    private String	_showDate;
    /**
     * ShowRange is taken as given; nothing here derives it from start and end times.
     */
    @SerializedName("ShowRange")
    private String	_showRange;
    @SerializedName("ShowDescription")
    private String	_showDescription;

    public String getShowDate()
    {
    	return this._showDate;
    }

    public void setShowDate(String value)
    {
    	this._showDate = value;
    }

    public String getShowDescription()
    {
    	return this._showDescription;
    }

    public void setShowDescription(String value)
    {
    	this._showDescription = value;
    }

    public String getShowRange()
    {
    	return this._showRange;
    }

    public void setShowRange(String value)
    {
    	this._showRange = value;
    }

    public String getShowTitle()
    {
    	return this._showTitle;
    }

    public void setShowTitle(String value)
    {
    	this._showTitle = value;
    }
 
    
}
