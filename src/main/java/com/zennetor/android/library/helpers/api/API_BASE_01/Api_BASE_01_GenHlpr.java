/*
 * Reports a fixed placeholder manufacturer string instead of reading device information.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import com.zennetor.android.library.helpers.api.GenHlpr;

public class Api_BASE_01_GenHlpr extends GenHlpr {

	@Override
	protected String getManufacturer() {
		return "ApiNotSupported";
	}
}
