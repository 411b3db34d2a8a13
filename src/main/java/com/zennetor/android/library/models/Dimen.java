package com.zennetor.android.library.models;

/**
 * 
 * <b>Summary</b>
 * <p>
 * Addition to describe dimensions in pixels or ids
 * </p>
 */

public class Dimen 
{
	//is this an id to resolve height and width
	private boolean _isResAdj = false;
	/**
	 * Zero in either dimension means unset; hasDimen checks for this.
	 */
	private float _width = 0;
	private float _height = 0;
	
	//No Id default
	public Dimen(float width, float height)
	{
		_width = width;
		_height = height;
	}
	
	//possible Id for resolving dims
	public Dimen(float width, float height, boolean isResAdj)
	{
		// When isResAdj is true, width and height are resource ids to be resolved against a
		// context, not pixels.
		_width = width;
		_height = height;
		_isResAdj = isResAdj;
	}
	
	/**
	 * Let's make sure the dimensions have been set.
	 * 
	 * @return Whether or not we have set our dimensions.
	 */
	public boolean hasDimen()
	{
		// Both must be non-zero; negative values still count as set.
		return (_width != 0 && _height != 0) ? true: false;
	}
	
	/**
	 * Set if these dimensions are actually ids to resources
	 * 
	 * @param isResAdj Whether or not to resolve our dimensions into actual pixels
	 */
	public void setIsResAdj(boolean isResAdj)
	{
		_isResAdj = isResAdj;
	}
	
	/**
	 * Whether or not we need to resolve these dimensions (used for context dependent id -> pixel lookups).
	 * 
	 * @return Whether or not our width and height are actual build dependent ID's to convert back to pixels.
	 */
	public boolean getIsResAdj()
	{
		return _isResAdj;
	}
	
	/**
	 * Get our default width value for this dimension object.
	 * 
	 * @return Our default width value.
	 */
	public float getWidth()
	{
		return _width;
	}
	
	/**
	 * Get our default height value for this dimension object.
	 * 
	 * @return Our default height value.
	 */
	public float getHeight()
	{
		return _height;
	}
	
	/**
	 * Get our default width value for this dimension object, rounded to an int.
	 * 
	 * @return Our default width value.
	 */
	public int getWidthInt()
	{
		// Math.rint rounds half to even, so 2.5 gives 2 and 3.5 gives 4.
		return (int)Math.rint(_width);
	}
	
	/**
	 * Get our default height value for this dimension object, rounded to an int.
	 * 
	 * @return Our default height value.
	 */
	public int getHeightInt()
	{
		return (int)Math.rint(_height);
	}
}
