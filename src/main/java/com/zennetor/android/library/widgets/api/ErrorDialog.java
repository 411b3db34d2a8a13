/*
 * Builds an error dialog from a centred message and a Close button stacked vertically, and shows
 * it at once if the hosting activity reports that it is running. The static factories choose a
 * subclass by SDK level. Each constructor hands the listener to HSNDialog, so the back-key
 * handling in the subclasses and the text-tap callback here use the same object. Because the
 * dialog shows itself during construction, newInstance returns either an already visible dialog
 * or, when the activity is not running, one that has no content and was never shown.
 */
package com.zennetor.android.library.widgets.api;

import android.content.Context;
import android.os.Build;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennetor.android.library.interfaces.ActListener;
import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_ErrorDialog;
import com.zennetor.android.library.widgets.api.API_ECLAIR_05.Api_ECLAIR_05_ErrorDialog;
import com.zennetor.android.library.widgets.text.SansTextView;

public abstract class ErrorDialog extends HSNDialog {
	/**
	 * Below ECLAIR the plain variant is built, otherwise the ECLAIR variant with its back-key
	 * handling.
	 */
	public static ErrorDialog newInstance(final Context context, Spanned errorSpanned, final ErrorListener listener, boolean showFeedbackBtn) {
        ErrorDialog mErrorDialog;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            mErrorDialog = (ErrorDialog)new Api_BASE_01_ErrorDialog(context, errorSpanned, listener, showFeedbackBtn);
        } else {
        	mErrorDialog = (ErrorDialog)new Api_ECLAIR_05_ErrorDialog(context, errorSpanned, listener, showFeedbackBtn);
        }

        return mErrorDialog;
    }
	
	public static ErrorDialog newInstance(final Context context, String errorHTML, final ErrorListener listener, boolean showFeedbackBtn) {
        ErrorDialog mErrorDialog;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            mErrorDialog = (ErrorDialog)new Api_BASE_01_ErrorDialog(context, errorHTML, listener, showFeedbackBtn);
        } else {
        	mErrorDialog = (ErrorDialog)new Api_ECLAIR_05_ErrorDialog(context, errorHTML, listener, showFeedbackBtn);
        }

        return mErrorDialog;
    }

	/**
	 * Only the character sequence of the Spanned is kept, through toString(), so span styling does
	 * not reach the text view.
	 */
	public ErrorDialog(final Context context, Spanned errorSpanned, final ErrorListener listener, boolean showFeedbackBtn) {
		super(context, (Listener)listener);
		inflateView(context, errorSpanned.toString(), listener, showFeedbackBtn);
	}
	
	public ErrorDialog(final Context context, String errorHTML, final ErrorListener listener, boolean showFeedbackBtn) {
		super(context, (Listener)listener);
		inflateView(context, errorHTML, listener, showFeedbackBtn);
	}
	
	private void inflateView(final Context context, String errorHtml, final ErrorListener listener, boolean showFeedbackBtn) {
		// The context must implement ActListener, otherwise this cast throws ClassCastException.
		ActListener actListener = (ActListener)context;
		// Nothing is built unless the activity reports that it is running; otherwise the dialog is
		// left with no content view.
		if (actListener != null && actListener.getIsActRunning()) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			final ErrorDialog dialog = this;
			SansTextView tv = new SansTextView(context, true);
			tv.setText(errorHtml);
			tv.setTextSize(20);
			tv.setGravity(Gravity.CENTER);
			// Lets the back key close the dialog, which the ECLAIR variant's back handling relies
			// on.
			setCancelable(true);
			// Tapping the message calls onTextTab on the listener first and only then closes the
			// dialog.
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onTextTab(dialog);
					dialog.dismiss();
				}
			});
			LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lLayoutParams.gravity = Gravity.CENTER;
			ll.addView(tv, lLayoutParams);
			
			Button closeBtn = new Button(context);
			closeBtn.setText("Close Dialog");
			
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lLayoutParams.topMargin = 10;
			lLayoutParams.gravity = Gravity.CENTER;
			ll.addView(closeBtn, lLayoutParams);
			
			// Must come before setContentView, because Android rejects window feature requests
			// once content has been added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(ll);
			if (actListener != null && actListener.getIsActRunning()) {
				this.show();
			}
		}
	}
	
	/**
	 * Extends the back-key listener with onTextTab, which fires when the message text is tapped.
	 */
	public interface ErrorListener extends Listener {
    	public void onTextTab(HSNDialog dialog);
    }
}
