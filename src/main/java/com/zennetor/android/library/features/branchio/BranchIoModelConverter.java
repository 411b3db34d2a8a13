/*
 * Copies the deep link path and the clicked-link flag from Branch session JSON into a new
 * BranchDeeplinkModel. Absent keys leave the model's defaults. A wrong value type or a null object
 * is caught and logged, and the model is returned as filled so far.
 */
package com.zennetor.android.library.features.branchio;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.branchio.BranchDeeplinkModel;

import org.json.JSONObject;

public class BranchIoModelConverter {

    private static final String LOG_TAG = "BranchIoConverter";

    public static BranchDeeplinkModel parseJSON(JSONObject branchJSON) {
        BranchDeeplinkModel branchDeeplinkModel = new BranchDeeplinkModel();

        try {
            if (branchJSON.has("$android_deeplink_path")) {
                String deepLinkPath = branchJSON.getString("$android_deeplink_path");
                branchDeeplinkModel.setDeepLinkPath(deepLinkPath);
            }

            if (branchJSON.has("+clicked_branch_link")) {
                boolean clickedBranchLink = branchJSON.getBoolean("+clicked_branch_link");
                branchDeeplinkModel.setClickedBranchDeepLink(clickedBranchLink);
            }

        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        return branchDeeplinkModel;
    }

}
