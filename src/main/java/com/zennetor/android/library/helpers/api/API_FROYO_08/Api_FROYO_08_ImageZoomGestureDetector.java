/*
 * Hands every touch event to the platform ScaleGestureDetector, whose callback forwards the scale
 * factor and focus point to mListener; whether a gesture is in progress is read from the same
 * detector.
 */
package com.zennetor.android.library.helpers.api.API_FROYO_08;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zennetor.android.library.helpers.api.API_ECLAIR_05.Api_ECLAIR_05_ImageZoomGestureDetector;

/**
 * Pinch detection with the platform ScaleGestureDetector (API 8).
 */
public class Api_FROYO_08_ImageZoomGestureDetector extends Api_ECLAIR_05_ImageZoomGestureDetector
{
	private final ScaleGestureDetector mDetector;

	public Api_FROYO_08_ImageZoomGestureDetector(Context context)
	{
		// mListener comes from the base class and must be set before touches arrive, because the
		// callback reads it on every scale step.
		mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				return mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return mDetector.onTouchEvent(ev);
	}

	@Override
	public boolean isInProgress()
	{
		return mDetector.isInProgress();
	}
}
