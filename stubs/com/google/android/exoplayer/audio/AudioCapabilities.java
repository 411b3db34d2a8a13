package com.google.android.exoplayer.audio;

/**
 * Stand-in for ExoPlayer r1's AudioCapabilities: not the real library; the app only names the type.
 */
public class AudioCapabilities
{
}
