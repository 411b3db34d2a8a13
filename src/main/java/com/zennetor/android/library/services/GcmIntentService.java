/*
 * Turns incoming GCM push intents into system notifications, working on the IntentService's worker
 * thread. For a regular message whose extras carry both "alert" text and a "TY" type,
 * handlePushAction dispatches on PushMessageType to one of the static get*PendingIntent builders,
 * passing along the other payload fields. Each builder marks its Intent as a push, with the
 * message id and send date, through an intent helper, and then wraps it in a PendingIntent for
 * sendNotification to attach. Some builders fall back to the home page intent when the URL is
 * empty or an activity class cannot be loaded by name. The wake lock held by GcmBroadcastReceiver
 * is released at the end of onHandleIntent.
 */
package com.zennetor.android.library.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.PushWebViewActivity;
import com.zennetor.android.library.activities.shared.SearchableAct;
import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.enumerator.PushMessageType;
import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsVideo;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.receivers.GcmBroadcastReceiver;

public class GcmIntentService extends IntentService {
    private final static String LOG_TAG = "GcmIntentService";
    /**
     * Every notification is posted under this one id, so a new push replaces the notification
     * still showing from the previous one instead of adding a second.
     */
    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;

	/**
	 * Fetched again on every sendNotification call rather than once at creation.
	 */
	private NotificationManager mNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * IntentService delivers queued intents to this method one at a time, off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        HSNLog.logDebugMessage2(LOG_TAG, "Action... " + action);
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // With empty extras nothing is posted, and control goes straight to releasing the wake
        // lock.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; only regular GCM messages are handled.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Post notification of received message.
                HSNLog.logDebugMessage2(LOG_TAG, "Bundle... " + extras);
                
