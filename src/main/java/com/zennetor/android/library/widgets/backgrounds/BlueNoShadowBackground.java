/*
 * A solid fill in a fixed color, given as a signed ARGB int, with a one-pixel black border.
 */
package com.zennetor.android.library.widgets.backgrounds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class BlueNoShadowBackground extends GradientDrawable {
	public BlueNoShadowBackground() {
		super();
		
		setColor(-16746551);
		setStroke(1, Color.BLACK);
	}
}
