/*
 * Lays out rectangular patches on a GridLayout of square cells, _gridCellSize pixels each, across
 * _columns columns with side margins of _gridGutterSize. addPatch turns a PageLayoutPatch's width
 * and height in cells into pixel size and row and column spans, adds its view and records the
 * patch in _patches. refresh clears the views, recomputes cell and gutter sizes from the usable
 * display width in setup, then re-adds every recorded patch in its original order. setupVertical
 * applies the column count and margins and is run by both the constructor and setup.
 */
package com.zennetor.android.library.widgets.quiltview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.gridlayout.widget.GridLayout;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.pagelayout.PageLayoutPatch;

import java.util.ArrayList;

public class QuiltViewBase extends GridLayout
{
	private String LOG_TAG = "QuiltViewBase";
	
	public int cellHeight;
	public int cellWidth;
	public int rows;
	/**
	 * Set from the constructor arguments, then overwritten by the real width whenever
	 * onSizeChanged fires.
	 */
	public int view_width = -1;
	public boolean isVertical = true;
	/**
	 * Margin in pixels on every side of each patch; addPatch subtracts it twice from the size so
	 * each patch still fills exactly its cells.
	 */
	private int _padding = 1;
	private int _columns;
	private int _screenWidth;
	private int _screenHeight;
	public int _gridCellSize;
	public int _gridGutterSize;
	public int _gridWidth;
	private ArrayList<PageLayoutPatch> _patches;
	
	public QuiltViewBase(Context context, boolean vertical, int numberOfColumns, int screenWidth, int screenHeight, int cellSize, int gutterSize)
	{
		super(context);
		
		isVertical = vertical;
		_columns = numberOfColumns;
		_screenWidth = screenWidth;
		_screenHeight = -1;
		_gridCellSize = cellSize;
		_gridGutterSize = gutterSize;
		// Example: screenWidth 1080 and gutterSize 1 give view_width 1078.
		view_width = _screenWidth -(_gridGutterSize * 2);
		_patches = new ArrayList<PageLayoutPatch>();
		setupVertical();
	}

	/**
	 * Calculates the sizes needed for setup
	 */
	public void setup()
	{
		int displayWidth = HSNScreen.getUsableDisplayWidth2();
		_screenWidth = displayWidth;
		_screenHeight = -1;
		// The inner assignment sets the cell size first, then the gutter is half the leftover
		// width. Example: width 1080 and 7 columns give cell 154, 7 * 154 = 1078, gutter (1080 -
		// 1078) / 2 = 1. _columns must be above zero or the division throws outside the try
		// blocks.
		_gridGutterSize = (displayWidth - (_gridCellSize = displayWidth / _columns) * _columns)/2;
		
		setupVertical();
	}
	
	/**
	 * Sets the column count, orientation and side margins of the grid
	 */
	public void setupVertical()
	{
		// Any failure is only logged, so the grid keeps its previous settings.
		try
		{
			setColumnCount(_columns);
			// Children fill each row left to right before moving to the next row.
			setOrientation(GridLayout.HORIZONTAL);
			
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// Gutter on the left and right only; the top and bottom stay zero.
			layoutParams.setMargins(_gridGutterSize, 0, _gridGutterSize, 0);
			
			setLayoutParams(layoutParams);
		}
		catch(Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	public void addPatch(PageLayoutPatch patch)
	{
		try
		{
			GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams();
			int width = patch.getWidth();
			int height = patch.getHeight();
			// Example: cell 154 and a 2 by 1 patch give 306 by 152, and with the 1-pixel margins
			// on each side the patch occupies 308 by 154, exactly its cells.
			gridLayoutParams.width = (width * _gridCellSize)-(_padding*2);
			gridLayoutParams.height = (height * _gridCellSize)-(_padding*2);
		
			// UNDEFINED lets the grid pick the next free position, so patch placement follows the
			// order they are added.
			gridLayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, height);
			gridLayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, width);
			gridLayoutParams.setMargins(_padding, _padding , _padding , _padding );
			
			// A patch with no view is still recorded below, so refresh keeps it, though nothing is
			// drawn for it.
			if(patch.getView() != null)
			{
				patch.getView().setLayoutParams(gridLayoutParams);			
				patch.getView().setBackgroundColor(Color.WHITE);
				addView(patch.getView());
			}
			
			// Only reached if no exception was thrown above, so a failing patch is not kept for
			// refresh.
			_patches.add(patch);
		}
		catch(Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	public void refresh()
	{
		// Views are removed before setup so the new cell size applies to every patch as it is
		// re-added.
		this.removeAllViewsInLayout();
		setup();
		
		// addPatch appends to _patches, so the loop walks a copy; walking _patches itself while it
		// grows would throw a ConcurrentModificationException.
		ArrayList<PageLayoutPatch> currentPatches = new ArrayList<PageLayoutPatch>(_patches);
		
		_patches.clear();
		
		for(PageLayoutPatch patch: currentPatches)
		{
			addPatch(patch);
		}
	}
	
	
	@Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
	{
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // Stores the new laid-out width and height; nothing here recomputes cell size, which only
        // refresh or setup does.
        view_width = xNew;
        _screenHeight = yNew;
    }
}
