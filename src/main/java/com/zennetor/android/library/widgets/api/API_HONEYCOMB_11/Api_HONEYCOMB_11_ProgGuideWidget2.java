/*
 * A version of the program guide widget that takes the base widget's constructor unchanged and
 * only replaces how new programs reach the guide's adapter.
 */
package com.zennetor.android.library.widgets.api.API_HONEYCOMB_11;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.zennetor.android.library.interfaces.ProgGuideChangeListener;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_ProgGuideWidget2;

import java.util.ArrayList;

public class Api_HONEYCOMB_11_ProgGuideWidget2 extends Api_BASE_01_ProgGuideWidget2
{

    public Api_HONEYCOMB_11_ProgGuideWidget2(Context ctx, Intent programGuideIntent, RelativeLayout topLayout, boolean landscape, ProgGuideChangeListener listener, boolean useGenericLayouts, float scaleMultiplier)
    {
        super(ctx, programGuideIntent, topLayout, landscape, listener, useGenericLayouts, scaleMultiplier);
    }

    /**
     * The whole newTVShows list goes to the adapter's addAll in a single call, so the adapter gets
     * the batch at once.
     */
    @Override
    protected void addAll(ArrayList<TVProgram> newTVShows)
    {
        getProgramGuideAdapter().addAll(newTVShows);
    }
}
