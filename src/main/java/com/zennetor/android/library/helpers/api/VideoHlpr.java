/*
 * Abstract helper for video capabilities. newInstance always returns the Eclair variant, whatever
 * the API level. The public static handleLiveHSNVideo records a watch analytics event and then
 * opens a live video link through LinkHlpr. That link uses the tablet watch type on tablets and
 * the plain video type on other devices.
 */
package com.zennetor.android.library.helpers.api;

import android.content.Context;
import android.widget.VideoView;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.api.API_ECLAIR_05.Api_ECLAIR_05_VideoHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.VideoIntentHelper;

public abstract class VideoHlpr 
{
	
	public abstract boolean supportsLiveVideo( );	

	public static VideoHlpr newInstance()
	{
		return new Api_ECLAIR_05_VideoHlpr();
	}
	
	/**
	 * handleLiveHSNVideo Method
	 * 
	 * This method will handle live HSN Video for the given network.
	 * 
	 * @param ctx
	 * @param network
	 * 
	 */	
	private static void handleLiveHSNVideo( final Context ctx, final String network )
	{
		// This String overload is reached only from the boolean overload, after the analytics
		// event has been tracked.
		handleLiveVideoLink( ctx, network );
	}
	
	private static void handleLiveVideoLink(Context ctx, String network)
	{
		LinkType linkType = LinkType.VideoLink;
		// Tablets get TabletWatchLink; every other device type keeps VideoLink.
		if( HSNShop.getDeviceType() == DeviceType.Tablet )
		{
			linkType = LinkType.TabletWatchLink;
		}
			
		LinkHlpr.processLink( ctx, linkType, true, VideoIntentHelper.getLiveVideoIntent( network ), -1 );
	}
	
	public static void handleLiveHSNVideo( final Context ctx, final boolean isHSN  )
	{
		final String sEVENT_CATEGORY 	= "WATCH";
		final String sD_NON = "None";
		final String sC_NON = "None";
		final String sSC_NON = "None";
		final String sB_NON = "None";
		// With the fixed values these become action "PT:WATCH|SF:None", label "D:None|C:None" and
		// value "SC:None|B:None".
		final String sEVENT_ACTION = String.format("PT:%s|SF:%s", sEVENT_CATEGORY, sD_NON );
		final String sEVENT_LABEL = String.format("D:%s|C:%s", sD_NON, sC_NON);
		final String sEVENT_VALUE = String.format("SC:%s|B:%s", sSC_NON, sB_NON);
		
		// Tracking happens before the link is processed, so the event is recorded even if opening
		// the video fails.
		ConcourseAnalytics.getInstance().trackEvent( ctx,  "metric", sEVENT_LABEL,  sEVENT_VALUE,  sEVENT_ACTION,  "0",  "1",  "LIVE TV" , "WATCH" ,  "NONE" ,  "",  sD_NON,  sC_NON,  sSC_NON,  sB_NON,  "0" );
		// true maps to network "1" and false to "4". Since the argument is a String, the private
		// overload is called rather than this method again.
		handleLiveHSNVideo( ctx, isHSN ? "1": "4" );
	}

	public abstract boolean canPause(VideoView videoView);
	public abstract boolean canSeekForward(VideoView videoView);
}
