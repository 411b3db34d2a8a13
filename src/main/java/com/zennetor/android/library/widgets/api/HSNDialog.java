/*
 * Base dialog for the library that shows itself only while the owning activity reports that it is
 * running, can close on any touch its content does not consume, and holds an optional listener for
 * the back key. The factories return the pre-ECLAIR or ECLAIR subclass by SDK level, and of those
 * only the ECLAIR one reads the listener on back press. The listener can be set at construction or
 * replaced later with setListener.
 */
package com.zennetor.android.library.widgets.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.zennetor.android.library.interfaces.ActListener;
import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_HSNDialog;
import com.zennetor.android.library.widgets.api.API_ECLAIR_05.Api_ECLAIR_05_HSNDialog;

public abstract class HSNDialog extends Dialog {
    /*
     * This value remove the dialog on the touch of the screen
     */
    private boolean _removeOnTouch = false;
    
    /**
     * Kept so that show() can ask the activity, through ActListener, whether showing is allowed.
     */
    private Context _ctx = null;
    
    private Listener _listener = null;
    
	public static HSNDialog newInstance(final Context context) {
        HSNDialog mDialog;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            mDialog = (HSNDialog)new Api_BASE_01_HSNDialog(context);
        } else {
        	mDialog = (HSNDialog)new Api_ECLAIR_05_HSNDialog(context);
        }

        return mDialog;
    }
	
	public static HSNDialog newInstance(final Context context, Listener listener) {
        HSNDialog mDialog;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            mDialog = (HSNDialog)new Api_BASE_01_HSNDialog(context, listener);
        } else {
        	mDialog = (HSNDialog)new Api_ECLAIR_05_HSNDialog(context, listener);
        }

        return mDialog;
    }

	public HSNDialog(final Context context) {
		super(context);
		
		_ctx = context;
	}
	
	public HSNDialog(final Context context, Listener listener) {
		super(context);
		
		_listener = listener;
		_ctx = context;
	}
	
	@Override
	public void show() {
		// The context must implement ActListener; if the activity reports it is not running, the
		// call does nothing and raises no error.
		ActListener actListener = (ActListener)_ctx;
		if (actListener != null && actListener.getIsActRunning()) {
			super.show();
		}
	}
	
	/**
	 * Always consumes the event and never calls the base implementation, so the platform's own
	 * outside-touch cancel handling is bypassed; super.dismiss() also skips any dismiss override
	 * in a subclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// close the dialog on touch if enabled
		if (_removeOnTouch) {
			super.dismiss();
		}
	    return true;
	}
	
	public void setRemoveOnTouch(boolean removeOnTouch) {
		_removeOnTouch = removeOnTouch;
	}
	
	protected Listener getListener() {
		return _listener;
	}
	
	public void setListener(Listener listener) {
		_listener = listener;
	}

	
	public interface Listener {
    	public void onBackPressed(HSNDialog dialog);
    }
}
