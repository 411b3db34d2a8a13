/*
 * Gson model of a brand that exposes only its id, which arrives as text under the key "Id".
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Brand {

    /**
     * Numeric id sent as text; callers parse it with Integer.parseInt.
     */
    @SerializedName("Id")
    private String _id;

    public String getId() { return this._id; }
}
