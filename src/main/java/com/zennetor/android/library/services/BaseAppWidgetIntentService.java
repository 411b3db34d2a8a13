package com.zennetor.android.library.services;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.intents.WidgetServiceIntentHelper;

/**
 * Base render service for the app widgets. Shows a loading view on every widget of the
 * provider class named in the intent, then stops itself.
 */
public abstract class BaseAppWidgetIntentService extends IntentService {

    public static final String LOG_TAG = "BaseAppWidgetIntentService";
    private final int LOADING_LAYOUT = R.layout.appwidget_loading_layout;

    
    /**
     * Constructor
     */
    public BaseAppWidgetIntentService(String name){
    	super(name);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

    	//The data from the intent (uri, package etc).
		WidgetServiceIntentHelper widgetServer = new WidgetServiceIntentHelper(intent);
		
		//Get the provider class name, and component. 
		Class<?> providerClass = null;

		try {
			// An unknown provider class name ends the intent here, so no widget is touched.
			providerClass = Class.forName(widgetServer.getProviderClassName());
		} catch (ClassNotFoundException e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
			return;
		}
		
		//Update the view with the loading views.
		ComponentName cn = new ComponentName(this, providerClass);
		AppWidgetManager mgr = AppWidgetManager.getInstance(this);
		// Updating by component replaces the views of every widget instance of that provider at
		// once.
		mgr.updateAppWidget(cn, getLoadingView());
		// IntentService already stops itself when its queue empties, so this call is redundant.
		stopSelf();
    }
    
    
    /**
     * @return RemoteViews
     * 		Render the service with simple data.
     */
    protected RemoteViews getLoadingView(){
    	// The layout is fixed, so every subclass shares one loading view and only its label text
    	// differs.
    	RemoteViews remoteView = new RemoteViews(getPackageName(), LOADING_LAYOUT);    	
    	remoteView.setTextViewText(R.id.appwidget_loading_layout_label, getLoadingText());
    	return remoteView;
    }

    /**
     * @return String
     * 		Override this method to have text that you know will be passed to getLoadingView.
     */
    protected abstract String getLoadingText();
    
    
}
