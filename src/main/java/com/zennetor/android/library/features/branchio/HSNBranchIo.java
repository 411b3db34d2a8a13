/*
 * Starts Branch for the app by creating its automatic instance from the Application.
 */
package com.zennetor.android.library.features.branchio;

import android.app.Application;

import io.branch.referral.Branch;

public class HSNBranchIo {
    public static void init(Application app) {
        Branch.getAutoInstance(app);
    }
}
