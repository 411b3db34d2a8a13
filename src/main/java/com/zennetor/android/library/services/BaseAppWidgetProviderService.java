package com.zennetor.android.library.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.zennetor.android.library.appwidgetprovider.NewArrivalsAppWidgetProvider;
import com.zennetor.android.library.appwidgetprovider.OnAirNowAppWidgetProvider;
import com.zennetor.android.library.appwidgetprovider.RecentlyOnAirAppWidgetProvider;
import com.zennetor.android.library.appwidgetprovider.TodaysSpecialAppWidgetProvider;
import com.zennetor.android.library.helpers.api.API_FROYO_08.Api_FROYO_08_ActivityManagerHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsAppWidget;
import com.zennetor.android.library.intents.WidgetServiceIntentHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Dispatches widget lifecycle intents: it schedules and cancels the refresh alarm and starts the
 * render service named in the intent.
 */
public class BaseAppWidgetProviderService extends IntentService {

	private static final String THREAD_NAME = "BaseAppWidgetProviderService";
    /**
     * Set only by handleOnDisabled, yet checked only after OnReceive, so it takes effect on the
     * next receive handled by this same instance.
     */
    private boolean _stoppingService = false;

    
	/**
	 * Constructor
	 */
    public BaseAppWidgetProviderService(){
		super(THREAD_NAME);
	}	
	
	
	protected void onHandleIntent(Intent intent) {
    	
		/*
		 * From the intent I need the following: 
		 * 
		 * 1 - action of the intent
		 * 2 - package of the intent (extras)
		 * 3 - Component class name. 		
		 * 
		 */
		WidgetServiceIntentHelper widgetServer = new WidgetServiceIntentHelper(intent);
		
		// Any other handle value falls through the switch and the intent is ignored.
		switch (widgetServer.getOnHandle()){
			case OnReceive:
				handleOnReceive(widgetServer);
				
				//If a cancel was called, then stop the service.
				if(_stoppingService){
					this.stopSelf();
				}
			break;
			
			case OnDisabled:
				handleOnDisabled(widgetServer);
			break;

			case OnUpdate:
				handleOnUpdate(widgetServer);
			break;
			
			case OnEnabled:
				handleOnEnabled(widgetServer);
			break;
			
			case OnDeleted:
				handleOnDeleted(widgetServer);
			break;
		}
	}


	private void handleOnDeleted(WidgetServiceIntentHelper widgetServer) {

	}

	private void handleOnUpdate(WidgetServiceIntentHelper widgetServer) {

		//Timer
		scheduleAlarm(widgetServer.getTag(), widgetServer.getRefreshIdentifier(), widgetServer.getAlarmAction(), true);
		
		//Start the screen change receiver now. 
		startService(new Intent(this, ScreenChangeService.class));	
		
	}

