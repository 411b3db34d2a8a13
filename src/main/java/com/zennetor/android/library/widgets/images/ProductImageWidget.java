/*
 * An HSNImage for product images. It is not an icon, and getImageCallback returns the failure
 * callback supplied by its creator.
 */
package com.zennetor.android.library.widgets.images;

import android.content.Context;

public class ProductImageWidget extends HSNImage
{	
	private final ImageCallback _imageCallback;
	
	public ProductImageWidget(Context ctx, ImageCallback imageCallback, boolean densityOnly, float screenSizeMultiple)
	{
		super(ctx, false, densityOnly, screenSizeMultiple);
		
		_imageCallback = imageCallback;
	}

	@Override
	public final ImageCallback getImageCallback() 
	{
		return _imageCallback;
	}
}
