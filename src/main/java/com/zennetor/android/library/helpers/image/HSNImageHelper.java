/*
 * Static helpers that build image URLs by filling a recipe placeholder and that turn Base64 text
 * into a bitmap scaled to a size given in dips.
 */
package com.zennetor.android.library.helpers.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class HSNImageHelper
{
	//--------------------------------------------------
	// GetImageUrlWithRecipe
	//--------------------------------------------------
	public static String GetImageUrlWithRecipe(ImageRecipe imageRecipe, String imageUrl)
	{
		if (imageUrl.startsWith("//"))
		{
			imageUrl = "https:" + imageUrl; 
		}

		if (imageRecipe == null)
		{
			imageRecipe = ImageRecipe.pd300;
		}
		
		return imageUrl.replace("#RECIPE#", imageRecipe.name());
	}
	
	//--------------------------------------------------
	// DecodeBase64Image
	//--------------------------------------------------
	public static Bitmap DecodeBase64Image(String base64String, int height, int width)
	{
		Bitmap decodedByte = null;

		try
		{
			// Malformed Base64 throws, so null is returned; if only the scaling step throws, the
			// unscaled decoded bitmap is returned.
			byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
			decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			
			// Width is passed as the width argument and height as the height argument; a
			// decode failure leaves null, and the caught exception then returns null.
			decodedByte = Bitmap.createScaledBitmap(decodedByte, HSNResHlpr.getPixelFromDips(width), HSNResHlpr.getPixelFromDips(height), false);
		}
		catch(Exception ex)
		{
			HSNLog.logErrorMessage2("HSNImageHelper", ex);
		}
		
		return decodedByte;
	}
}
