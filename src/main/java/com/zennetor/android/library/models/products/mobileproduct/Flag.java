package com.zennetor.android.library.models.products.mobileproduct;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product flag parsed from JSON; fields are public as well as exposed by accessors.
 */
public class Flag
{
	public static final String LOG_TAG = "Flag";

	private static final String JSON_ADDITIONALTEXT = "AdditionalText";
	private static final String JSON_CLASSNAME = "ClassName";
	private static final String JSON_NAME = "Name";
	private static final String JSON_ISTODAYSSPECIAL = "IsTodaysSpecial";

	public String _additionalText;
	public String _className;
	public String _name;
	/**
	 * Boxed so an absent IsTodaysSpecial stays null, which callers must handle before unboxing.
	 */
	public Boolean _isTodaysSpecial;

	/**
	 * @return the _additionalText
	 */
	public String getAdditionalText()
	{
		return this._additionalText;
	}

	/**
	 * @param _additionalText
	 *            the _additionalText to set
	 */
	public void setAdditionalText(String _additionalText)
	{
		this._additionalText = _additionalText;
	}

	/**
	 * @return the _className
	 */
	public String getClassName()
	{
		return this._className;
	}

	/**
	 * @param _className
	 *            the _className to set
	 */
	public void setClassName(String _className)
	{
		this._className = _className;
	}

	/**
	 * @return the _name
	 */
	public String getName()
	{
		return this._name;
	}

	/**
	 * @param _name
	 *            the _name to set
	 */
	public void setName(String _name)
	{
		this._name = _name;
	}

	
	/**
	 * @return the _isTodaysSpecial
	 */
	public Boolean getIsTodaysSpecial() {
		return _isTodaysSpecial;
	}

	/**
	 * @param _isTodaysSpecial the _isTodaysSpecial to set
	 */
	public void setIsTodaysSpecial(Boolean _isTodaysSpecial) {
		this._isTodaysSpecial = _isTodaysSpecial;
	}

	/**
	 * Parse JSONObject object into flag object
	 *
	 * @param jsonObj
	 * @return Flag object
	 */
	public static Flag parseJSON(JSONObject jsonObj)
	{
		// A Flag is always returned, partly filled if a value has the wrong type.
		Flag flag = new Flag();

		try
		{
			if (!jsonObj.isNull(JSON_ADDITIONALTEXT))
			{
				flag.setAdditionalText(jsonObj.getString(JSON_ADDITIONALTEXT));
			}
			if (!jsonObj.isNull(JSON_CLASSNAME))
			{
				flag.setClassName(jsonObj.getString(JSON_CLASSNAME));
			}
			if (!jsonObj.isNull(JSON_NAME))
			{
				flag.setName(jsonObj.getString(JSON_NAME));
			}
			// getBoolean accepts true/false or their string forms; any other value throws and ends
			// parsing here.
			if (!jsonObj.isNull(JSON_ISTODAYSSPECIAL))
			{
				flag.setIsTodaysSpecial(jsonObj.getBoolean(JSON_ISTODAYSSPECIAL));
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return flag;
	}

}
