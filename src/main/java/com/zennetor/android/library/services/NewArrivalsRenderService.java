/*
 * Supplies the new-arrivals title as the loading text that the base render service shows on its
 * widgets.
 */
package com.zennetor.android.library.services;

import com.zennetor.android.library.R;

public class NewArrivalsRenderService extends BaseAppWidgetIntentService {

	private static final String THREAD_NAME = "NewArrivalsAppWidget";
	
	
    public NewArrivalsRenderService(){
		// The name passed up only labels the intent service's worker thread.
		super(THREAD_NAME);
	}

    
    @Override
    protected String getLoadingText() {
    	return getApplicationContext().getString(R.string.appwidget_newarrivals_title);
    }
	
}
