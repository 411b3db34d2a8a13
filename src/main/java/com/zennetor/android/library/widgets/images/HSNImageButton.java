/*
 * An icon image with a selectable item background. The no-argument form sizes by density alone and
 * passes -1 as the screen size multiple.
 */
package com.zennetor.android.library.widgets.images;

import android.content.Context;

import com.zennetor.android.library.helpers.screen.HSNScreen;

public class HSNImageButton extends IconImage
{
	public HSNImageButton(Context ctx, boolean densityOnly, float screenSizeMultiplier) 
	{
		super(ctx, densityOnly, screenSizeMultiplier);
		setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
	}

	public HSNImageButton(Context ctx) 
	{
		super(ctx, true, -1F);
		setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
	}
}