	private void handleOnEnabled(WidgetServiceIntentHelper widgetServer) {
	}

	
	private void handleOnDisabled(WidgetServiceIntentHelper widgetServer){


		//Get the custom component type.
		String tag = widgetServer.getTag();

    	Class<?> providerClass = null;

		try {
			providerClass = Class.forName(widgetServer.getProviderClassName());
		} catch (ClassNotFoundException e) {
			HSNLog.logErrorMessage2(THREAD_NAME, e);
			return;
		} 
		
        int activeCount = 0;
        
        // These two widget types are counted together, so the alarm stays while either of them is
        // still placed.
        if("RecentlyOnAirAppWidget".equals(tag) || "OnAirNowAppWidget".equals(tag)){
	        activeCount = getTotalRoaAppWidgetCount();
        } else {
        	activeCount = getActiveCount(providerClass);
        }
			
		/*
		 * If that count is less than 1, then stop the alarm, if other widgets of the same type is found to be just the current one, service will stop. 
		 * Remember anything less than 1.
		 */
		if(activeCount < 1)
		{
			cancelAlarm(widgetServer.getAlarmAction());
			_stoppingService = true;
		}

		
		/*
		 * Check to see if that count is zero now for all widget types.
		 * If we find nothing, kill the background processes of this package.
		 */
		if(getTotalAppWidgetCount() < 1){
			killRunningPackageServices();
		}		
		
    }
	
	
	private void handleOnReceive(WidgetServiceIntentHelper widgetServer){
		
		//Get the intents action.
		String action = widgetServer.getAction();
		
		if(action == null)
			return;

		//Get the custom component type.
		String tag = widgetServer.getTag();
		String alarmAction = widgetServer.getAlarmAction();
		
    	Class<?> providerClass = null;
    	Class<?> refreshClass = null;
    	
		try {
			providerClass = Class.forName(widgetServer.getProviderClassName());
			refreshClass = Class.forName(widgetServer.getRefreshClassName());
		} catch (ClassNotFoundException e) {
			HSNLog.logErrorMessage2(THREAD_NAME, e);
			return;
		} 
		

		//Handle the screen state change.
		if(action.equals("HSN_SCREEN_CHANGE")){
			
			//Get the count. 
			ComponentName cn = new ComponentName(this, providerClass);
			AppWidgetManager mgr = AppWidgetManager.getInstance(this);
			int[] i = mgr.getAppWidgetIds(cn);
			// A null array does not return here and falls through to the alarm change.
			if(i != null && i.length <= 0){
				return;
			}

			//It was on, so make it off.
			boolean isOn = widgetServer.getScreenState() == 1 ? true : false;
			if(!isOn){
				cancelAlarm(alarmAction);
			}
			else {
				//It was off, so make it on.
				scheduleAlarm(tag, widgetServer.getRefreshIdentifier(), alarmAction, false);
			}
			
		} else {
			
			/*
			 * On a recover request, re-load the widget with the most up to date
			 * data possible
			 */
			if(widgetServer.getRecover() == 1){
				Intent intent = new Intent(this, refreshClass);
				WidgetServiceIntentHelper serviceIntent = new WidgetServiceIntentHelper(intent);
				//There has to be data to fire this off.
				intent.setData(Uri.parse("hsn://" + SystemClock.elapsedRealtime()));
				//Set the provider class name and -- this is a recover command.
				serviceIntent.setProviderClassName(widgetServer.getProviderClassName());
				serviceIntent.setRecover(1);
				startService(intent);
			}
			
			/*
			 * This method will continue on if the action matches the widget refresh Action or
			 * if it matches, the all refresh action, or if it matches the Alarm action. So
			 * the widget will update regardless if its the periodic job.
			 */
			if(action.equals(widgetServer.getRefreshAction()) || action.equals("HSN_REFRESH_ALL") || action.equals(alarmAction)){
			
				/*
				 * Record the session.
				 */
				recordAppWidgetSession(tag);
						
				/*
				 * Don't even try unless a widget is found.
				 */
				ComponentName cn = new ComponentName(this, providerClass);
				AppWidgetManager mgr = AppWidgetManager.getInstance(this);
				int[] i = mgr.getAppWidgetIds(cn);
				int numInstances = i == null ? 0 : i.length;
				if(numInstances == 0){
			    	return;
			    }
								
				/*
				 * Create the new intent for the renderer service.
				 */
				
				Intent intent = new Intent(this, refreshClass);
				WidgetServiceIntentHelper serviceIntent = new WidgetServiceIntentHelper(intent);
				
				//If action was an error. 
				serviceIntent.setError(action.equals(widgetServer.getErrorAction()) ? 1 : 0);
				serviceIntent.setSortStart(widgetServer.getSortStart());
				serviceIntent.setPageAction(widgetServer.getPageAction());
				serviceIntent.setClearCache(widgetServer.getClearCache());
				//The class path.
				serviceIntent.setProviderClassName(widgetServer.getProviderClassName());
				
				//Start the service.
				startService(intent);					
				
			}

		}
		
	}
	
	
    
    /**
     * forceTrigger is not read; the first alarm always fires at the current time.
     */
    private void scheduleAlarm(String tag, String refreshIdentifier, String alarmAction, boolean forceTrigger) {
    	        
    	//Get the current time. 
    	final Calendar c = Calendar.getInstance();
    	
    	//Get the identifier.
    	int resourceIdentifier = getResources().getIdentifier(refreshIdentifier, "string", getPackageName());
    	int refreshInterval = Integer.parseInt(getResources().getString(resourceIdentifier));
        
        //Create the intent. 
    	Intent intent = new Intent(alarmAction);

        //Create PendingIntent
		PendingIntent pi = PendingIntent.getBroadcast(
				this, //Context
				0, //Request code.
				intent, //THe intent -- its a broad cast alarm remember!
				PendingIntent.FLAG_UPDATE_CURRENT //Flags.
		);

		//Setup the alarm manager itself.
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		//Cancel any ones.
		am.cancel(pi);
		//Schedule (RTC, start time in milliseconds, repeating interval, pending intent (the alarm).
		am.setRepeating(1, c.getTimeInMillis(), refreshInterval, pi);
		
    }
    
