package com.google.android.exoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for ExoPlayer r1's AspectRatioFrameLayout: not the real library; only the members the app
 * calls. The stand-in player draws no video, so the frame keeps the size its parent gives it.
 */
public class AspectRatioFrameLayout extends FrameLayout
{
    public AspectRatioFrameLayout(Context context)
    {
        super(context);
    }

    /**
     * The ratio is dropped here; the real layout keeps it and, when measured, shrinks one side so
     * its size matches that ratio.
     */
    public void setAspectRatio(float widthHeightRatio)
    {
    }
}
