package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: not the real SDK; only the
 * members the app calls. A plain view that plays nothing; its player shows the cued video id as
 * the view's content description.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider
{
    public YouTubePlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener)
    {
        // Success is reported at once on the caller's thread; the real view binds to the YouTube
        // app's service first and may report a failure.
        listener.onInitializationSuccess(this, new YouTubePlayer()
        {
            @Override
            public void cueVideo(String videoId)
            {
                setContentDescription(videoId);
            }
        }, false);
    }
}
