/*
 * Holds a patch size as a width and a height, plain ints that the constructor and setters store
 * without checks; the class does no layout itself.
 */
package com.zennetor.android.library.widgets.quiltview;

public class QuiltViewPatch
{
	private int _patchHeight;
	private int _patchWidth;
	
	public QuiltViewPatch(int width, int height)
	{
		setPatchWidth(width);
		setPatchHeight(height);
	}

	public int getPatchHeight()
	{
		return _patchHeight;
	}

	public void setPatchHeight(int _patchHeight)
	{
		this._patchHeight = _patchHeight;
	}

	public int getPatchWidth()
	{
		return _patchWidth;
	}

	public void setPatchWidth(int _patchWidth)
	{
		this._patchWidth = _patchWidth;
	}
	
	
}
