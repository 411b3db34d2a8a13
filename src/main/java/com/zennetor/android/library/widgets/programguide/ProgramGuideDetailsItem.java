/*
 * Row model for the program guide details list, built on TVProgramDetailProduct and
 * TVUpcomingShow, holding a detail type from the constants below, a name, an image as either a
 * Drawable or a path string, the product list and an upcoming show. Each value is set once by a
 * constructor and only read afterwards. The two constructors differ only in the image source and
 * null out the other image field, so callers test getImageDrawable or getImagePath2 to see which
 * one applies.
 */
package com.zennetor.android.library.widgets.programguide;

import android.graphics.drawable.Drawable;

import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.models.programguide.TVUpcomingShow;

import java.util.ArrayList;

/**
 * used with the program guide details view
 * 
 */
public class ProgramGuideDetailsItem
{
	// --------------------------------------
	// members
	// --------------------------------------

	// type of items
	public static final int EMPTY_ROW = 0;
	/**
	 * Codes 0 to 7 for _detailType, EMPTY_ROW being 0; no constructor validates the int it is
	 * given.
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
	 * Stored by reference, not copied, so edits the caller makes to this list stay visible to
	 * readers of this item.
	 */
	private ArrayList<TVProgramDetailProduct> _detailProducts;
	private TVUpcomingShow _upcomingShow;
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
	 * @param detailProducts
	 * @param upcomingShow
	 */
	public ProgramGuideDetailsItem(int detailType, String name, Drawable imageDrawable, ArrayList<TVProgramDetailProduct> detailProducts, TVUpcomingShow upcomingShow)
	{
		// Drawable form: _imagePath stays null.
		_detailType = detailType;
		_name = name;
		_imagePath = null;
		_detailProducts = detailProducts;
		_upcomingShow = upcomingShow;
		_imageDrawable = imageDrawable;
	}

	/**
	 * sets show details
	 * 
	 * @param detailType
	 * @param name
	 * @param imagePath
	 * @param detailProducts
	 * @param upcomingShow
	 */
	public ProgramGuideDetailsItem(int detailType, String name, String imagePath, ArrayList<TVProgramDetailProduct> detailProducts, TVUpcomingShow upcomingShow)
	{
		// Path form: _imageDrawable stays null.
		_detailType = detailType;
		_name = name;
		_imagePath = imagePath;
		_detailProducts = detailProducts;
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
	
	/**
	 * Returns _detailProducts, the TVProgramDetailProduct list, despite the method name.
	 */
	public ArrayList<TVProgramDetailProduct> getSimpleProducts()
	{
		return _detailProducts;

	}

	public TVUpcomingShow getUpcomingShow()
	{
		return _upcomingShow;
	}

}
