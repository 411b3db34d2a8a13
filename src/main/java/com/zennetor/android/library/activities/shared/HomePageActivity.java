/*
 * Hosts the home page layout fragment in the content frame of the nav drawer layout.
 */
package com.zennetor.android.library.activities.shared;

import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.HomePageLayoutFragment;

public class HomePageActivity extends BaseActivity {
    private final static String FRAGMENT_PAGELAYOUT = "pagelayout";

    @Override
    protected void attachViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment under the pagelayout tag, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
            .replace(R.id.content_frame, HomePageLayoutFragment.newInstance(), FRAGMENT_PAGELAYOUT).commit();
        }
    }
    
}
