/*
 * Error dialog used from ECLAIR upward; it adds back-key handling on top of the pre-ECLAIR
 * variant.
 */
package com.zennetor.android.library.widgets.api.API_ECLAIR_05;

import android.content.Context;
import android.text.Spanned;

import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_ErrorDialog;
import com.zennetor.android.library.widgets.api.ErrorDialog;

public class Api_ECLAIR_05_ErrorDialog extends Api_BASE_01_ErrorDialog {

	public Api_ECLAIR_05_ErrorDialog(Context context, Spanned errorSpanned, ErrorDialog.ErrorListener listener, boolean showFeedbackBtn) {
		super(context, errorSpanned, listener, showFeedbackBtn);
	}
	
	public Api_ECLAIR_05_ErrorDialog(Context context, String errorHTML, ErrorDialog.ErrorListener listener, boolean showFeedbackBtn) {
		super(context, errorHTML, listener, showFeedbackBtn);
	}
	    
    /**
     * Order of steps: the dialog is closed first, then the optional listener is told, and finally
     * the platform handler runs, which cancels the dialog because ErrorDialog marks it cancelable.
     */
    @Override
    public void onBackPressed() {
	    this.dismiss();
	    if (getListener() != null) {
	    	getListener().onBackPressed(this);
	    }
	    super.onBackPressed();
    }
}