                // Any exception from reading extras or building intents is logged and swallowed,
                // so a malformed payload posts nothing but still reaches the wake lock release
                // below.
                try {
                	String message = extras.getString("alert");
                	String type = extras.getString("TY");
                	
                	// These fields pass through as they arrive and may be null; each builder
                	// decides what a missing value means.
                	String ul = extras.getString("UL");
                	String tm = extras.getString("TM");
                	String nv = extras.getString("NV");
                	String st = extras.getString("ST");
                	
                	String messageId = extras.getString("_m");
                	String sendDate = extras.getString("DT");
                	
               		// Both the text and the type are required; a push lacking either is dropped
               		// silently.
               		if(!GenHlpr.isStringEmpty(message) && !GenHlpr.isStringEmpty(type)) {
               			PendingIntent contentIntent = handlePushAction(this, type, ul, tm, nv, st, messageId, sendDate);
               			
               			HSNLog.logDebugMessage2(LOG_TAG, "Message... " + message);
               			
               			HSNLog.logDebugMessage2(LOG_TAG, "Completed work @ " + SystemClock.elapsedRealtime());
               			
               			sendNotification(message, contentIntent);
               		}
                }
                catch(Exception ex) {
                	HSNLog.logErrorMessage2(LOG_TAG, ex);
                } 
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg, PendingIntent pendingIntent) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent;
        
        // A null here comes from an unmatched push type or device type, and leads to a plain
        // home-activity intent with no push extras and no one-shot flag.
        if(pendingIntent == null)
        {
        	contentIntent = PendingIntent.getActivity(this, 0,
            		new Intent(this, HSNAct.getAppNewActivityListener().getHomeAct()), 0);
        }
        else
        	contentIntent = pendingIntent; 

        // BigTextStyle shows the whole message when expanded, setContentText gives the collapsed
        // line, and auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
        .setSmallIcon(R.drawable.hsn_logo)
        .setContentTitle("HSN Push Notification")
        .setStyle(new NotificationCompat.BigTextStyle()
        .bigText(msg))
        .setAutoCancel(true)
        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
    
    /**
     * Maps a push type onto a screen. The arguments come from the payload keys UL, TM, NV and ST.
     * pushType must be non-null because it is trimmed; onHandleIntent checks this. Returns null
     * when no case matches.
     */
    public static PendingIntent handlePushAction(Context ctx, String pushType, String url, String tm, String nv, String st, String messageId, String sendDate)
    {
    	PendingIntent pendingIntent = null;
		// Only the log line is lower-cased; fromString receives the trimmed type in its original
		// case.
		HSNLog.logDebugMessage2(LOG_TAG, "PushType... " + pushType.trim().toLowerCase());
		
		switch(PushMessageType.fromString(pushType.trim())) {
		case ContentPage:
			pendingIntent = getContentPagePendingIntent(ctx, messageId, nv, sendDate);
			break;
		case HomePage:
			pendingIntent = getHomePagePendingIntent(ctx, messageId, sendDate);
			break;
		case LiveVideo:
			pendingIntent = getLiveVideoPendingIntent(ctx, messageId, nv, sendDate);
			break;
		case ProgramGuide:
			// Here ST is read as a start time and NV as a network code.
			pendingIntent = getProgramGuidePendingIntent(ctx, messageId, st, nv, sendDate);
      
			break; 
		case Search:
			// For a search, ST is a sort, TM the search term, NV the refinements and UL an
			// alternative search term.
			pendingIntent = getSearchPendingIntent(ctx, messageId, st, tm, nv, url, sendDate);

               
			break;
		case StoreFront:
			pendingIntent = getStorefrontPendingIntent(ctx, messageId, nv, sendDate);

                
			break;
		case WebView:
			
			// A WebView push without a URL opens the home page instead.
			if(GenHlpr.isStringEmpty(url))
			{
				pendingIntent = getHomePagePendingIntent(ctx, messageId, sendDate);
			}
			else
			{
				pendingIntent = getWebViewPendingIntent(ctx, messageId, url, sendDate);
			}
			
			break;
		case WebViewPopup:
			
			// The popup variant has the same empty-URL fallback and differs only in the popup flag
			// passed to getWebViewIntent.
			if(GenHlpr.isStringEmpty(url))
			{
				pendingIntent = getHomePagePendingIntent(ctx, messageId, sendDate);
			}
			else
			{
				pendingIntent = getWebViewPopupIntent(ctx, messageId, url, sendDate);
			}
			
			break;
		}
		
		return pendingIntent;
    }
    							            
    /**
     * Home-screen target, also used as the fallback by several builders; FLAG_ONE_SHOT lets the
     * PendingIntent be sent only once.
     */
    public static PendingIntent getHomePagePendingIntent(Context ctx, String messageId, String sendDate)
    {
    	Intent homePageIntent = IntentHlpr.getBaseIntent(true, messageId, sendDate);
        homePageIntent.setClass(ctx, HSNAct.getAppNewActivityListener().getHomeAct());
        PendingIntent homeIntent = PendingIntent.getActivity(ctx, 0, homePageIntent, PendingIntent.FLAG_ONE_SHOT);
        
        return homeIntent;
    }
    
    /**
     * Same as getWebViewPopupIntent except that false is passed as the popup argument; both open
     * PushWebViewActivity.
     */
    public static PendingIntent getWebViewPendingIntent(Context ctx, String messageId, String url, String sendDate) {
    	Intent pushWebViewIntent = IntentHlpr.getWebViewIntent(url, false);
    	
    	WebViewIntentHelper pushWebViewHelper = new WebViewIntentHelper(pushWebViewIntent);
    	pushWebViewHelper.setPushMessageId(messageId);
    	pushWebViewHelper.setPushSendDate(sendDate);
    	pushWebViewHelper.setIsPush(true);
    	
    	pushWebViewIntent.setClass(ctx, PushWebViewActivity.class);
    	
    	PendingIntent webViewIntent = PendingIntent.getActivity(ctx, 0,
                pushWebViewIntent, PendingIntent.FLAG_ONE_SHOT);
    	
    	return webViewIntent;
    }
    
    public static PendingIntent getWebViewPopupIntent(Context ctx, String messageId, String url, String sendDate)
    {
    	Intent pushWebViewIntent = IntentHlpr.getWebViewIntent(url, true);
    	
    	WebViewIntentHelper pushWebViewHelper = new WebViewIntentHelper(pushWebViewIntent);
    	pushWebViewHelper.setIsPush(true);
    	pushWebViewHelper.setPushMessageId(messageId);
    	pushWebViewHelper.setPushSendDate(sendDate);
    	
    	pushWebViewIntent.setClass(ctx, PushWebViewActivity.class);
    	
    	PendingIntent webViewPopupIntent = PendingIntent.getActivity(ctx, 0,
                pushWebViewIntent, PendingIntent.FLAG_ONE_SHOT);
    		
    	return webViewPopupIntent;
    }

    /**
     * Phones get the program guide as a web page in PushWebViewActivity, while tablets get a
     * native guide activity loaded by class name. For any other device type the method returns
     * null, which sendNotification turns into the home page.
     */
    public static PendingIntent getProgramGuidePendingIntent(Context ctx, String messageId, String st, String nv, String sendDate)
    {
    	PendingIntent pgPendingIntent = null;
    	
        switch(HSNShop.getDeviceType())
    	{
        case Phone:
        	Intent pgIntent = IntentHlpr.getProgramGuideWebViewIntent();
            BaseIntentHelper helper = new BaseIntentHelper(pgIntent);
            helper.setIsPush(true);
            helper.setPushMessageId(messageId);
            helper.setPushSendDate(sendDate);
            pgIntent.setClass(ctx, PushWebViewActivity.class);
            // Unlike most builders here, these intents use flag 0 rather than FLAG_ONE_SHOT.
            pgPendingIntent = PendingIntent.getActivity(ctx, 0,
            pgIntent, 0);
    		break;
        case Tablet:
        	try {
	        	// The class is resolved by name at run time, so an unknown name raises
	        	// ClassNotFoundException and falls through to the home page intent below.
	        	Intent pgActivityIntent = new Intent(ctx, Class.forName(HSNAct.getPGActivtiyClassName()));
	        	ProgramGuideIntentHelper programGuideIntentHelper = new ProgramGuideIntentHelper(pgActivityIntent);
	        	
	            if (st != null && !GenHlpr.isStringEmpty(st))
	            {
	            	programGuideIntentHelper.setStringStartTime(st);
	            }
	            // For example, NV "2" gives network "4", while NV "1", any other value or null
	            // keeps "1".
	            String network = "1"; //default
	            if(nv != null && !GenHlpr.isStringEmpty(nv) && nv.equals("2")) {
	            	network = "4"; // push network "2" maps to network id "4"
	            }
	            programGuideIntentHelper.setNetwork(network);
	            programGuideIntentHelper.setIsPush(true);
	            programGuideIntentHelper.setPushMessageId(messageId);
	            programGuideIntentHelper.setPushSendDate(sendDate);
	            
	            pgPendingIntent = PendingIntent.getActivity(ctx, 0, pgActivityIntent, 0);
        	}
        	catch (ClassNotFoundException ex)
        	{
        		HSNLog.logErrorMessage2(LOG_TAG, ex);
        		pgPendingIntent = getHomePagePendingIntent(ctx, messageId, sendDate);
        	}
        	
        	break;
    	}
        
        return pgPendingIntent;
    }
    
    /**
     * Starts from defaults (default sort, term "none", no refinements) and overrides each one only
     * when its payload field has content.
     */
    public static PendingIntent getSearchPendingIntent(Context ctx, String messageId, String st, String tm, String nv, String url, String sendDate)
    {
    	String refinements = "", searchTerm = "none";
        
        SortType sort = SortType.getDefault();
    	
        Intent refinementIntent = new Intent();
        	
        RefinementIntentHelper pushRefinementIntentHelper = new RefinementIntentHelper(refinementIntent);
        pushRefinementIntentHelper.setIsPopup(false);
        
        // ST is checked only against the empty string, so whitespace passes to SortType.fromSort,
        // whereas TM and NV are trimmed first; TM "  " therefore keeps the term "none".
        if (st != null && !st.equalsIgnoreCase(""))
        {
        	sort = SortType.fromSort(st);
        }
        
        if (tm != null && tm.trim().length() > 0)
        {
        	searchTerm = tm;
        }
        
        if (nv != null && nv.trim().length() > 0)
        {
        	refinements = nv;
        }
        
        pushRefinementIntentHelper.setSort(sort);
        pushRefinementIntentHelper.setSearchTerm(searchTerm);
        pushRefinementIntentHelper.setRefinement(refinements);

        // This runs after the TM value has been set, so a non-empty UL is the search term given
        // last; for example, TM "shoes" with UL "boots" gives "boots".
        if (url != null && !url.equalsIgnoreCase(""))
        {
        	pushRefinementIntentHelper.setSearchTerm(url);
        }
        
        pushRefinementIntentHelper.setIsPush(true);
        pushRefinementIntentHelper.setPushSendDate(sendDate);
        pushRefinementIntentHelper.setPushMessageId(messageId);
        
        refinementIntent.setClass(ctx, SearchableAct.class);
        PendingIntent searchIntent = PendingIntent.getActivity(ctx, 0, refinementIntent, PendingIntent.FLAG_ONE_SHOT);
        
        return searchIntent;
    }
    
    /**
     * NV becomes the refinement, shown as a list with the default sort, on the page layout or grid
     * activity that the app listener supplies.
     */
    public static PendingIntent getStorefrontPendingIntent(Context ctx, String messageId, String nv, String sendDate)
    {
        Intent pageLayoutIntent = new Intent();
        PageLayoutIntentHelper pageLayoutIntentHelp = new PageLayoutIntentHelper(pageLayoutIntent);
        pageLayoutIntentHelp.setRefinement(nv);
        pageLayoutIntentHelp.setProductView(ProductViewType.List);
        pageLayoutIntentHelp.setSort(SortType.getDefault());
        
        pageLayoutIntentHelp.setIsPush(true);
        pageLayoutIntentHelp.setPushSendDate(sendDate);
        pageLayoutIntentHelp.setPushMessageId(messageId);
        
        pageLayoutIntent.setClass(ctx, HSNAct.getAppNewActivityListener().getPageLayoutOrGridActivity());
        PendingIntent storefrontIntent = PendingIntent.getActivity(ctx, 0, pageLayoutIntent, PendingIntent.FLAG_ONE_SHOT);
        
        return storefrontIntent;
    }
    
    /**
     * Built the same way as the storefront intent but aimed at the listener's content page
     * activity.
     */
    public static PendingIntent getContentPagePendingIntent(Context ctx, String messageId, String nv, String sendDate)
    {
        Intent contentPageIntent = new Intent();
        PageLayoutIntentHelper pageLayoutIntentHelp = new PageLayoutIntentHelper(contentPageIntent);
        pageLayoutIntentHelp.setRefinement(nv);
        pageLayoutIntentHelp.setProductView(ProductViewType.List);
        pageLayoutIntentHelp.setSort(SortType.getDefault());
        
        pageLayoutIntentHelp.setIsPush(true);
        pageLayoutIntentHelp.setPushSendDate(sendDate);
        pageLayoutIntentHelp.setPushMessageId(messageId);
        
        contentPageIntent.setClass(ctx, HSNAct.getAppNewActivityListener().getContentPageActivity());
        PendingIntent contentPageRedirectIntent = PendingIntent.getActivity(ctx, 0, contentPageIntent, PendingIntent.FLAG_ONE_SHOT);
        
        return contentPageRedirectIntent;
    }
    
    /**
     * Opens the full-screen video activity, resolved by class name, with live video type "1"; an
     * unknown class name leads to the home page intent.
     */
    public static PendingIntent getLiveVideoPendingIntent(Context ctx, String messageId, String nv, String sendDate)
    {
    	PendingIntent liveVideoIntent = null;
    	try {
    		Intent videoIntent = new Intent(ctx, Class.forName(HSNAct.getFullScreenVideoActivtiyClassName()));
    		
    		VideoIntentHelper videoIntentHelper = new VideoIntentHelper(videoIntent);
    		 
        	HSNPrefsVideo.UserVideoPrefs videoPrefs = HSNPrefsVideo.getUserVideoPrefs();
        	videoIntentHelper.setIsPush(true);
        	videoIntentHelper.setPushSendDate(sendDate);
        	videoIntentHelper.setPushMessageId(messageId);
        	videoIntentHelper.setLiveVideoType("1");

    		// FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so the extras
    		// set for this push take effect.
    		liveVideoIntent = PendingIntent.getActivity(ctx, 0, videoIntent,
    				PendingIntent.FLAG_CANCEL_CURRENT);
    	}
    	catch (ClassNotFoundException ex)
    	{
    		HSNLog.logErrorMessage2(LOG_TAG, ex);
    		liveVideoIntent = getHomePagePendingIntent(ctx, messageId, sendDate);
    	}
    	
    	return liveVideoIntent;
    }
    
}
