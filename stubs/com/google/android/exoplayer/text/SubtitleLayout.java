package com.google.android.exoplayer.text;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for ExoPlayer r1's SubtitleLayout: not the real library; only the members the app calls.
 * The stand-in player decodes no captions, so the view draws nothing and its style and size calls
 * have nothing to apply to.
 */
public class SubtitleLayout extends View
{
    /** Caption text height as a fraction of the view height. */
    public static final float DEFAULT_TEXT_SIZE_FRACTION = 0.0533f;

    public SubtitleLayout(Context context)
    {
        super(context);
    }

    public void setStyle(CaptionStyleCompat style)
    {
    }

    public void setFractionalTextSize(float fractionOfHeight)
    {
    }

    /**
     * The cues are dropped here; the real layout keeps them and paints each one with the set style
     * and text size.
     */
    public void setCues(List<Cue> cues)
    {
    }
}
