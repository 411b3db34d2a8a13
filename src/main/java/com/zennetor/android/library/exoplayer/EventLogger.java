/*
 * Logs player events under the tag EventLogger. startSession records the base time that
 * getSessionTime subtracts, so it should run before the other events; without it _sessionStartMs
 * is 0 and times count from elapsedRealtime's origin.
 */
package com.zennetor.android.library.exoplayer;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

/**
 * Logs an HSNExoPlayer's states, source loads and errors, each with the seconds since
 * startSession().
 */
public class EventLogger implements HSNExoPlayer.Listener, HSNExoPlayer.InfoListener, HSNExoPlayer.InternalErrorListener
{
    private static final String TAG = "EventLogger";
    private long _sessionStartMs;

    public void startSession()
    {
        _sessionStartMs = SystemClock.elapsedRealtime();
        Log.d(TAG, "start [0]");
    }

    public void endSession()
    {
        Log.d(TAG, "end [" + getSessionTime() + "]");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState)
    {
        Log.d(TAG, "state [" + getSessionTime() + ", " + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onError(Exception e)
    {
        Log.e(TAG, "playerFailed [" + getSessionTime() + "]", e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
    {
        // Unlike the other events, this line carries no session time.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + ", " + unappliedRotationDegrees + ", " + pixelWidthHeightRatio + "]");
    }

    @Override
    public void onSourceLoaded(long elapsedMs)
    {
        Log.d(TAG, "sourceLoaded [" + getSessionTime() + ", " + elapsedMs + " ms]");
    }

    @Override
    public void onLoadError(IOException e)
    {
        Log.e(TAG, "loadError [" + getSessionTime() + "]", e);
    }

    private String getSessionTime()
    {
        // Milliseconds are divided by 1000 and shown with two decimals, so 1234 ms after
        // startSession prints as 1.23.
        return String.format("%.2f", (SystemClock.elapsedRealtime() - _sessionStartMs) / 1000f);
    }
}
