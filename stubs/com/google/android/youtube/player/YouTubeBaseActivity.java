package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity: not the real SDK; only what the
 * app uses. The host activity of a {@link YouTubePlayerView}.
 */
public class YouTubeBaseActivity extends Activity
{
}
