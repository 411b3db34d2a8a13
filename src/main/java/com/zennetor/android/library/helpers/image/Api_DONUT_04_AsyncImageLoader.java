/*
 * Supplies BitmapFactory options that mark decoded bitmaps purgeable and input-shareable, so the
 * platform may reclaim their pixel memory; used on SDK 4 and above.
 */
package com.zennetor.android.library.helpers.image;

import android.graphics.BitmapFactory;

public class Api_DONUT_04_AsyncImageLoader extends AsyncImageLoader2
{
	@SuppressWarnings("deprecation")
	@Override
    protected BitmapFactory.Options getBitmapFactoryOptions()
    {
	    BitmapFactory.Options bo = new BitmapFactory.Options();
	    
	    bo.inPurgeable = true;
	    bo.inInputShareable = true;

	    return bo;
    }
}
