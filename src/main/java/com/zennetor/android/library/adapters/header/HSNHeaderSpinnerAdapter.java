/*
 * Supplies spinner rows for a list of HeaderWidgetSpinnerData, drawing each in code as a
 * RowViewTextWithRightImage that holds the item's text and a gray right arrow. The same row view
 * serves both the closed spinner and its dropdown, because getDropDownView simply calls getView.
 */
package com.zennetor.android.library.adapters.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.RowViewTextWithRightImage;
import com.zennetor.android.library.models.headers.HeaderWidgetSpinnerData;
import com.zennetor.android.library.widgets.images.HSNImage;

import java.util.ArrayList;

public class HSNHeaderSpinnerAdapter extends ArrayAdapter<HeaderWidgetSpinnerData>{
	/**
	 * This value goes to each row as it is, whereas the section adapter converts its width through
	 * HSNResHlpr.
	 */
	private static final int MIN_VIEW_WIDTH = 350;
	
	public HSNHeaderSpinnerAdapter(Context ctx, ArrayList<HeaderWidgetSpinnerData> inputData){
		// -1 is passed as the layout resource; this works because getView, to which getDropDownView
		// delegates, builds its rows in code and never inflates one.
		super(ctx, -1, inputData);
	}
	
	@Override
	public RowViewTextWithRightImage getView(int position, View convertView, ViewGroup parent) {
		// A recycled row arrives as convertView; only the image visibility, text and arrow are
		// reset, since nothing else varies by item.
		RowViewTextWithRightImage sectionRowView = (RowViewTextWithRightImage) convertView;
		if(sectionRowView == null){
			sectionRowView = new RowViewTextWithRightImage(getContext(), MIN_VIEW_WIDTH);
		}
		
		HSNImage image = sectionRowView.getRightImage();
		image.setVisibility(View.VISIBLE);
		
		HeaderWidgetSpinnerData row = getItem(position);
		sectionRowView.getRowText().setText(row.getText());
		image.setImageDrawable2(getContext().getResources().getDrawable(R.drawable.gray_arrow_right));
		return sectionRowView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
