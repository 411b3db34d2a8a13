/*
 * Holds one on-air person's details taken from a JSON object, and can write them back out.
 * parseJSON fills a new instance field by field through the setters, and turns the CurrentWearing
 * array into SimpleProduct entries via SimpleProduct.parseJSON. toJSON builds an object from the
 * getters under the same key constants. The two directions differ: products are read but not
 * written, and toJSON leaves out a zero identity and any string GenHlpr.isStringEmpty reports as
 * empty. TvShow and TvShowDetail call parseJSON for each entry of their person arrays.
 */
package com.zennetor.android.library.models.programguide;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.products.SimpleProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvPerson
{
	public final static String LOG_TAG = "TvPerson";

	/**
	 * parseJSON and toJSON share these key names, so changing one changes both the input accepted
	 * and the output produced.
	 */
	public final static String TV_PERSON_IDENITY = "Identity";
	public final static String TV_PERSON_CODE = "Code";
	public final static String TV_PERSON_NAME = "Name";
	public final static String TV_PERSON_HOME_TOWN = "HomeTown";
	public final static String TV_PERSON_THUMBNAIL_PATH = "ThumbnailPath";
	public final static String TV_PERSON_IMAGE_PATH = "ImagePath";
	public final static String TV_PERSON_EMAIL = "Email";
	public final static String TV_PERSON_BIO = "Bio";
	public final static String TV_PERSON_TITLE = "Title";
	/**
	 * Only parseJSON reads this key and toJSON never writes it, so products are lost across a
	 * toJSON then parseJSON round trip.
	 */
	private final static String CURRENT_WEARING = "CurrentWearing";

	/**
	 * Stays 0 when the Identity key is absent or JSON null, and toJSON treats 0 as unset.
	 */
	private int _identitiy;
	private String _code;
	private String _name;
	private String _homeTown;
	private String _thumbnailPath;
	private String _imagePath;
	private String _email;
	private String _bio;
	private String _title;
	/**
	 * Null until setSimpleProducts runs. parseJSON stores a list unless a JSONException is thrown
	 * while it reads CurrentWearing.
	 */
	private ArrayList<SimpleProduct> _simpleProducts;

	public ArrayList<SimpleProduct> getSimpleProducts()
	{
		// A null field yields a fresh empty list that is not stored, so items added to it are
		// lost. Otherwise the stored list itself is returned, and changes made through it stick.
		return _simpleProducts == null ? new ArrayList<SimpleProduct>() : _simpleProducts;
	}

	public void setSimpleProducts(ArrayList<SimpleProduct> simpleProducts)
	{
		this._simpleProducts = simpleProducts;
	}

	public int getIdentitiy()
	{
		return _identitiy;
	}

	public void setIdentitiy(int identitiy)
	{
		this._identitiy = identitiy;
	}

	public String getCode()
	{
		return _code;
	}

	public void setCode(String code)
	{
		this._code = code;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		this._name = name;
	}

	public String getHomeTown()
	{
		return _homeTown;
	}

	public void setHownTown(String homeTown)
	{
		this._homeTown = homeTown;
	}

	public String getThumbnailPath()
	{
		return _thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath)
	{
		this._thumbnailPath = thumbnailPath;
	}

	public String getImagePath()
	{
		return _imagePath;
	}

	public void setImagePath(String imagePath)
	{
		this._imagePath = imagePath;
	}

	public String getEmail()
	{
		return _email;
	}

	public void setEmail(String email)
	{
		this._email = email;
	}

	public String getBio()
	{
		return _bio;
	}

	public void setBio(String bio)
	{
		_bio = bio;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	/**
	 * Never returns null: a JSONException is logged and the partly filled instance is returned.
	 * Fields are set in source order, so a failure inside CurrentWearing leaves every later field
	 * at its default. A failure at Name keeps Identity and Code but loses HomeTown onward. Keys
	 * that are absent or JSON null are skipped, which leaves them null, or 0 for identity.
	 */
	public static TvPerson parseJSON(JSONObject tvPersonJsonObject)
	{
		TvPerson tvPerson = new TvPerson();
		try
		{
			// Created even when CurrentWearing is missing, so a parse that gets past the array
			// stores an empty list rather than null.
			ArrayList<SimpleProduct> simpleProducts = new ArrayList<SimpleProduct>();

			if (!tvPersonJsonObject.isNull(CURRENT_WEARING))
			{
				JSONArray jsonArray = tvPersonJsonObject.getJSONArray(CURRENT_WEARING);
				int count = jsonArray.length();
				for (int i = 0; i < count; i++)
				{
					// Each element must be an object; a number or string here throws and ends the
					// whole parse.
					JSONObject json = jsonArray.getJSONObject(i);
					SimpleProduct simpleProduct = SimpleProduct.parseJSON(json);
					simpleProducts.add(simpleProduct);
				}
			}
			tvPerson.setSimpleProducts(simpleProducts);

			if (!tvPersonJsonObject.isNull(TV_PERSON_IDENITY))
			{
				// getInt throws when the value cannot be read as an int, and the throw skips all
				// the fields after it.
				tvPerson.setIdentitiy(tvPersonJsonObject.getInt(TV_PERSON_IDENITY));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_CODE))
			{
				tvPerson.setCode(tvPersonJsonObject.getString(TV_PERSON_CODE));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_NAME))
			{
				tvPerson.setName(tvPersonJsonObject.getString(TV_PERSON_NAME));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_HOME_TOWN))
			{
				tvPerson.setHownTown(tvPersonJsonObject.getString(TV_PERSON_HOME_TOWN));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_THUMBNAIL_PATH))
			{
				tvPerson.setThumbnailPath(tvPersonJsonObject.getString(TV_PERSON_THUMBNAIL_PATH));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_IMAGE_PATH))
			{
				tvPerson.setImagePath(tvPersonJsonObject.getString(TV_PERSON_IMAGE_PATH));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_EMAIL))
			{
				tvPerson.setEmail(tvPersonJsonObject.getString(TV_PERSON_EMAIL));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_BIO))
			{
				tvPerson.setBio(tvPersonJsonObject.getString(TV_PERSON_BIO));
			}

			if (!tvPersonJsonObject.isNull(TV_PERSON_TITLE))
			{
				tvPerson.setTitle(tvPersonJsonObject.getString(TV_PERSON_TITLE));
			}

		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return tvPerson;
	}

	/**
	 * Returns an object holding only the fields that are set; with identity 0 and code "A1" the
	 * result contains just Code. On a JSONException the error is logged and whatever was already
	 * put is returned.
	 */
	public JSONObject toJSON()
	{
		JSONObject tvPersonJsonObject = new JSONObject();

		try
		{
			if (getIdentitiy() != 0)
			{
				tvPersonJsonObject.put(TV_PERSON_IDENITY, getIdentitiy());
			}

			if (GenHlpr.isStringEmpty(getCode()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_CODE, getCode());
			}

			if (GenHlpr.isStringEmpty(getName()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_NAME, getName());
			}

			if (GenHlpr.isStringEmpty(getHomeTown()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_HOME_TOWN, getHomeTown());
			}

			if (GenHlpr.isStringEmpty(getThumbnailPath()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_THUMBNAIL_PATH, getThumbnailPath());
			}

			if (GenHlpr.isStringEmpty(getImagePath()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_IMAGE_PATH, getImagePath());
			}

			if (GenHlpr.isStringEmpty(getEmail()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_EMAIL, getEmail());
			}

			if (GenHlpr.isStringEmpty(getBio()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_BIO, getBio());
			}

			if (GenHlpr.isStringEmpty(getTitle()) == false)
			{
				tvPersonJsonObject.put(TV_PERSON_TITLE, getTitle());
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return tvPersonJsonObject;
	}
}
