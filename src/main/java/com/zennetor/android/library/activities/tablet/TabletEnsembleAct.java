/*
 * Hosts the ensemble screen as a single fragment inside the nav_drawer layout and forwards new
 * intents to it.
 */
package com.zennetor.android.library.activities.tablet;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.TabletEnsembleFragment;

public class TabletEnsembleAct extends BaseActivity {

    private static final String FRAGMENT_ENSEMBLE = "ensemble";

    @Override
    protected void attachViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Set the main content view
        setContentView(R.layout.nav_drawer);

        // On recreation the fragment manager restores the tagged fragment itself, so it is added
        // only on first creation.
        if (savedInstanceState == null) {

            getFragmentManager().beginTransaction().replace(R.id.content_frame, TabletEnsembleFragment.newInstance(),FRAGMENT_ENSEMBLE).commit();

        }

    }

    @Override
    protected void onHandleNewIntent(Intent intent) {
        try {

            // A fragment of another type throws ClassCastException here, which the empty catch
            // absorbs, so the intent is then dropped.
            TabletEnsembleFragment baseFragment = (TabletEnsembleFragment) getFragmentManager().findFragmentById(R.id.content_frame);

            if(baseFragment != null) {
                baseFragment.onHandleNewIntent( intent );
            }
        }
        catch(Exception ex){}
    }
}
