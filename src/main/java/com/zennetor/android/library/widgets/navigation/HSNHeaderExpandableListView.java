/*
 * ExpandableListView styled entirely in its constructor: selectable item background, white cache
 * and drawing-cache colors, the selector drawn over rows, and a divider drawable built in code.
 */
package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ExpandableListView;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.screen.HSNScreen;

/**
 * Expandable list used in the header menus, styled like HSNHeaderListView: white cache color and
 * a 4 px light gray divider.
 */
public class HSNHeaderExpandableListView extends ExpandableListView {

    public HSNHeaderExpandableListView(Context context) {
        super(context);

        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
        setCacheColorHint(HSNColors.getHsnWhite(getContext()));
        setDrawingCacheBackgroundColor(HSNColors.getHsnWhite(getContext()));
        setDrawingCacheEnabled(true);
        setDrawSelectorOnTop(true);

        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(0xffcacaca);
        // A width of -1 gives the divider no intrinsic width, and the list takes the divider
        // height from the intrinsic height of 4.
        dividerDrawable.setSize(-1, 4);
        setDivider(dividerDrawable);
    }

}
