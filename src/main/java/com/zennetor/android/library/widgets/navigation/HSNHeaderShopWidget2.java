/*
 * An image button that loads menu sections in the background and, once a load finishes without a
 * data error, becomes a toggle for a drop-down popup showing those sections as an expandable list.
 * The constructor builds a CallbackLoader and registers a completion listener, which calls
 * hasErrors and then populateList. A click while no popup is showing records a CoreMetrics link,
 * builds and sizes the list, and shows it. A row click records another link, routes by the row's
 * type through LinkHlpr, and dismisses. The _popupWidget field is shared by the button click
 * handler, the row click handler and dismissPopup.
 */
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

public class HSNHeaderShopWidget2 extends HSNImageButton {

    /**
     * Taken off the space below the button, so the popup ends this far above the bottom of the
     * usable display.
     */
    private static final int		MDPI_BOTTOMSCREEN_PADDING_SIZE	= 40;	//px, space kept free below the popup

    //Popup window size related variables
    private static int 				MDPI_GRID_CELL_HEIGHT			= 49;	//px, the height of each cell/row in the menu for mdpi devices
    private static int				MPDI_GRID_SPACER_HEIGHT			= 4;	//px, subtracted from the computed menu height
    private static int				MPDI_MENU_PADING 				= 4;	//px, add 4 pixels of padding (on mdpi) around the menu...
    
    //Menu style related variables
    private static int 				MENU_BACKGROUND_COLOR 			= Color.WHITE;
    private static int 				MENU_BORDER_COLOR 				= Color.BLACK;
    /**
     * Converted by the density helper before it is used as the stroke width.
     */
    private static int 				MDPI_MENU_BORDER_SIZE 			= 4;	//px, 4px at mdpi
    
    /**
     * Null until the first click opens the menu, then replaced by a new popup on each open; its
     * isShowing state decides whether a click opens or dismisses.
     */
    private HSNPopupWidget _popupWidget = null;

    public HSNHeaderShopWidget2(final Context ctx) {
        super(ctx, true, -1f);
        final CallbackLoader<ArrayList<Section>> loader = new CallbackLoader<ArrayList<Section>>(ctx, new CallbackLoader.ParserCallback<ArrayList<Section>>() {
            @Override
            public ArrayList<Section> getData() throws PathUrlException, DataException {
                // Grab the menu data. If it's not cached, grab it from the server.
                ArrayList<Section> returnData = new ArrayList<Section>();
                // The list always holds exactly one element, so the menu shows a single group
                // built from the departments section.
                returnData.add(HSNSettings.getTabletDepartments(true));
                return returnData;
            }
        });
        final Loader.OnLoadCompleteListener<ArrayList<Section>> loadCompleteListener = getOnLoadCompleteListener();
        // This listener is the only path from the load result to populateList; until it fires, the
        // button has no click handler.
        loader.registerListener(104, loadCompleteListener);
    }
    
