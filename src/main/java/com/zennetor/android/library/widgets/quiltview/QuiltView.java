/*
 * QuiltViewBase whose addPatchViews pads every patch view by the current _childPadding on all four
 * sides, then passes each patch to addPatch in list order.
 */
package com.zennetor.android.library.widgets.quiltview;

import android.content.Context;

import com.zennetor.android.library.models.pagelayout.PageLayoutPatch;

import java.util.ArrayList;

/**
 * The quilt the page layout screens fill: QuiltViewBase plus adding patches in bulk, each patch
 * view getting the same inner padding.
 */
public class QuiltView extends QuiltViewBase
{
	private int _childPadding = 0;

	public QuiltView(Context context, boolean vertical, int numberOfColumns, int screenWidth, int screenHeight, int cellSize, int gutterSize)
	{
		super(context, vertical, numberOfColumns, screenWidth, screenHeight, cellSize, gutterSize);
	}

	/**
	 * Padding applied inside each patch view added after this call.
	 */
	public void setChildPadding(int padding)
	{
		_childPadding = padding;
	}

	/**
	 * Adds the patches in order (see QuiltViewBase.addPatch).
	 */
	public void addPatchViews(ArrayList<PageLayoutPatch> patches)
	{
		// Patches without a view skip the padding but are still passed to addPatch; a null list
		// throws NullPointerException.
		for (PageLayoutPatch patch : patches)
		{
			if (patch.getView() != null)
			{
				patch.getView().setPadding(_childPadding, _childPadding, _childPadding, _childPadding);
			}
			addPatch(patch);
		}
	}
}
