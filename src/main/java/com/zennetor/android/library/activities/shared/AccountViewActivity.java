/*
 * Hosts an AccountViewFragment in the nav_drawer content frame and keeps a reference to it. When a
 * screen started with request code 808 returns, the fragment refreshes its push-enable setting.
 */
package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseAccountActivity;
import com.zennetor.android.library.activities.fragments.AccountViewFragment;
import com.zennetor.android.library.helpers.log.HSNLog;

public class AccountViewActivity extends BaseAccountActivity {
    private static final String FRAGMENT_PAGELAYOUT = "AccountViewFragment";
    private AccountViewFragment mAccountViewFragment;

    @Override
    protected void attachViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        // On recreation the restored fragment is looked up by its tag instead of using a new instance.
        mAccountViewFragment = AccountViewFragment.newInstance();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, mAccountViewFragment, FRAGMENT_PAGELAYOUT).commit();
        } else {
            // The lookup returns null if no fragment carries the tag, and the null check in
            // onActivityResult then skips the update.
            mAccountViewFragment = (AccountViewFragment) getFragmentManager().findFragmentByTag(FRAGMENT_PAGELAYOUT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception from the update is logged and swallowed, so a failed refresh does not
        // crash the activity on return.
        try {

            if (requestCode == 808
                    && mAccountViewFragment != null) {
                mAccountViewFragment.updateEnablePushFromSettings();
            }
        } catch (Exception ex) {
            HSNLog.logErrorMessage2("AccountView activity", ex);
        }
    }
}
