/*
 * Dialog variant used from ECLAIR upward that lets a listener take over the back key.
 */
package com.zennetor.android.library.widgets.api.API_ECLAIR_05;

import android.content.Context;

import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_HSNDialog;
import com.zennetor.android.library.widgets.api.HSNDialog;

public class Api_ECLAIR_05_HSNDialog extends Api_BASE_01_HSNDialog {
	public Api_ECLAIR_05_HSNDialog(final Context context) {
		super(context);
	}
	
	public Api_ECLAIR_05_HSNDialog(final Context context, HSNDialog.Listener listener) {
		super(context, listener);
	}

	 /**
	  * With a listener set, only the listener runs and the default handling is skipped, so the
	  * listener must close the dialog itself if it should go away; without one, the platform
	  * default applies.
	  */
	 @Override
     public void onBackPressed() {
	    if (getListener() != null) {
	    	getListener().onBackPressed(this);
	    } else {
	    	super.onBackPressed();
	    }
     }
}
