/*
 * Hosts the product grid fragment in the navigation drawer layout and relays new intents and back
 * presses to it. onCreate adds the fragment only on a fresh start, because after recreation the
 * fragment manager restores it. onNewIntent and onKeyDown look the fragment up in content_frame on
 * each call, and the action bar search view is cleared on creation and whenever the fragment's
 * onNewIntent returns true.
 */
package com.zennetor.android.library.activities.shared.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;

/**
 * Shows Products using the SimpleProdsGridGalleryFragment
 */
public class SimpleProdsGridGalleryAct extends BaseActivity {
    @Override
    protected void attachViews() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The cast expects content_frame to hold the grid fragment that onCreate placed there.
        SimpleProdsGridGalleryFragment webViewFragment = (SimpleProdsGridGalleryFragment)getFragmentManager().findFragmentById(R.id.content_frame);
        boolean clearSearchView = webViewFragment.onNewIntent();
        if (clearSearchView && getActionBarHelper() != null)
            getActionBarHelper().clearSearchView();
    }

    @Override
    protected void onHandleNewIntent(Intent intent) {
        super.onHandleNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        if (getActionBarHelper() != null)
            getActionBarHelper().clearSearchView();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, SimpleProdsGridGalleryFragment.newInstance(), "Product_Grid")
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            SimpleProdsGridGalleryFragment webViewFragment = (SimpleProdsGridGalleryFragment)getFragmentManager().findFragmentById(R.id.content_frame);
            webViewFragment.onKeyDown(keyCode, event);
        }
        // The fragment's handling does not stop the key, which always reaches the base activity.
        return super.onKeyDown(keyCode, event);
    }


}
