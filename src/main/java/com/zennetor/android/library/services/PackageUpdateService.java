package com.zennetor.android.library.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_FileHlpr;
import com.zennetor.android.library.helpers.api.FileHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;

/**
 * The Class PackageUpdateService.
 *
 */
public class PackageUpdateService extends IntentService {

	/**
	 * The thread name, also used as log tag.
	 */
	private static final String THREAD_NAME = "PackageUpdateService";
	
	/**
	 * Instantiates a new package update service.
	 */
	public PackageUpdateService() {
		super(THREAD_NAME);
	}
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
      
		  // A null action throws and is logged below.
		  if(intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_ADDED"))
		  {
		      // Do nothing right now.
		  } else if(intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REPLACED")){
		      
		      // Clean cookie store
		      CookieManager.getInstance().removeAllCookie();
		      
		      // Upgrade HSNShared Preferences.
		      HSNPrefs.upgradePreferences();
		      
		      // Remove cached Data.
                FileHlpr cacheHlpr = FileHlpr.newInstance(this.getApplicationContext());
                cacheHlpr.clearCache();
                
		      // Remove older browser cached data.
		      if (Build.VERSION.SDK_INT >= 8) {
	                // Also clears the cache kept by the older API_BASE_01 file helper.
	                Api_BASE_01_FileHlpr oldCache = new Api_BASE_01_FileHlpr(this.getApplicationContext());
	                oldCache.clearCache();
	              }
		      
		  } else if(intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REMOVED")){

		     
		      // Do nothing for now.
		      
		      
		  }
		  
		} catch (Exception e){
			  HSNLog.logErrorMessage2(THREAD_NAME,e);  
		}
	}
}
