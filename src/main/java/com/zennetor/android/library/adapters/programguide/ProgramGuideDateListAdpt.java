/*
 * Shows program-guide date strings as white text rows, gives any row whose text contains "TODAY" a
 * different background, and tags the row the caller's Listener reports as selected. getView reuses
 * or builds a DateView, resets its background to white, sets the text, then applies the highlight
 * and the selection tag.
 */
package com.zennetor.android.library.adapters.programguide;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.List;

public class ProgramGuideDateListAdpt extends ArrayAdapter<String>{
	
	private final float _screenSizeMultiplier;
	/**
	 * Queried on every bind to decide the selection tag, so it must be non-null.
	 */
	private final Listener _listener;
	
	public ProgramGuideDateListAdpt(Context context, List<String> avaliableDates, 
			Listener listener, float screenSizeMultiplier) {
		super(context, -1, avaliableDates);
		
		_listener = listener;
		_screenSizeMultiplier = screenSizeMultiplier;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DateView dateView = (DateView)convertView;
		
		if(dateView == null) { 
			dateView = new DateView(getContext());
		}
		
		final SansTextView dateViewText = dateView.getDateView();
		// The background is reset to white on each bind because a recycled row may still carry the
		// TODAY colour from its last date.
		dateView.setBackgroundColor(Color.WHITE);
		final String dateText = getItem(position);
		dateViewText.setText(dateText);
		
		// The match is case-sensitive and may fall anywhere in the string.
		if(dateText.contains("TODAY")) {
			dateView.setBackgroundColor(0xE6025FA2);
		}
		
		// Tag scheme: position 2 selected gives "selected_2", otherwise the fixed tag
		// "not_selected".
		if(_listener.isSelectedDate(dateText)){
			dateView.setTag(String.format("selected_%s", position));
		}else {
			dateView.setTag("not_selected");
		}
		
		return dateView;
	}
	
	private class DateView extends RelativeLayout {
		
		private SansTextView _dateView;
		
		public DateView(Context ctx) {
			super(ctx);
			
			// 5 mdpi scaled by the screen multiple, used as padding on all four sides of the text.
			final int margin = HSNResHlpr.getScreenSizeLayoutDimenInt(5, _screenSizeMultiplier);
			setBackgroundColor(Color.WHITE);
			_dateView = new SansTextView(getContext(), true);
			_dateView.setId(R.id.DATE_VIEW_ID);
			_dateView.setTextColor(0xFF342727);
			// The one-argument setTextSize takes scaled pixels, so this is 14 sp.
			_dateView.setTextSize(14);
			_dateView.setPadding(margin, margin, margin, margin);
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(_dateView, relParams);
		}
		
		public SansTextView getDateView() {
			return _dateView;
		}
	}
	
	public interface Listener{
		public boolean isSelectedDate(String date);
	}
}
