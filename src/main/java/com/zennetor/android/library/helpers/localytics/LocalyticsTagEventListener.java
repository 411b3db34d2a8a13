/*
 * Listens for Localytics analytics callbacks and forwards three kinds of tagged events to
 * ConcourseAnalytics. Session callbacks do nothing, so only localyticsDidTagEvent has any effect.
 * Event names are matched ignoring case. Attributes are read from the event's map and passed on as
 * tracking arguments. Any exception raised while reading attributes or tracking is caught and
 * logged, so nothing is thrown back to the caller of the listener.
 */
package com.zennetor.android.library.helpers.localytics;

import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.localytics.android.AnalyticsListener;

import java.util.Map;

public class LocalyticsTagEventListener implements AnalyticsListener{

    /**
     * Tag passed to HSNLog when an event cannot be handled.
     */
    private static String LOG_CAT = "LocalyticsTagEvent";
    /**
     * The three session callbacks are required by AnalyticsListener and have no effect here.
     */
    @Override
    public void localyticsSessionWillOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {

    }

    @Override
    public void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {

    }

    @Override
    public void localyticsSessionWillClose() {

    }
    
    /**
     * Event names other than the three matched below are ignored, and customerValueIncrease is
     * never read.
     */
    @Override
    public void localyticsDidTagEvent(String event, Map<String,String> attributes, long customerValueIncrease)
    {
    	try
    	{
	    	if(event.equalsIgnoreCase("ampView"))
	    	{	    		
			    // Both campaign keys must be present, but ampAction is read without a presence
			    // check.
			    if(attributes != null && attributes.size() > 0
			    	&& attributes.containsKey("ampCampaign")
			    	&& attributes.containsKey("ampCampaignId"))
			    {
			    	String ampCampaignName = attributes.get("ampCampaign");
			    	String ampCampaignId =  attributes.get("ampCampaignId");
			    	String ampAction = attributes.get("ampAction");
			    	
			    	// an "x" action is reported as "read"
			    	if(ampAction.equalsIgnoreCase("x"))
			    	{
			    		ampAction = "read";
			    	}

				    // Arguments go in the order action, id, name, which differs from the order the
				    // values were read in.
				    ConcourseAnalytics.getInstance().trackInappMessageAction(ampAction, ampCampaignId, ampCampaignName);
			    }
		
	    	}
	    	else if(event.equalsIgnoreCase("Localytics Inbox Message Viewed"))
	    	{
			    // Both IDs are required; if either is missing, nothing is tracked for this event.
			    if(attributes != null && attributes.size() > 0
						    		&& attributes.containsKey("Campaign ID")
						    		&& attributes.containsKey("Creative ID"))
			    {
			    	String campaignId = attributes.get("Campaign ID");
			    	// The Creative ID value is passed as the second argument under the name
			    	// messageTitle.
			    	String messageTitle =  attributes.get("Creative ID");
				    
				    ConcourseAnalytics.getInstance().trackInboxMessageAction(campaignId, messageTitle);
			    }
	    	}
	    	else if(event.equalsIgnoreCase("Localytics Push Opened"))
	    	{

	    		// Builds "campaign:creative" from whichever IDs are non-empty. For example, 12 and
	    		// 34 give "12:34", only 34 gives "34", and neither gives "".
	    		StringBuilder s = new StringBuilder();
			    if(attributes != null && attributes.size() > 0)
			    {
			    	if(attributes.containsKey("Campaign ID") && !attributes.get("Campaign ID").isEmpty())
			    	{
			    		//Campaign
			    		s.append(attributes.get("Campaign ID"));
			    	}

			    	if(attributes.containsKey("Creative ID") && !attributes.get("Creative ID").isEmpty())
			    	{
			    		// The separator is added only when a campaign ID was written first, so
			    		// there is never a leading colon.
			    		if(s.length() > 0)
			    			s.append(":");
			    		
			    		s.append(attributes.get("Creative ID"));
			    	}
			    }

				// Runs even when attributes are null or empty, so a push open is always tracked,
				// possibly with an empty label.
				ConcourseAnalytics.getInstance().trackDataLayerPush("Mobile", "Push", s.toString());
				ConcourseAnalytics.getInstance().trackPageView("Deeplink", "Push");
			    
	    	}
    	}
    	catch(Exception ex)
    	{
    		// Covers every branch above, including failures from ConcourseAnalytics.
    		HSNLog.logErrorMessage2(LOG_CAT, ex);
    	}
    }
  
}
