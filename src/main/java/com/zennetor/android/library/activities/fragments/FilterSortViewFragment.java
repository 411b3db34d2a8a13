/*
 * Builds a filter-and-sort screen inside the blank fragment layout's frame: a header widget at the
 * top with cancel and apply handlers, and a full-width clear-all button along the bottom. After
 * the view is created, filter data passed as JSON in the activity intent is parsed and given to
 * processGridFilterViewData; when none is present, loadGridFilterData is called instead. The
 * cancel handler closes the host activity.
 */
package com.zennetor.android.library.activities.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.GridFilterIntentHelper;
import com.zennetor.android.library.models.pagelayout.GridFilters;
import com.zennetor.android.library.widgets.gridfilter.GridFilterHeaderWidget;

public class FilterSortViewFragment extends BaseFragment {
	
    public static FilterSortViewFragment newInstance() {
		FilterSortViewFragment fragment = new FilterSortViewFragment();
        return fragment;
	}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout that contains a container for pages
    	super.onCreateView(inflater, container, savedInstanceState);
		// Instantiates the view which you will return from onCreateView()
		
		View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
		
		// The generated views go into the frame with id mainlayout in the blank fragment layout.
		FrameLayout _frameLayout = (FrameLayout)rootView.findViewById(R.id.mainlayout);
		
		_frameLayout.addView(attachViews());
		
		return rootView;
		
	}
    
    
    private RelativeLayout attachViews(){
    	
    	RelativeLayout mainRelationLayout = new RelativeLayout(getActivity());
    	
    	// The header's text values are empty strings, and its cancel and apply behaviour comes
    	// from the two listener factories below.
    	GridFilterHeaderWidget gridFilterHeaderWidget = new GridFilterHeaderWidget(getActivity(),"","","",getCancelOnClickListener(),getApplyOnClickListener());
    	
    	int pixelsMargin = HSNResHlpr.getPixelFromDips(6);
    	int pixelsPad = HSNResHlpr.getPixelFromDips(16);
    	
    	//Header
    	RelativeLayout.LayoutParams lpHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The header spans the full width, is pinned to the top and gets 16 dp of padding on every
    	// side.
    	lpHeader.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    	lpHeader.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    	
    	gridFilterHeaderWidget.setPadding(pixelsPad,pixelsPad,pixelsPad,pixelsPad);
    	
    	mainRelationLayout.addView(gridFilterHeaderWidget,lpHeader);
    	
    	// 10 dp serves as both the outer margin and the inner padding of the clear-all button.
    	pixelsMargin = HSNResHlpr.getPixelFromDips(10);
    	
    	TextView clearAllButton = new TextView(getActivity());
    	
    	clearAllButton.setText(R.string.grid_filter_clear_all_button_text);
    	clearAllButton.setBackgroundColor(HSNColors.getHsnBlue(getActivity()));
    	clearAllButton.setTextColor(Color.WHITE);
    	// The text size is in scaled pixels, so it follows the user's font scale.
    	clearAllButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	
    	RelativeLayout.LayoutParams lpClearAllButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lpClearAllButton.setMargins(pixelsMargin, pixelsMargin, pixelsMargin, pixelsMargin);
    	// The button spans the full width along the bottom edge.
    	lpClearAllButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    	clearAllButton.setPadding(pixelsMargin, pixelsMargin, pixelsMargin, pixelsMargin);
    	clearAllButton.setGravity(Gravity.CENTER);
    	
    	mainRelationLayout.addView(clearAllButton,lpClearAllButton);
    	
    	return mainRelationLayout;
    	
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated(view, savedInstanceState);
        
        // Filter data arrives as a JSON string in the activity intent.
        GridFilterIntentHelper gridFilterIntentHelper = new GridFilterIntentHelper(mActivity.getIntent());   		

		Gson gson = new Gson();
	
		// Gson returns null for null or empty input, which sends control to the load path below.
		GridFilters json = gson.fromJson(gridFilterIntentHelper.getFilterJSON(),GridFilters.class);
        
        //If data was not passed along, load it
		
		if(json != null)
		{
	        processGridFilterViewData(json);
		}
		else
		{
			loadGridFilterData();
		}
    }
	
	private void loadGridFilterData(){
		
	}
	
	private void processGridFilterViewData(GridFilters gridFilter){
		
	}
	
	/**
	 * Cancel closes the host activity without applying anything.
	 */
	private View.OnClickListener getCancelOnClickListener(){
		return 	new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				  getActivity().finish();
				
			}
		};
	}
	
	private View.OnClickListener getApplyOnClickListener(){
		return	 new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
					
			}
		};
	}
	

}
