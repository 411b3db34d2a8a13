/*
 * Builds a horizontal header item in three parts: bold white text, an expand-arrow icon, and a
 * 5×40 line icon. Padding constants are base units, converted through getDensityOnlyLayoutDimenInt
 * when applied. The item and its children are made non-clickable and non-focusable, so the item
 * does not take presses or focus itself. The constructor text is kept as _defaultText so
 * setHeaderTextDefault can restore it after changeText. The prefix is only stored and returned;
 * nothing shown here applies it to the text.
 */
package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.text.SansTextView;

public class HSNMenuItem extends LinearLayout {
    // menu icon measurements
    private static final int HSNMENUITEM_MENU_ARROW_SIZE = 40;
    /**
     * The line icon is 5 wide and takes its 40 height from the arrow size, so both icons line up
     * vertically.
     */
    private static final int HSNMENUITEM_MENU_LINE_SIZE = 5;

    private static final int RIGHT_PADDING = 18; // Padding between right
                                                 // edge of arrow and element
                                                 // right of the arrow
    private static final int ARROW_PADDING = 12; // Padding between right
                                                 // edge of text and arrow
    private static final int LEFT_PADDING = 10;
    /**
     * Default top and bottom text padding; setPadding(int) replaces it later.
     */
    private static final int TOP_BOTTOM_PADDING = 12;

    /**
     * setTextSize with a single float uses scaled pixels (sp), so this is 20sp.
     */
    private static final int MDPI_BUTTON_TEXT_SIZE = 20;

    private final SansTextView _menuText;
    private final HSNImage _menuArrow;
    private final HSNImage _menuLine;
    private final String _defaultText;
    private String _textPrefix;

    public HSNMenuItem(Context ctx, final String text, final boolean showLeft) {
        super(ctx);

        setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());

        _defaultText = text;
        // Because the item is not clickable, taps are not consumed here and pass on to the parent.
        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOrientation(LinearLayout.HORIZONTAL);

        int act_left_padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(LEFT_PADDING);
        int act_arrow_padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(ARROW_PADDING);
        int act_right_padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(RIGHT_PADDING);

        int ptb = HSNResHlpr.getDensityOnlyLayoutDimenInt(TOP_BOTTOM_PADDING);

        _menuText = new SansTextView(getContext(), true);

        _menuText.setTextSize(MDPI_BUTTON_TEXT_SIZE);

        _menuText.setText(_defaultText);
        _menuText.setTypeface(_menuText.getTypeface(), Typeface.BOLD);
        _menuText.setGravity(Gravity.CENTER_VERTICAL);
        _menuText.setTextColor(0xffffffff);
        _menuText.setClickable(false);
        _menuText.setFocusable(false);
        _menuText.setFocusableInTouchMode(false);
        // The left edge gets 10 units and the right gets 12, the gap before the arrow.
        _menuText.setPadding(act_left_padding, ptb, act_arrow_padding, ptb);

        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(_menuText, linParams);

        // Arrow shown to the right of the text

        _menuArrow = new IconImage(getContext());

        _menuArrow.setClickable(false);
        _menuArrow.setFocusable(false);
        _menuArrow.setFocusableInTouchMode(false);

        linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParams.gravity = Gravity.CENTER_VERTICAL;
        // Right padding on the arrow separates it from the line icon that follows.
        _menuArrow.setPadding(0, 0, act_right_padding, 0);

        addView(_menuArrow, linParams);
        _menuArrow.setDimen(new Dimen(HSNMENUITEM_MENU_ARROW_SIZE, HSNMENUITEM_MENU_ARROW_SIZE));

        _menuArrow.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.ic_navigation_expand));

        _menuLine = new IconImage(getContext());

        _menuLine.setClickable(false);
        _menuLine.setFocusable(false);
        _menuLine.setFocusableInTouchMode(false);

        linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParams.gravity = Gravity.CENTER_VERTICAL;
        _menuLine.setPadding(0, 0, 0, 0);

        addView(_menuLine, linParams);
        _menuLine.setDimen(new Dimen(HSNMENUITEM_MENU_LINE_SIZE, HSNMENUITEM_MENU_ARROW_SIZE));

        _menuLine.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.lessman_grid_top_background));
    }

    public void setArrow(final boolean upArrow) {
        if (upArrow) {
            _menuArrow.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.ic_navigation_expand));
        } else {
            _menuArrow.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.ic_navigation_expand));
        }
    }

    public void changeText(final String text) {
        // This replaces the text until setHeaderTextDefault restores the constructor text.
        _menuText.setText(text);
    }

    public void setHeaderTextDefault() {
        _menuText.setText(_defaultText);
    }

    public void setHeaderTextPrefix(final String text) {
        _textPrefix = text;
    }

    public String getHeaderTextPrefix() {
        return _textPrefix;
    }

    public void setWidth(int width) {
        // This needs layout params to exist, meaning the view must already be attached or given
        // params, or the call throws. No requestLayout is issued, so the width applies at the next
        // layout pass.
        this.getLayoutParams().width = width;
    }

    /**
     * An overload, not an override of View.setPadding. It changes only the text's top and bottom
     * padding, in base units, and keeps the left and arrow gaps.
     */
    public void setPadding(int padding) {
        _menuText.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(LEFT_PADDING),
                HSNResHlpr.getDensityOnlyLayoutDimenInt(padding), HSNResHlpr.getDensityOnlyLayoutDimenInt(ARROW_PADDING),
                HSNResHlpr.getDensityOnlyLayoutDimenInt(padding));
    }

    public void setTextColor(int color) {
        // Only the label's colour changes; the icons are unaffected.
        _menuText.setTextColor(color);
    }
}
