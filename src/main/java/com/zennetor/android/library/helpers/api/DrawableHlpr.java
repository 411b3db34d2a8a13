/*
 * Chooses a DrawableHlpr subclass by SDK level; callers use it to turn a Bitmap into a Drawable.
 */
package com.zennetor.android.library.helpers.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_DrawableHlpr;
import com.zennetor.android.library.helpers.api.API_ECLAIR_05.Api_ECLAIR_05_DrawableHlpr;

public abstract class DrawableHlpr {
	private final Context _ctx;
	
	public Context getContext() { return _ctx; } 
	
	public DrawableHlpr(Context ctx) {
		this._ctx = ctx;		
	}

	public static DrawableHlpr newInstance(Context ctx) {
		DrawableHlpr ret;
		
		// Below SDK 5 the base helper is used, and from 5 on the Eclair helper.
		if (Build.VERSION.SDK_INT < 5) {
			ret = new Api_BASE_01_DrawableHlpr(ctx);
		}
		else {
			ret = new Api_ECLAIR_05_DrawableHlpr(ctx);
		}
		
		return ret;
	}
	
	public abstract Drawable getDrawableFromBitmap(Bitmap bm);
	
	
}
