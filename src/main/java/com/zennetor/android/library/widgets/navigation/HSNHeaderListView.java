/*
 * ListView preset with a selectable background, a white cache colour, a drawing cache, the
 * selector drawn on top and a grey divider 4 pixels thick.
 */
package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.screen.HSNScreen;

public class HSNHeaderListView extends ListView {

    public HSNHeaderListView(Context context) {
        super(context);

        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
        // Setting the cache hint to the same white as the background keeps rows from flashing a
        // different colour while scrolling.
        setCacheColorHint(HSNColors.getHsnWhite(getContext()));
        setDrawingCacheBackgroundColor(HSNColors.getHsnWhite(getContext()));
        setDrawingCacheEnabled(true);
        setDrawSelectorOnTop(true);

        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(0xffcacaca);
        // A width of -1 gives the divider no intrinsic width, so it stretches across the list,
        // while 4 sets its thickness.
        dividerDrawable.setSize(-1, 4);
        setDivider(dividerDrawable);

    }

}
