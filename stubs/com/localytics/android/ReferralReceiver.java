package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Localytics SDK's ReferralReceiver: not the real SDK; only the members the app
 * calls. The stand-in sends no install attribution, so the referral is dropped.
 */
public class ReferralReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
