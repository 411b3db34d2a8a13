/*
 * Holds the Type string of one product callout, filled by Gson; it is null when the key is absent.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailCallouts
{

    @SerializedName("Type")
    private String	_type;

    public String getType()
    {
    	return this._type;
    }

    public void setType(String value)
    {
    	this._type = value;
    }
    
}
