package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video entry parsed from JSON; fields absent or null in the JSON stay null.
 */
public class Video
{
	public static final String LOG_TAG = "Video";

	public static final String VIDEO_KEY_VALUE_HIGH = "high";
	public static final String VIDEO_KEY_VALUE_LOW = "low";
	public static final String VIDEO_KEY_VALUE_DRESS = "dress";

	private static final String JSON_KEY = "Key";
	private static final String JSON_TYPE = "Type";
	private static final String JSON_URL = "Url";

	private String _key;
	private String _type;
	private String _url;

	/**
	 * @return the _key
	 */
	public String getKey()
	{
		return this._key;
	}

	/**
	 * @param _key
	 *            the _key to set
	 */
	public void setKey(String _key)
	{
		this._key = _key;
	}

	/**
	 * @return the _type
	 */
	public String getType()
	{
		return this._type;
	}

	/**
	 * @param _type
	 *            the _type to set
	 */
	public void setType(String _type)
	{
		this._type = _type;
	}

	/**
	 * @return the _url
	 */
	public String getUrl()
	{
		return this._url;
	}

	/**
	 * @param _url
	 *            the _url to set
	 */
	public void setUrl(String _url)
	{
		this._url = _url;
	}

	/**
	 * Parse JSONObject object into Video object
	 *
	 * @param jsonObj
	 *            JSONObject object
	 * @return Video object
	 */
	public static Video parseJSON(JSONObject jsonObj)
	{
		// A Video is always returned, even when parsing fails part way.
		Video video = new Video();

		try
		{
			// isNull is true for both a missing key and a JSON null, so either leaves the field
			// unset.
			if (!jsonObj.isNull(JSON_KEY))
			{
				video.setKey(jsonObj.getString(JSON_KEY));
			}
			if (!jsonObj.isNull(JSON_TYPE))
			{
				video.setType(jsonObj.getString(JSON_TYPE));
			}
			if (!jsonObj.isNull(JSON_URL))
			{
				video.setUrl(jsonObj.getString(JSON_URL));
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(Video.LOG_TAG, ex);
		}

		return video;
	}
}
