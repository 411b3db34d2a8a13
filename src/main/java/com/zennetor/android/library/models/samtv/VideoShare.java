/*
 * Holds three string key constants and no state or behavior.
 */
package com.zennetor.android.library.models.samtv;

public class VideoShare {
	
	public static final String WEBPID = "webPID";
	public static final String HD_VIDEO_URL = "hdVideoUrl";
	public static final String SD_VIDEO_URL = "sdVideoUrl";

}
