/*
 * Heart icon image with the platform's selectable-item background, plus static lookups for its
 * selected, unselected and recommended drawables.
 */
package com.zennetor.android.library.widgets.images;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;

public class FavImageWidget extends IconImage {

    /**
     * Passed to Dimen width first, so setDimen makes the icon 26 wide and 27 tall.
     */
    private static final int MDPI_IS_FAV_ICON_HEIGHT = 27;
    private static final int MDPI_IS_FAV_ICON_WIDTH = 26;


    public FavImageWidget(Context ctx, boolean densityOnly, float screenSizeMultiplier) {
        super(ctx, densityOnly, screenSizeMultiplier);
        this.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
    }


    /**
     * These lookups need only a context, so callers can pick a heart image without creating the
     * widget.
     */
    public static Drawable getSelectedDrawable(Context ctx) {
        return ctx.getResources().getDrawable(R.drawable.mobile_heart_icon_red);
    }

    public static Drawable getNotSelectedDrawable(Context ctx) {
        return ctx.getResources().getDrawable(R.drawable.mobile_heart_fav_icon);
    }
    public static Drawable getRecommendDrawable(Context ctx) {
        return ctx.getResources().getDrawable(R.drawable.mobile_heart_recommended);
    }


    public void setDimen() {
        this.setDimen(new Dimen(MDPI_IS_FAV_ICON_WIDTH, MDPI_IS_FAV_ICON_HEIGHT));
    }
}
