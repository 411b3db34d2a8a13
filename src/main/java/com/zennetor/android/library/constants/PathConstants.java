/*
 * Holds a single URL string for sending metrics.
 */
package com.zennetor.android.library.constants;

public class PathConstants {
	
	public static final String CORE_METRICS_SENDING_URL_VALUE = "http://b.metrics.example/sending";

}
