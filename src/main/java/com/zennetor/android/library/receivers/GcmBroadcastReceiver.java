/*
 * Redirects each incoming broadcast, with its extras unchanged, to GcmIntentService and starts
 * that service under a wake lock.
 */
package com.zennetor.android.library.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.zennetor.android.library.services.GcmIntentService;

/**
 * Receives GCM messages and hands them to GcmIntentService under a wake lock, which the service
 * releases through completeWakefulIntent when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		// Set Class Target For Service
		intent.setClass(ctx, GcmIntentService.class);

		// Start Service Here, keeping the device awake until it finishes
		startWakefulService(ctx, intent);
		// On an ordered broadcast this result code is passed on to any later receivers; RESULT_OK
		// reports the message as handled.
		setResultCode(Activity.RESULT_OK);
	}

}
