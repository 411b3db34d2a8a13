/*
 * Holds one product shown with a program, filled by Gson from the product arrays in
 * TVProgramDetail: text fields, three links, pricing, callouts, rating and a flag. Besides the
 * mapped data, it keeps an image failure counter. Callers raise it with setImageFailedLoad and
 * test it with getImageFailedLoad, which reports true once three failures have been recorded.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TVProgramDetailProduct
{

    @SerializedName("Identity")
    private String							_identity;
    @SerializedName("TopLine")
    private String							_topLine;
    @SerializedName("Note")
    private String							_note;
    @SerializedName("MoreColors")
    private String							_moreColors;
    @SerializedName("Flexpay")
    private String							_flexPay;
    /**
     * This is a boxed Boolean, so a missing IsMatrix stays null. Unboxing it into a boolean
     * without a check throws NullPointerException.
     */
    @SerializedName("IsMatrix")
    private Boolean							_isMatrix;
    /**
     * Three links share TVProgramDetailLinkType, each a Type and Uri pair, taken from ImageLink,
     * Sharing and ProductLink.
     */
    @SerializedName("ImageLink")
    private TVProgramDetailLinkType			_imageLink;
    @SerializedName("Sharing")
    private TVProgramDetailLinkType			_sharingLink;
    @SerializedName("ProductLink")
    private TVProgramDetailLinkType			_productLink;
    @SerializedName("Pricing")
    private TVProgramDetailPricing			_pricing;
    @SerializedName("Callouts")
    private ArrayList<TVProgramDetailCallouts>	_callouts;
    @SerializedName("Rating")
    private TVProgramDetailRating			_rating;
    @SerializedName("Flag")
    private TVProgramDetailFlag				_flag;
    @SerializedName("Type")
    private String							_type;

    /**
     * Counts image load failures in memory. It has no serialized-name annotation and starts at
     * zero, and no method here lowers or resets it.
     */
    private int								_imageFailCount	= 0;

    public String getIdentity()
    {
    	return this._identity;
    }

    public void setIdentity(String value)
    {
    	this._identity = value;
    }

    public String getTopLine()
    {
    	return this._topLine;
    }

    public void setTopLine(String value)
    {
    	this._topLine = value;
    }

    public String getNote()
    {
    	return this._note;
    }

    public void setNote(String value)
    {
    	this._note = value;
    }

    public String getMoreColors()
    {
    	return this._moreColors;
    }

    public void setMoreColors(String value)
    {
    	this._moreColors = value;
    }

    public String getFlexpay()
    {
    	return this._flexPay;
    }

    public void setFlexpay(String value)
    {
    	this._flexPay = value;
    }

    public Boolean getIsMatrix()
    {
    	return this._isMatrix;
    }

    public void setIsMatrix(Boolean value)
    {
    	this._isMatrix = value;
    }

    public TVProgramDetailLinkType getImageLink()
    {
    	return this._imageLink;
    }

    public void setImageLink(TVProgramDetailLinkType value)
    {
    	this._imageLink = value;
    }

    public TVProgramDetailLinkType getSharingLink()
    {
    	return this._sharingLink;
    }

    public void setSharingLink(TVProgramDetailLinkType value)
    {
    	this._sharingLink = value;
    }

    public TVProgramDetailLinkType getProductLink()
    {
    	return this._productLink;
    }

    public void setProductLink(TVProgramDetailLinkType value)
    {
    	this._productLink = value;
    }

    public TVProgramDetailPricing getPricing()
    {
    	return this._pricing;
    }

    public void setPricing(TVProgramDetailPricing value)
    {
    	this._pricing = value;
    }

    public ArrayList<TVProgramDetailCallouts> getCallouts()
    {
    	return this._callouts;
    }

    public void setCallouts(ArrayList<TVProgramDetailCallouts> value)
    {
    	this._callouts = value;
    }

    public TVProgramDetailRating getRating()
    {
    	return this._rating;
    }

    public void setRating(TVProgramDetailRating value)
    {
    	this._rating = value;
    }

    public TVProgramDetailFlag getFlag()
    {
    	return this._flag;
    }

    public void setFlag(TVProgramDetailFlag value)
    {
    	this._flag = value;
    }

    /**
     * Each call adds one failure with no cap, so repeated calls keep raising the count.
     */
    public void setImageFailedLoad()
    {
    	this._imageFailCount += 1;
    }

    /**
     * Gives up on the image after three failures. Counts of 0, 1 and 2 return false. The third
     * setImageFailedLoad call makes the count 3, which returns true, and later calls keep it at
     * three or more.
     */
    public boolean getImageFailedLoad()
    {
    	if (this._imageFailCount >= 3)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
