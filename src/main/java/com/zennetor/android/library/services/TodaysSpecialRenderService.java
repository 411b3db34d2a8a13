/*
 * Supplies the today's-special title as the loading text for the base render service's loading
 * view.
 */
package com.zennetor.android.library.services;

import com.zennetor.android.library.R;

public class TodaysSpecialRenderService extends BaseAppWidgetIntentService {

	private static final String THREAD_NAME = "TodaysSpecialAppWidget";
	
	
    public TodaysSpecialRenderService(){
		super(THREAD_NAME);
	}
	
    
    @Override
    protected String getLoadingText() {
    	// Resolved through the application context each time the loading view is built.
    	return getApplicationContext().getString(R.string.appwidget_todaysspecial_title);
    }
    
}
