/*
 * Shows products in a GridView whose column count follows orientation and device type, and
 * requests more products when the user scrolls to the end. inflateProductView builds and styles
 * the grid, and populateProductView binds products to it. populateProductView reads the view type
 * from the activity intent, saves it as a preference and picks gallery or plain cells. Cell images
 * are square, sized from the usable display width divided by the column count. A configuration
 * change recomputes the columns and refreshes the existing adapter in place.
 */
package com.zennetor.android.library.activities.shared.products;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.adapters.products.SimpleProdGridGalleryAdptV2;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.helpers.prefs.HSNPrefsRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.product.altimages.AltImageGridViewWidget;

import java.util.ArrayList;

public class SimpleProdsGridGalleryFragment extends SimpleProdsBaseFragment {

    /**
     * Created in inflateProductView and null before that, which onConfigurationChanged checks.
     */
    private GridView _gridView = null;
    /**
     * Overwritten by every getGridColumns call, so it holds the latest count.
     */
    private int _numColumns = 1;
    /**
     * Size multiplier passed to the adapter; it stays 1 until inflateProductView reads it.
     */
    private float _screenSizeMultiple = 1f;

    /**
     * Instantiates the SimpleProdsGridGalleryFragment.
     */
    public static SimpleProdsGridGalleryFragment newInstance() {
        return new SimpleProdsGridGalleryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflate the view version which holds the products view.
     */
    @Override
    protected View inflateProductView() {
        _screenSizeMultiple = HSNResHlpr.getAppscreenSizeMultiplier2();
        // One spacing value, derived from 5 through HSNResHlpr, sets both the row gap and the
        // column gap.
        int gridSpacing = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);

        _gridView = new AltImageGridViewWidget(getActivity());

        _gridView.setVerticalSpacing(gridSpacing);
        _gridView.setHorizontalSpacing(gridSpacing);
        _gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        _gridView.setGravity(Gravity.CENTER);

        // The same color is used for the background, the cache hint and the drawing cache, so the
        // fill stays uniform while the grid scrolls.
        _gridView.setBackgroundColor(-3487030);
        _gridView.setCacheColorHint(-3487030);
        _gridView.setDrawingCacheBackgroundColor(-3487030);
        _gridView.setDrawingCacheEnabled(true);
        _gridView.setOnItemClickListener(getOnItemClickListener());

        return _gridView;
    }

    /**
     * Populates the Grid with products
     */
    @Override
    protected void populateProductView(ArrayList<SimpleProduct> simpleProducts){
        RefinementIntentHelper hlp = new RefinementIntentHelper(getActivity().getIntent());
        ProductViewType productViewType = hlp.getProductView();

        HSNPrefsRefinement.setProductView(productViewType);

        // For example, a landscape tablet gives 4 columns, so a usable width of 1200 pixels makes
        // each image 300 by 300; integer division drops any remainder.
        int numCols = getGridColumns();
        _gridView.setNumColumns(numCols);
        int width = HSNScreen.getUsableDisplayWidth2() / numCols;
        Dimen mdpiImageDimen = new Dimen(width, width);

        // Only Gallery sets the adapter's boolean flag to true, and every other view type gets
        // false.
        switch(productViewType){
            case Gallery:
                SimpleProdAdpt = new SimpleProdGridGalleryAdptV2(getActivity(),simpleProducts, mdpiImageDimen, true, _screenSizeMultiple);
                break;
            default:
                SimpleProdAdpt = new SimpleProdGridGalleryAdptV2(getActivity(),simpleProducts, mdpiImageDimen, false, _screenSizeMultiple);
                break;
        }

        _gridView.setAdapter(SimpleProdAdpt);
        // Each populate attaches a new listener, so its paging state starts fresh.
        _gridView.setOnScrollListener(getOnScrollListener());
    }

    /**
     * Rebinds the Grid Columns based on Landscape, Portrait and Device Type
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Screen state is refreshed before getGridColumns queries HSNScreen for orientation.
        HSNScreen.onConfigurationChanged();

        if (_gridView != null)
            _gridView.setNumColumns(getGridColumns());
        if (SimpleProdAdpt != null)
            SimpleProdAdpt.notifyDataSetChanged();
    }

    /**
     * Rebuilds Columns for grid
     */
    private int getGridColumns() {
        // Landscape gets 3 columns and portrait 2, and a tablet adds one column to either.
        if(HSNScreen.getIsLandScape()){
            _numColumns = 3;
            if (HSNShop.getDeviceType() == DeviceType.Tablet)
                _numColumns = 4;
        }else{
            _numColumns = 2;
            if (HSNShop.getDeviceType() == DeviceType.Tablet)
                _numColumns = 3;
        }

        return _numColumns;
    }

    /**
     * Adds scroll paging listener
     */
    private AbsListView.OnScrollListener getOnScrollListener() {
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            // First visible index at the last triggered load; -1 means no load has fired yet.
            private int priorFirst = -1;
            private boolean scrolling = false; //need so doesn't run onload

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads only when the last item is visible, the user has scrolled at least once,
                // and the view has moved more than the visible count past the previous trigger.
                // For example, after a load at first item 20 with 6 visible, the next load needs a
                // first visible index of 27 or more.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && scrolling
                        && (priorFirst != firstVisibleItem) &&
                        (priorFirst == -1 || firstVisibleItem > (priorFirst + visibleItemCount))) {
                    priorFirst = firstVisibleItem;
                    loadProductsInBackground();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state change, including to idle, sets the flag, and nothing resets it.
                scrolling = true;
            }
        };

        return onScrollListener;
    }

}
