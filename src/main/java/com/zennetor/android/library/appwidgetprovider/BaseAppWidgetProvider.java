/*
 * Maps the concrete widget provider class to its own tag, refresh identifier, alarm, refresh and
 * error action names and render service class. It then starts BaseAppWidgetProviderService with
 * those values and the lifecycle event, once for each callback. Subclasses add nothing but their
 * class, so the exact runtime class name decides which settings are sent. In onReceive the
 * incoming broadcast is copied, so its action and extras reach the service alongside the added
 * keys.
 */
package com.zennetor.android.library.appwidgetprovider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zennetor.android.library.enumerator.WidgetOnHandle;
import com.zennetor.android.library.services.BaseAppWidgetProviderService;
import com.zennetor.android.library.services.NewArrivalsRenderService;
import com.zennetor.android.library.services.OnAirNowRenderService;
import com.zennetor.android.library.services.RecentlyOnAirRenderService;
import com.zennetor.android.library.services.TodaysSpecialRenderService;

/**
 *  Forwards every widget lifecycle event to BaseAppWidgetProviderService, passing the event in the ON_HANDLE extra
 *  together with the actions and render service that belong to the concrete provider subclass.
 */
public class BaseAppWidgetProvider extends AppWidgetProvider {
  /**
   * Refresh identifiers sent to the service under REFRESH_IDENTIFIER, one per widget type.
   */
  private final String TS_APPWIDGET_REFRESH_IDENTIFIER = "appwidget_todaysspecial_refresh";
  private final String NA_APPWIDGET_REFRESH_IDENTIFIER = "appwidget_newarrivals_refresh";
  private final String OAN_REFRESH_IDENTIFIER = "appwidget_onairnow_refresh";
  private final String ROA_APPWIDGET_REFRESH_IDENTIFIER = "appwidget_recentlyonair_refresh";
  private final static String LOG_TAG = "BaseAppWidgetProvider";

  public static final String TS_TAG = "TodaysSpecialAppWidget";
  public static final String NA_TAG = "NewArrivalsAppWidget";
  public static final String OAN_TAG = "OnAirNowAppWidget";
  public static final String ROA_TAG = "RecentlyOnAirAppWidget";
  public static final String SOCIAL_TAG = "SocialAppWidget";
  
  /**
   * Per-type settings, overwritten by handleCall on every call before the service intent is built.
   */
  private String _tag = LOG_TAG;
  private String _refreshIdentifier = "appwidget_default_refresh";
  private String _alarmAction = "HSN_ALARM";
  private String _refreshAction = "HSN_REFRESH";
  private String _errorAction = "HSN_ERROR";
  private Class<?> _refreshClass = null;
  
  @Override
  public void onEnabled(Context context) {
      super.onEnabled(context);
      // Enabled events are forwarded only on API level 8 and above; on older levels onEnabled runs
      // just the superclass method.
      if( android.os.Build.VERSION.SDK_INT >= 8)
        handleCall(WidgetOnHandle.OnEnabled, context, null);
  }
  
  /**
   * Builds and starts one service intent per call; h tells the service which lifecycle callback
   * fired, and inIntent is null except when called from onReceive.
   */
  private void handleCall(WidgetOnHandle h, Context ctx, Intent inIntent) {
    // Matching is on the exact class name, so a further subclass of, say,
    // TodaysSpecialAppWidgetProvider would not pick up its settings.
    String className = this.getClass().getName();
    if (className.equals(TodaysSpecialAppWidgetProvider.class.getName())) {
      _tag = TS_TAG;
      _refreshIdentifier = TS_APPWIDGET_REFRESH_IDENTIFIER;
      _alarmAction = "HSN_ALARM_TS";
      _refreshAction = "HSN_REFRESH_TS";
      _errorAction = "HSN_ERROR_TS";
      _refreshClass = TodaysSpecialRenderService.class;
    } else if (className.equals(NewArrivalsAppWidgetProvider.class.getName())) {
      _tag = NA_TAG;
      _refreshIdentifier = NA_APPWIDGET_REFRESH_IDENTIFIER;
      _alarmAction = "HSN_ALARM_NA";
      _refreshAction = "HSN_REFRESH_NA";
      _errorAction = "HSN_ERROR_NA";
      _refreshClass = NewArrivalsRenderService.class;
    } 
    else if (className.equals(OnAirNowAppWidgetProvider.class.getName())) {
    	_tag = OAN_TAG;
    	_refreshIdentifier = OAN_REFRESH_IDENTIFIER;
    	_alarmAction = "HSN_ALARM_OAN";
    	_refreshAction = "HSN_REFRESH_OAN";
    	_errorAction = "HSN_ERROR_OAN";
    	 _refreshClass = OnAirNowRenderService.class;
    }
    else if(className.equals(RecentlyOnAirAppWidgetProvider.class.getName())) {
    	_tag = ROA_TAG;
    	_refreshIdentifier = ROA_APPWIDGET_REFRESH_IDENTIFIER;
    	_alarmAction = "HSN_ALARM_ROA";
    	_refreshAction = "HSN_REFRESH_ROA";
    	_errorAction = "HSN_ERROR_ROA";
    	 _refreshClass = RecentlyOnAirRenderService.class;
    }
    
    Intent widgetServiceIntent = new Intent();

    if (inIntent != null) {
      // Cloning keeps the received action and extras, so the service sees the original broadcast
      // plus the keys added below; setClass then redirects the copy to the service.
      widgetServiceIntent = (Intent) inIntent.clone();
    }

    widgetServiceIntent.setClass(ctx, BaseAppWidgetProviderService.class);
    // WidgetOnHandle is an enum, so it travels as a Serializable extra.
    widgetServiceIntent.putExtra("ON_HANDLE", h);
    widgetServiceIntent.putExtra("ERROR_ACTION", _errorAction);
    widgetServiceIntent.putExtra("REFRESH_ACTION", _refreshAction);
    widgetServiceIntent.putExtra("ALARM_ACTION", _alarmAction);
    widgetServiceIntent.putExtra("REFRESH_IDENTIFIER", _refreshIdentifier);
    widgetServiceIntent.putExtra("TAG", _tag);
    widgetServiceIntent.putExtra("REFRESH_CLASS_NAME", _refreshClass.getName());
    widgetServiceIntent.putExtra("PROVIDER_CLASS_NAME", this.getClass().getName());

    // startService is asynchronous, so the callback returns before the service handles the intent.
    ctx.startService(widgetServiceIntent);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    handleCall(WidgetOnHandle.OnUpdate, context, null);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
    handleCall(WidgetOnHandle.OnDeleted, context, null);
  }
  
  
  @Override
  public void onDisabled(Context context) {
      super.onDisabled(context);
       handleCall(WidgetOnHandle.OnDisabled, context, null);
  }

  @Override
  public void onReceive(Context context, Intent inIntent) {
	 // AppWidgetProvider.onReceive dispatches update, deleted, enabled and disabled broadcasts to
	 // the methods above, which start the service themselves (onEnabled only from API 8).
	 // handleCall below then starts it again with OnReceive, so one such broadcast reaches the
	 // service twice.
	 super.onReceive(context, inIntent);
     handleCall(WidgetOnHandle.OnReceive, context, inIntent);
  }
}
