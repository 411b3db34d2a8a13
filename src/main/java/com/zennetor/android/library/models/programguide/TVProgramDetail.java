/*
 * Holds the program detail payload that Gson fills from the Result object: a show header, the
 * upcoming shows and five separately keyed product lists (in show, on set, and worn by hosts,
 * guests and models). Every member is a plain field with a getter and a setter, and no values are
 * computed or checked. A key missing from the response leaves its field null, so callers must test
 * each list before iterating.
 */
package com.zennetor.android.library.models.programguide;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TVProgramDetail
{

    @SerializedName("ShowHeader")
    private TVProgramDetailShowHeader		_tvProgramDetailShowHeader;
    /**
     * The five product lists share one element type, TVProgramDetailProduct, and differ only in
     * the JSON key they are read from.
     */
    @SerializedName("ProductsInShow")
    private ArrayList<TVProgramDetailProduct>	_tvProgramDetailProductsInShow;
    /**
     * Upcoming entries carry only title, date, range and hour, not full TVProgram data.
     */
    @SerializedName("UpcomingShows")
    private ArrayList<TVUpcomingShow>		_tvUpcomingShows;
    @SerializedName("ProductsOnSet")
    private ArrayList<TVProgramDetailProduct>	_tvProgramDetailProductsOnSet;
    @SerializedName("ProductsHostsAreWearing")
    private ArrayList<TVProgramDetailProduct>	_tvProgramDetailProductsHosts;
    @SerializedName("ProductsGuestsAreWearing")
    private ArrayList<TVProgramDetailProduct>	_tvProgramDetailProductsGuests;
    @SerializedName("ProductsModelsAreWearing")
    private ArrayList<TVProgramDetailProduct>	_tvProgramDetailProductModels;

    public TVProgramDetailShowHeader getTvProgramDetailShowHeader()
    {
		return _tvProgramDetailShowHeader;
	}

	public void setTvProgramDetailShowHeader(TVProgramDetailShowHeader _tvProgramDetailShowHeader)
	{
		this._tvProgramDetailShowHeader = _tvProgramDetailShowHeader;
	}

	/**
	 * Read with getTVProgramDetailProductsHosts and written with setTVProgramDetailProductHosts;
	 * both act on the ProductsHostsAreWearing list.
	 */
	public ArrayList<TVProgramDetailProduct> getTVProgramDetailProductsHosts()
	{
		return _tvProgramDetailProductsHosts;
	}

	public void setTVProgramDetailProductHosts(ArrayList<TVProgramDetailProduct> _tvProgramDetailProductsHosts)
	{
		this._tvProgramDetailProductsHosts = _tvProgramDetailProductsHosts;
	}

	public ArrayList<TVProgramDetailProduct> getTVProgramDetailProductsInShow()
	{
		return _tvProgramDetailProductsInShow;
	}

	public void setTVProgramDetailProductsInShow(ArrayList<TVProgramDetailProduct> _tvProgramDetailProductsInShow)
	{
		this._tvProgramDetailProductsInShow = _tvProgramDetailProductsInShow;
	}

	/**
	 * These accessors say Models while the field is _tvProgramDetailProductModels; both refer to
	 * the ProductsModelsAreWearing list.
	 */
	public ArrayList<TVProgramDetailProduct> getTVProgramDetailProductsModels()
	{
		return _tvProgramDetailProductModels;
	}

	public void setTVProgramDetailProductsModels(ArrayList<TVProgramDetailProduct> _tvProgramDetailProductModels)
	{
		this._tvProgramDetailProductModels = _tvProgramDetailProductModels;
	}

	public ArrayList<TVProgramDetailProduct> getTVProgramDetailProductsGuests()
	{
		return _tvProgramDetailProductsGuests;
	}

	public void setTVProgramDetailProductsGuests(ArrayList<TVProgramDetailProduct> _tvProgramDetailProductsGuests)
	{
		this._tvProgramDetailProductsGuests = _tvProgramDetailProductsGuests;
	}

	public ArrayList<TVProgramDetailProduct> getTVProgramDetailProductsOnSet()
	{
    	return this._tvProgramDetailProductsOnSet;
    }

	public void setTVProgramDetailProductsOnSet(ArrayList<TVProgramDetailProduct> value)
    {
    	this._tvProgramDetailProductsOnSet = value;
    }

	public ArrayList<TVUpcomingShow> getTVUpcomingShows()
	{
		return _tvUpcomingShows;
	}

	public void setTVUpcomingShows(ArrayList<TVUpcomingShow> _tvUpcomingShows)
	{
		this._tvUpcomingShows = _tvUpcomingShows;
	}
	
}
