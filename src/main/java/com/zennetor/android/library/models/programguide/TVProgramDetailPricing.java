/*
 * Keeps the two price tiers of the Pricing object as raw strings, so any formatting or numeric
 * parsing is left to callers.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailPricing
{

    @SerializedName("Tier1")
    private String	_tier1;
    @SerializedName("Tier2")
    private String	_tier2;

    public String getTier1()
    {
    	return this._tier1;
    }

    public void setTier1(String value)
    {
    	this._tier1 = value;
    }

    public String getTier2()
    {
    	return this._tier2;
    }

    public void setTier2(String value)
    {
    	this._tier2 = value;
    }
    
}
