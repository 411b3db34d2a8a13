/*
 * Connects the layout, a RendererBuilder and an ExoPlayer. The constructor registers this object
 * as the ExoPlayer's listener, and every state change or error is passed on to each added
 * Listener. prepare first puts the ExoPlayer into preparing and then asks the builder to load. The
 * builder answers with onRenderers, which tells the InfoListener and marks the source loaded, or
 * with onRenderersError, which tells the InternalErrorListener and fails the player. After
 * release, late builder answers are ignored.
 */
package com.zennetor.android.library.exoplayer;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer for HSNExoPlayerLayout. prepare() has the RendererBuilder load the source; the
 * player then goes from preparing to buffering and ready, or reports the failure through onError.
 * State changes reach every Listener as onStateChanged(playWhenReady, playbackState).
 */
public class HSNExoPlayer implements ExoPlayer.Listener
{
    /** Loads the source for a player and reports back through onRenderers or onRenderersError. */
    public interface RendererBuilder
    {
        void buildRenderers(HSNExoPlayer player);
    }

    public interface Listener
    {
        void onStateChanged(boolean playWhenReady, int playbackState);
        void onError(Exception e);
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface CaptionListener
    {
        void onCues(List<Cue> cues);
    }

    public interface Id3MetadataListener
    {
        void onId3Metadata(List<Id3Frame> id3Frames);
    }

    /** Told how long the source took to load. */
    public interface InfoListener
    {
        void onSourceLoaded(long elapsedMs);
    }

    /** Told of a source load failure before it is reported as a playback error. */
    public interface InternalErrorListener
    {
        void onLoadError(IOException e);
    }

    private final RendererBuilder _rendererBuilder;
    /**
     * Created with the wrapper and owned by it; getPlayerControl hands out this same instance.
     */
    private final ExoPlayer _player = new ExoPlayer();
    /**
     * Copy-on-write lets a listener be added while a notification loop runs, without a
     * ConcurrentModificationException; each loop sees the list as it was when the loop began.
     */
    private final List<Listener> _listeners = new CopyOnWriteArrayList<>();
    private InfoListener _infoListener;
    private InternalErrorListener _internalErrorListener;
    private boolean _backgrounded;
    /**
     * Checked by both builder callbacks, because a load can finish after release was called.
     */
    private boolean _released;

    public HSNExoPlayer(RendererBuilder rendererBuilder)
    {
        _rendererBuilder = rendererBuilder;
        _player.addListener(this);
    }

    public void addListener(Listener listener)
    {
        _listeners.add(listener);
    }

    // The stand-in ExoPlayer decodes no captions, ID3 tags or video, so it has no cues or frames
    // for these listeners and no use for a surface.
    public void setCaptionListener(CaptionListener listener)
    {
    }

    public void setMetadataListener(Id3MetadataListener listener)
    {
    }

    public void setInfoListener(InfoListener listener)
    {
        _infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener)
    {
        _internalErrorListener = listener;
    }

    public void setSurface(Surface surface)
    {
    }

    public void blockingClearSurface()
    {
    }

    public void prepare()
    {
        // The player enters preparing before the build starts, so that state comes first even if
        // the builder answers at once.
        _player.prepare();
        _rendererBuilder.buildRenderers(this);
    }

    /** Called by the RendererBuilder once the source has loaded. */
    public void onRenderers(long elapsedMs)
    {
        if (_released)
            return;
        // The InfoListener hears of the load before the player's state moves on.
        if (_infoListener != null)
            _infoListener.onSourceLoaded(elapsedMs);
        _player.sourceLoaded();
    }

    /** Called by the RendererBuilder when the source could not be loaded. */
    public void onRenderersError(IOException e)
    {
        if (_released)
            return;
        // The error listener hears of the IOException before Listeners receive it through onError.
        if (_internalErrorListener != null)
            _internalErrorListener.onLoadError(e);
        _player.sourceFailed(e);
    }

    public void release()
    {
        // Set before the player is released, so a builder answer that arrives during or after
        // release does nothing.
        _released = true;
        _player.release();
    }

    /** A live stream has no position to move to; playback starts at the live edge. */
    public void seekTo(int positionMs)
    {
    }

    public void setPlayWhenReady(boolean playWhenReady)
    {
        _player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady()
    {
        return _player.getPlayWhenReady();
    }

    public boolean getBackgrounded()
    {
        return _backgrounded;
    }

    public void setBackgrounded(boolean backgrounded)
    {
        _backgrounded = backgrounded;
    }

    /** The stand-in ExoPlayer has no text or other tracks to switch, so the choice has no effect. */
    public void setSelectedTrack(int rendererIndex, int trackIndex)
    {
    }

    /** The player, asked by the layout whether it is playing. */
    public ExoPlayer getPlayerControl()
    {
        return _player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {
        // Listeners are called in the order they were added; one added twice is notified twice.
        for (Listener listener : _listeners)
            listener.onStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        // The ExoPlaybackException reaches Listeners as a plain Exception.
        for (Listener listener : _listeners)
            listener.onError(error);
    }
}
