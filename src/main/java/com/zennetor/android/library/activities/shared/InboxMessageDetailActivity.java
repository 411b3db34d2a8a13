/*
 * Shows the detail fragment for one inbox campaign, passed in the launching intent, inside the nav
 * drawer layout.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Fragment;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxDetailFragment;

public class InboxMessageDetailActivity extends BaseActivity {
    private final static String FRAGMENT_CONTENTPAGE = "InboxMessageDetailFragment";
    @Override
    protected void attachViews() {        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        
        if (savedInstanceState == null) {
            // The campaign is read from the "campaign" parcelable extra only on a fresh start; on
            // recreation the fragment manager restores the existing fragment instead.
            InboxCampaign campaign = (InboxCampaign)getIntent().getParcelableExtra("campaign");
            Fragment fragment = InboxDetailFragment.newInstance(campaign);

            getFragmentManager().beginTransaction()
            .replace(R.id.content_frame, fragment, FRAGMENT_CONTENTPAGE).commit();
        }
    }
}
