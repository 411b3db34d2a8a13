package com.zennetor.android.library.activities.shared.products;

import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;

/**
 * Load products into the image list at mark up size to the size per screen width.
 */
public class SimpleProdsImageAct extends BaseActivity {

    @Override
    protected void attachViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);

        // On re-creation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, SimpleProdsImageFragment.newInstance(), "Product_Grid")
                    .commit();
        }
    }
}
