/*
 * Answers every playback capability query with false: no pausing, no forward seeking and no live
 * video.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import android.widget.VideoView;

import com.zennetor.android.library.helpers.api.VideoHlpr;

public class Api_BASE_01_VideoHlpr extends VideoHlpr {

	@Override
	public boolean canPause(VideoView videoView) {
		return false;
	}

	@Override
	public boolean canSeekForward(VideoView videoView) {
		return false;
	}

	@Override
	public boolean supportsLiveVideo() {
		return false;
	}
}
