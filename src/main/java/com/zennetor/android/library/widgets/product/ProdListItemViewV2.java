/*
 * Builds one row of a product list: an alternate-image flipper on the left and, to its right, a
 * column with the product name, price, ratings and a special callout stacked top to bottom. The
 * constructor builds the layout once through inflateView. PopulateView then hides the optional
 * parts, tags the row as selected or not and fills each child widget from a SimpleProduct. The
 * child ids are fixed numbers, so the RelativeLayout rules can chain each widget below the one
 * before it.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.widgets.product.altimages.AltImageAbsListViewFlipper;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

public class ProdListItemViewV2 extends RelativeLayout {

    /**
     * All margins are 3 mdpi and are scaled by _screenSizeMultiple when applied.
     */
    private final static int MDPI_PRODUCT_IMAGE_LEFT_MARGIN = 3;
    private final static int MDPI_PRODUCT_IMAGE_TOP_MARGIN = MDPI_PRODUCT_IMAGE_LEFT_MARGIN;
    private final static int MDPI_PRODUCT_IMAGE_RIGHT_MARGIN = MDPI_PRODUCT_IMAGE_LEFT_MARGIN;
    private final static int MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN = MDPI_PRODUCT_IMAGE_LEFT_MARGIN;
    private final static int MDPI_TABLE_TEXT_LAYOUT_MARGIN = MDPI_PRODUCT_IMAGE_LEFT_MARGIN;
    /**
     * The product name wraps to at most two lines.
     */
    private final static int PRODUCT_NAME_MAX_LINES = 2;

    private final float _screenSizeMultiple;

    private final ImageRecipe _mdpiProductImageReceipe;

    private SimpleProdNameWidget _productName = null;
    private SimpleProdPriceWidget _productPrice = null;
    private SimpleProdSpecialCalloutWidget _productSpecialType = null;
    private AltImageAbsListViewFlipper _altImageFlipper;
    /**
     * Image recipe and size reported by the flipper. On the first inflateView they are still null
     * and are passed to the flipper as they are; afterwards they are filled from it, so a later
     * inflateView call reuses them.
     */
    private ImageRecipe _knownImageReceipe;
    private Dimen _knownImageDimen;
    private RatingsWidget _ratingsWidget;

    public ProdListItemViewV2(Context context, ImageRecipe mdpiProductImageReceipe, float screenSizeMultiple,
            ViewGroup parent) {
        super(context);

        _mdpiProductImageReceipe = mdpiProductImageReceipe;
        _screenSizeMultiple = screenSizeMultiple;

        inflateView(parent);
    }

    public void inflateView(ViewGroup parent) {
        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
        setBackgroundColor(Color.WHITE);

        // setup the product image
        _altImageFlipper = new AltImageAbsListViewFlipper(this.getContext(), _mdpiProductImageReceipe, parent,
                HSNResHlpr.getAppscreenSizeMultiplier2(), _knownImageReceipe, _knownImageDimen);
        // Fixed id so that the text column can be placed RIGHT_OF the flipper.
        _altImageFlipper.setId(561294);
        LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.leftMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_LEFT_MARGIN, _screenSizeMultiple);
        imgParams.topMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_TOP_MARGIN, _screenSizeMultiple);
        imgParams.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_RIGHT_MARGIN, _screenSizeMultiple);
        imgParams.bottomMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PRODUCT_IMAGE_BOTTOM_MARGIN, _screenSizeMultiple);

        imgParams.addRule(RelativeLayout.ALIGN_RIGHT);
        imgParams.addRule(RelativeLayout.ALIGN_TOP);
        addView(_altImageFlipper, imgParams);

        // Captured only once; the null check on the dimension keeps the first values the flipper
        // reports.
        if (_knownImageDimen == null) {
            _knownImageReceipe = _altImageFlipper.getKnownImageReceipe();
            _knownImageDimen = _altImageFlipper.getKnownImageDimen();
        }

        // setup the table
        RelativeLayout textLayout = new RelativeLayout(this.getContext());

        // A column to the right of the image with a 3 mdpi margin on every side, holding the name,
        // price, ratings and callout chained by id.
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int tableTextMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);
        textLayoutParams.setMargins(tableTextMargin, tableTextMargin, tableTextMargin, tableTextMargin);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, 561294);
        addView(textLayout, textLayoutParams);

        _productName = new SimpleProdNameWidget(getContext(), false, _screenSizeMultiple, PRODUCT_NAME_MAX_LINES);
        _productName.setId(561291);
        LayoutParams nameLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        textLayout.addView(_productName, nameLayout);

        _productPrice = new SimpleProdPriceWidget(getContext(), false, _screenSizeMultiple);
        _productPrice.setId(561292);
        LayoutParams priceLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Price goes below the name (561291), ratings below the price (561292), and the callout
        // below the ratings (561293) with a 2 mdpi bottom margin.
        priceLayout.addRule(RelativeLayout.BELOW, 561291);
        textLayout.addView(_productPrice, priceLayout);

        // ratings
        _ratingsWidget = new RatingsWidget(getContext(), false, _screenSizeMultiple);
        _ratingsWidget.setId(561293);
        LayoutParams ratingsLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingsLayout.addRule(RelativeLayout.BELOW, 561292);
        textLayout.addView(_ratingsWidget, ratingsLayout);

        _productSpecialType = new SimpleProdSpecialCalloutWidget(getContext(), _screenSizeMultiple);
        final LayoutParams specialLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        specialLayout.setMargins(0, 0, 0, HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiple));
        specialLayout.addRule(RelativeLayout.BELOW, 561293);
        textLayout.addView(_productSpecialType, specialLayout);
    }

    /**
     * Specials and ratings are set to GONE at the start of every PopulateView call, before any
     * product data is applied, so a reused row does not start with them visible.
     */
    private void hideAllNotRequired() {
        // specials
        _productSpecialType.setVisibility(View.GONE);

        // ratings
        _ratingsWidget.setVisibility(View.GONE);
    }

    public void PopulateView(View parent, SimpleProduct simpleProduct, int position) {

        hideAllNotRequired();

        final String selectedTag = "not_selected";
        // The tag is "selected_<position>" for a selected product, for example "selected_4" at
        // position 4, and "not_selected" otherwise, including for a null product.
        if (simpleProduct != null && simpleProduct.getIsSeleceted()) {
            // set the tag to indicate if this product is the selected one or
            // not.
            setTag(String.format("selected_%s", position));
        } else {
            setTag(selectedTag);
        }

        // With a null product only the tag changes; the widgets keep the previous product's
        // content, except that specials and ratings are hidden.
        if (simpleProduct != null) {
            _altImageFlipper.populate(simpleProduct);
            _productName.populate(simpleProduct);
            _productPrice.populatePriceWithFlexPay(simpleProduct);
            _productSpecialType.populate(simpleProduct.getHighPriorityProductFlag());
            _ratingsWidget.populate(simpleProduct.getReviewInfo());
        }

    }

}
