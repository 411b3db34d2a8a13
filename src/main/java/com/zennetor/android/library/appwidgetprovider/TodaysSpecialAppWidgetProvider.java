/*
 * Reuses the base forwarding and manages a repeating daily alarm around it. Each update
 * reschedules the alarm and disabling the last widget cancels it. When the alarm broadcast
 * arrives, it is rewritten into the normal Today's Special alarm action with a clear-cache flag,
 * and the base class then forwards it.
 */
package com.zennetor.android.library.appwidgetprovider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.intents.WidgetServiceIntentHelper;

import java.util.Calendar;

/**
 * Today's Special widget provider; additionally keeps a daily alarm shortly after midnight that refreshes the widget
 * with a cleared cache.
 */
public class TodaysSpecialAppWidgetProvider extends BaseAppWidgetProvider {
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	  super.onUpdate(context, appWidgetManager, appWidgetIds);
	  scheduleMidnightAlarm(context);
  }
  
  @Override
  public void onDisabled(Context context) {
      super.onDisabled(context);
      cancelMidnightAlarm(context);
  }
  
  @Override
  public void onReceive(Context context, Intent in) {
	  // the midnight alarm is passed on as a regular alarm that clears the cache
	  if (in.getAction().equals("HSN_ALARM_TS_MIDNIGHT")) {
		  Intent widgetServiceIntent = new Intent();
		  WidgetServiceIntentHelper widgetServiceIntentHelper = new WidgetServiceIntentHelper(widgetServiceIntent);
		  // HSN_ALARM_TS is the same value the base class sends as ALARM_ACTION for this provider.
		  widgetServiceIntent.setAction("HSN_ALARM_TS");
		  widgetServiceIntentHelper.setClearCache(true);
		  in = widgetServiceIntent;
	  } 
	  super.onReceive(context, in);
	  
  }
  
  private void scheduleMidnightAlarm(Context ctx) {
	  	// Taking today at 00:05:00.000 and adding 24 hours gives the next day's 00:05. For
	  	// example, a call at 14:30 schedules tomorrow 00:05, and so does a call at 00:02.
	  	Calendar c = Calendar.getInstance();
	  	c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 5);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.HOUR, 24);
		Intent midnightIntent = new Intent("HSN_ALARM_TS_MIDNIGHT"); 
		// Pending intent for midnight alarm
		PendingIntent ppi = PendingIntent.getBroadcast(ctx, 0, midnightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the matching PendingIntent first leaves exactly one repeating alarm.
		am.cancel(ppi);
		// RTC does not wake the device; a missed time fires at the next wake, then repeats every
		// INTERVAL_DAY.
		am.setRepeating(AlarmManager.RTC, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, ppi);
	}
  
  /**
   * Must build an intent with the same action and request code 0 as scheduleMidnightAlarm, because
   * AlarmManager.cancel matches on PendingIntent equality.
   */
  private void cancelMidnightAlarm(Context ctx) {
	  Intent midnightIntent = new Intent("HSN_ALARM_TS_MIDNIGHT"); 
		// Pending intent for midnight alarm
		PendingIntent ppi = PendingIntent.getBroadcast(ctx, 0, midnightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(ppi);
  }
  
}
