/*
 * Shows the navigation-drawer layout and, on a fresh start only, places a HomeFragment in the
 * content frame under the "home" tag.
 */
package com.zennetor.android.library.activities.phone;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.HomeFragment;

public class HomeActivity extends BaseActivity {
	private static final String LOG_TAG = "HomeActivity";
	private static final String FRAGMENT_HOME = "home";

	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set the activity view
        setContentView(R.layout.nav_drawer);
            
        // When state is restored, the fragment manager re-adds the earlier fragment itself, so
        // replacing it again here would create a second HomeFragment.
        if (savedInstanceState == null) {
        	FragmentTransaction t = getFragmentManager().beginTransaction();
            t.replace(R.id.content_frame, HomeFragment.newInstance(), FRAGMENT_HOME);
        	t.commit();
        }
	}
	
	@Override
	protected void attachViews() {
		
	}
}
