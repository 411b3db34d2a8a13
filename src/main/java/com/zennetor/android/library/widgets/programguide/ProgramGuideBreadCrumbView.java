package com.zennetor.android.library.widgets.programguide;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.interfaces.ProgGuideChangeListener;
import com.zennetor.android.library.widgets.breadcrumbs.BreadCrumbWidget;

/**
 * This is the bread crumb view used only on the program guide.
 * 
 */
public class ProgramGuideBreadCrumbView extends BreadCrumbWidget
{
	// --------------------------------------
	// members
	// --------------------------------------
	private final ProgGuideChangeListener _progGuideChangeListener;
	
	// -------------------------------------------
	// constructors
	// -------------------------------------------
	public ProgramGuideBreadCrumbView(Context ctx, RelativeLayout overallLayout, RelativeLayout header,
			ProgGuideChangeListener progGuideChangeListener)
	{
		// The base widget receives both layouts; this class only adds the guide-specific click
		// handling.
		super(ctx, overallLayout, header);
		
		// Required for processBreadCrumb, which calls it without a null check.
		_progGuideChangeListener = progGuideChangeListener;
	}

	// --------------------------------------------
	// listener methods
	// --------------------------------------------

	/**
	 * the bread crumb was clicked
	 */
	@Override
	public void processBreadCrumb(Context ctx, String crumbs, int breadCrumbIndex)
	{		
		// Left empty here; ProgramGuideIntentHelper fills it in its constructor, so the helper
		// object itself is not kept.
		Intent updateGuideIntent = new Intent();
		
		// fill the intent with the selected crumb
		new ProgramGuideIntentHelper(updateGuideIntent, crumbs, breadCrumbIndex);

		// pass the intent on to update the program guide
		_progGuideChangeListener.onProgGuideChange(updateGuideIntent);
	}

}
