/*
 * Models one guide show and converts it both ways with org.json. parseJSON reads the times, the
 * title and the Hosts and Guests arrays, handing each person to TVPersonality.parseJSON, and
 * toJSON writes those keys back through TVPersonality.toJSON. Gson can fill the annotated fields
 * directly instead. compareTo orders programs by parsed start time. Neither JSON method touches
 * the selection flag or the show range.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVProgram implements Comparable<TVProgram>
{

    public static final String			LOG_TAG						= "TvProgram";

    /**
     * Key of the shows array, matching the name TVPrograms maps its list from.
     */
    public static final String			TV_PROGRAMS					= "Shows";
    private final static String			TV_PROGRAM_START_TIME		= "StartTime";
    private final static String			TV_PROGRAM_END_TIME			= "EndTime";
    private final static String			TV_PROGRAM_TITLE			= "Title";
    private final static String			TV_PROGRAM_HOSTS			= "Hosts";
    private final static String			TV_PROGRAM_GUESTS			= "Guests";
    
    @SerializedName("ShortTitle")
    private String						_shortTitle;
    @SerializedName("StartTime")
    private String						_startTime;
    @SerializedName("EndTime")
    private String						_endTime;
    @SerializedName("Title")
    private String						_title;
    @SerializedName("Hosts")
    private ArrayList<TVPersonality>	_hosts;
    @SerializedName("Guests")
    private ArrayList<TVPersonality>	_guests;
    /**
     * Selection state starts false and is never set by parseJSON or toJSON.
     */
    private boolean						_isSelected					= false;
    private String						_showRange;

    public boolean getIsSeleceted()
    {
    	return this._isSelected;
    }
    
    public void setIsSeleceted(boolean value)
    {
    	this._isSelected = value;
    }
    
    public String getStartTime()
    {
    	return this._startTime;
    }

    public void setStartTime(String value)
    {
    	this._startTime = value;
    }

    public String getEndTime()
    {
    	return this._endTime;
    }

    public void setEndTime(String value)
    {
    	this._endTime = value;
    }

    public String getTitle()
    {
    	return this._title;
    }

    public void setTitle(String value)
    {
    	this._title = value;
    }

    public ArrayList<TVPersonality> getHosts()
    {
    	return this._hosts;
    }

    public void setHosts(ArrayList<TVPersonality> value)
    {
    	this._hosts = value;
    }

    public ArrayList<TVPersonality> getGuests()
    {
    	return this._guests;
    }

    public void setGuests(ArrayList<TVPersonality> value)
    {
    	this._guests = value;
    }
    
	public String getShowRange()
	{
		return _showRange;
	}

	public void setShowRange(String _showRange)
	{
		this._showRange = _showRange;
	}

    /**
     * Keys that are absent or JSON null leave their fields null. Hosts and guests each get a list,
     * empty when the array is missing, provided parsing reaches that step. Any JSONException, such
     * as a non-object array element, is logged, and the partly filled program is returned with
     * later fields unset.
     */
    public static TVProgram parseJSON(JSONObject tvShowJsonObject)
    {
    	TVProgram tvProgram = new TVProgram();
    	
    	try
    	{
    	
    		if (!tvShowJsonObject.isNull(TV_PROGRAM_START_TIME))
    		{
    			tvProgram.setStartTime(tvShowJsonObject.getString(TV_PROGRAM_START_TIME));
    		}
    	
    		if (!tvShowJsonObject.isNull(TV_PROGRAM_END_TIME))
    		{
    			tvProgram.setEndTime(tvShowJsonObject.getString(TV_PROGRAM_END_TIME));
    		}
    	
    		if (!tvShowJsonObject.isNull(TV_PROGRAM_TITLE))
    		{
    			tvProgram.setTitle(tvShowJsonObject.getString(TV_PROGRAM_TITLE));
    		}
    		
    		ArrayList<TVPersonality> hosts = new ArrayList<TVPersonality>();
    		
    		if(!tvShowJsonObject.isNull(TV_PROGRAM_HOSTS))
    		{
    			// getJSONArray throws when the key holds something other than an array, which
    			// sends control to the catch.
    			JSONArray hostArray = tvShowJsonObject.getJSONArray(TV_PROGRAM_HOSTS);
    			
    			for(int hostCount =0; hostCount < hostArray.length(); hostCount++)
    			{
    				JSONObject hostJsonObject = hostArray.getJSONObject(hostCount);
    				
    				TVPersonality tvHost = TVPersonality.parseJSON(hostJsonObject);
    				hosts.add(tvHost);
    			}
    			
    		}
    		
    		tvProgram.setHosts(hosts);
    		
    		ArrayList<TVPersonality> guests = new ArrayList<TVPersonality>();
    		
    		if(!tvShowJsonObject.isNull(TV_PROGRAM_GUESTS))
    		{
    			JSONArray guestArray = tvShowJsonObject.getJSONArray(TV_PROGRAM_GUESTS);
    			
    			for(int guestCount =0; guestCount < guestArray.length(); guestCount++)
    			{
    				JSONObject guestJsonObject = guestArray.getJSONObject(guestCount);
    				
    				TVPersonality tvGuest = TVPersonality.parseJSON(guestJsonObject);
    				guests.add(tvGuest);
    			}
    			
    		}
    		
    		tvProgram.setGuests(guests);
    		
    	}
    	catch(JSONException ex)
    	{
    		HSNLog.logErrorMessage2(LOG_TAG, ex);
    	}
    	
    	return tvProgram;
    }

    /**
     * Start, end and title are always put, but org.json drops a key whose value is null. Hosts and
     * Guests appear only for non-null lists; an empty list gives an empty array. The keys match
     * the ones parseJSON reads, so the output can be parsed back. Short title, selection and range
     * are not carried.
     */
    public JSONObject toJSON()
    {
    	JSONObject tvShowJsonObject = new JSONObject();
    	
    	try
    	{
    	
    		tvShowJsonObject.put(TV_PROGRAM_START_TIME, getStartTime());
    		
    		tvShowJsonObject.put(TV_PROGRAM_END_TIME,getEndTime());
    		
    		tvShowJsonObject.put(TV_PROGRAM_TITLE, getTitle());
    		
    		ArrayList<TVPersonality> hosts = getHosts();
    		ArrayList<TVPersonality> guests = getGuests();
    		
    		JSONArray jhosts;

    		if (hosts != null)
    		{
    			jhosts = new JSONArray();

    			for (int hostCount = 0; hostCount < hosts.size(); hostCount++)
    			{

    				JSONObject hostJsonObject = hosts.get(hostCount).toJSON();
    				jhosts.put(hostJsonObject);
    			}
    			
    			tvShowJsonObject.put(TV_PROGRAM_HOSTS, jhosts);
    		}
    		
    		JSONArray jguests;

    		if (guests != null)
    		{
    			jguests = new JSONArray();

    			for (int hostCount = 0; hostCount < guests.size(); hostCount++)
    			{

    				JSONObject hostJsonObject = guests.get(hostCount).toJSON();
    				jguests.put(hostJsonObject);
    			}
    			
    			tvShowJsonObject.put(TV_PROGRAM_GUESTS, jguests);
    		}
    		
			
    	}
    	catch(JSONException ex)
    	{
    		HSNLog.logErrorMessage2(LOG_TAG, ex);
    	}
    	
    	return tvShowJsonObject;
    }

	/**
	 * Sorts earliest first: comparing a 09:00 start against a 10:00 start gives -1, equal starts
	 * give 0, and a later start gives 1. Both start strings are parsed and passed through
	 * TimeHlpr.getTimeZoneDate before the Calendar values are compared. A ParseException from
	 * either string is logged, and the method returns 1.
	 */
	@Override
	public int compareTo(TVProgram another)
	{
		int value = 1;
		
		try
		{
			// Built on each call. The pattern reads year-month-day, a literal T, then
			// hour:minute:second in the default time zone, and parse ignores any text after the
			// seconds.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			
			Date startDate = format.parse(another.getStartTime());
			Calendar otherStart = TimeHlpr.getTimeZoneDate(startDate.getTime());
			
			startDate = format.parse(this.getStartTime());
			Calendar thisStart = TimeHlpr.getTimeZoneDate(startDate.getTime());
			
			// Calendar.equals also compares settings such as the time zone, whereas before
			// compares only the instants.
			if(thisStart.equals(otherStart))
			{
				value = 0;
			}
			else if(thisStart.before(otherStart))
			{
				value = -1;
			}
			else
			{
				value = 1;
			}
			
		}
		catch(ParseException pex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, pex);
		}
		
		
		
		return value;
	}
    
	
	
}
