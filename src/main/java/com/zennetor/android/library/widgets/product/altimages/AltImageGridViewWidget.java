/*
 * A GridView that lets a registered flipper claim finger-up touches. On ACTION_UP the flipper is
 * asked first, with raw screen coordinates, and only an unclaimed release reaches GridView's own
 * handling. Until setWaitingForDownAction installs a flipper, every event goes straight to the
 * superclass.
 */
package com.zennetor.android.library.widgets.product.altimages;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import com.zennetor.android.library.interfaces.AltImageAbsListViewListener;

public class AltImageGridViewWidget extends GridView implements AltImageAbsListViewListener {
	
	private static final String LOG_TAG = AltImageGridViewWidget.class.getSimpleName();
	private AltImageAbsListViewFlipper _altImageFlipper = null;
	
	public AltImageGridViewWidget(Context context) {
		super(context);
		setDrawSelectorOnTop(true);
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = true;

        // This is reset on every event, so the false set by a claimed release lasts only until the
        // next touch.
        setDrawSelectorOnTop(true);

        switch(event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // A claimed release breaks out still reporting handled and skips GridView's
                // handling. An unclaimed one falls through into default.
                if (_altImageFlipper != null && _altImageFlipper.handledMoveActionUp(event.getRawX(), event.getRawY())) {
                    setDrawSelectorOnTop(false);
                    break;
                }
            }
            default: {
                handled = super.onTouchEvent(event);
            }
        }

        return handled;
    }
	
	@Override
	public void setWaitingForDownAction(AltImageAbsListViewFlipper altImageFlipper) {
		_altImageFlipper = altImageFlipper;
	}
}
