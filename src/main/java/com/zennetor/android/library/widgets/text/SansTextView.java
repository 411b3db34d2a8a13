/*
 * TextView that uses the library's medium typeface and scales sizes given through
 * setTextSize(float) by screen size unless it was built as density-only. Each constructor sets the
 * typeface, and all except the multiplier constructor also ellipsize at the end. Instances built
 * from XML keep density-only off and a 1.0 multiplier.
 */
package com.zennetor.android.library.widgets.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class SansTextView extends TextView {

    private boolean _densityOnly = false;
    private float _screenSizeMultiplier = 1.0f;

    public SansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(HSNTypefaces.getHsnFontMedium(context));
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public SansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(HSNTypefaces.getHsnFontMedium(context));
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public SansTextView(Context context, boolean densityOnly) {
        super(context);
        this.setTypeface(HSNTypefaces.getHsnFontMedium(context));
        this.setEllipsize(TextUtils.TruncateAt.END);
        _densityOnly = densityOnly;
    }

    public SansTextView(Context context, boolean densityOnly, float screenSizeMultiplier) {
        super(context);
        this.setTypeface(HSNTypefaces.getHsnFontMedium(context));

        _densityOnly = densityOnly;
        _screenSizeMultiplier = screenSizeMultiplier;
    }

    @Override
    public void setTextSize(float size) {
        // The size is truncated to whole units first, so 10.7 is treated as 10.
        int textDimen = (int) size;

        if (!_densityOnly) {
            // Screen-size scaling applies unless density-only was chosen; density itself is
            // handled by the sp unit.
            textDimen = HSNResHlpr.getScreenSizeTextDimen(textDimen, _screenSizeMultiplier);
        }

        // Always applied in sp, so the system font scale also affects the result.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, textDimen);
    }

}
