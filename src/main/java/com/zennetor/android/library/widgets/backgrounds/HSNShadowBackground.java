/*
 * The same two-layer shadow as BlueShadowBackground, but the fill and border colors come from the
 * caller. Its gradient starts with a lower alpha at the top, giving a lighter sheen.
 */
package com.zennetor.android.library.widgets.backgrounds;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

public class HSNShadowBackground extends LayerDrawable {

	/**
	 * Index 0 is drawn first by LayerDrawable, so backgroundColor sits under the gradient, and the
	 * stroke on layer 1 ends up on top.
	 */
	public HSNShadowBackground(int backgroundColor, int borderColor) {
		
		//initialize the base class
		super(new Drawable[] { new GradientDrawable(), new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x78F1F1F1, 0x00f1f1f1, 0x33000000}) });

		((GradientDrawable) this.getDrawable(0)).setColor(backgroundColor);
		((GradientDrawable) this.getDrawable(1)).setStroke(1, borderColor);
	}
}
