/*
 * Shows a product zoom screen by placing a ProductZoomImageFragment, tagged "product_zoom", into
 * the nav_drawer layout's content frame.
 */
package com.zennetor.android.library.activities.phone;

import android.os.Bundle;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.ProductZoomImageFragment;

public class ProductZoomImageAct extends BaseActivity {
    private static final String FRAGMENT_PRODUCT_ZOOM = "product_zoom";

    @Override
    protected void attachViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_drawer);
        // On recreation the fragment manager restores the tagged fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, ProductZoomImageFragment.newInstance(), FRAGMENT_PRODUCT_ZOOM).commit();
        }
    }
}
