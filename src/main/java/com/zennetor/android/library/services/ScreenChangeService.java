/*
 * Holds a runtime receiver for screen on and off broadcasts while the service lives, and turns
 * each relayed action into an app broadcast named HSN_SCREEN_CHANGE. onCreate registers
 * ScreenChangeReceiver, which starts this service again with the action. onStart then sends
 * SCREEN_STATE 1 for on or 0 for off.
 */
package com.zennetor.android.library.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zennetor.android.library.receivers.ScreenChangeReceiver;

/**
 * The Class ScreenChangeService.
 */
public class ScreenChangeService extends Service
{
    /** The Constant LOG_TAG. */
    public static final String LOG_TAG = "ScreenChangeService";

    /** The my receiver. */
    BroadcastReceiver _receiver = null;

    /** The screen ON. */
    private final String SCREEN_ON = "android.intent.action.SCREEN_ON";

    /** The screen OFF. */
    private final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }    
    
    @Override
    public void onCreate()
    {
        super.onCreate();

        IntentFilter filter = new IntentFilter(SCREEN_ON);
        filter.addAction(SCREEN_OFF);
        _receiver = new ScreenChangeReceiver();
        registerReceiver(_receiver, filter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so it does not outlive the service.
        if (_receiver != null)
            unregisterReceiver(_receiver);
    }

    @Override
    public void onStart(Intent intent, int startid)
    {

        // A restarted service can be handed a null intent, and then there is no action to relay.
        if (intent == null)
            return;

        String action = intent.getAction();

        if (action != null && (action.equalsIgnoreCase(SCREEN_ON) || action.equalsIgnoreCase(SCREEN_OFF))) {
            Intent i = new Intent("HSN_SCREEN_CHANGE");
            i.putExtra("SCREEN_STATE", action.equalsIgnoreCase(SCREEN_ON) ? 1 : 0);
            this.sendBroadcast(i);
        }
    }


}
