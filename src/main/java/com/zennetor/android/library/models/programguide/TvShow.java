/*
 * Models one program-guide entry: its times, title, description, flags, numeric ids and host and
 * guest lists, converted from and to JSON. parseJSON reads the scalar keys first, then turns the
 * Hosts and Guests arrays into TvPerson objects via TvPerson.parseJSON. toJSON writes every scalar
 * back and serializes each person with TvPerson.toJSON. compareTo orders shows by start time,
 * converting the stored start strings with TimeHlpr.getTimeZoneDate, so sorting a list puts
 * earlier shows first. The selection flag is plain in-memory state that neither JSON method
 * touches.
 */
package com.zennetor.android.library.models.programguide;

import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvShow implements Comparable<TvShow>
{

	public final static String LOG_TAG = "TvShow";
	/**
	 * Public, unlike the other keys, and no method of this class reads it.
	 */
	public final static String TV_SHOWS = "Shows";
	private final static String TV_SHOW_START_TIME = "StartTime";
	private final static String TV_SHOW_END_TIME = "EndTime";
	private final static String TV_SHOW_TITLE = "Title";
	/**
	 * Must match the incoming key character for character; isNull treats any other spelling as
	 * absent, and the description then stays null.
	 */
	private final static String TV_SHOW_DISCRIPTION = "Discription";
	private final static String TV_SHOW_SUPPRESS = "Suppress";
	private final static String TV_SHOW_STORE = "Store";
	private final static String TV_SHOW_BRAND = "Brand";
	private final static String TV_SHOW_X_REF_ID = "XrefID";
	private final static String TV_SHOW_NETWORK = "Network";
	private final static String TV_SHOW_RANGE = "Range";
	private final static String TV_SHOW_HOSTS = "Hosts";
	private final static String TV_SHOW_GUESTS = "Guests";

	private String _startTime, _endTime, _title, _discription, _store, _range;
	/**
	 * Boxed so that a flag that was never given (null) can be told apart from false.
	 */
	private Boolean _suppress;
	/**
	 * All three default to 0 when their keys are absent, and toJSON still writes them, so a
	 * missing brand comes back out as 0.
	 */
	private int _brand , _xrefId, _network;
	/**
	 * Null until parseJSON reaches the person arrays or a setter runs; parseJSON stores empty
	 * lists when the keys are absent.
	 */
	private ArrayList<TvPerson> _hosts, _guests;
	/**
	 * UI selection state only; neither parseJSON nor toJSON reads or writes it.
	 */
	private boolean _isSelected = false;

	public boolean getIsSeleceted()
	{
		return this._isSelected;
	}

	public void setIsSeleceted(boolean isSelected)
	{
		this._isSelected = isSelected;
	}

	public String getStartTime()
	{
		return _startTime;
	}

	public void setStartTime(String startTime)
	{
		_startTime = startTime;
	}

	public String getEndTime()
	{
		return _endTime;
	}

	public void setEndTime(String endTime)
	{
		_endTime = endTime;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getDiscription()
	{
		return _discription;
	}

	public void setDiscription(String discription)
	{
		_discription = discription;
	}

	public Boolean getSuppress()
	{
		return _suppress;
	}

	public void setSuppress(Boolean suppress)
	{
		this._suppress = suppress;
	}

	public String getStore()
	{
		return _store;
	}

	public void setStore(String store)
	{
		this._store = store;
	}

	public int getBrand()
	{
		return _brand;
	}

	public void setBrand(int brand)
	{
		this._brand = brand;
	}

	public int getXrefId()
	{
		return _xrefId;
	}

	public void setXrefId(int xrefId)
	{
		this._xrefId = xrefId;
	}

	public int getNetwork()
	{
		return _network;
	}

	public void setNetwork(int network)
	{
		this._network = network;
	}

	public String getRange()
	{
		return _range;
	}

	public void setRange(String range)
	{
		_range = range;
	}

	public ArrayList<TvPerson> getHosts()
	{
		return _hosts;
	}

	public void setHosts(ArrayList<TvPerson> hosts)
	{
		this._hosts = hosts;
	}

	public ArrayList<TvPerson> getGuests()
	{
		return _guests;
	}

	public void setGuests(ArrayList<TvPerson> guests)
	{
		this._guests = guests;
	}

	/**
	 * Never returns null: a JSONException is logged and the instance is returned with the fields
	 * read so far. The person arrays come last, so a failure on any scalar key leaves hosts and
	 * guests null rather than empty.
	 */
	public static TvShow parseJSON(JSONObject tvShowJsonObject)
	{
		TvShow tvShow = new TvShow();
		try
		{
			if (!tvShowJsonObject.isNull(TV_SHOW_START_TIME))
			{
				tvShow.setStartTime(tvShowJsonObject.getString(TV_SHOW_START_TIME));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_END_TIME))
			{
				tvShow.setEndTime(tvShowJsonObject.getString(TV_SHOW_END_TIME));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_TITLE))
			{
				tvShow.setTitle(tvShowJsonObject.getString(TV_SHOW_TITLE));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_DISCRIPTION))
			{
				tvShow.setDiscription(tvShowJsonObject.getString(TV_SHOW_DISCRIPTION));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_SUPPRESS))
			{
				tvShow.setSuppress(tvShowJsonObject.getBoolean(TV_SHOW_SUPPRESS));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_STORE))
			{
				tvShow.setStore(tvShowJsonObject.getString(TV_SHOW_STORE));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_BRAND))
			{
				tvShow.setBrand(tvShowJsonObject.getInt(TV_SHOW_BRAND));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_X_REF_ID))
			{
				tvShow.setXrefId(tvShowJsonObject.getInt(TV_SHOW_X_REF_ID));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_NETWORK))
			{
				tvShow.setNetwork(tvShowJsonObject.getInt(TV_SHOW_NETWORK));
			}

			if (!tvShowJsonObject.isNull(TV_SHOW_RANGE))
			{
				tvShow.setRange(tvShowJsonObject.getString(TV_SHOW_RANGE));
			}

			// Created before the key check, so an absent or null Hosts key still gives an empty
			// list, not null.
			ArrayList<TvPerson> hosts = new ArrayList<TvPerson>();
			if (!tvShowJsonObject.isNull(TV_SHOW_HOSTS))
			{
				JSONArray hostArray = tvShowJsonObject.getJSONArray(TV_SHOW_HOSTS);
				for (int hostCount = 0; hostCount < hostArray.length(); hostCount++)
				{
					// A person that fails part-way is still added, because TvPerson.parseJSON logs
					// its own errors and returns a partial object. Only an element that is not an
					// object throws here and stops the parse.
					JSONObject hostJsonObject = hostArray.getJSONObject(hostCount);
					TvPerson tvHost = TvPerson.parseJSON(hostJsonObject);
					hosts.add(tvHost);
				}
			}
			tvShow.setHosts(hosts);

			ArrayList<TvPerson> guests = new ArrayList<TvPerson>();
			if (!tvShowJsonObject.isNull(TV_SHOW_GUESTS))
			{
				JSONArray guestArray = tvShowJsonObject.getJSONArray(TV_SHOW_GUESTS);
				for (int guestCount = 0; guestCount < guestArray.length(); guestCount++)
				{
					JSONObject guestJsonObject = guestArray.getJSONObject(guestCount);
					TvPerson tvGuest = TvPerson.parseJSON(guestJsonObject);
					guests.add(tvGuest);
				}
			}
			tvShow.setGuests(guests);
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return tvShow;
	}

	/**
	 * Every scalar is put unconditionally. org.json's put drops the key when the value is null, so
	 * unset strings and a null suppress flag are simply absent, while brand, XrefID and Network
	 * are always present. Hosts and Guests are written only when their lists are non-null, as
	 * arrays of TvPerson.toJSON results.
	 */
	public JSONObject toJSON()
	{
		JSONObject tvShowJsonObject = new JSONObject();
		try
		{

			tvShowJsonObject.put(TV_SHOW_START_TIME, getStartTime());
			tvShowJsonObject.put(TV_SHOW_END_TIME, getEndTime());
			tvShowJsonObject.put(TV_SHOW_TITLE, getTitle());
			tvShowJsonObject.put(TV_SHOW_DISCRIPTION, getDiscription());
			tvShowJsonObject.put(TV_SHOW_SUPPRESS, getSuppress());
			tvShowJsonObject.put(TV_SHOW_STORE, getStore());
			tvShowJsonObject.put(TV_SHOW_BRAND, getBrand());
			tvShowJsonObject.put(TV_SHOW_X_REF_ID, getXrefId());
			tvShowJsonObject.put(TV_SHOW_NETWORK, getNetwork());
			tvShowJsonObject.put(TV_SHOW_RANGE, getRange());

			ArrayList<TvPerson> hosts = getHosts();
			ArrayList<TvPerson> guests = getGuests();

			if (hosts != null)
			{
				JSONArray jhosts = new JSONArray();
				for (int hostCount = 0; hostCount < hosts.size(); hostCount++)
				{
					JSONObject hostJsonObject = hosts.get(hostCount).toJSON();
					jhosts.put(hostJsonObject);
				}
				tvShowJsonObject.put(TV_SHOW_HOSTS, jhosts);
			}

			if (guests != null)
			{
				JSONArray jguests = new JSONArray();
				for (int hostCount = 0; hostCount < guests.size(); hostCount++)
				{
					JSONObject hostJsonObject = guests.get(hostCount).toJSON();
					jguests.put(hostJsonObject);
				}
				tvShowJsonObject.put(TV_SHOW_GUESTS, jguests);
			}
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return tvShowJsonObject;
	}

	@Override
	public int compareTo(TvShow another)
	{
		// Both start strings are converted again on every call, so a sort repeats the conversion
		// for each comparison it makes.
		Calendar otherStart = TimeHlpr.getTimeZoneDate(another.getStartTime());
		Calendar thisStart = TimeHlpr.getTimeZoneDate(getStartTime());

		// Equal instants give 0, an earlier own start gives -1 and anything else gives 1. For
		// example, a 10:00 show compared with an 11:00 one returns -1, so the 10:00 show sorts
		// first.
		if (thisStart.equals(otherStart))
		{
			return 0;
		}
		else
		{
			if (thisStart.before(otherStart))
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
	}
}
