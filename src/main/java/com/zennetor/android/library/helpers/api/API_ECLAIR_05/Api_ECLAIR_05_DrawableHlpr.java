/*
 * Wraps a bitmap in a BitmapDrawable built with the context's resources, so the drawable takes its
 * target density from those resources rather than from a default density.
 */
package com.zennetor.android.library.helpers.api.API_ECLAIR_05;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_DrawableHlpr;

public class Api_ECLAIR_05_DrawableHlpr extends Api_BASE_01_DrawableHlpr
{

	public Api_ECLAIR_05_DrawableHlpr(Context context)
	{
		super(context);
	}

	@Override
	public Drawable getDrawableFromBitmap(final Bitmap bitmap)
	{
		BitmapDrawable bm = new BitmapDrawable(getContext().getResources(), bitmap);
		return bm;
	}

}
