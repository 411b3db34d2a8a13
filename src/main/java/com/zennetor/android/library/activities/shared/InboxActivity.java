/*
 * Shows the message inbox fragment inside the nav drawer layout and notifies it each time the
 * activity resumes.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Fragment;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.MessageInboxFragment;
import com.zennetor.android.library.helpers.log.HSNLog;

public class InboxActivity extends BaseActivity {
    private final static String FRAGMENT_CONTENTPAGE = "MessageInbox";

    @Override
    protected void attachViews() {        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
            .replace(R.id.content_frame, MessageInboxFragment.newInstance(), FRAGMENT_CONTENTPAGE).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Looks the fragment up by container rather than tag, so the call reaches whichever
            // inbox fragment was restored; any exception is logged and never stops the resume.
            Fragment baseFragment = getFragmentManager().findFragmentById(R.id.content_frame);
            if (baseFragment != null && baseFragment instanceof MessageInboxFragment) {
                MessageInboxFragment fragment = (MessageInboxFragment) baseFragment;
                fragment.onActivityResume();
            }
        } catch (Exception ex) {
            HSNLog.logErrorMessage2("InboxActivity",ex);
        }
    }
}
