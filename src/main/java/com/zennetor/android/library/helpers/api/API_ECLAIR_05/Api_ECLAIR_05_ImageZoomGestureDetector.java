/*
 * Tracks a two-finger pinch across touch events. A second pointer going down records the finger
 * distance, each move compares the new distance with the last one and reports the ratio, and any
 * pointer lifting or a cancel ends the gesture. mInProgress and mLastSpan carry this state between
 * calls.
 */
package com.zennetor.android.library.helpers.api.API_ECLAIR_05;

import android.view.MotionEvent;

import com.zennetor.android.library.helpers.api.ImageZoomGestureDetector;

/**
 * Pinch detection from the first two pointers (multitouch came in API 5). The scale factor passed
 * to the listener is relative to the previous move, and the focus is the midpoint of the fingers.
 */
public class Api_ECLAIR_05_ImageZoomGestureDetector extends ImageZoomGestureDetector
{
	private boolean mInProgress;
	private float mLastSpan;

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_POINTER_DOWN:
				if (ev.getPointerCount() == 2)
				{
					mLastSpan = getSpan(ev);
					// A zero span, with both fingers at the same point, would make the first ratio
					// divide by zero, so the gesture is not started.
					mInProgress = mLastSpan > 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mInProgress && ev.getPointerCount() >= 2)
				{
					float span = getSpan(ev);
					if (span > 0)
					{
						// For example, a span going from 100 to 120 pixels reports 1.2. mLastSpan
						// then becomes 120, so the next move is measured against it.
						mListener.onScale(span / mLastSpan, (ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
						mLastSpan = span;
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mInProgress = false;
				break;
		}
		return true;
	}

	@Override
	public boolean isInProgress()
	{
		return mInProgress;
	}

	@Override
	public int getPointerCount(MotionEvent ev)
	{
		return ev.getPointerCount();
	}

	private static float getSpan(MotionEvent ev)
	{
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
