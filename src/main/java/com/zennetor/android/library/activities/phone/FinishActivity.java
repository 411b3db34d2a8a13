/*
 * An activity that finishes as soon as it is created, showing nothing.
 */
package com.zennetor.android.library.activities.phone;

import android.app.Activity;
import android.os.Bundle;

public class FinishActivity extends Activity {

    private static final String LOG_TAG = "FinishActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
