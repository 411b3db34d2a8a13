package com.google.android.exoplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer r1's ExoPlayer: not the real library; only the members the app calls. A
 * plain player that decodes nothing: it keeps a playback state and the play-when-ready flag and
 * reports their changes to its listeners. Its owner tells it when the source has loaded or failed.
 */
public class ExoPlayer
{
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    /**
     * Nothing here ever sets STATE_ENDED; the real player enters it once all its renderers have
     * ended.
     */
    public static final int STATE_ENDED = 5;

    public interface Listener
    {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;

    public void addListener(Listener listener)
    {
        listeners.add(listener);
    }

    /**
     * Here prepare takes no renderers and only moves to STATE_PREPARING; the real r1 prepare is
     * handed the track renderers and starts loading them.
     */
    public void prepare()
    {
        setPlaybackState(STATE_PREPARING);
    }

    /** The source has loaded: the player buffers, then is ready. */
    public void sourceLoaded()
    {
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
    }

    /** The source failed: the player goes idle and reports the error. */
    public void sourceFailed(Exception cause)
    {
        playbackState = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException(cause);
        for (Listener listener : listeners)
            listener.onPlayerError(error);
    }

    public void setPlayWhenReady(boolean playWhenReady)
    {
        if (this.playWhenReady != playWhenReady)
        {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public boolean getPlayWhenReady()
    {
        return playWhenReady;
    }

    public boolean isPlaying()
    {
        return playWhenReady && playbackState == STATE_READY;
    }

    public void release()
    {
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int state)
    {
        playbackState = state;
        notifyState();
    }

    private void notifyState()
    {
        for (Listener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, playbackState);
    }
}
