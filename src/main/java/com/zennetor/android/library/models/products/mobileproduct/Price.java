package com.zennetor.android.library.models.products.mobileproduct;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One price entry parsed from JSON; fields are public as well as exposed by accessors.
 */
public class Price
{
	public static final String LOG_TAG = "Price";

	private static final String JSON_PRICE_LABEL = "PriceLabel";
	private static final String JSON_PRICE = "Price";
	private static final String JSON_PRICE_VALUE = "PriceValue";

	public String _priceLabel;
	public String _price;
	/**
	 * Primitive, so an absent PriceValue reads as 0.0, indistinguishable from a real zero price.
	 */
	public double _priceValue;

	/**
	 * @return the _priceLabel
	 */
	public String getPriceLabel()
	{
		return this._priceLabel;
	}

	/**
	 * @param _priceLabel
	 *            the _priceLabel to set
	 */
	public void setPriceLabel(String _priceLabel)
	{
		this._priceLabel = _priceLabel;
	}

	/**
	 * @return the _price
	 */
	public String getPrice()
	{
		return this._price;
	}

	/**
	 * @param _price
	 *            the _price to set
	 */
	public void setPrice(String _price)
	{
		this._price = _price;
	}

	/**
	 * @return the _priceValue
	 */
	public double getPriceValue()
	{
		return this._priceValue;
	}

	/**
	 * @param _priceValue
	 *            the _priceValue to set
	 */
	public void setPriceValue(double _priceValue)
	{
		this._priceValue = _priceValue;
	}

	/**
	 * Parse JSONObject object into price object
	 *
	 * @param jsonObj
	 * @return Price object
	 */
	public static Price parseJSON(JSONObject jsonObj)
	{
		// A Price is always returned, partly filled if a value has the wrong type.
		Price price = new Price();

		try
		{
			if (!jsonObj.isNull(JSON_PRICE_LABEL))
			{
				price.setPriceLabel(jsonObj.getString(JSON_PRICE_LABEL));
			}
			if (!jsonObj.isNull(JSON_PRICE))
			{
				price.setPrice(jsonObj.getString(JSON_PRICE));
			}
			if (!jsonObj.isNull(JSON_PRICE_VALUE))
			{
				// getDouble also accepts numeric strings, e.g. "19.95" becomes 19.95; other text
				// throws.
				price.setPriceValue(jsonObj.getDouble(JSON_PRICE_VALUE));
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return price;
	}

}
