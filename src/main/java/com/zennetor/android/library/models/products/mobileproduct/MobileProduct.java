package com.zennetor.android.library.models.products.mobileproduct;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product summary parsed from JSON, with nested Flag and Prices objects.
 */
public class MobileProduct
{
	public static final String LOG_TAG = "MobileProduct";

	private static final String JSON_FLAG = "Flag";
	private static final String JSON_WEBPID = "WebPID";
	private static final String JSON_IMAGENAME = "ImageName";
	private static final String JSON_IMAGEURL = "ImageUrl";
	private static final String JSON_NAME = "Name";
	private static final String JSON_NOTE = "Note";
	private static final String JSON_PRICES = "Prices";
	private static final String JSON_RATING = "Rating";
	private static final String JSON_URL = "Url";

	private Flag _flag;
	/**
	 * Primitive, so a missing WebPID reads as zero rather than null.
	 */
	private int _webPID;
	private String _imageName;
	private String _imageUrl;
	private String _name;
	private String _note;
	private Prices _prices;
	private String _rating;
	private String _url;

	/**
	 * @return the _flag
	 */
	public Flag getFlag()
	{
		return this._flag;
	}

	/**
	 * @param _flag
	 *            the _flag to set
	 */
	public void setFlag(Flag _flag)
	{
		this._flag = _flag;
	}

	/**
	 * @return the _webPID
	 */
	public int getWebPID()
	{
		return this._webPID;
	}

	/**
	 * @param _webPID
	 *            the _webPID to set
	 */
	public void setWebPID(int _webPID)
	{
		this._webPID = _webPID;
	}

	/**
	 * @return the _imageName
	 */
	public String getImageName()
	{
		return this._imageName;
	}

	/**
	 * @param _imageName
	 *            the _imageName to set
	 */
	public void setImageName(String _imageName)
	{
		this._imageName = _imageName;
	}

	/**
	 * @return the _imageUrl
	 */
	public String getImageUrl()
	{
		return this._imageUrl;
	}

	/**
	 * @param _imageUrl
	 *            the _imageUrl to set
	 */
	public void setImageUrl(String _imageUrl)
	{
		this._imageUrl = _imageUrl;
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
	 * @return the _note
	 */
	public String getNote()
	{
		return this._note;
	}

	/**
	 * @param _note
	 *            the _note to set
	 */
	public void setNote(String _note)
	{
		this._note = _note;
	}

	/**
	 * @return the _prices
	 */
	public Prices getPrices()
	{
		return this._prices;
	}

	/**
	 * @param _prices
	 *            the _prices to set
	 */
	public void setPrices(Prices _prices)
	{
		this._prices = _prices;
	}

	/**
	 * @return the _rating
	 */
	public String getRating()
	{
		return this._rating;
	}

	/**
	 * @param _rating
	 *            the _rating to set
	 */
	public void setRating(String _rating)
	{
		this._rating = _rating;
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
	 * Parse JSONObject object into mobile product object
	 *
	 * @param jsonObj
	 * @return Mobile Product object
	 */
	public static MobileProduct parseJSON(JSONObject jsonObj)
	{
		// A MobileProduct is always returned; callers cannot tell a partial parse from a complete
		// one.
		MobileProduct mobileProduct = new MobileProduct();

		try
		{
			// Order matters: an exception from any key skips every key after it, so a bad Flag
			// leaves all later fields unset.
			if (!jsonObj.isNull(JSON_FLAG))
			{
				// getJSONObject throws if Flag is present but not an object; the nested parser
				// handles its own errors.
				mobileProduct.setFlag(Flag.parseJSON(jsonObj
						.getJSONObject(JSON_FLAG)));
			}
			if (!jsonObj.isNull(JSON_WEBPID))
			{
				// getInt also accepts numeric strings and truncates decimals, e.g. 12.9 gives 12.
				mobileProduct.setWebPID(jsonObj.getInt(JSON_WEBPID));
			}
			if (!jsonObj.isNull(JSON_IMAGENAME))
			{
				mobileProduct.setImageName(jsonObj.getString(JSON_IMAGENAME));
			}
			if (!jsonObj.isNull(JSON_IMAGEURL))
			{
				mobileProduct.setImageUrl(jsonObj.getString(JSON_IMAGEURL));
			}
			if (!jsonObj.isNull(JSON_NAME))
			{
				mobileProduct.setName(jsonObj.getString(JSON_NAME));
			}
			if (!jsonObj.isNull(JSON_NOTE))
			{
				mobileProduct.setNote(jsonObj.getString(JSON_NOTE));
			}
			if (!jsonObj.isNull(JSON_PRICES))
			{
				// A nested parse failure is swallowed inside Prices.parseJSON and does not stop
				// this loop of keys.
				mobileProduct.setPrices(Prices.parseJSON(jsonObj
						.getJSONObject(JSON_PRICES)));
			}
			if (!jsonObj.isNull(JSON_RATING))
			{
				mobileProduct.setRating(jsonObj.getString(JSON_RATING));
			}
			if (!jsonObj.isNull(JSON_URL))
			{
				mobileProduct.setUrl(jsonObj.getString(JSON_URL));
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return mobileProduct;
	}
}
