/*
 * Shows a list of strings in RowViewTextWithRightImage rows, whose right-hand image means one of
 * two things, fixed at construction by isCheckMark. In check mode only the selected position shows
 * a check mark. Otherwise every row shows a gray right arrow. updateCheckMarkView moves the
 * selection and triggers a rebind so the check follows it.
 */
package com.zennetor.android.library.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.R;
import com.zennetor.android.library.widgets.images.HSNImage;

import java.util.ArrayList;

public class CheckRightArrowMarkListAdapter extends ArrayAdapter<String>{
    private final boolean _isCheckMark;
    private final int _minListWidth;
    /**
     * The value -1 means no row is selected, since list positions start at 0.
     */
    private int _selectedEntry = -1;

    public CheckRightArrowMarkListAdapter(Context ctx, ArrayList<String> inputData,
           int minListWidth, int selectedEntry, boolean isCheckMark) {
        super(ctx, -1, inputData);
        _isCheckMark = isCheckMark;
        _minListWidth = minListWidth;
        _selectedEntry = selectedEntry;
    }

    @Override
    public RowViewTextWithRightImage getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view was created by this adapter.
        RowViewTextWithRightImage stringCheckMark =  (RowViewTextWithRightImage)convertView;

        if (stringCheckMark == null) {
            stringCheckMark = new RowViewTextWithRightImage(getContext(), _minListWidth);
        }

        stringCheckMark.getRowText().setText(getItem(position));
        HSNImage image = stringCheckMark.getRightImage();
        if(_isCheckMark) {
            // An index outside the list simply matches no row, so no check mark appears.
            if(position == _selectedEntry) {
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.black_check_mark));
            }else{
                // INVISIBLE rather than GONE keeps the image's space, so the text, which is laid
                // out left of the image, ends at the same place on checked and unchecked rows.
                image.setVisibility(View.INVISIBLE);
            }
        }
        else {
            image.setVisibility(View.VISIBLE);
            // In arrow mode the drawable is set on every bind, whatever the position.
            image.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.gray_arrow_right));
        }

        return stringCheckMark;
    }
    public void updateCheckMarkView(int newIndex){
        _selectedEntry = newIndex;
        notifyDataSetChanged();
    }
}
