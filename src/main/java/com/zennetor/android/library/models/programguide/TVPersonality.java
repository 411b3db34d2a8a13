/*
 * Holds the id and name of a person attached to a program as host or guest. Gson can fill it
 * through the annotated fields, or parseJSON can build it from an org.json object. toJSON writes
 * the same two keys back, so its output can be parsed again.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TVPersonality
{

    public final static String	LOG_TAG					= "TvPersonality";

    /**
     * Keys shared by parseJSON and toJSON; they match the Gson names on the fields below.
     */
    public final static String	TV_PERSONALITY_ID		= "Id";
    public final static String	TV_PERSONALITY_NAME		= "Name";

    @SerializedName("Id")
    private String				_id;
    @SerializedName("Name")
    private String				_name;

    public String getId()
    {
    	return this._id;
    }

    public void setId(String value)
    {
    	this._id = value;
    }

    public String getName()
    {
    	return this._name;
    }

    public void setName(String value)
    {
    	this._name = value;
    }

    /**
     * A key that is absent or JSON null leaves its field null. A JSONException is logged rather
     * than thrown, and the object is returned with whatever was set before it, so the result is
     * never null.
     */
    public static TVPersonality parseJSON(JSONObject tvPersonJsonObject)
    {
    	TVPersonality tvPersonality = new TVPersonality();
    	
    	try
    	{
    	
    		if (!tvPersonJsonObject.isNull(TV_PERSONALITY_ID))
    		{
    			tvPersonality.setId(tvPersonJsonObject.getString(TV_PERSONALITY_ID));
    		}
    		
    		if (!tvPersonJsonObject.isNull(TV_PERSONALITY_NAME))
    		{
    			tvPersonality.setName(tvPersonJsonObject.getString(TV_PERSONALITY_NAME));
    		}
    	}
    	catch(JSONException ex)
    	{
    		HSNLog.logErrorMessage2(LOG_TAG, ex);
    	}
    	
    	return tvPersonality;
    }
    
    /**
     * Each key is written only when GenHlpr.isStringEmpty rejects the value. A person with neither
     * field becomes an empty object, which parseJSON turns back into a person with null fields.
     */
    public JSONObject toJSON()
    {
    	JSONObject tvPersonJsonObject = new JSONObject();
    	
    	try
    	{
    	
    		if (!GenHlpr.isStringEmpty(getId()))
    		{
    			tvPersonJsonObject.put(TV_PERSONALITY_ID, getId());
    		}
    		
    		if (!GenHlpr.isStringEmpty(getName()))
    		{
    			tvPersonJsonObject.put(TV_PERSONALITY_NAME, getName());
    		}
			
    	}
    	catch(JSONException ex)
    	{
    		HSNLog.logErrorMessage2(LOG_TAG, ex);
    	}
    	
    	return tvPersonJsonObject;
    }
	
}
