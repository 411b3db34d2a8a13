/*
 * Row model for the program guide details list, holding a detail type from the constants below, a
 * name, an image given either as a Drawable or as a path string, a list of SimpleProduct entries
 * and an UpcomingTvShow. Values are set only by a constructor and read back through getters; there
 * are no setters. The two constructors differ only in the image source, and each leaves the other
 * image field null, so a reader checks getImageDrawable or getImagePath2 to learn which form was
 * supplied.
 */
package com.zennetor.android.library.widgets.programguide;

import android.graphics.drawable.Drawable;

import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.programguide.UpcomingTvShow;

import java.util.ArrayList;

/**
 * used with the program guide details view
 * 
 */
public class ProgramDetailsItem
{
	// --------------------------------------
	// members
	// --------------------------------------

	// type of items
	public static final int EMPTY_ROW = 0;
	/**
	 * Codes 0 to 7 for _detailType, with EMPTY_ROW as 0; the constructors store whatever int is
	 * passed without checking it against these.
	 */
	public static final int SHOW_ITEMS = 1;
	public static final int SHOW_HOSTS  =2;
	public static final int SHOW_GUESTS = 3;
	public static final int SHOW_MODELS = 4;
	public static final int SHOW_SETS = 5;
	public static final int UPCOMING_SHOWS_HEADER = 6;
	public static final int UPCOMING_SHOWS = 7;

	// private members
	private String _imagePath;
	private String _name;
	/**
	 * Kept by reference: the caller's list is stored and returned as is, so later changes to it
	 * show through getSimpleProducts.
	 */
	private ArrayList<SimpleProduct> _simpleProducts;
	private UpcomingTvShow _upcomingShow;
	private Drawable _imageDrawable;
	private int _detailType;

	// -------------------------------------------
	// constructors
	// -------------------------------------------

	/**
	 * sets show details
	 * 
	 * @param detailType
	 * @param name
	 * @param imageDrawable
	 * @param simpleProducts
	 * @param upcomingShow
	 */
	public ProgramDetailsItem(int detailType, String name, Drawable imageDrawable, ArrayList<SimpleProduct> simpleProducts, UpcomingTvShow upcomingShow)
	{
		// Drawable form: _imagePath is forced to null so only one image source is set.
		_detailType = detailType;
		_name = name;
		_imagePath = null;
		_simpleProducts = simpleProducts;
		_upcomingShow = upcomingShow;
		_imageDrawable = imageDrawable;
	}

	/**
	 * sets show details
	 * 
	 * @param detailType
	 * @param name
	 * @param imagePath
	 * @param simpleProducts
	 * @param upcomingShow
	 */
	public ProgramDetailsItem(int detailType, String name, String imagePath, ArrayList<SimpleProduct> simpleProducts, UpcomingTvShow upcomingShow)
	{
		// Path form: _imageDrawable is forced to null so only one image source is set.
		_detailType = detailType;
		_name = name;
		_imagePath = imagePath;
		_simpleProducts = simpleProducts;
		_upcomingShow = upcomingShow;
		_imageDrawable = null;
	}

	// ----------------------------------------
	// get methods
	// ----------------------------------------
	public int getDetailType()
	{
		return _detailType;
	}

	public String getName()
	{
		return _name;
	}

	public String getImagePath2()
	{
		return _imagePath;
	}

	public Drawable getImageDrawable()
	{
		return _imageDrawable;
	}
	
	public ArrayList<SimpleProduct> getSimpleProducts()
	{
		return _simpleProducts;

	}

	public UpcomingTvShow getUpcomingShow()
	{
		return _upcomingShow;
	}

}
