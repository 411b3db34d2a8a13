/*
 * Pairs a link's Type with its Uri as Gson reads them. Product images, sharing and product pages
 * all use this shape.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

public class TVProgramDetailLinkType
{
	@SerializedName("Type")
    private String	_type;
    @SerializedName("Uri")
    private String	_uri;

    public String getUri()
    {
    	return this._uri;
    }

    public void setUri(String value)
    {
    	this._uri = value;
    }

    public String getType()
    {
    	return this._type;
    }

    public void setType(String value)
    {
    	this._type = value;
    }
    
}
