/*
 * Holds one layout row's integer sizes and its list of Cell objects. The row width is fixed at
 * construction through a private setter, while cell size, both gutter sizes, row height and the
 * cells can be changed later through public setters.
 */
package com.zennetor.android.library.models.pagelayout;

import java.util.ArrayList;
import java.util.List;

public class PageLayoutRow
{
	public int getRowWidth()
	{
		return this._rowWidth;
	}

	private void setRowWidth(int rowWidth)
	{
		this._rowWidth = rowWidth;
	}

	public PageLayoutRow(int rowWidth)
	{
		this.setRowWidth(rowWidth);
	}

	public int getCellSize()
	{
		return this._cellSize;
	}

	public void setCellSize(int cellSize)
	{
		this._cellSize = cellSize;
	}

	public int getCellGutterSize()
	{
		return this._cellGutterSize;
	}

	public void setCellGutterSize(int cellGutterSize)
	{
		this._cellGutterSize = cellGutterSize;
	}

	public int getMainGutterSize()
	{
		return this._mainGutterSize;
	}

	public void setMainGutterSize(int mainGutterSize)
	{
		this._mainGutterSize = mainGutterSize;
	}

	public int getRowHeight()
	{
		return this._rowHeight;
	}

	public void setRowHeight(int rowHeight)
	{
		this._rowHeight = rowHeight;
	}

	/**
	 * Returns the stored list itself, so a caller that adds cells to it changes this row.
	 */
	public List<Cell> getCells()
	{
		return this._cellLayouts;
	}

	/**
	 * Replaces the list reference; passing null makes getCells return null.
	 */
	public void setCells(List<Cell> cellLayouts)
	{
		this._cellLayouts = cellLayouts;
	}

	/**
	 * Every size field starts at zero until it is set.
	 */
	private int _rowWidth = 0;

	private int _cellSize = 0;

	private int _cellGutterSize = 0;

	private int _mainGutterSize = 0;

	private int _rowHeight = 0;

	/**
	 * Starts as an empty list, so getCells returns null only after setCells(null).
	 */
	private List<Cell> _cellLayouts = new ArrayList<Cell>();
}
