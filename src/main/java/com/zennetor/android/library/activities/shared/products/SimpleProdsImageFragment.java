/*
 * Shows products one at a time in a full-width gallery widget and loads more when the last product
 * becomes selected. inflateProductView creates the gallery with click and selection listeners.
 * populateProductView records the Image view type and binds an adapter that uses a fixed image
 * recipe scaled against a phone design size. nextClick and prevClick move the selection by one.
 * The selection listener reads the shared adapter field to find the last position.
 */
package com.zennetor.android.library.activities.shared.products;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.zennetor.android.library.adapters.products.SimpleProdsImageAdpt;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.helpers.prefs.HSNPrefsRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.FullParentWidthGalWidget;

import java.util.ArrayList;

/**
 * Load products into the image list at mark up size to the size per screen width.
 */
public class SimpleProdsImageFragment extends SimpleProdsBaseFragment {

    /**
     * Image recipe handed to the adapter in populateProductView.
     */
    private static final ImageRecipe MDPI_IMAGE_RECEIPE = ImageRecipe.pd300;
    /**
     * Design size the adapter's size multiplier is computed against.
     */
    private static final ScreenSize VIEW_DESIGN_SIZE = ScreenSize.PHONE_BASE;
    /**
     * Null until inflateProductView runs, and populateProductView skips binding while it is null.
     */
    private FullParentWidthGalWidget _productListGallery = null;

    public static SimpleProdsImageFragment newInstance(){
        return new SimpleProdsImageFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are refreshed, then existing items redraw without rebuilding the adapter.
        HSNScreen.onConfigurationChanged();
        if (SimpleProdAdpt != null)
            SimpleProdAdpt.notifyDataSetChanged();
    }

    @Override
    protected View inflateProductView() {
        _productListGallery = new FullParentWidthGalWidget(getActivity());
        _productListGallery.setOnItemClickListener(getOnItemClickListener());
        _productListGallery.setOnItemSelectedListener(getOnItemSelectedListener());

        return _productListGallery;
    }

    @Override
    protected void populateProductView(ArrayList<SimpleProduct> simpleProducts) {
        HSNPrefsRefinement.setProductView(ProductViewType.Image);

        if (_productListGallery != null){
            SimpleProdAdpt = new SimpleProdsImageAdpt(getActivity(), simpleProducts, MDPI_IMAGE_RECEIPE,
                    true, true, HSNResHlpr.getDesignscreenSizeMultiplier2(VIEW_DESIGN_SIZE));
            _productListGallery.setAdapter(SimpleProdAdpt);
        }
    }

    public void nextClick(View view){
        // The selected item id is used as a position, so this moves by one only when adapter ids
        // equal positions.
        long currentItemId = _productListGallery.getSelectedItemId();
        _productListGallery.setSelection((int)(++currentItemId));
    }

    public void prevClick(View view){
        // Same as nextClick but one step back; the decrement happens before the cast to int.
        long currentItemId = _productListGallery.getSelectedItemId();
        _productListGallery.setSelection((int)(--currentItemId));
    }

    /**
     * Gets selected event for the items load next page from paging
     */
    private AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The adapter stays null until populateProductView runs.
                if (SimpleProdAdpt != null){
                    // For example, with 20 items loaded, selecting position 19 requests the next
                    // page.
                    if (pos == SimpleProdAdpt.getCount() - 1){
                        loadProductsInBackground();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };

        return onItemSelectedListener;
    }

}
