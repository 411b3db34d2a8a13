/*
 * Supplies the program-guide list: each TVProgram becomes a row built in code, with a left column
 * for the time range (plus month and day in reminder or search mode) and a right column for the
 * title and first host. getView binds a row by calling handleShowTime, handleShowName and
 * handleHostName in that order. handleShowTime sets the shared _isHighlighted flag from the
 * program's selected state and the other two read it for text colours, so that order must be kept.
 * The mode flags set through showingReminders and showingSearch apply to every row bound
 * afterwards. The adapter starts with an empty list that is filled through ArrayAdapter's own
 * methods.
 */
package com.zennetor.android.library.adapters.programguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.programguide.TVPersonality;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ProgramGuideAdapter extends ArrayAdapter<TVProgram>
{
	private static final String LOG_TAG = "ProgramGuideAdapter";
	private final float _screenSizeMultiplier2;
	private final boolean _densityOnly;

	
	/**
	 * Holds the selected state of the row currently being bound; handleShowTime writes it and the
	 * name and host handlers read it during the same getView call.
	 */
	private boolean _isHighlighted = false;
	private boolean _showingReminders = false;
	private boolean _showingSearch = false;
	/**
	 * Computed once in the constructor and read by every ProgramGuideView, which as an inner class
	 * sees these fields; the top value is also used as bottom padding.
	 */
	private int _innerPaddingSides = 0;
	private int _innerPaddingTop = 0;
	
	public ProgramGuideAdapter(Context ctx, boolean isLandScape, boolean densityOnly, float screenSizeMultiplier)
	{
		// The -1 resource is never used because rows are built in code, and the list starts empty
		// until items are added.
		super(ctx, -1, new ArrayList<TVProgram>());
		_densityOnly = densityOnly;
		_screenSizeMultiplier2 = screenSizeMultiplier;
		
		// Both paddings take the same scaling route: density alone, or density combined with the
		// screen-size multiplier.
		if(_densityOnly)
		{
			_innerPaddingSides = HSNResHlpr.getDensityOnlyLayoutDimenInt(10);
			_innerPaddingTop = HSNResHlpr.getDensityOnlyLayoutDimenInt(15);
		}
		else
		{
			_innerPaddingSides = HSNResHlpr.getScreenSizeLayoutDimenInt(10, screenSizeMultiplier);
			_innerPaddingTop = HSNResHlpr.getScreenSizeLayoutDimenInt(15, _screenSizeMultiplier2);
		}
	}
	
	/**
	 * Only rows bound after this call reflect the new mode; rows already on screen keep their look
	 * until they are rebound.
	 */
	public void showingReminders(boolean showingReminders)
	{
		_showingReminders = showingReminders;
	}
	
	public void showingSearch(boolean showingSearch)
	{
		_showingSearch = showingSearch;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ProgramGuideView pgView = (ProgramGuideView) convertView;
		if(pgView == null)
			pgView = new ProgramGuideView(getContext());
		// Hidden first so that a row whose item is null stays invisible; it is shown again only
		// once an item exists.
		pgView.setVisibility(View.GONE);
		TVProgram tvShow = getItem(position);
		if(tvShow != null)
		{
			pgView.setVisibility(View.VISIBLE);
			// The tag carries the position for selected rows, for example "selected_3", while
			// every other row shares one fixed tag.
			if(tvShow.getIsSeleceted())
				pgView.setTag(String.format("selected_%s", position));
			else
				pgView.setTag("not_selected");

			
			// handleShowTime must come first because it sets _isHighlighted, which the next two
			// calls use to choose their text colours.
			handleShowTime(pgView, position, tvShow);
			handleShowName(pgView, tvShow);
			handleHostName(pgView, tvShow);
		}
		
		return pgView;
	}
	
	
	private void handlePGAlarm(ProgramGuideView pgView, TVProgram tvShow)
	{
	}
	
	private void handleShowName(ProgramGuideView pgView, TVProgram tvShow)
	{
		SansTextView name = pgView.getNameView();

		if(_isHighlighted)
			name.setTextColor(Color.WHITE);
		else
			name.setTextColor(-13359321);

		//set show name text
		String title = tvShow.getTitle();
		
		// A blank title or the literal text "null" is replaced by the placeholder text.
		if(GenHlpr.isStringEmpty(title) || title.equals("null"))
			title = "Not available.";
		name.setText(title);
	}
	
	private void handleHostName(ProgramGuideView pgView, TVProgram tvShow)
	{
		SansTextView hostName = pgView.getHostNameView();
		// In reminders mode the host line is hidden entirely.
		if(_showingReminders)
		{
			hostName.setVisibility(View.GONE);
		}
		else 
		{
			if(_isHighlighted)
				hostName.setTextColor(Color.WHITE);
			else
				hostName.setTextColor(-9869208);
			
			//host list
			ArrayList<TVPersonality> hosts = new ArrayList<TVPersonality>();
			// Only the first host is passed on, so a show with three hosts displays one name; an
			// empty host list clears the text.
			if(tvShow.getHosts().size() > 0)
			{
				hosts.add(tvShow.getHosts().get(0));
				HSNProgGuide.populateHostsTextView(hostName, hosts);
			}
			else 
				hostName.setText("");
		}
	}
	
	private void handleShowTime(ProgramGuideView pgView, final int position, TVProgram tvShow)
	{
		try 
		{
			SansTextView showTime = pgView.getShowTimeView();
		
			// output format
			Format formatterStartTime = new SimpleDateFormat("h");
			Format formatterEndTime = new SimpleDateFormat("h a");
			
			Date dateObject;
			Calendar cal;
			//apply time format
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");		
			
			//get show start time
			dateObject = fmt.parse(tvShow.getStartTime());
			cal = TimeHlpr.getTimeZoneDate(	dateObject.getTime());
			Calendar startTime = cal;
			
			//get the end time
			Calendar endTime;
			// A missing end time defaults to one hour after the start; a start at 23:00 then reads
			// "11-12 AM".
			if(tvShow.getEndTime() != null)
			{
				dateObject = fmt.parse(tvShow.getEndTime());
				cal = TimeHlpr.getTimeZoneDate(	dateObject.getTime());
				endTime = cal;
			}
			else
			{
				endTime = Calendar.getInstance();
				endTime.setTime(startTime.getTime());
				endTime.add(Calendar.HOUR, 1);
			}
			
			String outputTime = String.format("%s-%s", formatterStartTime.format(startTime.getTime()), formatterEndTime.format(endTime.getTime()));
			showTime.setText(outputTime);
			
			SansTextView showMonth = pgView.getShowMonthView();
			SansTextView showDay = pgView.getShowDayView();
			// Both are hidden first so a recycled row from reminder or search mode does not keep
			// its date; in those modes they reappear with the start's abbreviated month name and
			// day number.
			showMonth.setVisibility(View.GONE);
			showDay.setVisibility(View.GONE);
			if(_showingReminders || _showingSearch)
			{
				SimpleDateFormat formatterMonth = new SimpleDateFormat("MMM");
				SimpleDateFormat formatterDay = new SimpleDateFormat("d");
				String output = String.format("%s", formatterMonth.format(startTime.getTime()));
				showMonth.setText(output);
				output = String.format("%s", formatterDay.format(startTime.getTime()));
				showDay.setText(output);
				
				showMonth.setVisibility(View.VISIBLE);
				showDay.setVisibility(View.VISIBLE);
			}
			
			//set show highlighted or not
			if(tvShow.getIsSeleceted())
			{
				_isHighlighted = true;
				showTime.setTextColor(HSNColors.getHsnWhite(getContext()));
				showMonth.setTextColor(HSNColors.getHsnWhite(getContext()));
				showDay.setTextColor(HSNColors.getHsnWhite(getContext()));
				pgView.setBackgroundColor(HSNColors.getHsnBlue(getContext()));
			}
			else 
			{
				_isHighlighted = false;
				showTime.setTextColor(HSNColors.getHsnBlue(getContext()));
				showMonth.setTextColor(HSNColors.getHsnBlue(getContext()));
				showDay.setTextColor(HSNColors.getHsnBlue(getContext()));
				pgView.setBackgroundColor(Color.WHITE);
			}
		} 
		catch (ParseException ex) 
		{
			// A parse failure is logged, and the rest of this row's time styling is skipped.
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}
	
	/**
	 * Inner class so that it can read the adapter's scaling mode and padding fields; the view tree
	 * is built once here, and the handlers only change text, colours and visibility.
	 */
	public class ProgramGuideView extends RelativeLayout
	{
		private SansTextView _nameView;
		public SansTextView getNameView() { return _nameView; }
		
		private  HSNImage _hostImageView;
		public  HSNImage getHostImageView() { return _hostImageView; }

		private SansTextView _showDateView;
		public SansTextView getShowDateView() {  return _showDateView; }
		
		private SansTextView _showTimeView;
		public SansTextView getShowTimeView() {  return _showTimeView; }
		
		private SansTextView _showMonthView;
		public SansTextView getShowMonthView() {  return _showMonthView; }
		
		private SansTextView _showDayView;
		public SansTextView getShowDayView() {  return _showDayView; }
		
		private SansTextView _hostNameView;
		public SansTextView getHostNameView() { return _hostNameView; }
		
		private RelativeLayout _showTimeLayout;
		public RelativeLayout getShowTimeLayout() { return _showTimeLayout; }
		
		private RelativeLayout _showInfoLayout;
		public RelativeLayout getShowInfoLayout() { return _showInfoLayout; }
		
		public ProgramGuideView(Context ctx)
		{
			super(ctx);
			
			int padding;
			if(_densityOnly)
				padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(4);
			else
				padding = HSNResHlpr.getScreenSizeLayoutDimenInt(4, _screenSizeMultiplier2);
			setPadding(padding,padding,padding,padding);
			
			RelativeLayout mainLayout = new RelativeLayout(ctx);
			mainLayout.setId(561279);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(mainLayout, params);

//--------para Date/Time layout
			_showTimeLayout = new RelativeLayout(ctx);
			// _showInfoLayout is placed RIGHT_OF this id, which ties the title column to the time
			// column.
			_showTimeLayout.setId(561280);
			_showTimeLayout.setPadding(_innerPaddingSides,_innerPaddingTop,_innerPaddingSides,_innerPaddingTop);
			
			// The time column has a fixed width of 100 units, scaled by the active mode, so titles
			// start at the same horizontal offset in every row.
			if(_densityOnly)
				params = new LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(100), LayoutParams.WRAP_CONTENT);
			else
				params = new LayoutParams(HSNResHlpr.getScreenSizeLayoutDimenInt(100, _screenSizeMultiplier2), LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mainLayout.addView(_showTimeLayout, params);
			
			//set program guide show time
			_showTimeView = new SansTextView(getContext(), true);
			
			_showTimeView.setId(561281);
			_showTimeView.setTextColor(HSNColors.getHsnBlue(getContext()));
			_showTimeView.setTextSize(20f);
			_showTimeView.setTypeface(_showTimeView.getTypeface(), Typeface.BOLD);
			_showTimeView.setGravity(Gravity.CENTER_HORIZONTAL);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			_showTimeLayout.addView(_showTimeView, params);
			
			// Month and day start hidden; handleShowTime shows them only in reminder or search
			// mode.
			_showMonthView = new SansTextView(getContext(), true);
			_showMonthView.setId(561283);
			_showMonthView.setTextColor(HSNColors.getHsnBlue(getContext()));
			_showMonthView.setTextSize(20f);
			_showMonthView.setTypeface(_showMonthView.getTypeface(), Typeface.BOLD);
			_showMonthView.setVisibility(View.GONE);
			_showMonthView.setGravity(Gravity.CENTER_HORIZONTAL);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, 561281);
			_showTimeLayout.addView(_showMonthView, params);
			
			_showDayView = new SansTextView(getContext(), true);
			_showDayView.setId(561284);
			_showDayView.setTextColor(HSNColors.getHsnBlue(getContext()));
			_showDayView.setTextSize(20f);
			_showDayView.setTypeface(_showDayView.getTypeface(), Typeface.BOLD);
			_showDayView.setVisibility(View.GONE);
			_showDayView.setGravity(Gravity.CENTER_HORIZONTAL);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, 561283);
			_showTimeLayout.addView(_showDayView, params);
//----- END Date/Time layout
			_showInfoLayout = new RelativeLayout(ctx);
			_showInfoLayout.setPadding(_innerPaddingSides,_innerPaddingTop,_innerPaddingSides,_innerPaddingTop);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, 561280);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			mainLayout.addView(_showInfoLayout, params);
			
			//set program guide show name
			_nameView = new SansTextView(getContext(), true);
			_nameView.setId(561282);
			_nameView.setTextColor(-13359321);
			_nameView.setTextSize(20f);
			_nameView.setTypeface(_nameView.getTypeface(), Typeface.BOLD);
			// Exactly two lines with an end ellipsis keeps every title block the same height, and
			// longer titles are cut with an ellipsis.
			_nameView.setMaxLines(2);
			_nameView.setMinLines(2);
			_nameView.setEllipsize(TextUtils.TruncateAt.END);
			_nameView.setSingleLine(false);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_showInfoLayout.addView(_nameView, params);

			//set program guide show host
			_hostNameView = new SansTextView(getContext(), true);
			_hostNameView.setId(561285);
			_hostNameView.setTextColor(-9869208);
			_hostNameView.setTextSize(16f);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The host line sits directly below the title by its id 561282.
			params.addRule(RelativeLayout.BELOW, 561282);
			_showInfoLayout.addView(_hostNameView, params);
		}
	}
}
