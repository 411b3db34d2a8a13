/*
 * Builds, entirely in code, a bar with a fixed label on the left, a results text placed right
 * after it and an arrow icon on the right, all centered vertically. The constructor lays out the
 * three children once. After that, only the results text changes, through setResultsCount.
 */
package com.zennetor.android.library.widgets.gridfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class GridFilterButtonWidget extends RelativeLayout
{
    /**
     * Kept in a field so setResultsCount can update it after construction. The constructor assigns
     * it through inflateView, so it is set once the widget exists.
     */
    private TextView mFilterProductResults = null;

    public GridFilterButtonWidget(Context context)
    {
        super(context);
        // Inflate view
        this.inflateView();
    }

    private void inflateView()
    {
        // These ids only need to be distinct among the siblings. The label's id is what the
        // results text anchors to with END_OF below.
        final int FILTER_TEXT_VIEW_ID = 561418;
        final int FILTER_RESULTS_TEXT_VIEW_ID = 561419;

        TextView filterResults = new TextView(this.getContext());
        filterResults.setId(FILTER_TEXT_VIEW_ID);
        filterResults.setText(R.string.grid_filter_button_text);
        filterResults.setTextSize(20);
        filterResults.setTextColor(Color.WHITE);
        filterResults.setTypeface(HSNTypefaces.getHsnFontMedium(this.getContext()));
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is the value the platform uses for RelativeLayout.TRUE on verb-only rules. The
        // one-argument addRule on the next line has the same effect.
        relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(filterResults, relParams);

        mFilterProductResults = new TextView(this.getContext());
        mFilterProductResults.setId(FILTER_RESULTS_TEXT_VIEW_ID);
        mFilterProductResults.setTypeface(HSNTypefaces.getHsnFontMedium(this.getContext()));
        mFilterProductResults.setTextSize(20);
        mFilterProductResults.setTextColor(Color.WHITE);
        // The 16 dp left padding keeps the results text apart from the label it sits beside.
        mFilterProductResults.setPadding(HSNResHlpr.getPixelFromDips(16), 0, 0, 0);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.END_OF, FILTER_TEXT_VIEW_ID);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(mFilterProductResults, relParams);

        ImageView gridFilterImageView = new ImageView(this.getContext());
        gridFilterImageView.setBackgroundResource(R.drawable.ic_navigation_ollapse_right_white);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(gridFilterImageView, relParams);
    }

    public void setResultsCount(String resultsCount)
    {
        mFilterProductResults.setText(resultsCount);
    }
}
