/*
 * Maps link-click parameters from JSON, whose keys carry + and $ prefixes, onto plain Java fields
 * through SerializedName.
 */
package com.zennetor.android.library.models.branchio;

import com.google.gson.annotations.SerializedName;

public class BranchIoParameters {

    /**
     * A primitive boolean, so it stays false when the key is absent from the JSON.
     */
    @SerializedName("+clicked_branch_link")
    private boolean clickedBranchLink;

    @SerializedName("$android_deeplink_path")
    private String androidDeeplinkPath;

    public boolean getClickedBranchLink() {
        return clickedBranchLink;
    }

    public void setClickedBranchLink(boolean clickedBranchLink) {
        this.clickedBranchLink = clickedBranchLink;
    }

    public String getAndroidDeeplinkPath() {
        return androidDeeplinkPath;
    }

    public void setAndroidDeeplinkPath(String androidDeeplinkPath) {
        this.androidDeeplinkPath = androidDeeplinkPath;
    }
}
