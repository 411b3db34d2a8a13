/*
 * A ListView that lets an alternate-image flipper claim a finger-up event before the list's own
 * touch handling.
 */
package com.zennetor.android.library.widgets.product;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zennetor.android.library.widgets.product.altimages.AltImageAbsListViewFlipper;

public class ProductGridListViewWidget extends ListView {
	
	private static final String LOG_TAG = "AltImageListViewWidget";
	private AltImageAbsListViewFlipper _altImageFlipper = null;

	public ProductGridListViewWidget(Context context) {
		super(context);
		setDrawSelectorOnTop(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean stopWorking = true;
		setDrawSelectorOnTop(true);
		switch (event.getAction()) {
			// When the flipper reports that it handled the release, the selector is drawn under
			// items and super is skipped, so the list's own tap handling does not run and true is
			// returned; otherwise the case falls through to default.
			case MotionEvent.ACTION_UP: {
				if(_altImageFlipper != null){
					if(_altImageFlipper.handledMoveActionUp(event.getRawX(), event.getRawY())){
						setDrawSelectorOnTop(false);
						break;
					}
				}
			}
			default: {
				stopWorking = super.onTouchEvent(event);
			}
		}
		return stopWorking;

	}

}
