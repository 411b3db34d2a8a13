/*
 * Answers whether a VideoView can pause or seek forward by returning the view's own canPause and
 * canSeekForward results, overriding the inherited video helper's versions for this API level.
 */
package com.zennetor.android.library.helpers.api.API_ECLAIR_05;

import android.widget.VideoView;

import com.zennetor.android.library.helpers.api.API_DONUT_04.Api_DONUT_04_VideoHelper;

@SuppressWarnings("deprecation")
public class Api_ECLAIR_05_VideoHlpr extends Api_DONUT_04_VideoHelper
{

	@Override
	public boolean canPause(final VideoView videoView)
	{
		boolean canPause = false;
		if (videoView.canPause())
		{
			canPause = true;
		}
		return canPause;

	}

	@Override
	public boolean canSeekForward(final VideoView videoView)
	{
		boolean canSeekForward = false;
		if (videoView.canSeekForward())
		{
			canSeekForward = true;
		}

		return canSeekForward;
	}

}
