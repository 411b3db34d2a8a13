package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: not the real SDK; only
 * what the app uses. The stand-in player always initializes, so no failure result exists.
 */
public enum YouTubeInitializationResult
{
}
