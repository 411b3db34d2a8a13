/*
 * Ignores every touch: returning false reports each event as unhandled, so the scale listener is
 * never called.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import android.view.MotionEvent;

import com.zennetor.android.library.helpers.api.ImageZoomGestureDetector;

/**
 * No multitouch before API 5: no pinch is ever detected, so zooming is by double tap only.
 */
public class Api_BASE_01_ImageZoomGestureDetector extends ImageZoomGestureDetector
{
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return false;
	}
}
