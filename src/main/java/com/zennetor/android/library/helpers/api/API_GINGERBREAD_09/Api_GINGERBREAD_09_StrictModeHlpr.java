package com.zennetor.android.library.helpers.api.API_GINGERBREAD_09;

import com.zennetor.android.library.helpers.api.StrictModeHlpr;

/**
 * StrictModeHlpr for API 9 and above; StrictModeHlpr declares nothing to override, so it adds
 * no behaviour.
 */
public class Api_GINGERBREAD_09_StrictModeHlpr extends StrictModeHlpr {
}
