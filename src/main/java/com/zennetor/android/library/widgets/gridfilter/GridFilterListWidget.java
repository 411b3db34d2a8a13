/*
 * Wraps one ListView that fills this white container. Callers reach it through getListView to set
 * an adapter and listeners.
 */
package com.zennetor.android.library.widgets.gridfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * Simple container holding the list view used by the grid filter.
 * 
 */
public class GridFilterListWidget extends RelativeLayout
{
    private ListView mListView;

    public GridFilterListWidget(Context context)
    {
        super(context);
        inflateView();
    }

    private void inflateView()
    {
        mListView = new ListView(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setFooterDividersEnabled(false);
        // A fixed id lets the ListView save and restore its state with the view hierarchy. The
        // value only needs to be unique within that hierarchy.
        mListView.setId(561420);
        // The divider height is given in pixels, not dips.
        mListView.setDividerHeight(2);

        this.addView(mListView, layoutParams);
        this.setBackgroundColor(Color.WHITE);
    }

    public ListView getListView()
    {
        return mListView;
    }

}
