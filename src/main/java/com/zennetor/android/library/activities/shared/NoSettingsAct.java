package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.R;

/**
 * Shown when settings are unavailable. Leaving it without a tap sends the home screen a close-app
 * request.
 */
public class NoSettingsAct extends Activity
{
	// app related
	private boolean _closeApp = true;

	private static final String LOG_TAG = "NoSettingsAct";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// standard
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_settings_act_layout);
		
	}
	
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
			intent.putExtra("INTENT_BOOLEAN_CLOSE_APP", true);
			
			// redirect
			startActivity(intent);
		}
		
		// standard
		finish();
	}

	/**
	 * A tap restarts at SplashAct. The flag is cleared first so the pause caused by the launch
	 * does not close the app.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
	{
		// only the first touch event of the screen opens the launcher
		if (_closeApp)
		{
			// set
			_closeApp = false;
			
			// may have changed with the update, open launcher
			Intent splashIntent = new Intent(NoSettingsAct.this, SplashAct.class);
			startActivity(splashIntent);
		}
		
		// done
		return true;
	}
}
