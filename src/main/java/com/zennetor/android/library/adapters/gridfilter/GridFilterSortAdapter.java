/*
 * Lists sort options by display name and marks the option whose name matches the selected sort,
 * ignoring case, as checked in the ListView. Rows are recycled through a holder kept in each
 * view's tag.
 */
package com.zennetor.android.library.adapters.gridfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;

import java.util.List;

public class GridFilterSortAdapter extends ArrayAdapter<GridFilterDetailListItem> {
    private Context mContext;
    /**
     * Display name of the current sort, compared case-insensitively with each option's name.
     */
    private String mSelectedSort;

    public GridFilterSortAdapter(Context context, List<GridFilterDetailListItem> productGridSortTypes, String selectedSort) {
        super(context, -1, productGridSortTypes);
        mContext = context;
        mSelectedSort = selectedSort;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_filter_select_list_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.displayView = (TextView) convertView.findViewById(R.id.grid_filter_select_list_item_display_text);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GridFilterDetailListItem sortType = getItem(position);

        if (sortType != null) {
            viewHolder.displayView.setText(sortType.getDisplayName());
            // A typeface failure is logged and the row is still shown with its current typeface.
            try {
                viewHolder.displayView.setTypeface(HSNTypefaces.getHsnFontMedium(mContext));
            } catch (Exception ex) {
                HSNLog.logErrorMessage2("GridFilterSortAdapter", ex);
            }

            // Rows are only ever checked here, never unchecked; with a selected sort of "Price
            // Low", the option named "price low" is the one marked.
            if (sortType.getDisplayName().equalsIgnoreCase(mSelectedSort)) {
                ((ListView) parent).setItemChecked(position, true);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView displayView;
    }
}
