package com.zennetor.android.library.helpers.api.API_DONUT_04;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_VideoHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;

@SuppressWarnings("deprecation")
public class Api_DONUT_04_VideoHelper extends Api_BASE_01_VideoHlpr
{

	// Device models for which live video is disabled.
	// Values must be separated by commas. Values are case in-sensitive.
	private static final String VIDEO_BLOCK_LIST_VALUE = "";

	@Override
	public boolean supportsLiveVideo()
	{
		boolean supportsLiveVideo = true;
		// An empty list skips the model lookup, leaving live video supported on every device.
		if (VIDEO_BLOCK_LIST_VALUE.length() > 0)
		{
			// Substring match against the upper-cased list, so a model name that appears inside a
			// longer listed entry is also blocked.
			supportsLiveVideo = !VIDEO_BLOCK_LIST_VALUE.toUpperCase().contains(GenHlpr.newInstance().getManufacturerModelUpperCase());
		}
		return supportsLiveVideo;
	}

}
