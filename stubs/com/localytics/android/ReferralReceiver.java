/*
 * Each broadcast overwrites the last; no referrer extra stores null.
 */
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Localytics SDK's ReferralReceiver: not the real SDK; only the members the app
 * calls. The stand-in sends no install attribution; it keeps the install referrer it is handed
 * (the broadcast's "referrer" extra) for a run or test to read.
 */
public class ReferralReceiver extends BroadcastReceiver
{
    public static volatile String referrer;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        referrer = intent.getStringExtra("referrer");
    }
}
