/*
 * Lists grid filter entries, mixing clickable filter rows with disabled spacer rows.
 * getItemViewType and isEnabled both read each item's type, so a Spacer gets view type 1 and
 * cannot be selected, while any other type is view type 0. getViewTypeCount reports 2 so the list
 * recycles each kind only into its own kind. Filter rows use a holder stored as the view's tag to
 * show the display name and, when present, the summary of selected values.
 */
package com.zennetor.android.library.adapters.gridfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.GridFilterListItemType;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.models.gridfilter.GridFilterListItem;

import java.util.List;

public class GridFilterAdapter extends ArrayAdapter<GridFilterListItem> {
    /**
     * Same list the ArrayAdapter was built with; getGridFilterItems hands out this reference, so
     * caller changes show up on the next bind.
     */
    private List<GridFilterListItem> mGridFilterItems;
    private final int ITEMVIEWTYPE = 0;
    private final int SPACERVIEWTYPE = 1;

    public GridFilterAdapter(Context context, List<GridFilterListItem> gridFilterListItems) {
        super(context, -1, gridFilterListItems);
        mGridFilterItems = gridFilterListItems;
    }

    public List<GridFilterListItem> getGridFilterItems(){
        return mGridFilterItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Spacer rows reuse convertView as is, since the view type split means only a spacer view
        // is passed back here.
        if (viewType == SPACERVIEWTYPE) {
            View v = convertView;

            if (v == null) {
                v = inflater.inflate(R.layout.grid_filter_space_view, parent, false);
            }

            v.setEnabled(false);
            return v;
        }
        else
        {
            ItemViewHolder itemViewHolder;
            View v = convertView;

            if (v == null) {
                v = inflater.inflate(R.layout.grid_filter_list_item_layout, parent, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.displayTextView = (TextView) v.findViewById(R.id.grid_filter_list_item_display_text);
                itemViewHolder.selectedTextView = (TextView) v.findViewById(R.id.grid_filter_list_item_selected_text);
                v.setTag(itemViewHolder);
            } else {
                // Recycled item views carry an ItemViewHolder tag, because only views built in the
                // branch above are recycled into this one.
                itemViewHolder = (ItemViewHolder) v.getTag();
            }

            v.setEnabled(true);

            GridFilterListItem gridFilterListItem = mGridFilterItems.get(position);

            if (gridFilterListItem != null) {
                // A null display name leaves the recycled row's previous text in place.
                if (gridFilterListItem.getDisplayName() != null) {
                    itemViewHolder.displayTextView.setTypeface(HSNTypefaces.getHsnFontMedium(getContext()));
                    itemViewHolder.displayTextView.setText(gridFilterListItem.getDisplayName());
                }

                // An empty selection summary hides the second line; a non-empty one is shown in
                // semibold beneath the display name.
                if (GenHlpr.isStringEmpty(gridFilterListItem.getSelectedItems())) {
                    itemViewHolder.selectedTextView.setVisibility(View.GONE);
                } else {
                    itemViewHolder.selectedTextView.setText(gridFilterListItem.getSelectedItems());
                    itemViewHolder.selectedTextView.setTypeface(HSNTypefaces.getHsnFontSemiBold(getContext()));
                    itemViewHolder.selectedTextView.setVisibility(View.VISIBLE);
                }
            }

            return v;
        }
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Spacer rows cannot be clicked or selected; every other type can.
        return mGridFilterItems.get(position).getProductGridListItemType() != GridFilterListItemType.Spacer;
    }

    @Override
    public int getItemViewType(int position) {
        if(mGridFilterItems.get(position).getProductGridListItemType() == GridFilterListItemType.Spacer) {
            return SPACERVIEWTYPE;
        }
        else {
            return ITEMVIEWTYPE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private static class ItemViewHolder {
        TextView displayTextView;
        TextView selectedTextView;
    }
}
