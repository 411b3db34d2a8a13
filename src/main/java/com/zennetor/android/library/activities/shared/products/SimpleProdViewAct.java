/*
 * Reuses the launching intent, with its extras and flags, to open SimpleProdsListImageAct, then
 * finishes so pressing back skips this screen.
 */
package com.zennetor.android.library.activities.shared.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Forwards the incoming intent to SimpleProdsListImageAct and closes itself.
 */
public class SimpleProdViewAct extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent();
        currentIntent.setClass(this, SimpleProdsListImageAct.class);
        startActivity(currentIntent);
        finish();
    }

}
