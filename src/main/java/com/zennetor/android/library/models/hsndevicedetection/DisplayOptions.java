/*
 * Gson model holding one Integer from the JSON key "Hide", which stays null when that key is
 * absent.
 */
package com.zennetor.android.library.models.hsndevicedetection;

import com.google.gson.annotations.SerializedName;

public class DisplayOptions {

    @SerializedName("Hide")
    private Integer Hide;


    public Integer getHide() {
        return Hide;
    }


    public void setHide(Integer Hide) {
        this.Hide = Hide;
    }

}
