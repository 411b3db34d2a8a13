package com.zennetor.android.library.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.PGAlarmHandleActivity;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;

/**
 * The Class PGAlarmReceiver.
 */
public class PGAlarmReceiver extends BroadcastReceiver {
	
	  
    /**  The Constant LOG_TAG. */
    private static final String LOG_TAG = "PGAlarmReceiver";
    

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

	    // Trap all errors so we don't break other code
        try {   
        		        
            // Extract variables from intent
            Bundle i = intent.getExtras();

            // Extras are read with the "ALARM:PG::" keys; a missing bundle throws and is caught
            // below, so no notification is posted.
            String title = i.getString("ALARM:PG::TITLE");
            if(GenHlpr.isStringEmpty(title))
                title = "HSN Live";

            String startTime = i.getString("ALARM:PG::STARTTIME");
            String showRange = i.getString("ALARM:PG::SHOWRANGE");

            // The show range is used as given; if it is absent, String.format prints "null".
            String msg = String.format("Reminder: Watch %s %s", title, showRange);

            // Instantiate a Builder object.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setSmallIcon(getNotificationIcon()).setContentTitle("HSN")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setContentText(msg).setAutoCancel(true);

            // Creates an Intent for the Activity
            Intent pendingIntent = new Intent(context, PGAlarmHandleActivity.class);

            // Creates the PendingIntent
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0, pendingIntent, 0);

            // Puts the PendingIntent into the notification builder

            builder.setContentIntent(notifyPendingIntent);

            // Builds the notification and issues it.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Assign a unique ID to this notification
            int mNotificationId = i.getInt("ALARM:PG::NOTIFYID");

            
            mNotificationManager.notify(mNotificationId, builder.build());

            // Remove PG Alarm from Alarm List
            HSNProgGuide.removeAlarm(startTime);

            // Save Alarms to disk
            HSNProgGuide.savePGAlarmsToDisk();

          } catch (Exception e) {
              HSNLog.logErrorMessage2(LOG_TAG, e);
          }
	}

    /**
     * Notification icon.
     * 
     * @return the int
     */
    private int getNotificationIcon() {

        // if have lollipop
        if (Build.VERSION.SDK_INT >= 21) {
            return R.drawable.hsnpushlogo;
        }

        return R.drawable.hsn;
    }

}
