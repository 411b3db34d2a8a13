package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zennetor.android.library.widgets.popups.HSNPopupWidget;

import java.util.ArrayList;

public class HSNHeaderShopTextWidget extends TextView {

	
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
	 * The default contructor. Starts loading the departments section.
	 */
	public HSNHeaderShopTextWidget(Context ctx)
	{
		super(ctx);
		//Sets the parser callback for the background process to fetch data 
		CallbackLoader<ArrayList<Section>> loader = new CallbackLoader<ArrayList<Section>>(ctx, new CallbackLoader.ParserCallback<ArrayList<Section>>() {	
			@Override
			public ArrayList<Section> getData() throws PathUrlException, DataException
			{
				ArrayList<Section> returnData = new ArrayList<Section>();
				// The list holds exactly one departments section, so the popup always shows one
				// group.
				returnData.add(HSNSettings.getTabletDepartments(true));
				return returnData;	
			}
		});
		//Sets the listner, once the data loaded, we will display the data
		Loader.OnLoadCompleteListener<ArrayList<Section>> loadCompleteListener = getOnLoadCompleteListener();
		// Loader id 104 is this widget's own id; the arcade widget registers 105 on its own
		// loader.
		loader.registerListener(104, loadCompleteListener);
	}

	
	/**
	 * Handles the retrieved data and provides a widget to display it on the screen.
	 *
	 * @param shopList  Retrieved data
	 */
	protected <D> void populateList(final ArrayList<Section> shopList)
	{
		// The popup can only open after the departments load, because this listener is set only
		// then.
		this.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// A press while the popup is showing closes it; any other press builds a new popup
				// and list.
				if(_popupWidget == null || !_popupWidget.isShowing())
				{
					String cm_sp = "cm_sp=Global-_-Header-_-Shop";
					String cm_re = "cm_re=Global-_-Header-_-Shop";
					
					//Records the metrics click
					handleCoreMetricsManualLinkClick(getContext(), "HeaderShop", "(null)", "http://m.shop.example", "http://m.shop.example", "?" + cm_sp, "&" + cm_re);
					
					//Creates the layout of the menu, and controls it's size
					GradientDrawable background = new GradientDrawable();//Give the drawable a background color	
					background.setColor(MENU_BACKGROUND_COLOR);
					background.setStroke(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_MENU_BORDER_SIZE), MENU_BORDER_COLOR); //Border size and Color respectivly
					
					//Creates the popup width expandablelistview
					final HSNHeaderExpandableListView menuView = new HSNHeaderExpandableListView(getContext());
					menuView.setGroupIndicator(null);//removes the little arrow 
					menuView.setChildIndicator(null);//removes the child indicator as well
					// Returning true consumes group clicks, so section headers stay expanded.
					menuView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//strikes group click expand/collapse listners
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
						{
							return true;
						}			
					});
					menuView.setAdapter(new HSNHeaderSectionAdapter(getContext(), shopList));
				
					int menuPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_MENU_PADING);
					menuView.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
					BackgroundHlpr.setBackgroundDrawable(menuView, background);
							
					//Sets the expander, and collects rowsize, so the listview takes care of the height
					int shopListSize = 0;
					int x = 0;
					// Expansion and height counting stop at the first section with null or empty
					// rows; later sections stay collapsed and add no height.
					for(Section section : shopList)
					{
						menuView.expandGroup(x);

						//Makes sure data is there and setting up our height
						ArrayList<Row> rows = section.getRows();
						if(rows != null && rows.size() > 0)
						{
							// The count is rows plus one header. For 8 rows, 9 cells are counted.
							shopListSize += section.getRows().size() + 1;//Include the header
							x++;
						}
						else
						{
							break;
						}
					}
					
					// Raw modes give both sizes as 0; only the measured width is used, as the
					// popup width.
					menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY);//Used for measuring the width for the popup

					
					//Sets the popup height
					int popupHeight = (HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_GRID_CELL_HEIGHT) * shopListSize) - HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_GRID_SPACER_HEIGHT);
					int[] location = new int[2];
				
					
					HSNHeaderShopTextWidget.this.getLocationOnScreen(location);
					float tmpHeight = HSNScreen.getUsableDisplayHeight2() - location[1];
					
					int maxHeight = (int) tmpHeight - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE);
					
					// The height is capped at the screen space below the widget minus the 40-unit
					// bottom padding; the list scrolls past that.
					popupHeight = (int) Math.min(maxHeight, popupHeight);

					_popupWidget = new HSNPopupWidget(getContext(), HSNHeaderShopTextWidget.this, menuView.getMeasuredWidth(), popupHeight, menuView);			
					// This popup is shifted 89 raw pixels left, not density-scaled, so the shift
					// looks smaller on denser screens.
					_popupWidget.showAsDropDown(HSNHeaderShopTextWidget.this, -89 , 0);//Make our popup widget
					// The loading icon is hidden after the popup is shown here, the reverse of the
					// play widget's order.
					_popupWidget.setLoadingAnimationVisibility(View.GONE);//Turns the loading icon off

					//Handles our list click
					menuView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) 
						{
							Section section = shopList.get(groupPosition);
							Row row = section.getRows().get(childPosition);				
				            String type = row.getType();
				            
				            //Records the metrics click
		        			String cm_sp = "cm_sp=Global-_-Shop-_-" + row.getTitle().replaceAll("&","");
		        			String cm_re = "cm_re=Global-_-Shop-_-" + row.getTitle().replaceAll("&","");
		        			handleCoreMetricsManualLinkClick(getContext(), "HeaderShopLink", "(null)", "http://m.shop.example", "http://m.shop.example", "?" + cm_sp, "&" + cm_re);
		        			
				            // Row types other than the four handled ones do nothing but log the
				            // metric and close the popup.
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
					            	LinkHlpr.processLink(getContext(), LinkType.ProductsViewLink, true, newRefinementIntent);
		        				}
		        				else if(type.equals("Store"))
		        				{
		        					LinkHlpr.processLink(getContext(), LinkType.StoreFrontLink, true, newRefinementIntent);
		        				}
		        			}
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
	 */
	protected Loader.OnLoadCompleteListener<ArrayList<Section>> getOnLoadCompleteListener()
	{
		return new Loader.OnLoadCompleteListener<ArrayList<Section>>()
		{
			@Override
			public void onLoadComplete(Loader<ArrayList<Section>> callbackLoader, ArrayList<Section> shopList)
			{
				// The list is populated only when the loader reports no data error.
				if(!hasErrors(callbackLoader, shopList))
					populateList(shopList);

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
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	
		boolean hasErrors = false;
				
		// This cast throws ClassCastException for any loader that is not a CallbackLoader.
		CallbackLoader<D> customCallbackLoader = (CallbackLoader<D>) callbackLoader;
		
		// Show any error through a pop up
		if (customCallbackLoader.showDataError())
			hasErrors = true;

		return hasErrors;
	}
	
	
	
	/**
	 * Sets the callback interface for the tryagain button
	 *
	 */
	protected ErrorCallback getErrorCallback()
	{
		// Both callbacks are empty, so try again and cancel do nothing.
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
	 * This function records metrics data for a specific widget tag.
	 */
	private void handleCoreMetricsManualLinkClick(final Context ctx, String pageInstanceId, String nextAppState, String url, String pageName, String hier1, String clickMapString)
	{
		CoreMetricsHlpr.recordCoreMetricsManualLink(ctx, pageInstanceId, nextAppState, url, pageName, hier1, clickMapString);
	}
	
	
	
}
