/*
 * Each time it resumes, it marks itself running and checks the network. If offline, it opens
 * NoConnectionAct; otherwise it hands itself to VideoHlpr to handle live video. The running flag
 * is exposed through ActListener and cleared in onPause.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Intent;

import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.interfaces.ActListener;

public class PGAlarmHandleActivity extends Activity implements ActListener 
{
	// members
	private boolean _isActRunning = false;
	
	@Override
	public void onResume()
	{
		// standard
		super.onResume();
		
		// set
		_isActRunning = true;
		
		// if no network
		if (!HSNNetwork.hasNetwork())
		{
			// redirect
			Intent noConnectionIntent = new Intent(this, NoConnectionAct.class);
			// Returning here later re-runs onResume, so the network check repeats.
			startActivity(noConnectionIntent);
		}
		else
		{
			// handle
			handleLiveHSNVideo();
		}
	}
	
	private void handleLiveHSNVideo()
	{
		// handle
		VideoHlpr.handleLiveHSNVideo(this, true);
	}

	@Override
	public boolean getIsActRunning()
	{
		// True only between onResume and onPause.
		return _isActRunning;
	}

	@Override
	public void onPause()
	{
		// standard
		super.onPause();
		
		// set
		_isActRunning = false;
	}
}