    private void cancelAlarm(String alarmAction){
    	
    	//Create the intent. 
    	Intent intent = new Intent(alarmAction);
    	
    	// Must match scheduleAlarm's action, request code 0 and broadcast type, or the cancel
    	// finds no alarm.
    	PendingIntent pi = PendingIntent.getBroadcast(
				this, //Context
				0, //Request code.
				intent, //THe intent -- its a broad cast alarm remember!
				PendingIntent.FLAG_UPDATE_CURRENT //Flags.
		);

		//Setup the alarm manager itself.
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		//Cancel any ones.
		am.cancel(pi);
    }
	
	private void recordAppWidgetSession(String tag) {
		
		/*
		 * If the time has elapsed, refresh and keep updating.
		 */
		Date timeOut = HSNPrefsAppWidget.getAppWidgetSessionTimeout(tag.hashCode()).getTime();
		Date now = new Date();
		
		// The timeout is reset only once it has passed; earlier calls leave it as it is.
		if(now.after(timeOut) || now.equals(timeOut)){
			HSNPrefsAppWidget.setAppWidgetSessionTimeout(tag.hashCode());
		}
		
	}
	

    /**
     * @return
     * Get the total amount of only roa appwidgets. 
     */
    private int getTotalRoaAppWidgetCount(){
    	AppWidgetManager awm = null;
    	int[] objects = null;
	   	int ret = 0;	  
	   	awm = AppWidgetManager.getInstance(this);
	   	objects = awm.getAppWidgetIds(new ComponentName(this, RecentlyOnAirAppWidgetProvider.class.getName() ));	
		// getAppWidgetIds returns an empty array, not null, when no widgets are placed.
		ret += objects.length;
		
	   	objects = awm.getAppWidgetIds(new ComponentName(this, OnAirNowAppWidgetProvider.class.getName() ));		
		ret += objects.length;
		
	   	return ret;
    }   
	
	
    /**
     * @return
     * Get the total amount of appwidgets of all types.
     */
	private int getTotalAppWidgetCount(){
    	AppWidgetManager awm = null;
    	int[] objects = null;
	   	int ret = 0;
	   	
	   	awm = AppWidgetManager.getInstance(this);
	   	objects = awm.getAppWidgetIds(new ComponentName(this, NewArrivalsAppWidgetProvider.class.getName() ));
		ret += objects.length;
	   	
	   	objects = awm.getAppWidgetIds(new ComponentName(this, TodaysSpecialAppWidgetProvider.class.getName() ));
		ret += objects.length;
		
	   	objects = awm.getAppWidgetIds(new ComponentName(this, RecentlyOnAirAppWidgetProvider.class.getName() ));	
		ret += objects.length;
		
	   	objects = awm.getAppWidgetIds(new ComponentName(this, OnAirNowAppWidgetProvider.class.getName() ));		
		ret += objects.length;
		
	   	return ret;
    }    
    
    
    private int getActiveCount(Class<?> providerClass){
    	AppWidgetManager awm = null;
    	int[] objects = null;
	   	int ret = 0;
	   	
	   	awm = AppWidgetManager.getInstance(this);
	   	objects = awm.getAppWidgetIds(new ComponentName(this, providerClass ));
		ret += objects.length;
	   	
	   	return ret;
    }    
    
    
    @SuppressWarnings("deprecation")
	private void killRunningPackageServices(){
    	ActivityManager activityManager = (ActivityManager) getSystemService(
    			Context.ACTIVITY_SERVICE);
    	// Only the first 100 running services are checked.
    	List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(100);
    	Iterator<ActivityManager.RunningServiceInfo> it = services.iterator();
    	while (it.hasNext()) {
    		ActivityManager.RunningServiceInfo rsi = it.next();
    		// The first service whose process name equals the package name triggers one kill, then
    		// the loop stops.
    		if(!this.getPackageName().equals(rsi.process))
    			continue;
    		// killBackgroundProcesses exists only from API level 8, so older devices skip it.
    		if (Build.VERSION.SDK_INT >= 8)
        		Api_FROYO_08_ActivityManagerHlpr.killBackgroundProcesses(activityManager, this);
    		break;
    	}
    }	
    
	
}
