package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer r1's ExoPlaybackException: not the real library; only the members the app
 * calls. A playback failure; the cause tells what failed.
 */
public class ExoPlaybackException extends Exception
{
    public ExoPlaybackException(Throwable cause)
    {
        super(cause);
    }
}
