/*
 * A two-layer background: the bottom layer holds a fixed solid color, and the top layer is a
 * vertical gradient from translucent light through clear to faint dark. The gradient layer also
 * carries the one-pixel black border drawn over everything.
 */
package com.zennetor.android.library.widgets.backgrounds;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

public class BlueShadowBackground extends LayerDrawable {

	public BlueShadowBackground() {
		
		//initialize the base class
		super(new Drawable[] { new GradientDrawable(), new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xB3F1F1F1, 0x00f1f1f1, 0x33000000}) });

		((GradientDrawable) this.getDrawable(0)).setColor(-16746551);
		((GradientDrawable) this.getDrawable(1)).setStroke(1, Color.BLACK);
	}
}
