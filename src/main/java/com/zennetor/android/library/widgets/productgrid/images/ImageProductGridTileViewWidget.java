/*
 * Builds a white product grid tile: a product image across the top and, beneath it, a nested text
 * layout holding the product name. The constructor stores the screen multiple and known image
 * dimension before inflateView, which reads both. All padding and margins start as mdpi values and
 * are scaled by HSNResHlpr using the multiple. The getters expose the child widgets so callers can
 * fill the tile after it is built.
 */
package com.zennetor.android.library.widgets.productgrid.images;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.product.ProductGridNameWidget;
import com.zennetor.android.library.widgets.product.SimpleProdPriceWidget;
import com.zennetor.android.library.widgets.product.SimpleProdSpecialCalloutWidget;
import com.zennetor.android.library.widgets.ratings.RatingsWidget;

public class ImageProductGridTileViewWidget extends RelativeLayout {
    /**
     * Scaling factor handed to HSNResHlpr and to each child widget, so one mdpi constant yields
     * the size for the current screen.
     */
    private final float _screenSizeMultiple;
    /**
     * Image size passed to ImageViewWidget, which uses it to size the placeholder before the real
     * image loads.
     */
    private final Dimen _knownImageDimen;

    private ProductGridNameWidget _productGridNameWidget;
    private ImageViewWidget _imageViewWidget;

    private SimpleProdPriceWidget _productPriceView;
    private SimpleProdSpecialCalloutWidget _productSpecialView;
    private RatingsWidget _ratingsWidget;

    private int _productNameMaxLines;
    private final int _productPriceMaxLines;

    /**
     * The name widget wraps to at most two lines, which keeps tiles in a row of similar height.
     */
    private static final int PRODUCT_NAME_MAX_LINES = 2;

    /**
     * These three values are mdpi units. They are never applied directly, only through
     * HSNResHlpr.getScreenSizeLayoutDimenInt with _screenSizeMultiple.
     */
    private static final int MDPI_PADDING = 2;
    private static final int MDPI_TABLE_TEXT_LAYOUT_MARGIN = 3;
    private static final int MDPI_BOTTOM_PADDING = 10;

    public ImageProductGridTileViewWidget(Context ctx, float screenSizeMultiple, Dimen knownImageDimen, int productPriceMaxLines) {
        super(ctx);

        _screenSizeMultiple = screenSizeMultiple;
        _knownImageDimen = knownImageDimen;
        _productPriceMaxLines = productPriceMaxLines;

        inflateView(ctx);
    }

    private void inflateView(Context ctx) {

        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());

        int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PADDING, _screenSizeMultiple);

        setBackgroundColor(Color.WHITE);
        // Top, left and right use the small padding. The bottom uses the larger
        // MDPI_BOTTOM_PADDING, leaving space below the text.
        setPadding(padding, padding, padding, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_BOTTOM_PADDING, _screenSizeMultiple));

        // The two null recipes are accepted because ImageViewWidget places its placeholder with a
        // fixed recipe and the known dimension.
        _imageViewWidget = new ImageViewWidget(ctx, null, _screenSizeMultiple, null, _knownImageDimen);
        // The id must be set before the BELOW rule below, which places the text layout by this id.
        _imageViewWidget.setId(R.id.GRID_TILE_IMAGE_VIEW_WIDGET_ID);

        LayoutParams relParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(_imageViewWidget, relParams);

        RelativeLayout textLayout = new RelativeLayout(getContext());
        relParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_TABLE_TEXT_LAYOUT_MARGIN, _screenSizeMultiple);

        relParams.setMargins(margin, margin, margin, margin);
        // Anchoring to the image id stacks the text under the image, whatever height the image
        // ends up with.
        relParams.addRule(RelativeLayout.BELOW, R.id.GRID_TILE_IMAGE_VIEW_WIDGET_ID);

        addView(textLayout, relParams);

        // The false flag and the max-line count go to ProductGridNameWidget unchanged.
        _productGridNameWidget = new ProductGridNameWidget(getContext(),false, _screenSizeMultiple,PRODUCT_NAME_MAX_LINES);
        _productGridNameWidget.setId(R.id.PRODUCT_GRID_NAME_WIDGET_ID);

        relParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.addView(_productGridNameWidget, relParams);
    }

    public ProductGridNameWidget getProductGridNameWidget() {
        return _productGridNameWidget;
    }

    public ImageViewWidget getImageViewWidget() {
        return _imageViewWidget;
    }

    public SimpleProdPriceWidget getProductPriceView() {
        return _productPriceView;
    }

    public SimpleProdSpecialCalloutWidget getProductSpecialView() {
        return _productSpecialView;
    }

    public RatingsWidget getRatingsWidget() {
        return _ratingsWidget;
    }
}
