/*
 * A LinearLayout whose drawing only delegates to the parent class, so it looks and behaves like a
 * plain LinearLayout.
 */
package com.zennetor.android.library.widgets.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

public class LinearLayoutRoundedCorner extends LinearLayout {

    public LinearLayoutRoundedCorner(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
