/*
 * Hosts the live video fragment in the nav_drawer layout's content frame.
 */
package com.zennetor.android.library.activities.tablet;

import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.TabletWatchViewFragment;

public class TabletWatchViewActNew extends BaseActivity {

    private static final String FRAGMENT_LIVE_VIDEO = "live_video";

    @Override
    protected void attachViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Set the main content view
        setContentView(R.layout.nav_drawer);

        // Adds the fragment only on first creation; a recreated activity gets back the one tagged
        // "live_video".
        if (savedInstanceState == null) {

            getFragmentManager().beginTransaction().replace(R.id.content_frame, TabletWatchViewFragment.newInstance(),FRAGMENT_LIVE_VIDEO).commit();

        }

    }
}
