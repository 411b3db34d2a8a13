/*
 * Supplies the recently-on-air title as the loading text that the base render service shows before
 * stopping itself.
 */
package com.zennetor.android.library.services;

import com.zennetor.android.library.R;

public class RecentlyOnAirRenderService extends BaseAppWidgetIntentService {

	private static final String THREAD_NAME = "RecentlyOnAirAppWidget";
	
	
    public RecentlyOnAirRenderService(){
		// The name passed up only labels the worker thread.
		super(THREAD_NAME);
	}

    
    @Override
    protected String getLoadingText() {
    	return getApplicationContext().getString(R.string.appwidget_recentlyonair_title);
    }	
	
}
