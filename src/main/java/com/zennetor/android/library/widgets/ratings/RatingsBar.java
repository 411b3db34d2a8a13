/*
 * Draws a five-star rating as a fixed-size bar: a faded empty-star bitmap serves as background,
 * and the left part of a yellow foreground bitmap is drawn over it in proportion to the rating.
 * The constructor fixes the size, createView prepares both bitmaps at that size, and setRating
 * sets the crop rectangles that onDraw uses.
 */
package com.zennetor.android.library.widgets.ratings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class RatingsBar extends LinearLayout {
    private static final float MAX_RATING = 5f;

    private static final int MDPI_RATING_STARS_WIDTH = 72;
    private static final int MDPI_RATING_STARS_HEIGHT = 15;

    private final int _height;
    private final int _width;

    private Bitmap _foregroundBitmap;
    private Rect _src = new Rect(0, 0, 0, 0);
    private RectF _dst = new RectF(0f, 0f, 0f, 0f);

    public RatingsBar(Context ctx, boolean densityOnly, float screenSizeMultiplier) {
        super(ctx);
        // densityOnly applies plain density scaling; otherwise the screen-size multiplier is
        // applied as well.
        if (densityOnly) {
            _width = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_RATING_STARS_WIDTH);
            _height = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_RATING_STARS_HEIGHT);
        } else {
            _width = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_RATING_STARS_WIDTH, screenSizeMultiplier);
            _height = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_RATING_STARS_HEIGHT, screenSizeMultiplier);
        }

        createView();
    }

    private void createView() {
        BitmapDrawable fullRatingBar = (BitmapDrawable) getContext().getResources().getDrawable(
            R.drawable.stars_ratings_yellow_foreground);
        // Scaled to exactly _width by _height, so the source and destination rectangles share one
        // pixel scale and the revealed part is not stretched.
        _foregroundBitmap = Bitmap.createScaledBitmap(fullRatingBar.getBitmap(), _width, _height, false);

        BitmapDrawable emptyRatingBar = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(
            ((BitmapDrawable) getContext().getResources().getDrawable(
                R.drawable.stars_ratings_backgound)).getBitmap(), _width, _height, false));
        // Alpha 77 out of 255 leaves the empty stars at about 30% opacity behind the foreground.
        emptyRatingBar.setAlpha(77);
        BackgroundHlpr.setBackgroundDrawable(this, emptyRatingBar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setRating runs both rectangles are empty, so only the background shows.
        canvas.drawBitmap(_foregroundBitmap, _src, _dst, null);
    }

    public void setRating(float rating) {
        // Fraction of the width to reveal: width 72 and rating 3.5 give src.right (int) 50.4 = 50
        // and dst.right 50.4.
        _src.right = (int) ((_width) * (rating / MAX_RATING));
        _src.bottom = _height;

        _dst.right = (_width) * (rating / MAX_RATING);
        _dst.bottom = _height;
    }
}
