/*
 * Supplies plain, unchanged BitmapFactory options to the shared loader for platform levels below
 * 4.
 */
package com.zennetor.android.library.helpers.image;

import android.graphics.BitmapFactory;

public class Api_BASE_01_AsyncImageLoader extends AsyncImageLoader2
{
	@Override
    protected BitmapFactory.Options getBitmapFactoryOptions()
    {
	    BitmapFactory.Options bo = new BitmapFactory.Options();

	    return bo;
    }
}
