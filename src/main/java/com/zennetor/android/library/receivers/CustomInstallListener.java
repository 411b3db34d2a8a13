/*
 * Hands every broadcast it receives to a new Localytics ReferralReceiver, so the referral handling
 * for the install is done by that library.
 */
package com.zennetor.android.library.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.localytics.android.ReferralReceiver;

/**
 * The Class CustomInstallListener.
 */
public class CustomInstallListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ReferralReceiver localyticsReferralReceiver = new ReferralReceiver();
		localyticsReferralReceiver.onReceive(context, intent);
	}

}
