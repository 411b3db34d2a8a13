/*
 * Builds a header row from the strings and click listeners the constructor receives: a tappable
 * text at each edge and a title centered between them. Nothing is kept in fields, so the texts and
 * listeners cannot change after construction. A new widget is needed to show other values.
 */
package com.zennetor.android.library.widgets.gridfilter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;

public class GridFilterHeaderWidget extends RelativeLayout
{
    public GridFilterHeaderWidget(Context context, String leftButtonText, String centerText, String rightButtontext, View.OnClickListener leftButtonOnClickListener, View.OnClickListener rightButtonOnClickListener)
    {
        super(context);
        // Inflate view
        this.inflateView(leftButtonText, centerText, rightButtontext, leftButtonOnClickListener, rightButtonOnClickListener);
    }

    private void inflateView(String leftButtonText, String centerText, String rightButtontext, View.OnClickListener leftButtonOnClickListener, View.OnClickListener rightButtonOnClickListener)
    {
        // Applied with COMPLEX_UNIT_SP below, so the text sizes follow the user's font scale
        // setting.
        int TEXT_SIZE = 16;
        // The same background color is set on the row and on each child, so the buttons and the
        // title blend into the bar.
        this.setBackgroundColor(0xfff5f5f5);

        TextView cancelButton = new TextView(this.getContext());
        cancelButton.setText(leftButtonText);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        cancelButton.setTextColor(HSNColors.getHsnBlue(this.getContext()));
        cancelButton.setBackgroundColor(0xfff5f5f5);
        // Converted from dips to pixels once and reused for both buttons, which gives them equal
        // padding.
        int PADDING = HSNResHlpr.getPixelFromDips(12);
        cancelButton.setPadding(PADDING, PADDING, PADDING, PADDING);
        // The first listener belongs to the left-hand text, which is pinned to the parent's left
        // edge.
        cancelButton.setOnClickListener(leftButtonOnClickListener);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        this.addView(cancelButton, relParams);

        TextView titleText = new TextView(this.getContext());
        titleText.setText(centerText);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        titleText.setBackgroundColor(0xfff5f5f5);
        titleText.setTextColor(HSNColors.getHsnGray(this.getContext()));
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centered in the whole row rather than placed between the buttons, so its
        // position does not depend on the button widths.
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.addView(titleText, relParams);

        TextView doneButton = new TextView(this.getContext());
        doneButton.setText(rightButtontext);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        doneButton.setTextColor(HSNColors.getHsnBlue(this.getContext()));
        doneButton.setBackgroundColor(0xfff5f5f5);
        doneButton.setPadding(PADDING, PADDING, PADDING, PADDING);
        doneButton.setOnClickListener(rightButtonOnClickListener);
        // Each child needs its own LayoutParams object. This one pins the right-hand text, which
        // carries the second listener.
        RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        this.addView(doneButton, relParams1);
    }
}
