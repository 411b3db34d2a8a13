/*
 * RelativeLayout subclass with only the Context constructor, so XML inflation, which needs an
 * AttributeSet constructor, cannot create it.
 */
package com.zennetor.android.library.widgets.layouts;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The app's RelativeLayout for promo containers; it adds nothing to RelativeLayout.
 */
public class HSNRelativeLayout extends RelativeLayout {

    public HSNRelativeLayout(Context ctx) {
        super(ctx);
    }
}
