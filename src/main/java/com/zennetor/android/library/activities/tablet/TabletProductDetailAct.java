/*
 * Hosts the product detail fragment in the nav_drawer layout's content frame and passes new
 * intents to it.
 */
package com.zennetor.android.library.activities.tablet;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.TabletProductDetailFragment;

public class TabletProductDetailAct extends BaseActivity {

    private static final String FRAGMENT_PD = "pddetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Set the main content view
        setContentView(R.layout.nav_drawer);

        // Only on first creation; after a restart the fragment manager restores the fragment
        // tagged "pddetail".
        if (savedInstanceState == null) {

            getFragmentManager().beginTransaction().replace(R.id.content_frame, TabletProductDetailFragment.newInstance(),FRAGMENT_PD).commit();

        }

    }

    @Override
    protected void attachViews() {
    }

    @Override
    protected void onHandleNewIntent(Intent intent) {
        try {

            // A fragment of another type fails the cast, and the exception is absorbed by the
            // empty catch.
            TabletProductDetailFragment baseFragment = (TabletProductDetailFragment) getFragmentManager().findFragmentById(R.id.content_frame);

            if(baseFragment != null) {
                baseFragment.onHandleNewIntent( intent );
            }
        }
        catch(Exception ex){}
    }
}
