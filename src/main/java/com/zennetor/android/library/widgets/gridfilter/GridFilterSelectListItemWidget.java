/*
 * Implements Checkable for a list row inflated from XML. A checked row shows a check mark and a
 * blue bold label; an unchecked row hides the mark and uses a black medium label. Both child views
 * are looked up in onFinishInflate, so the widget has to come from inflating a layout that
 * contains both ids before setChecked is called.
 */
package com.zennetor.android.library.widgets.gridfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;

/**
 * List item that is used for filtering items in a list where one of them can be selected.
 */

public class GridFilterSelectListItemWidget extends RelativeLayout implements Checkable
{
    /**
     * Holds the state that isChecked returns. Both setChecked and toggle write it.
     */
    private Boolean mChecked = false;
    private ImageView mCheckedImage;
    private TextView mDisplayTextView;

    public GridFilterSelectListItemWidget(Context context)
    {
        super(context);
    }

    public GridFilterSelectListItemWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Child lookups happen here because the children exist only once inflation of this layout has
     * finished.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mCheckedImage = (ImageView) this.findViewById(R.id.grid_filter_select_list_item_check);
        mDisplayTextView = (TextView) this.findViewById(R.id.grid_filter_select_list_item_display_text);

    }

    @Override
    public void setChecked(boolean checked)
    {
        mChecked = checked;
        // INVISIBLE, rather than GONE, keeps the check mark's space, so the label does not shift
        // when the state changes.
        mCheckedImage.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        if (checked)
        {
            mDisplayTextView.setTextColor(HSNColors.getHsnBlue(this.getContext()));
            mDisplayTextView.setTypeface(HSNTypefaces.getHsnFontBold(this.getContext()));
        }
        else
        {
            mDisplayTextView.setTextColor(HSNColors.getHsnBlack(this.getContext()));
            mDisplayTextView.setTypeface(HSNTypefaces.getHsnFontMedium(this.getContext()));
        }

    }

    @Override
    public boolean isChecked()
    {
        return mChecked;
    }

    @Override
    public void toggle()
    {
        mChecked = !mChecked;
    }

}
