/*
 * Chooses a StrictModeHlpr implementation by API level: the base variant below level 9, the
 * Gingerbread variant from 9 on. Each call creates a new object.
 */
package com.zennetor.android.library.helpers.api;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_StrictModeHlpr;
import com.zennetor.android.library.helpers.api.API_GINGERBREAD_09.Api_GINGERBREAD_09_StrictModeHlpr;

public class StrictModeHlpr
{
	
	/**
	 * newInstance Method
	 * 
	 * Instantiates an instance of the 
	 * version specific StrictModeHlpr Class.
	 * 
	 * @return StrictModeHlpr
	 */
	public static StrictModeHlpr newInstance(  )
	{
		final StrictModeHlpr hsnShopAppHlpr;
		if( android.os.Build.VERSION.SDK_INT < 9 )
		{
			hsnShopAppHlpr = new Api_BASE_01_StrictModeHlpr();
		}
		else
		{
			hsnShopAppHlpr = new Api_GINGERBREAD_09_StrictModeHlpr();
		}
		
		return hsnShopAppHlpr;
	}
	
	
}
