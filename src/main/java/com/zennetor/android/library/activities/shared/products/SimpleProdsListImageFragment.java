/*
 * Lists products in a ListView, either as large images or as rows with small icons, and requests
 * more when the end of the list comes into view. inflateProductView builds a padded list with a
 * solid divider. populateProductView reads the view type from the activity intent, saves it as a
 * preference and picks the adapter. The size multiplier read during inflation goes only to the row
 * adapter, and the image adapter computes its own from the same phone design size.
 */
package com.zennetor.android.library.activities.shared.products;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zennetor.android.library.adapters.products.SimpleProdListViewAdpt;
import com.zennetor.android.library.adapters.products.SimpleProdsImageAdptV2;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.helpers.prefs.HSNPrefsRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.product.altimages.AltImageListViewWidget;

import java.util.ArrayList;

/**
 * Mixed using both gallery and standard list of products
 */
public class SimpleProdsListImageFragment extends SimpleProdsBaseFragment {
    private static final ScreenSize VIEW_DESIGN_SIZE = ScreenSize.PHONE_BASE;
    private ListView _listView;
    /**
     * Read in inflateProductView from VIEW_DESIGN_SIZE and passed to the icon row adapter.
     */
    private float _screenSizeMultiple = 1f;

    /**
     * Instantiates the SimpleProdsListImageFragment.
     */
    public static SimpleProdsListImageFragment newInstance() {
        return new SimpleProdsListImageFragment();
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
        _screenSizeMultiple = HSNResHlpr.getDesignscreenSizeMultiplier2(VIEW_DESIGN_SIZE);
        int gridSpacing = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);

        // The divider is a solid bar as thick as the padding, and a width of -1 leaves it without
        // an intrinsic width.
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(-3487030);
        dividerDrawable.setSize(-1, gridSpacing);

        _listView = new AltImageListViewWidget(getActivity());

        _listView.setDivider(dividerDrawable);
        _listView.setDrawSelectorOnTop(true);
        _listView.setBackgroundColor(-3487030);
        _listView.setCacheColorHint(-3487030);
        _listView.setDrawingCacheBackgroundColor(-3487030);
        _listView.setDrawingCacheEnabled(true);

        // The same spacing pads all four sides, so the edge gaps match the gaps between rows.
        _listView.setPadding(gridSpacing, gridSpacing, gridSpacing, gridSpacing);
        _listView.setOnItemClickListener(getOnItemClickListener());

        return _listView;
    }

    /**
     * Bind products to the correct view
     */
    @Override
    protected void populateProductView(ArrayList<SimpleProduct> simpleProducts) {
        RefinementIntentHelper hlp = new RefinementIntentHelper(getActivity().getIntent());
        ProductViewType productViewType = hlp.getProductView();

        HSNPrefsRefinement.setProductView(productViewType);

        // Only Image uses the large image adapter, and any other type, including Gallery, falls
        // back to icon rows.
        switch (productViewType) {
            case Image:
                SimpleProdAdpt = new SimpleProdsImageAdptV2(getActivity(),simpleProducts,
                        ImageRecipe.pd300,HSNResHlpr.getDesignscreenSizeMultiplier2(ScreenSize.PHONE_BASE));
                break;

            default:
                SimpleProdAdpt = new SimpleProdListViewAdpt(getActivity(), simpleProducts,ImageRecipe.icn126, _screenSizeMultiple);
                break;
        }

        _listView.setAdapter(SimpleProdAdpt);
        // Each populate attaches a new listener, so paging state starts over.
        _listView.setOnScrollListener(getOnScrollListener());
    }

    private AbsListView.OnScrollListener getOnScrollListener() {
        return new AbsListView.OnScrollListener() {
            // First visible index at the last triggered load, or -1 before any load.
            private int priorFirst = -1;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no scrolling guard, a first onScroll that already shows the last item
                // triggers a load. Later loads need the first visible index to exceed the previous
                // one by more than the visible count; for example, after a load at 10 with 5
                // visible, the next needs 16 or more.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && (priorFirst != firstVisibleItem) &&
                        (priorFirst == -1 || firstVisibleItem > (priorFirst + visibleItemCount))) {
                    priorFirst = firstVisibleItem;
                    loadProductsInBackground();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        };
    }

}
