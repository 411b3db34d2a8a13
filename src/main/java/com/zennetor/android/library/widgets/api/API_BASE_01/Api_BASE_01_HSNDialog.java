/*
 * Dialog variant that the HSNDialog factories pick below ECLAIR; it only forwards to the base
 * constructors and keeps the inherited back-key handling.
 */
package com.zennetor.android.library.widgets.api.API_BASE_01;

import android.content.Context;

import com.zennetor.android.library.widgets.api.HSNDialog;

public class Api_BASE_01_HSNDialog extends HSNDialog {
	public Api_BASE_01_HSNDialog(final Context context) {
		super(context);
	}
	
	public Api_BASE_01_HSNDialog(final Context context, Listener listener) {
		super(context, listener);
	}
}
