package com.zennetor.android.library.services;

import android.app.IntentService;
import android.content.Intent;

import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.persistance.PGAlarmsParser;

/**
 * The Class SavePGAlarmsService.
 */
public class SavePGAlarmsService extends IntentService {

	/**
	 * Instantiates a new save PG alarms service.
	 */
	public SavePGAlarmsService() {
		super(THREAD_NAME);
	}	
	
	/**
	 * The thread name.
	 */
	private static final String THREAD_NAME = "SavePGAlarmsService";
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

        PGAlarmsParser persistor = new PGAlarmsParser();
        // Writes the alarm list held by HSNProgGuide at the moment the intent is handled, on the
        // worker thread.
        persistor.savePGAlarmsToDisk(HSNProgGuide.getPGAlarmTvShows());
	}
	
}
