/*
 * Builds a list row as a RelativeLayout with a single-line black text view on the left and an icon
 * image pinned to the right, both centered vertically. The text is laid out to end left of the
 * image. The constructor sizes the paddings through getDensityOnlyLayoutDimenInt and creates the
 * image hidden at 20 by 20. Adapters reach the two children through the getters to set the text
 * and show or hide the image. The two setDefault methods restore the color and background the
 * constructor applied.
 */
package com.zennetor.android.library.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.text.SansTextView;

public class RowViewTextWithRightImage extends RelativeLayout {
    /**
     * This id only has to be unique among this layout's children, because the text's LEFT_OF rule
     * uses it to find the image.
     */
    private final static int IMAGE_ID = 1;
    /**
     * The padding constants are raw units that are converted by getDensityOnlyLayoutDimenInt once,
     * in the constructor.
     */
    private static final int TEXT_LEFT_PADDING = 2;
    private static final int TEXT_TOP_BOTTOM_PADDING = 10;
    private static final int TEXT_RIGHT_PADDING = 1;
    private static final int IMAGE_RIGHT_PADDING = 2;
    private static final int MDPI_TEXT_SIZE = 18;
    // Color Values
    private static final int ROW_TEXT_COLOR = 0xFF000000;
    // Image Values
    private static final int MDPI_RIGHT_IMAGE_SIZE = 20;
    private HSNImage _rightImage = null;
    private SansTextView _rowText = null;

    public RowViewTextWithRightImage(Context ctx, int minViewWidth ) {
        super(ctx);
        // This is the same background that setDefaultBGColor restores later.
        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
        // The minimum width stops the row from shrinking below the width the caller passed in,
        // even when the text is short.
        this.setMinimumWidth(minViewWidth);

        int textLeftPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(TEXT_LEFT_PADDING);
        int textTopBottomPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(TEXT_TOP_BOTTOM_PADDING);
        int textRightPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(TEXT_RIGHT_PADDING);
        int imageRightPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(IMAGE_RIGHT_PADDING);

        _rightImage = new IconImage(ctx, true, -1);
        // Need a unique id for Text Left alignment later, to be right aligned
        // to the image;
        _rightImage.setId(IMAGE_ID);
        _rightImage.setPadding(0, 0, imageRightPadding, 0);

        LayoutParams imgParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Align to right side of parent
        imgParams.addRule(ALIGN_PARENT_RIGHT);
        imgParams.addRule(CENTER_VERTICAL);
        addView(_rightImage, imgParams);
        // initialize the image and hide it
        _rightImage.setDimen(new Dimen(MDPI_RIGHT_IMAGE_SIZE, MDPI_RIGHT_IMAGE_SIZE));
        // The image starts hidden until an adapter decides to show it. Adapters call setVisibility
        // on every bind.
        _rightImage.setVisibility(View.GONE);

        _rowText = new SansTextView(ctx, true);
        _rowText.setVisibility(View.VISIBLE);
        _rowText.setTextColor(ROW_TEXT_COLOR);

        // The single-argument setTextSize takes scaled pixels, so this is 18sp.
        _rowText.setTextSize(MDPI_TEXT_SIZE);
        _rowText.setSingleLine(true);
        _rowText.setGravity(Gravity.LEFT);
        _rowText.setPadding(textLeftPadding, textTopBottomPadding, textRightPadding,
                        textTopBottomPadding);
        LayoutParams txtParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Align to left side of parent, ending left of the image
        txtParams.addRule(ALIGN_PARENT_LEFT);
        // Anchoring the text's end to the image keeps long single-line text from running under the
        // icon.
        txtParams.addRule(LEFT_OF, IMAGE_ID);
        txtParams.addRule(CENTER_VERTICAL);
        addView(_rowText, txtParams);
}


    public HSNImage getRightImage() {
        return _rightImage;
    }

    public SansTextView getRowText() {
        return _rowText;
}

    /**
     * Resets the text to ROW_TEXT_COLOR, for callers that recolored it.
     */
    public void setDefaultColor() {
        _rowText.setTextColor(ROW_TEXT_COLOR);
    }
    public void setDefaultBGColor() {
        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
    }
}
