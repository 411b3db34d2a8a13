/*
 * Plays a YouTube video in a YouTubePlayerView. onCreate starts player initialization with this
 * activity as the listener, and the player reports back through one of the two result methods. On
 * success the video id is read from the launching intent and cued; on failure a toast explains the
 * problem.
 */
package com.zennetor.android.library.activities.shared;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zennetor.android.library.R;
import com.zennetor.android.library.intents.YouTubeIntentHelper;

/**
 * Initializes the YouTubePlayerView and cues the video passed in the intent.
 */
public class YouTubeActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);

		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youTubeView.initialize(DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult error) {
		// Compares the result's string form with the enum name, so only SERVICE_MISSING gets the
		// install hint and every other failure gets the generic message.
		if (error.toString().equals("SERVICE_MISSING")) {
			Toast.makeText(this, "Please install YouTube to play the video.",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Sorry, unable to play video.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// The id comes from the launch intent via YouTubeIntentHelper. wasRestored is not checked,
		// so the video is cued again after a restore too.
		YouTubeIntentHelper hlp = new YouTubeIntentHelper(getIntent());
		// cueVideo loads the video and pauses it at the cover image,
		// whereas loadVideo would start playback immediately.
		player.cueVideo(hlp.getVideoId());
	}

}
