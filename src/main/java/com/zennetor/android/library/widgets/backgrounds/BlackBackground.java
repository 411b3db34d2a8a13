/*
 * A black fill with a one-pixel white border, for use as a view background.
 */
package com.zennetor.android.library.widgets.backgrounds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class BlackBackground extends GradientDrawable {

	public BlackBackground() { 
		super();
		
		setColor(Color.BLACK);
		setStroke(1, Color.WHITE);
	}	
}
