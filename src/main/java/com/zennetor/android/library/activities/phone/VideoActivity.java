/*
 * Full-screen host for VideoFragment. It places the fragment in the content frame on first
 * creation, hides the action bar and sets the screen orientation through UIHelper.
 */
package com.zennetor.android.library.activities.phone;

import android.app.ActionBar;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.VideoFragment;
import com.zennetor.android.library.helpers.UIHelper;

public class VideoActivity extends BaseActivity {
    private static final String FRAGMENT_LIVE_VIDEO = "live_video";

    @Override
    protected void attachViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        // Only on first creation; after recreation the restored fragment under "live_video" is
        // reused.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, VideoFragment.newInstance(), FRAGMENT_LIVE_VIDEO).commit();
        }

        ActionBar actionBar = getActionBar();
        // getActionBar can return null when the theme provides no action bar.
        if (null != actionBar) {
            actionBar.hide();
        }
        UIHelper.setScreenOrientation(this);

    }
}
