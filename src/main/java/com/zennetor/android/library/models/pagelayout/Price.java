/*
 * Holds two price strings, tier 1 and tier 2, read by Gson from the Tier1 and Tier2 keys. Both
 * stay strings and are not parsed as numbers here.
 */
package com.zennetor.android.library.models.pagelayout;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Price {

    public static final String LOG_TAG = "PageLayoutPrice";

    @SerializedName("Tier1")
    private String _tier1;

    public String getTier1() { return this._tier1; }

    public void setTier1(String tier1) {
        this._tier1 = tier1;
    }

    @SerializedName("Tier2")
    private String _tier2;

    public String getTier2() { return this._tier2; }

    public void setTier2(String tier2) {
        this._tier2 = tier2;
    }

}
