/*
 * Clickable span for breadcrumb text whose click does nothing until onClick is overridden, and
 * whose look follows the text view's link color with an optional underline.
 */
package com.zennetor.android.library.widgets.breadcrumbs;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that will be used for Breadcrums clickable items
 */
public class HSNClickableSpan extends ClickableSpan {

    private boolean _displayUnderlines = true;


    public HSNClickableSpan(boolean displayUnderlines) {
        this._displayUnderlines = displayUnderlines;
    }

    @Override
    public void onClick(View view) {
    }

    public void setDisplayUnderlines(boolean displayUnderlines) {
        this._displayUnderlines = displayUnderlines;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Takes the link color that BreadcrumbsView2 sets through setLinkTextColor.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(_displayUnderlines);
    }
}