    /**
     * Replaces the button's click listener with one that captures shopList, so each successful
     * load rebinds the menu to the newest data.
     */
    protected <D> void populateList(final ArrayList<Section> shopList) {

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	//Try simply toggling the display if the popup window is showing...
            	if(_popupWidget == null || !_popupWidget.isShowing()) {
		            String cm_re = "Global-_-Header-_-Shop";
				  	handleCoreMetricsManualLinkClick(getContext(), "HeaderShop", "(null)", "http://m.zennetor.com", "http://m.zennetor.com", "?cm_sp=" + cm_re, "&cm_re=" + cm_re);
            		
            		//Create the background for the menu
            		GradientDrawable background = new GradientDrawable();
            		background.setColor(MENU_BACKGROUND_COLOR);
            		background.setStroke(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_MENU_BORDER_SIZE), MENU_BORDER_COLOR);
            		
            		final HSNHeaderExpandableListView menuView = new HSNHeaderExpandableListView(getContext());
                    menuView.setGroupIndicator(null); //Completely remove the indicators for expanding/collapsing rows
                    menuView.setChildIndicator(null);
                    menuView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                            // Returning true consumes the group click, so the list's default
                            // handling never collapses an expanded group.
                            return true; // This way the expander cannot be collapsed
                        }
                    });
            		menuView.setAdapter(new HSNHeaderSectionAdapter(getContext(), shopList));
                    //Add some padding around the list
                    final int menuPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_MENU_PADING);
            		menuView.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
            		
            		//Attach the background to the menu
            		BackgroundHlpr.setBackgroundDrawable(menuView, background);

                    // shopListSize counts each section's rows plus one for its header; with
                    // sections of 3 and 5 rows it is 4 + 6 = 10.
                    int shopListSize = 0;
                    int x = 0;
                    for(final Section section : shopList) {
                        // The group is expanded before its rows are checked, so a section whose
                        // rows are null or empty is still expanded, and the loop then stops there.
                        menuView.expandGroup(x);
                        if( section.getRows() != null && section.getRows().size() > 0) {
                            shopListSize += section.getRows().size() + 1;
                            x++;
                        } else {
                            break;
                        }
                    }
            		
            		//Define the size of the menu
		            menuView.measure(MeasureSpec.UNSPECIFIED , MeasureSpec.EXACTLY); //Measure dimensions
		            // Height is the scaled cell height times the counted rows, minus the scaled
		            // spacer; if the helper returned the mdpi values unchanged, 10 rows give 49 *
		            // 10 - 4 = 486.
		            int popupHeight = (HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_GRID_CELL_HEIGHT) * shopListSize)
		            				  - HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_GRID_SPACER_HEIGHT); //Height of all group and child rows
		            
		            //Try limiting the size to the viewable area...
		            int[] iloc = new int[2];
		            HSNHeaderShopWidget2.this.getLocationOnScreen(iloc);
		            // Space left below the button's top edge: for a usable height of 800 with the
		            // button at y = 60, this gives 740, and the bottom padding then cuts it to
		            // 700.
		            float tmpHeight = HSNScreen.getUsableDisplayHeight2() - iloc[1];
		            int maxHeight = (int) tmpHeight - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE);
		            // The smaller value wins, so 486 stays, while a 20-row list (976) would be
		            // capped at 700.
		            popupHeight = Math.min(maxHeight, popupHeight);
		            
		            //Instantiate the popup window
		            _popupWidget = new HSNPopupWidget(getContext(), HSNHeaderShopWidget2.this, menuView.getMeasuredWidth(), popupHeight, menuView);
		            _popupWidget.showAsDropDown(HSNHeaderShopWidget2.this, 0, 0);
		            //Hide the loading image...
		            _popupWidget.setLoadingAnimationVisibility(View.GONE);
		            
		            // Rows are looked up in shopList by group and child position, so the adapter
		            // must present sections and rows in the same order as the list.
		            menuView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		            		final Section section = shopList.get(groupPosition);
                            final Row row = section.getRows().get(childPosition);
		            		
		            		final String TYPE = row.getType();

							// Ampersands are removed from the title before it goes into the
							// metrics tag.
							String cm_re = "Global-_-Shop-_-" + row.getTitle().replaceAll("&", "");
	            			handleCoreMetricsManualLinkClick(getContext(), "HeaderShopLink", "(null)", "http://m.zennetor.com", "http://m.zennetor.com", "?cm_sp=" + cm_re, "&cm_re=" + cm_re);

							// Check for webviews, if webview process as a webview
							if(TYPE.equals("WebView")) {
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(row.getUrl(), false));
							} else if(TYPE.equals("WebViewPopup")) {
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(row.getUrl(), true));
							} else {
								// Build intent
								final Intent newRefinementIntent = new Intent();
								final RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(newRefinementIntent);
								final String nav = row.getNav();
								refinementIntentHelper.setRefinement(nav);
								refinementIntentHelper.setTitle(row.getTitle());
								refinementIntentHelper.setProductView(HSNPrefsRefinement.getProductView());
								// The intent carries the row's nav value, its title, the saved
								// product view preference and the default sort.
								refinementIntentHelper.setSort(SortType.getDefault());

								//Handle the click based on what type the item is
								if(TYPE.equals("ProductList")) {
									LinkHlpr.processLink(getContext(), LinkType.ProductsViewLink, true, newRefinementIntent);
								} else if(TYPE.equals("Store")) {
									LinkHlpr.processLink(getContext(), LinkType.StoreFrontLink, true, newRefinementIntent);
								}
							}
		            		
		    				//Dismiss the pop up
		    	        	dismissPopup();
		            		
							// Returning true marks the click handled.
							return true;
						}
					});
            	} else {
            		_popupWidget.dismiss();
            	}
            }
        });
        

    }

    /**
     * Protected, so a subclass can change how load results reach the menu.
     */
    protected Loader.OnLoadCompleteListener<ArrayList<Section>> getOnLoadCompleteListener() {
        return new Loader.OnLoadCompleteListener<ArrayList<Section>>() {
            @Override
            public void onLoadComplete(Loader<ArrayList<Section>> callbackLoader, ArrayList<Section> shopList) {
            	// populateList runs only when hasErrors reports no data error.
            	if (!hasErrors(callbackLoader, shopList)) {
                    populateList(shopList);
                }
            }
        };
    }

    /**
     * Checks only for null, so dismiss may also be called on a popup that is already hidden.
     */
    private void dismissPopup() {
    	//If the popup window is currently visible, then dismiss it...
    	if (_popupWidget != null) {
        	_popupWidget.dismiss();
        }
    }

    /**
     * The result depends only on the loader's showDataError(); the loader must be a
     * CallbackLoader, or the cast throws.
     */
    protected <D> boolean hasErrors(Loader<D> callbackLoader, D shopList) {
        boolean hasErrors = false;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (((CallbackLoader<?>) callbackLoader).showDataError()) {
            hasErrors = true;
        }
        return hasErrors;
    }
    
    /**
     * Returns a callback whose cancel and retry actions both do nothing.
     */
    protected ErrorCallback getErrorCallback() {
        return new ErrorCallback() {
            @Override
            public void onCancel() {
                // do nothing
            }

            @Override
            public void onTryAgain() {
                // do nothing
            }
        };
    }

    //	----------	CoreMetrics reporting helper functions	----------
    private void handleCoreMetricsManualLinkClick(final Context ctx, final String pi, final String nm, final String ul, final String rl, final String hr, final String cm_re) {
    	// Passes the seven values to the metrics helper unchanged.
    	CoreMetricsHlpr.recordCoreMetricsManualLink(ctx, pi, nm, ul, rl, hr, cm_re);
    }
}
