/*
 * Variant of the error dialog that the ErrorDialog factories pick when the SDK level is below
 * ECLAIR; both constructors forward their arguments unchanged, so it adds no behaviour of its own.
 */
package com.zennetor.android.library.widgets.api.API_BASE_01;

import android.content.Context;
import android.text.Spanned;

import com.zennetor.android.library.widgets.api.ErrorDialog;

public class Api_BASE_01_ErrorDialog extends ErrorDialog {

	public Api_BASE_01_ErrorDialog(Context context, Spanned errorSpanned, ErrorListener listener, boolean showFeedbackBtn) {
		super(context, errorSpanned, listener, showFeedbackBtn);
	}
	
	public Api_BASE_01_ErrorDialog(Context context, String errorHTML, ErrorListener listener, boolean showFeedbackBtn) {
		super(context, errorHTML, listener, showFeedbackBtn);
	}

}
