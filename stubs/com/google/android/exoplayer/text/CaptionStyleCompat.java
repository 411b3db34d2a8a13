package com.google.android.exoplayer.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

/**
 * Stand-in for ExoPlayer r1's CaptionStyleCompat: not the real library; only the members the app
 * calls. The colours, edge and typeface of captions.
 */
public class CaptionStyleCompat
{
    /** White text on black, no window and no edge. */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT,
            CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, Color.WHITE, null);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface)
    {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    public static CaptionStyleCompat createFromCaptionStyle(CaptioningManager.CaptionStyle style)
    {
        // Copies each field as it is; the real method takes DEFAULT's value for fields the style
        // leaves unset, and DEFAULT's window colour below API 21.
        return new CaptionStyleCompat(style.foregroundColor, style.backgroundColor, style.windowColor, style.edgeType,
                style.edgeColor, style.getTypeface());
    }
}
