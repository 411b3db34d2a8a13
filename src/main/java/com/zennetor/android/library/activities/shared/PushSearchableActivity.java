package com.zennetor.android.library.activities.shared;

import android.content.Intent;
import android.os.Bundle;

import com.zennetor.android.library.helpers.push.PushHlpr;
import com.zennetor.android.library.intents.WebViewIntentHelper;

/**
 * Search activity that also records the push notification that opened it, on first launch and on
 * every new intent.
 */
public class PushSearchableActivity extends SearchableAct {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Load helper
		handlePushMessageTracking(getIntent());
	}
		
	@Override
	protected void onHandleNewIntent(Intent intent) {
		
		// Base processing
		super.onHandleNewIntent(intent);

		// Load redirect helper
		handlePushMessageTracking(intent);
	}
	
	/******************************************************************
	 * PUSH NOTIFICATION SECTION
	 ******************************************************************/
	public void handlePushMessageTracking(Intent intent) {

		// Load redirect intent
		WebViewIntentHelper pushWebViewIntent = new WebViewIntentHelper(intent);

		// Get data for push notification tracking
		String sentDate    = pushWebViewIntent.getPushSendDate();
		// Either value may be absent when the intent did not come from a push; both are passed on
		// as they are.
		String messageId   = pushWebViewIntent.getPushMessageId();	
				
		// Processing for push notification
		PushHlpr.NotificationReceived(sentDate, messageId);
	}

	/******************************************************************
	* END OF PUSH NOTIFICATION SECTION
	******************************************************************/
}
