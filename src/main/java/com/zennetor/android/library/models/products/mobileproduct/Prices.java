package com.zennetor.android.library.models.products.mobileproduct;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Old and new prices plus savings text, parsed from JSON.
 */
public class Prices
{
	public static final String LOG_TAG = "Prices";

	private static final String JSON_OLD_PRICE = "OldPrice";
	private static final String JSON_NEW_PRICE = "NewPrice";
	private static final String JSON_SAVING = "YouSave";
	private static final String JSON_PERCENT_OFF = "PercentOff";

	public Price _oldPrice;
	public Price _newPrice;
	private String _saving;
	private String _percentOff;

	/**
	 * @return the _oldPrice
	 */
	public Price getOldPrice()
	{
		return this._oldPrice;
	}

	/**
	 * @param _oldPrice
	 *            the _oldPrice to set
	 */
	public void setOldPrice(Price _oldPrice)
	{
		this._oldPrice = _oldPrice;
	}

	/**
	 * @return the _newPrice
	 */
	public Price getNewPrice()
	{
		return this._newPrice;
	}

	/**
	 * @param _newPrice
	 *            the _newPrice to set
	 */
	public void setNewPrice(Price _newPrice)
	{
		this._newPrice = _newPrice;
	}

	/**
	 * @return the _saving
	 */
	public String getSaving()
	{
		return this._saving;
	}

	/**
	 * @param _saving
	 *            the _saving to set
	 */
	public void setSaving(String _saving)
	{
		this._saving = _saving;
	}

	/**
	 * @return the _percentOff
	 */
	public String getPercentOff()
	{
		return this._percentOff;
	}

	/**
	 * @param _percentOff
	 *            the _percentOff to set
	 */
	public void setPercentOff(String _percentOff)
	{
		this._percentOff = _percentOff;
	}

	/**
	 * Parse JSONObject object into prices object
	 *
	 * @param jsonObj
	 * @return Prices object
	 */
	public static Prices parseJSON(JSONObject jsonObj)
	{
		// A Prices object is always returned; missing parts stay null.
		Prices prices = new Prices();

		try
		{
			// Old price is read first, so a non-object OldPrice skips the new price, saving and
			// percent fields.
			if (!jsonObj.isNull(JSON_OLD_PRICE))
			{
				prices.setOldPrice(Price.parseJSON(jsonObj
						.getJSONObject(JSON_OLD_PRICE)));
			}
			if (!jsonObj.isNull(JSON_NEW_PRICE))
			{
				prices.setNewPrice(Price.parseJSON(jsonObj
						.getJSONObject(JSON_NEW_PRICE)));
			}
			// Saving and percent off are kept as the JSON strings, not parsed into numbers.
			if (!jsonObj.isNull(JSON_SAVING))
			{
				prices.setSaving(jsonObj.getString(JSON_SAVING));
			}
			if (!jsonObj.isNull(JSON_PERCENT_OFF))
			{
				prices.setPercentOff(jsonObj.getString(JSON_PERCENT_OFF));
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return prices;
	}
}
