/*
 * Holds a product's rating summary as Gson reads it. Both values are boxed, so a missing Average
 * or Count is null. setCoung writes the count that getCount returns.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailRating
{

    @SerializedName("Average")
    private Double	_average;
    @SerializedName("Count")
    private Integer	_count;

    public Double getAverage()
    {
    	return this._average;
    }

    public void setAverage(Double value)
    {
    	this._average = value;
    }

    public Integer getCount()
    {
    	return this._count;
    }

    public void setCoung(Integer value)
    {
    	this._count = value;
    }

}
