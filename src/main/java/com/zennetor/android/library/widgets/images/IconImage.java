/*
 * An HSNImage preset for icons. It always passes isIcon as true, sets a selectable item background
 * and a small padding scaled by density, and ignores image load failures.
 */
package com.zennetor.android.library.widgets.images;

import android.content.Context;

import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;

public class IconImage extends HSNImage
{
	/**
	 * The design padding is scaled by the density-only helper, whatever densityOnly argument the
	 * widget receives.
	 */
	private static final int PADDING = 2;
	
	public IconImage(Context ctx, boolean densityOnly, float screenSizeMultiple)
	{
		super(ctx, true, densityOnly, screenSizeMultiple);
		
		setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		int pixelPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(PADDING);
		setPadding(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
	}
	
	public IconImage(Context ctx)
	{
		super(ctx, true, true, -1);
		
		setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		int pixelPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(PADDING);
		setPadding(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
	}

	@Override
	public final ImageCallback getImageCallback() 
	{
		// Each call returns a new callback that does nothing.
		return new ImageCallback() 
		{
			@Override
			public void imageFailedLoad(String imageUrl) 
			{
				// Load failures are ignored for icons.
			}
		};
		
	}

}
