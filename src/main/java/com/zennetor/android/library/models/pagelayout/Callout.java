/*
 * Holds one callout's type string, which Gson reads from the JSON key Type; it has no other state
 * or behavior.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "CanBeFinal", "SameReturnValue"})
public class Callout {

    public static final String LOG_TAG = "PageLayoutCallout";

    @SerializedName("Type")
    private String _type;

    public String getType() { return this._type; }

    public void setType(String type) { this._type = type; }

}
