/*
 * Wraps a bitmap in a BitmapDrawable built with the constructor that takes only the bitmap, while
 * the context is handed to the parent class.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zennetor.android.library.helpers.api.DrawableHlpr;

public class Api_BASE_01_DrawableHlpr extends DrawableHlpr {

	public Api_BASE_01_DrawableHlpr(Context context) {
		super(context);
	}

	@Override
	public Drawable getDrawableFromBitmap(Bitmap value) {
		return new BitmapDrawable(value);
	}
}
