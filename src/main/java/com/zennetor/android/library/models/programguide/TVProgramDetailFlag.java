/*
 * Describes a product's flag as Gson reads it: a display name, a class name and two status
 * booleans.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailFlag
{

    @SerializedName("Name")
    private String	_name;
    @SerializedName("ClassName")
    private String	_className;
    /**
     * These are primitive booleans, so a missing IsSoldOut or IsTodaysSpecial key reads as false
     * rather than null. Callers cannot tell an absent key from false.
     */
    @SerializedName("IsSoldOut")
    private boolean	_isSoldOut;
    @SerializedName("IsTodaysSpecial")
    private boolean	_isTodaysSpecial;

    public String getClassName()
    {
    	return this._className;
    }

    public void setClassName(String value)
    {
    	this._className = value;
    }

    public boolean getIsSoldOut()
    {
    	return this._isSoldOut;
    }

    public void setIsSoldOut(boolean value)
    {
    	this._isSoldOut = value;
    }

    public boolean getIsTodaysSpecial()
    {
    	return this._isTodaysSpecial;
    }

    public void setIsTodaysSpecial(boolean value)
    {
    	this._isTodaysSpecial = value;
    }

    public String getName()
    {
    	return this._name;
    }

    public void setName(String value)
    {
    	this._name = value;
    }
    
}
