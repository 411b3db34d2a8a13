package com.google.android.exoplayer.drm;

/**
 * Stand-in for ExoPlayer r1's UnsupportedDrmException: not the real library; only the members the
 * app reads. The stand-in player plays no protected content.
 */
public class UnsupportedDrmException extends Exception
{
    public static final int REASON_UNSUPPORTED_SCHEME = 1;

    public final int reason;

    public UnsupportedDrmException(int reason)
    {
        this.reason = reason;
    }
}
