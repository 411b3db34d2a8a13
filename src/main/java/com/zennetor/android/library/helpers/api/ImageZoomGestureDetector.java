package com.zennetor.android.library.helpers.api;

import android.content.Context;
import android.view.MotionEvent;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_ImageZoomGestureDetector;
import com.zennetor.android.library.helpers.api.API_ECLAIR_05.Api_ECLAIR_05_ImageZoomGestureDetector;
import com.zennetor.android.library.helpers.api.API_FROYO_08.Api_FROYO_08_ImageZoomGestureDetector;

public abstract class ImageZoomGestureDetector 
{
	protected OnGestureListener mListener;
	
	// The touch listener the uses THIS class will place
	// it in here.
	public abstract boolean onTouchEvent(MotionEvent ev);
	
	// Methods that the registered listener can use from
	// this class.
	public boolean isInProgress() { return false; }
	/**
	 * The default reports zero pointers; a subclass overrides this when it can read multitouch
	 * data.
	 */
	public int getPointerCount(MotionEvent ev) { return 0; }
	
    
    public static ImageZoomGestureDetector newInstance( Context context, OnGestureListener listener )
    {
    	ImageZoomGestureDetector gestureDetector;
    	// Three tiers: below 5 uses the base detector, 5 to 7 the Eclair detector, and 8 or later
    	// the Froyo detector, the only one that takes a Context.
    	if( android.os.Build.VERSION.SDK_INT < 5 )
		{
			gestureDetector = new Api_BASE_01_ImageZoomGestureDetector();
		}
    	else if( android.os.Build.VERSION.SDK_INT < 8 )
		{
			gestureDetector = new Api_ECLAIR_05_ImageZoomGestureDetector();
		}
		else
		{
			gestureDetector = new Api_FROYO_08_ImageZoomGestureDetector( context );
		}
    	
    	// Store our listener so we can use it.
    	gestureDetector.mListener = listener;
		return gestureDetector;
    }
	

	/**
	 * The Boolean results tell the detector whether the scale or drag was handled.
	 */
	public interface OnGestureListener {
	    public boolean onScale(float scaleFactor, float focusX, float focusY);
	    public boolean onDrag(float dx, float dy);
	}
}
