package com.google.android.exoplayer;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer r1's BehindLiveWindowException: not the real library; the app only tests
 * for it. Playback fell behind the live stream's window.
 */
public class BehindLiveWindowException extends IOException
{
}
