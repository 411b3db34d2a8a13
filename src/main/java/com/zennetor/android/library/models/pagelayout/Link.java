/*
 * Holds a URI string and a type string that Gson reads from the Uri and Type keys; Layout uses it
 * for its Next reference.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Link {

    public static final String LOG_TAG = "PageLayoutLink";

    @SerializedName("Uri")
    private String _uri;

    public String getUri() { return this._uri; }

    public void setUri(String uri) {
        this._uri = uri;
    }

    @SerializedName("Type")
    private String _type;

    public String getType() { return this._type; }

    public void setType(String type) {
        this._type = type;
    }

}
