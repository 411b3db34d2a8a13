/*
 * Supplies the device manufacturer from Build.MANUFACTURER to the base general helper's
 * overridable manufacturer lookup.
 */
package com.zennetor.android.library.helpers.api.API_DONUT_04;

import android.os.Build;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_GenHlpr;

public class Api_DONUT_04_GenHlpr extends Api_BASE_01_GenHlpr
{

	@Override
	protected String getManufacturer()
	{
		return Build.MANUFACTURER;
	}

}
