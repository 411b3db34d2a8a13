/*
 * A WebView that can hand a tap to a listener in place of its own touch handling. When inside
 * touch is disabled and a listener is set, it remembers the X position on touch-down. A touch-up
 * within 2 pixels of that position on the horizontal axis counts as a click. If the listener
 * accepts the click, the view blinks and consumes the event; otherwise the event goes to normal
 * WebView handling.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.zennetor.android.library.helpers.AnimationHlpr;

public class HSNWebViewTouch extends WebView {

	//----------
	// Variables
	//----------
	private final WebViewTouchListener _listener;
	private float _lastTouchX = -1;

	private boolean _disableInsideTouch = false;

	//----------
	// Constructors
	//----------
	public HSNWebViewTouch(Context context, boolean disableInsideTouch, WebViewTouchListener listener) {
		super(context);

		_listener = listener;
		_disableInsideTouch = disableInsideTouch;
	}
	
	//----------
	// Public Methods
	//----------
	@Override
	public boolean onTouchEvent(MotionEvent ev){

		if(_disableInsideTouch && _listener != null) {

			int action = ev.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					_lastTouchX = ev.getX();
					break;
				case MotionEvent.ACTION_UP:
					// The bounds are exclusive: a down at 100 gives a click for an up at 101.5 but
					// not for one at 102.
					float touchStart = _lastTouchX - 2;
					float touchEnd = _lastTouchX + 2;
					float currentTouch = ev.getX();

					// Only treat it as a click if the finger stayed within the tolerance
					if (currentTouch > touchStart && currentTouch < touchEnd) {
						if (_listener.onClick(this)) {
							startAnimation(AnimationHlpr.getBlinkAnimation());
							return true;
						}
					}
			}
		}

		return super.onTouchEvent(ev);
	}
	
	//----------
	// Inner Classes
	//----------
	public interface WebViewTouchListener {
		boolean onClick(View v);
	}

	//---------
	// Constants
	//----------
	private static final String LOG_TAG = "HSNWebViewTouch";
}
