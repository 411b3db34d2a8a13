package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.adapters.header.HSNHeaderSectionAdapter;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.asyncloaders.CallbackLoader;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.models.settings.Row;
import com.zennetor.android.library.models.settings.Section;
import com.zennetor.android.library.widgets.images.HSNImageButton;
import com.zennetor.android.library.widgets.popups.HSNPopupWidget;

import java.util.ArrayList;

/**
 * Displays the "Play" widget.  When the user presses it, 
 * a popup appears with a sectioned list. 
 */
public class HSNHeaderPlayWidget extends HSNImageButton {

	
	//TODO Put in the helper
	private static final int MDPI_BOTTOMSCREEN_PADDING_SIZE = 40;
	
	//Globals
	private static int MDPI_GRID_CELL_HEIGHT = 49; //Represents height of 1 row
	private static int MPDI_GRID_SPACER_HEIGHT = 4; //Represents height of the spacers
	private static int MPDI_MENU_PADING = 4;
	private static int MENU_BACKGROUND_COLOR = Color.WHITE;
	private static int MENU_BORDER_COLOR = Color.BLACK;
	private static int MDPI_MENU_BORDER_SIZE = 4;
	

	


	//Objects
	private HSNPopupWidget _popupWidget = null;
	



	/***
	 * The default contructor. Starts loading the arcade section.
	 */
	public HSNHeaderPlayWidget(Context ctx)
	{
		// The boolean and -1.0f are passed to HSNImageButton unchanged; their meaning lies in that
		// class.
		super(ctx, true, -1.0f);
		//Sets the parser callback for the background process to fetch data 
		CallbackLoader<ArrayList<Section>> loader = new CallbackLoader<ArrayList<Section>>(ctx, new CallbackLoader.ParserCallback<ArrayList<Section>>() {	
			@Override
			public ArrayList<Section> getData() throws PathUrlException, DataException
			{
				ArrayList<Section> returnData = new ArrayList<Section>();
				// The list holds exactly one section, so the popup always shows one group and the
				// row click reads group 0.
				returnData.add(HSNSettings.getTabletArcade(true));
				return returnData;	
			}
		});
		//Sets the listner, once the data loaded, we will display the data
		Loader.OnLoadCompleteListener<ArrayList<Section>> loadCompleteListener = getOnLoadCompleteListener();
		// Loader id 105 is this widget's own id; the departments widget registers 104 on its own
		// loader.
		loader.registerListener(105, loadCompleteListener);
	}

	
	/**
	 * Handles the retrieved data and provides a widget to display it on the screen.
	 *
	 * @param arcadeList  Retrieved data
	 */
	@SuppressWarnings("deprecation")
	protected <D> void populateList(final ArrayList<Section> arcadeList)
	{
		// The click listener is attached only after data loads, so until then a press on the
		// widget does nothing here.
		this.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// A press while the popup is showing closes it; otherwise a fresh popup and list
				// are built on every open.
				if(_popupWidget == null || !_popupWidget.isShowing())
				{
					String cm_sp = "cm_sp=Global-_-Header-_-Arcade";
					String cm_re = "cm_re=Global-_-Header-_-Arcade";
					
					//Records the metrics click
					handleCoreMetricsManualLinkClick(getContext(), "HeaderArcade", "(null)", "http://m.shop.example", "http://m.shop.example", "?" + cm_sp, "&" + cm_re);
					
					//Creates the layout of the menu, and controls it's size
					GradientDrawable background = new GradientDrawable();//Give the drawable a background color	
					background.setColor(MENU_BACKGROUND_COLOR);
					background.setStroke(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_MENU_BORDER_SIZE), MENU_BORDER_COLOR); //Border size and Color respectivly
					
					//Creates the popup width expandablelistview
					final HSNHeaderExpandableListView menuView = new HSNHeaderExpandableListView(getContext());
					menuView.setGroupIndicator(null);//removes the little arrow 
					menuView.setChildIndicator(null);//removes the child indicator as well
					// Returning true consumes group clicks, so the expanded groups can't be
					// collapsed by tapping their headers.
					menuView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//strikes group click expand/collapse listners
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
						{
							return true;
						}			
					});
					menuView.setAdapter(new HSNHeaderSectionAdapter(getContext(), arcadeList));
				
					int menuPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_MENU_PADING);
					menuView.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
					BackgroundHlpr.setBackgroundDrawable(menuView, background);
							
					//Sets the expander, and collects rowsize, so the listview takes care of the height
					int arcadeListSize = 0;
					int x = 0;
					// Groups are expanded in order until the first section with null or empty
					// rows; that section and all after it are left collapsed and add no height.
					for(Section section : arcadeList)
					{
						menuView.expandGroup(x);

						//Makes sure data is there and setting up our height
						ArrayList<Row> rows = section.getRows();
						if(rows != null && rows.size() > 0)
						{
							// Each section counts its rows plus one header. For 5 rows, 6 cells
							// are counted.
							arcadeListSize += section.getRows().size() + 1;//Include the header
							x++;
						}
						else
						{
							break;
						}
					}
					
					// These are raw modes, not built with MeasureSpec.makeMeasureSpec, so both
					// sizes are 0 and only the measured width is used, for the popup width.
					menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY);//Used for measuring the width for the popup

					
					//Sets the popup height
					int popupHeight = (HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_GRID_CELL_HEIGHT) * arcadeListSize) - HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_GRID_SPACER_HEIGHT);
					int[] location = new int[2];
					
					
					
					HSNHeaderPlayWidget.this.getLocationOnScreen(location);
					// The space left is from the widget's top edge on screen to the bottom of the
					// usable display.
					float tmpHeight = HSNScreen.getUsableDisplayHeight2() - location[1];
					
					int maxHeight = (int) tmpHeight - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE);
					
					// The popup is capped at the space below the widget minus the bottom padding,
					// so a long list scrolls instead of running off screen. If that space is tiny,
					// maxHeight can go below zero.
					popupHeight = (int) Math.min(maxHeight, popupHeight);
					
					//TODO Investigate meausure vs wrap content
					
					
					_popupWidget = new HSNPopupWidget(getContext(), HSNHeaderPlayWidget.this, menuView.getMeasuredWidth(), popupHeight, menuView);			
					// The loading icon is hidden before the popup is shown, whereas the shop
					// widget hides it after showing.
					_popupWidget.setLoadingAnimationVisibility(View.GONE);//Turns the loading icon off
					_popupWidget.showAsDropDown(HSNHeaderPlayWidget.this, 0 , 0);//Make our popup widget

					//Handles our list click
					menuView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) 
						{
							// Only the child is read; the group position comes from the expanded
							// section list.
							Section section = arcadeList.get(groupPosition);
							Row row = section.getRows().get(childPosition);				
				            String type = row.getType();
				            
				            //Records the metrics click
		        			String cm_sp = "cm_sp=Global-_-Arcade-_-" + row.getTitle().replaceAll("&","");
		        			String cm_re = "cm_re=Global-_-Arcade-_-" + row.getTitle().replaceAll("&","");
		        			handleCoreMetricsManualLinkClick(getContext(), "HeaderArcadeLink", "(null)", "http://m.shop.example", "http://m.shop.example", "?" + cm_sp, "&" + cm_re);
		        			
				            // A row type outside WebView, WebViewPopup, ProductList and Store
				            // builds a refinement intent but opens nothing; the popup is still
				            // dismissed.
				            if(type.equals("WebView"))
				            	LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(row.getUrl(), false));
				            else if(type.equals("WebViewPopup"))
		        				LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(row.getUrl(), true)); 
				            else
		        			{
		        				Intent newRefinementIntent = new Intent();
		        				RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(newRefinementIntent);
		        				String nav = row.getNav();
		        				refinementIntentHelper.setRefinement(nav);
		        				refinementIntentHelper.setTitle(row.getTitle());
		        				refinementIntentHelper.setProductView(HSNPrefsRefinement.getProductView());
		        				refinementIntentHelper.setSort(SortType.getDefault());
		        				//Adds the proper links
		        				
		        				if(type.equals("ProductList"))
		        				{
					            	LinkHlpr.processLink(v.getContext(), LinkType.ProductsViewLink, true, newRefinementIntent);
		        				}
		        				else if(type.equals("Store"))
		        				{
		        					LinkHlpr.processLink(v.getContext(), LinkType.StoreFrontLink, true, newRefinementIntent);
		        				}
		        			}
		        			// The popup closes after any child click, whether or not a link was
		        			// opened.
		        			dismissPopup();
							
							return true;
						}
					});
				}//end if
				else
				{
					_popupWidget.dismiss();
				}
			}	
		});
	}
	

	/**
	 * Provides the onloadcompletelistener used in loads
	 *
	 */
	protected Loader.OnLoadCompleteListener<ArrayList<Section>> getOnLoadCompleteListener()
	{
		return new Loader.OnLoadCompleteListener<ArrayList<Section>>()
		{
			@Override
			public void onLoadComplete(Loader<ArrayList<Section>> callbackLoader, ArrayList<Section> arcadeList)
			{
				// The list is populated only when the loader reports no data error.
				if(!hasErrors(callbackLoader, arcadeList))
					populateList(arcadeList);

			}
		};
	}
	

	/**
	 * Gets an error callback that does nothing on cancel or try again.
	 * @return New instance of the anon class cast as an error callback
	 */
	protected ErrorCallback getErrorCallback()
	{
		// Both callbacks are empty, so try again and cancel have no effect.
		return new ErrorCallback()
		{
			@Override
			public void onTryAgain()
			{

			}
			
			@Override
			public void onCancel()
			{

			}
		};
	}	

	
	/**
	 * Removes the popup
	 */
	private void dismissPopup()
	{
		if(_popupWidget != null)
			_popupWidget.dismiss();
	}

	
	/**
	 * This function checks the errors in the callback
	 *
	 * @param callbackLoader The loader from which we matain helper access
	 * @param phoneData the data built from the loader callback
	 * @return Whether the data has any error associtated with it
	 */
	protected <D> boolean hasErrors(Loader<D> callbackLoader, D phoneData)//Generic Errorhandler
	{
		// These layout params are built but never used; the result depends only on showDataError.
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		boolean hasErrors = false;
				
		// The cast assumes every loader passed in is a CallbackLoader, as the one built in the
		// constructor is; any other type throws ClassCastException.
		CallbackLoader<D> customCallbackLoader = (CallbackLoader<D>) callbackLoader;
		
		// Show any error through a pop up
		if (customCallbackLoader.showDataError())
			hasErrors = true;

		return hasErrors;
	}
	
	/**
	 * This function records metrics data for a specific widget tag.
	 * 
	 */
	private void handleCoreMetricsManualLinkClick(final Context ctx, String pageInstanceId, String nextAppState, String url, String pageName, String hier1, String clickMapString)
	{
		CoreMetricsHlpr.recordCoreMetricsManualLink(ctx, pageInstanceId, nextAppState, url, pageName, hier1, clickMapString);
	}

}
