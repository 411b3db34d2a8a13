package com.zennetor.android.library.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.services.PackageUpdateService;

/**
 * The Class PackageUpdateReceiver.
 *
 */
public class PackageUpdateReceiver extends BroadcastReceiver {

    /** The Constant LOG_TAG. */
    private static final String LOG_TAG = "PackageUpdateReceiver";
    
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context ctx, Intent intent) 
	{		
	    // Acts only on broadcasts about this app's own package; a null data string throws here.
	    if(intent.getDataString().equals("package:" + ctx.getPackageName())) {
	        
	        // Set Class Target For Service
	        intent.setClass(ctx, PackageUpdateService.class);
	        
	        // Start Service Here
	        ctx.startService(intent);
	    }	
	    	      
	}

}
