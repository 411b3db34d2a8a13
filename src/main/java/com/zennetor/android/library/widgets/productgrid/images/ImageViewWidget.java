/*
 * Wraps a single ProductImageWidget, centred horizontally on a white background. Construction adds
 * the image widget and shows a placeholder sized by the known dimension. populate then either
 * starts a lazy load of the product's image URL or, when a failure was already recorded, shows the
 * missing-image drawable at once. The load callback reports failures back through _productWidget.
 */
package com.zennetor.android.library.widgets.productgrid.images;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.ProductImageWidget;

public class ImageViewWidget extends RelativeLayout {

    private final float _screenSizeMultiple;

    private ProductImageWidget _prodImageWidget;

    private Dimen _knownImageDimen;
    private ImageRecipe _knownImageRecipe;

    /**
     * Starts as an empty ProductWidget, so the failure callback always has an object to flag.
     */
    private ProductWidget _productWidget = new ProductWidget();

    public ImageViewWidget(Context context, ImageRecipe mdpiImageRecipe,
                           float screenSizeMultiple, ImageRecipe knownImageRecipe, Dimen knownImageDimen) {
        super(context);

        // Stays null only until AddImage runs in inflateView, which is still inside the
        // constructor. Other methods can therefore assume it is set.
        _prodImageWidget = null;
        _knownImageDimen = knownImageDimen;
        _knownImageRecipe = knownImageRecipe;
        _screenSizeMultiple = screenSizeMultiple;

        inflateView(mdpiImageRecipe, screenSizeMultiple);
    }

    public ImageRecipe getKnownImageRecipe() {
        return _knownImageRecipe;
    }

    public Dimen getKnownImageDimen() {
        return _knownImageDimen;
    }

    private void inflateView(ImageRecipe mdpiImageReceipe, float screenSizeMultiplier) {
        // The placeholder always uses the pd400 recipe together with the known dimension.
        AddImage(ImageRecipe.pd400, _knownImageDimen, screenSizeMultiplier);
    }

    private void AddImage(ImageRecipe knownImageReceipe, Dimen knownImageDimen, float screenSizeMultiple) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The callback reads _prodImageWidget when a load fails. By then the field has been
        // assigned, because the failure can only come after construction.
        _prodImageWidget = new ProductImageWidget(getContext(),
                new BaseImageWidget.ImageCallback() {

                    @Override
                    public void imageFailedLoad(String imageUrl) {
                        // The missing-image drawable is chosen to match the recipe of the widget
                        // that failed, so the fallback keeps the same proportions.
                        _prodImageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidget.getImageReceipe()));
                        if (_productWidget != null) {
                            _productWidget.setImageFailedLoad();
                        }
                    }
                }, false, screenSizeMultiple);
        _prodImageWidget.setBackgroundColor(Color.WHITE);
        addView(_prodImageWidget, params);
        // The placeholder is set after addView, so the widget is already in the hierarchy when it
        // is sized.
        _prodImageWidget.setImagePlaceHolder(knownImageReceipe, knownImageDimen);
    }

    /**
     * productWidget is dereferenced without a null check. When it has no recorded failure, its
     * image link must also be present.
     */
    public void populate(ProductWidget productWidget) {
        // A failure recorded earlier skips a network request that would be sure to fail, and shows
        // the missing image straight away.
        if (!productWidget.getImageFailedLoad()) {
            HSNImageHlpr.loadLazyImageByFullUrl_5_8_0(_prodImageWidget, productWidget.getImageLink().getUri());
        } else {
            _prodImageWidget.setImageDrawable2(HSNImageHlpr.loadMissingImageDrawable_5_8_0(_prodImageWidget.getImageReceipe()));
        }
    }

}
