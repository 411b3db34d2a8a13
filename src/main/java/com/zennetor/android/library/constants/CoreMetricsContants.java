package com.zennetor.android.library.constants;

public class CoreMetricsContants
{
	/**
	 * Query string parameter that signals to CoreMetrics to grab the
	 * campaign data associated with a resource.
	 */
	public static final String mmc = "cm_mmc";
}
