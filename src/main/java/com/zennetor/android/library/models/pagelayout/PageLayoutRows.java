package com.zennetor.android.library.models.pagelayout;

import java.util.List;

/**
 * Layout settings for a whole page; every numeric field defaults to zero until a setter runs.
 */
public class PageLayoutRows
{

	/**
	 * @param portraitScreenWidth
	 *            the portraitScreenWidth to set
	 */
	public void setPortraitScreenWidth(float portraitScreenWidth)
	{
		this._portraitScreenWidth = portraitScreenWidth;
	}

	/**
	 * @param landscapeScreenWidth
	 *            the landscapeScreenWidth to set
	 */
	public void setLandscapeScreenWidth(float landscapeScreenWidth)
	{
		this._landscapeScreenWidth = landscapeScreenWidth;
	}

	/**
	 * @param layoutGridWidth
	 *            the layoutGridWidth to set
	 */
	public void setLayoutGridWidth(int layoutGridWidth)
	{
		this._layoutGridWidth = layoutGridWidth;
	}

	/**
	 * @return the portraitScreenWidth
	 */
	public float getPortraitScreenWidth()
	{
		return this._portraitScreenWidth;
	}

	/**
	 * @return the landscapeScreenWidth
	 */
	public float getLandscapeScreenWidth()
	{
		return this._landscapeScreenWidth;
	}

	/**
	 * @return the layoutGridWidth
	 */
	public int getLayoutGridWidth()
	{
		return this._layoutGridWidth;
	}

	/**
	 * @return the pageLayoutRows
	 */
	public List<PageLayoutRow> getPageLayoutRows()
	{
		// Null until setPageLayoutRows is called, unlike the empty cell list in PageLayoutRow.
		return this._pageLayoutRows;
	}

	/**
	 * @param pageLayoutRows
	 *            the pageLayoutRows to set
	 */
	public void setPageLayoutRows(List<PageLayoutRow> pageLayoutRows)
	{
		this._pageLayoutRows = pageLayoutRows;
	}

	/**
	 * @return the numberOfColumns
	 */
	public int getNumberOfColumns()
	{
		return this._numberOfColumns;
	}

	/**
	 * @param numberOfColumns
	 *            the numberOfColumns to set
	 */
	public void setNumberOfColumns(int numberOfColumns)
	{
		this._numberOfColumns = numberOfColumns;
	}

	/**
	 * @return the _portraitCellSize
	 */
	public int getPortraitCellSize()
	{
		return this._portraitCellSize;
	}

	/**
	 * @param _portraitCellSize
	 *            the _portraitCellSize to set
	 */
	public void setPortraitCellSize(int _portraitCellSize)
	{
		this._portraitCellSize = _portraitCellSize;
	}

	/**
	 * @return the _landscapeCellSize
	 */
	public int getLandscapeCellSize()
	{
		return this._landscapeCellSize;
	}

	/**
	 * @param _landscapeCellSize
	 *            the _landscapeCellSize to set
	 */
	public void setLandscapeCellSize(int _landscapeCellSize)
	{
		this._landscapeCellSize = _landscapeCellSize;
	}

	/**
	 * @return the maxY
	 */
	public float getMaxY()
	{
		return this._maxY;
	}

	/**
	 * @param maxY
	 *            the maxY to set
	 */
	public void setMaxY(float maxY)
	{
		this._maxY = maxY;
	}

	private float _portraitScreenWidth;

	private float _landscapeScreenWidth;

	private int _numberOfColumns;
	private int _portraitCellSize;
	private int _landscapeCellSize;
	private float _maxY;

	private int _layoutGridWidth;

	/**
	 * Callers must check for null before iterating, since no default list is created.
	 */
	private List<PageLayoutRow> _pageLayoutRows = null;
}
