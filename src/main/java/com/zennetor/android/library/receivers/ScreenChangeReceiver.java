/*
 * Relays each received broadcast to ScreenChangeService, which registers this receiver for screen
 * on and off and rebroadcasts the state.
 */
package com.zennetor.android.library.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.services.ScreenChangeService;

/**
 * The Class ScreenChangeReceiver.
 */
public class ScreenChangeReceiver extends BroadcastReceiver
{
   
    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent newIntent = new Intent(context, ScreenChangeService.class);
        // Only the action is copied, so none of the original intent's extras reach the service.
        newIntent.setAction(intent.getAction());
        context.startService(newIntent);
    }
}
