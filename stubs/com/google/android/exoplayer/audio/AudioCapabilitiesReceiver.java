package com.google.android.exoplayer.audio;

import android.content.Context;

/**
 * Stand-in for ExoPlayer r1's AudioCapabilitiesReceiver: not the real library; only the members the
 * app calls. The stand-in player has no audio output to watch, so it never reports a change.
 */
public class AudioCapabilitiesReceiver
{
    public interface Listener
    {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    public AudioCapabilitiesReceiver(Context context, Listener listener)
    {
    }

    /**
     * Registers nothing here; the real receiver listens for HDMI audio plug broadcasts and tells
     * its listener when the capabilities change.
     */
    public void register()
    {
    }

    public void unregister()
    {
    }
}
