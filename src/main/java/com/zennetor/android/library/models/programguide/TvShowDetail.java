/*
 * Gathers the detail view of one show from a single JSON response: the show, its hosts, guests,
 * models and sets as TvPerson lists, an optional Products block and a list of upcoming airings.
 * parseJSON takes only the first entry of Shows and parses it with TvShow.parseJSON. From that
 * same object it pulls the four person lists through getTvPersons. Products and ShowsUpcoming are
 * read from the top level. There is no toJSON, so the class is built only from JSON.
 */
package com.zennetor.android.library.models.programguide;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.products.Products;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvShowDetail
{
	public final static String LOG_TAG = "TvShowDetail";

	private final static String SHOWS = "Shows";
	private final static String HOSTS = "Hosts";
	private final static String GUESTS = "Guests";
	private final static String MODELS = "Models";
	private final static String TVSETS = "TVSets";
	private final static String SHOWSUPCOMING = "ShowsUpcoming";

	private TvShow _show;
	/**
	 * Sets are stored as TvPerson entries too, so each TVSets element is read with the person
	 * keys.
	 */
	private ArrayList<TvPerson> _hosts, _guests, _models, _sets;
	private ArrayList<UpcomingTvShow> _upcomingShows;
	private Products _products;

	public TvShow getShow()
	{
		return _show;
	}

	public void setShow(TvShow show)
	{
		_show = show;
	}

	public ArrayList<TvPerson> getHosts()
	{
		return _hosts;
	}

	public void setHosts(ArrayList<TvPerson> hosts)
	{
		_hosts = hosts;
	}

	public ArrayList<TvPerson> getGuests()
	{
		return _guests;
	}

	public void setGuests(ArrayList<TvPerson> guests)
	{
		_guests = guests;
	}

	public ArrayList<TvPerson> getModels()
	{
		return _models;
	}

	public void setModels(ArrayList<TvPerson> models)
	{
		_models = models;
	}

	public ArrayList<TvPerson> getSets()
	{
		return _sets;
	}

	public void setSets(ArrayList<TvPerson> sets)
	{
		_sets = sets;
	}

	public Products getProducts()
	{
		return _products;
	}

	public void setProducts(Products products)
	{
		_products = products;
	}

	public ArrayList<UpcomingTvShow> getUpcomingShow()
	{
		return _upcomingShows;
	}

	public void setUpcomingShow(ArrayList<UpcomingTvShow> upcomingShows)
	{
		_upcomingShows = upcomingShows;
	}

	/**
	 * Never returns null: a JSONException is logged and the partly filled detail is returned. A
	 * missing or empty Shows leaves the show and all four person lists null. An error before the
	 * upcoming loop ends leaves the upcoming list null.
	 */
	public static TvShowDetail parseJSON(JSONObject tvShowDetailJsonObject)
	{
		TvShowDetail tvShowDetail = new TvShowDetail();
		try
		{
			if (!tvShowDetailJsonObject.isNull(SHOWS))
			{
				JSONArray tvShowsArray = tvShowDetailJsonObject.getJSONArray(SHOWS);
				if (tvShowsArray.length() > 0)
				{
					// Any further Shows entries are ignored. Hosts and Guests are parsed twice,
					// once into the TvShow and once into this detail, as separate lists of
					// separate objects.
					JSONObject showJson = tvShowsArray.getJSONObject(0);
					tvShowDetail.setShow(TvShow.parseJSON(showJson));
					tvShowDetail.setHosts(TvShowDetail.getTvPersons(showJson, HOSTS));
					tvShowDetail.setGuests(TvShowDetail.getTvPersons(showJson, GUESTS));
					tvShowDetail.setModels(TvShowDetail.getTvPersons(showJson, MODELS));
					tvShowDetail.setSets(TvShowDetail.getTvPersons(showJson, TVSETS));
				}
			}

			// Read under a literal key rather than a constant; Products.parseJSON decides how the
			// block is interpreted.
			if (!tvShowDetailJsonObject.isNull("Products"))
			{
				JSONObject productsJSONObject = tvShowDetailJsonObject.getJSONObject("Products");
				tvShowDetail.setProducts(Products.parseJSON(productsJSONObject));
			}

			ArrayList<UpcomingTvShow> upcomingTvShows = new ArrayList<UpcomingTvShow>();
			if (!tvShowDetailJsonObject.isNull(SHOWSUPCOMING))
			{

				JSONArray upcomingTvShowArray = tvShowDetailJsonObject.getJSONArray(SHOWSUPCOMING);

				int upcomingShowsCount = upcomingTvShowArray.length();
				for (int i = 0; i < upcomingShowsCount; i++)
				{
					JSONObject upcomingTvShowJsonObject = upcomingTvShowArray.getJSONObject(i);
					UpcomingTvShow upcomingTvShow = UpcomingTvShow.parseJSON(upcomingTvShowJsonObject);
					upcomingTvShows.add(upcomingTvShow);
				}
			}
			tvShowDetail.setUpcomingShow(upcomingTvShows);
		}
		catch (JSONException ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}

		return tvShowDetail;
	}

	/**
	 * Catches its own JSONException, so a bad array yields the persons parsed before the failure
	 * and parseJSON goes on to the next list. An absent or null key gives an empty list.
	 */
	private static ArrayList<TvPerson> getTvPersons(JSONObject jsonObj, String jsonName)
	{
		ArrayList<TvPerson> tvPersons = new ArrayList<TvPerson>();

		if (!jsonObj.isNull(jsonName))
		{
			try
			{
				JSONArray jsonArray = jsonObj.getJSONArray(jsonName);
				int count = jsonArray.length();
				for (int i = 0; i < count; i++)
				{
					JSONObject json = jsonArray.getJSONObject(i);
					tvPersons.add(TvPerson.parseJSON(json));
				}
			}
			catch (JSONException ex)
			{
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
		}

		return tvPersons;
	}
}
