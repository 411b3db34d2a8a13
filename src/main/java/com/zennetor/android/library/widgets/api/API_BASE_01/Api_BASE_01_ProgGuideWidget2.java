/*
 * Program guide widget variant that fills the guide adapter by adding programs one by one;
 * construction is passed straight to ProgGuideWidget2.
 */
package com.zennetor.android.library.widgets.api.API_BASE_01;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.zennetor.android.library.interfaces.ProgGuideChangeListener;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.widgets.api.ProgGuideWidget2;

import java.util.ArrayList;

public class Api_BASE_01_ProgGuideWidget2 extends ProgGuideWidget2 {

	public Api_BASE_01_ProgGuideWidget2(Context ctx, Intent pgWidgetIntent, RelativeLayout rl, boolean isLandscape, ProgGuideChangeListener progGuideChangeListener, boolean usePGWIntentSettings, float screenSizeMultiplier2) {
		super(ctx, pgWidgetIntent, rl, isLandscape, progGuideChangeListener, usePGWIntentSettings, screenSizeMultiplier2);
	}

	/**
	 * Adds the programs one at a time, in list order, through getProgramGuideAdapter(), with no
	 * bulk call; an empty list leaves the adapter unchanged.
	 */
	@Override
	protected void addAll(ArrayList<TVProgram> programGuides) {
		for (TVProgram tvProgram : programGuides) {
			getProgramGuideAdapter().add(tvProgram);
		}
	}
	
}
