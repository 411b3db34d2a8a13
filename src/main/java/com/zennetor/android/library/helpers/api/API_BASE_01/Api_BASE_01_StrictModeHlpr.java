package com.zennetor.android.library.helpers.api.API_BASE_01;

import com.zennetor.android.library.helpers.api.StrictModeHlpr;

/**
 * Inherits all StrictMode behavior unchanged because nothing is overridden here.
 */
public class Api_BASE_01_StrictModeHlpr extends StrictModeHlpr {
	// Not supported in this API
}
