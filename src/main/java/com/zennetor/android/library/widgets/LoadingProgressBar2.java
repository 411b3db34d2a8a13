/*
 * Shows a translucent white overlay with an indeterminate spinner centred in it. When measured, it
 * copies MATCH_PARENT width or height from its parent's layout params, so it covers whatever area
 * the parent fills.
 */
package com.zennetor.android.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class LoadingProgressBar2 extends RelativeLayout {
	
	
	private static final int MDPI_LOADING_PROGORESS_BAR_SIZE = 50;
	
	private ProgressBar _loadingAnimation = null;
	private boolean _enlargeForParent = false;
	
	public LoadingProgressBar2(Context context) {
		super(context);
		
		int dimension = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LOADING_PROGORESS_BAR_SIZE);
		// Alpha 0xCC is about 80 percent opaque, so content behind the overlay stays faintly
		// visible.
		setBackgroundColor(0xCCFFFFFF);
		
		_loadingAnimation = new ProgressBar(context);
		_loadingAnimation.setBackgroundColor(Color.TRANSPARENT);
		_loadingAnimation.setIndeterminate(true);
		LayoutParams layoutParams = new LayoutParams(dimension, dimension);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(_loadingAnimation, layoutParams);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (!_enlargeForParent) {
			View parent = (View)getParent();
			ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
			if (parentLayoutParams != null) {
				// The parent has already measured this view with its old params, so the copied
				// MATCH_PARENT values are used from the next measure pass on.
				if (parentLayoutParams.height == LayoutParams.MATCH_PARENT) {
					getLayoutParams().height = LayoutParams.MATCH_PARENT;
				}
				if (parentLayoutParams.width == LayoutParams.MATCH_PARENT) {
					getLayoutParams().width = LayoutParams.MATCH_PARENT;
				}
			}

		}
	}
}
