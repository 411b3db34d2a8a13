/*
 * Screen shown when the device has no network. It listens for connectivity broadcasts while alive,
 * and once the network returns, or the user touches the screen, it refreshes settings and
 * finishes. The shared _closeApp flag decides what onPause does. Every pause finishes the
 * activity, and unless one of those paths cleared the flag first, it also sends the home activity
 * a close-app request.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.settings.HSNSettings;

public class NoConnectionAct extends Activity
{
	// app related
	private boolean _closeApp = true;

	private static final String LOG_TAG = "NoConnectionAct";
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the action check keeps it to
	 * connectivity changes only.
	 */
	private BroadcastReceiver _networkReceiver = new BroadcastReceiver() 
	{
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	        // If network change
	        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) 
	        {
	        	checkConnectivity();
	        }
	    }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// standard
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_connection_act_layout);
		
		// register receiver
		registerReceiver(_networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	/**
	 * Must pair with the registration in onCreate, because unregistering a receiver that was never
	 * registered throws.
	 */
	@Override
	public void onDestroy() 
	{
		// standard
		super.onDestroy();
		
		// unregister receiver
		unregisterReceiver(_networkReceiver);
	}

	/**
	 * finish() runs on every pause, so this screen never survives going to the background.
	 */
	@Override
	public void onPause()
	{
		// standard
		super.onPause();
		
		// if needed, close app
		if (_closeApp)
		{
			// new intent
			Intent intent = new Intent(this, ((HSNShopApp2)getApplicationContext()).getAppNewActivityListener2().getHomeAct());
			
			// set flags
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// CLEAR_TOP reuses an existing home activity and drops the activities above it; the
			// boolean extra is left for it to read.
			intent.putExtra("INTENT_BOOLEAN_CLOSE_APP", true);
			
			// redirect
			startActivity(intent);
		}
		
		// standard
		finish();
	}

	/**
	 * While still offline it does nothing, so the screen stays up until the next broadcast.
	 */
	private void checkConnectivity()
	{
		// test for network
		boolean hasNetwork = HSNNetwork.hasNetwork();
		
		// if has network
		if (hasNetwork)
		{
			// Cleared before finish(), so the onPause that follows skips the close-app redirect.
			_closeApp = false;
			
			// may have changed with the update
			HSNSettings.refreshSettings();
			
			// done
			finish();
		}
	}
	
	/**
	 * Any touch dismisses the screen even while offline; returning true consumes the event.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
	{
		// set
		_closeApp = false;
		
		// may have changed with the update
		HSNSettings.refreshSettings();
		
		// finish
		finish();		
		
		// done
		return true;
	}
}
