package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer: not the real SDK; only the members
 * the app calls.
 */
public interface YouTubePlayer
{
    /**
     * Empty here; the real Provider declares initialize(developerKey, listener), which the player
     * view implements.
     */
    interface Provider
    {
    }

    interface OnInitializedListener
    {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    /** Loads the video's cover image without starting playback. */
    void cueVideo(String videoId);
}
