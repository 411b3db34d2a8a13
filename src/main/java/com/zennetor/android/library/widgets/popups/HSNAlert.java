package com.zennetor.android.library.widgets.popups;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.interfaces.ActListener;

public class HSNAlert extends AlertDialog.Builder {
	private static final String BUTTON_OK_MESSAGE = "OK";
	private static final String BUTTON_CANCEL_MESSAGE = "Cancel";
	
	
	
	public interface HSNAlertCallBack {
		public void alertOkClick();
		public void alertCancelClick();
	}
	/**
	 * Creates an alert with a single OK button
	 * 
	 * @param title
	 * @param description
	 */
	public HSNAlert(boolean show, Context ctx,
			String title, String description) {
		super(ctx);
		// Passes false for isCancel, so this alert has only the OK button and no callback.
		createAlert(show, false, ctx, title, description, null, null, null);
	}

	/**
	 * Constructor to create HSN Alert with call back method
	 * 
	 * @param isCancel not used; the cancel button is always added
	 * @param show if the popup should be displayed
	 * @param ctx Context
	 * @param title Title
	 * @param message Message
	 * @param okMessage OK string
	 * @param cancelMessage String
	 * @param hsnAlertCallBack CallBack
	 */
	public HSNAlert(boolean show, boolean isCancel, Context ctx,
			String title, String message, String okMessage,
			String cancelMessage, HSNAlertCallBack hsnAlertCallBack) {
		super(ctx);
		// Always passes true, so the cancel button is added whatever isCancel the caller gave.
		createAlert(show, true, ctx, title, message, okMessage, cancelMessage, hsnAlertCallBack);
	}
	/**
	 * Creates the Android alert popup
	 */
	public void createAlert(
			boolean show,
			boolean isCancel,
			Context ctx,
			String title,
			String message,
			String okMessage,
			String cancelMessage,
			final HSNAlertCallBack hsnAlertCallBack
		) {
		// The context must implement ActListener or this cast throws ClassCastException; nothing
		// is built or shown while the activity is not running.
		ActListener act = (ActListener)ctx;
		if (act != null && act.getIsActRunning()) {
			this.setMessage(message);
			// A null title throws NullPointerException here; only an empty title falls back to
			// "Alert".
			if (title.equalsIgnoreCase("")) {
				this.setTitle("Alert");
			} else {
				this.setTitle(title);
			}

			// you can't cancel the alert message
			this.setCancelable(false);
			
			this.setPositiveButton(
					GenHlpr.isStringEmpty(okMessage) ? BUTTON_OK_MESSAGE : okMessage, 
					new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							// The callback is optional; without it the button only closes the
							// dialog.
							if (hsnAlertCallBack != null) {
								hsnAlertCallBack.alertOkClick();
							}
						}
					});
			if (isCancel) {
				this.setNegativeButton(
					GenHlpr.isStringEmpty(cancelMessage) ? BUTTON_CANCEL_MESSAGE : cancelMessage, 
					new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							if (hsnAlertCallBack != null) {
								hsnAlertCallBack.alertCancelClick();
							}
							
						}
					});
			}
			// show the alert
			if (show && act.getIsActRunning()) {
				this.show();
			}
		}
	}

}
