/*
 * Shows the tablet program guide: a header strip on top, and below it the guide list widget beside
 * the detail widget. attachViews builds both widgets from the activity's intent, then replays that
 * intent through onHandleNewIntent. Changes reported by the widgets feed the same dispatcher, so
 * each intent type is routed to the widget it concerns. Pause, back and resume are forwarded to
 * the widgets; resume only happens through afterResumeUITasks.
 */
package com.zennetor.android.library.activities.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.UIHelper;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.intents.SearchRedirectIntentHelper;
import com.zennetor.android.library.interfaces.ProgGuideChangeListener;
import com.zennetor.android.library.widgets.api.ProgGuideWidget2;
import com.zennetor.android.library.widgets.programguide.ProgGuideDetailWidget;

public class TabletProgGuideFragment extends BaseFragment  {

	public static TabletProgGuideFragment newInstance() {
		TabletProgGuideFragment fragment = new TabletProgGuideFragment();
		return fragment;
	}

	/**
	 * Image recipe handed to the detail widget.
	 */
	private ImageRecipe PRODUCT_IMAGE_GALLERY_RECEIPE = ImageRecipe.icn110;

	private ProgramGuideIntentHelper _programGuideIntentHelper;

	private ProgGuideDetailWidget _pgd = null;
	private ProgGuideWidget2 _pgw2 = null;

	private LinearLayout _mainLayout = null;

	/**
	 *
	 * @param intent
	 * @return true when a search request was handed to the guide widget
	 */
	public boolean onHandleNewIntent(Intent intent) {

		boolean s = false;

		BaseIntentHelper baseIntentHlpr = new BaseIntentHelper(intent);
		switch(baseIntentHlpr.getLinkType()) {
		case PGReminderChange:
			if(_pgd != null)
				_pgd.refreshData();
			break;
		case PGDetailReminderChange:
			if(_pgw2 != null)
				_pgw2.refreshData();
			break;
		case ProgramGuideDetailLink:
			if(_pgd != null)
				_pgd.UpdateIntent(intent);
			break;
		//we only need to manage time/network changes if the PGW widget
		//has fired up to handle it.
		case PGNetworkChange:
			if(_pgw2 != null){
				ProgramGuideIntentHelper programGuideIntentHelper = new ProgramGuideIntentHelper(
						intent);
				String network = programGuideIntentHelper.getNetwork();

				_pgw2.updateNetwork(network);
			}
			break;
		case PGDateChange:
			if(_pgw2 != null){

				ProgramGuideIntentHelper programGuideIntentHelper = new ProgramGuideIntentHelper(
						intent);
				String selectedDate = programGuideIntentHelper.getStringStartTime();

				_pgw2.updateDate(selectedDate);
			}
			break;
		case PGSearchRequest:
			if(_pgw2 != null){
				SearchRedirectIntentHelper programGuideIntentHelper = new SearchRedirectIntentHelper(
						intent);
				String searchTerm = programGuideIntentHelper.getSearchTerm();
				// A term of only whitespace is not sent to the widget.
				if(searchTerm.trim().length() > 0){
					_pgw2.processSearchRequest(searchTerm);
				}
				s = true;
			}
			break;
		default:
			break;
		}

		return s;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Metrics are refreshed first, then the detail widget gets the orientation and the guide
		// widget a new width.
		HSNScreen.onConfigurationChanged();
		if(_pgd != null)
			_pgd.configChange(HSNScreen.getIsLandScape());
		if(_pgw2 != null)
			_pgw2.setLayoutParams(getPGWLayoutParams());

	}


	private LinearLayout.LayoutParams getPGWLayoutParams(){
		//narrow screens give the guide a third of the usable width
		if(HSNScreen.getMDPIUsableDisplayWidth2() < 800){
			// For example, an mdpi width of 768 with 1536 usable pixels gives 512; an mdpi width
			// of 1024 gives 380 density-converted units.
			return new LinearLayout.LayoutParams(HSNScreen.getUsableDisplayWidth2() / 3, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		else{
			return new LinearLayout.LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(380), LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The views are built before inflation, and each call creates fresh widgets that are then
		// added to the blank layout's frame.
		attachViews();

		View rootView = inflater.inflate(R.layout.fragment_blank, container,
				false);
		FrameLayout _frameLayout = (FrameLayout) rootView
				.findViewById(R.id.mainlayout);
		_frameLayout.addView(_mainLayout);
		return rootView;
	}

	protected void attachViews() {

		 _mainLayout = new LinearLayout(getActivity());
		 _mainLayout.setBackgroundColor(-3487030);
		 LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		 _mainLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout actHeader = new RelativeLayout(getActivity());
		actHeader.setBackgroundColor(-1052689);
		// A 44-unit header strip, which is passed to the guide widget.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(44));
		_mainLayout.addView(actHeader, params);

		LinearLayout sideBySideLayout = new LinearLayout(getActivity());
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sideBySideLayout.setOrientation(LinearLayout.HORIZONTAL);
		_mainLayout.addView(sideBySideLayout, params);

		_pgw2 = ProgGuideWidget2.newInstance(getActivity(), getActivity().getIntent(), actHeader, HSNScreen.getIsLandScape(), getProgGuideChangeListener(), true, -1.0f);
		sideBySideLayout.addView(_pgw2, getPGWLayoutParams());

		_pgd = new ProgGuideDetailWidget(getActivity(),
				getActivity().getIntent(),
				PRODUCT_IMAGE_GALLERY_RECEIPE,
				HSNScreen.getIsLandScape(), true, -1.0f);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Wrap-content width lets the detail widget take the space beside the fixed-width guide.
		sideBySideLayout.addView(_pgd, params);

		// Replays the launch intent so its link type is applied once both widgets exist.
		onHandleNewIntent(getActivity().getIntent());
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Orientation is set when either usable mdpi dimension is under 700, e.g. 600x1024.
		if(HSNScreen.getMDPIUsableDisplayHeight() < 700 ||
				HSNScreen.getMDPIUsableDisplayWidth2() < 700){
			UIHelper.setScreenOrientation(getActivity());
		}

		_programGuideIntentHelper = new ProgramGuideIntentHelper(getActivity().getIntent());
		// Intents that are not program-guide intents get a default network name and id through the
		// helper.
		if(!_programGuideIntentHelper.isProgramGuideIntent()){

			//reset the network to the default
			_programGuideIntentHelper.setNetworkName("HSN Program Guide");
			_programGuideIntentHelper.setNetwork("1");

		}
	}

	private ProgGuideChangeListener getProgGuideChangeListener(){
		return new ProgGuideChangeListener() {

			@Override
			public void onProgGuideChange(Intent newProgGuideIntent) {
				// Widget-reported changes go through the same dispatcher, so one widget can update
				// the other.
				onHandleNewIntent(newProgGuideIntent);
			}
		};
	}

	@Override
	public void onPause(){
		super.onPause();

		if(_pgw2 != null)
			_pgw2.onPause();
		if(_pgd != null)
			_pgd.onPause();
	}

	/**
	 * Requires the views to be built; returns true when the guide widget consumed the back press.
	 */
	public boolean onBack() {
		if (_pgw2.onBackup()){
			return true;
		}
		return false;
	}

	/**
	 * The widgets resume only when the host calls this; onResume does not forward to them.
	 */
	public void afterResumeUITasks(){

		if(_pgw2 != null)
			_pgw2.onResume();
		if(_pgd != null)
			_pgd.onResume();
	}

}
