/*
 * Supplies the on-air-now title as the loading text that the base render service puts on each
 * widget it updates.
 */
package com.zennetor.android.library.services;

import com.zennetor.android.library.R;

public class OnAirNowRenderService extends BaseAppWidgetIntentService {

	private static final String THREAD_NAME = "OnAirNowAppWidget";
	
	
    public OnAirNowRenderService(){
		super(THREAD_NAME);
	}

    
    @Override
    protected String getLoadingText() {
    	// Looked up through the application context on each call.
    	return getApplicationContext().getString(R.string.appwidget_onairnow_title);
    }

	
}
