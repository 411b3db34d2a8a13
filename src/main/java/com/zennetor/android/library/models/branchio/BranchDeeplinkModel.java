/*
 * Holds a deep link path and whether it came from a clicked link, and builds a full URI from the
 * path.
 */
package com.zennetor.android.library.models.branchio;

import android.text.TextUtils;

public class BranchDeeplinkModel {

    private String deepLinkPath;
    private boolean clickedBranchDeepLink;

    public String getDeepLinkPath() {
        return deepLinkPath;
    }

    public void setDeepLinkPath(String deepLinkPath) {
        this.deepLinkPath = deepLinkPath;
    }

    public boolean isClickedBranchDeepLink() {
        return clickedBranchDeepLink;
    }

    public void setClickedBranchDeepLink(boolean clickedBranchDeepLink) {
        this.clickedBranchDeepLink = clickedBranchDeepLink;
    }

    /**
     * Valid only when the click flag is set and the path is neither null nor empty.
     */
    public boolean isValidDeeplink() {
        return clickedBranchDeepLink && !TextUtils.isEmpty(deepLinkPath);
    }

    public String getFormattedDeepLink() {
        String deepLink = null;
        if (!TextUtils.isEmpty(deepLinkPath)) {
            deepLink = String.format("%s://%s", "hsnapp", deepLinkPath);
        }
        return deepLink;
    }
}
