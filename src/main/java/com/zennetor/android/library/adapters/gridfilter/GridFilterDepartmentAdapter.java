/*
 * Binds a list of filter detail values (name, child indent, optional color swatch) and copies each
 * item's own selected flag into the ListView's checked state. When highlightSelected is set,
 * selected rows also turn blue and bold, and unselected rows are reset to black medium type. Rows
 * are recycled through a holder kept in each view's tag.
 */
package com.zennetor.android.library.adapters.gridfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;

import java.util.List;

public class GridFilterDepartmentAdapter extends ArrayAdapter<GridFilterDetailListItem> {
    private Context mContext;
    /**
     * Boxed copy of the constructor flag; when false, text color and typeface stay as the layout
     * or a recycled row had them.
     */
    private Boolean mHighlighSelected;

    public GridFilterDepartmentAdapter(Context context, List<GridFilterDetailListItem> gridFilterListItems, boolean highlightSelected) {
        super(context, -1, gridFilterListItems);
        mContext = context;
        mHighlighSelected = highlightSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_filter_select_list_item_layout, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.displayView = (TextView) convertView.findViewById(R.id.grid_filter_select_list_item_display_text);
            viewHolder.spaceView = (Space) convertView.findViewById(R.id.grid_filter_select_list_item_space);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.grid_filter_select_list_item_color);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GridFilterDetailListItem gridFilterDetailListItem = getItem(position);

        if (gridFilterDetailListItem != null) {
            viewHolder.displayView.setText(gridFilterDetailListItem.getDisplayName());

            // Child values show the Space before the name as an indent; top-level values hide it.
            if (gridFilterDetailListItem.getIsChild()) {
                viewHolder.spaceView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.spaceView.setVisibility(View.GONE);
            }

            // setItemChecked assumes the adapter is attached to a ListView; the item's flag, not
            // the list's prior state, decides the checked mark each time the row is bound.
            if (gridFilterDetailListItem.getIsSelected()) {
                ((ListView) parent).setItemChecked(position, true);
                if (mHighlighSelected) {
                    viewHolder.displayView.setTextColor(HSNColors.getHsnBlue(getContext()));
                    viewHolder.displayView.setTypeface(HSNTypefaces.getHsnFontBold(getContext()));
                }
            } else {
                ((ListView) parent).setItemChecked(position, false);
                if (mHighlighSelected) {
                    viewHolder.displayView.setTextColor(HSNColors.getHsnBlack(getContext()));
                    viewHolder.displayView.setTypeface(HSNTypefaces.getHsnFontMedium(getContext()));
                }
            }

            // Only items with a color bitmap show the swatch; hiding it otherwise keeps a recycled
            // row from showing another item's color.
            if (gridFilterDetailListItem.getColorImage() != null) {
                viewHolder.imageView.setImageBitmap(gridFilterDetailListItem.getColorImage());
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView displayView;
        Space spaceView;
        ImageView imageView;
    }
}
