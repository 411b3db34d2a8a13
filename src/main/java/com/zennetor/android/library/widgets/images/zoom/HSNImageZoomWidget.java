/*
 * Builds an image viewer that stacks four children in a RelativeLayout: a full-size zoomable
 * ImageViewTouch, a help caption at the top centre, a reset button at the top left and a full-size
 * loading overlay. The ImageViewTouch listener shows the reset button whenever the scale leaves 1
 * and hides it when the scale returns to 1. Pressing reset hides the button and zooms back to
 * scale 1. Image setters forward to the inner view. setLoading raises the overlay, and only
 * setImageBitmap hides it again, so a bitmap arriving ends the loading state.
 */
package com.zennetor.android.library.widgets.images.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.text.SansTextView;

public class HSNImageZoomWidget extends BaseImageWidget {
    private final ImageViewTouch _imageViewTouch;
    private final IconImage _resetBtn;
    private final LoadingProgressBar2 _loadingAnimation;
    private final ImageCallback _imageCallback;

    public HSNImageZoomWidget(Context ctx, ImageCallback imageCallback, float screenSizeMultiplier) {
        super(ctx, ImageRecipe.rocs1200, true, -1);
        _imageCallback = imageCallback;

        _imageViewTouch = new ImageViewTouch(ctx, new ImageViewTouch.Listener() {
            @Override
            public void onZoom(boolean canZoom) {
                if (canZoom) {
                    _resetBtn.setVisibility(View.VISIBLE);
                } else {
                    _resetBtn.setVisibility(View.GONE);
                }
            }
        });
        addView(_imageViewTouch, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        String message = "Double Tap or Pinch to Zoom";
        // Pinch scaling needs ScaleGestureDetector, which appeared in API level 8, so older
        // devices are told only about double tap.
        if (Build.VERSION.SDK_INT < 8) {
            message = "Double Tap to Zoom";
        }

        // One padding value, scaled by screenSizeMultiplier, is shared by the caption and the
        // reset button.
        int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(2, screenSizeMultiplier);
        SansTextView helpText = new SansTextView(getContext(), false);
        helpText.setTextColor(Color.BLACK);
        helpText.setTextSize(12);
        helpText.setSingleLine(false);
        helpText.setGravity(Gravity.CENTER);
        helpText.setText(message);
        helpText.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(helpText, layoutParams);

        _resetBtn = new IconImage(getContext(), false, screenSizeMultiplier);
        _resetBtn.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(_resetBtn, relParams);
        // The button starts hidden and only appears once the zoom listener reports a scale other
        // than 1.
        _resetBtn.setVisibility(View.GONE);
        _resetBtn.setDimen(new Dimen(40, 40));
        _resetBtn.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.blue_arrow_collapse));
        _resetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetZoom();
            }
        });

        // The overlay is added last, so it is drawn above the image, caption and button.
        _loadingAnimation = new LoadingProgressBar2(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(_loadingAnimation, params);
    }

    public void resetZoom() {
        _resetBtn.setVisibility(View.GONE);
        _imageViewTouch.zoomTo(1, 50);
    }

    public void setLoading() {
        _loadingAnimation.setVisibility(View.VISIBLE);
        // bringToFront moves the overlay back to the top of the child order, so it covers the
        // image again even if the children were reordered after construction.
        _loadingAnimation.bringToFront();
    }

    private void hideLoading() {
        _loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void setImageDrawable2(Drawable drawable) {
        // Unlike setImageBitmap, this does not hide the loading overlay.
        _imageViewTouch.setImageDrawable(drawable);
    }

    @Override
    public Drawable getDrawable() {
        return _imageViewTouch.getDrawable();
    }

    @Override
    public void setImageBitmap(Bitmap aBitmap) {
        // The bitmap goes in with the reset flag set, and then the overlay is hidden.
        _imageViewTouch.setImageBitmapReset(aBitmap, true);
        hideLoading();
    }

    @Override
    public final ImageCallback getImageCallback() {
        return _imageCallback;
    }

}
