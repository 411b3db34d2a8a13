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

/**
 * This is a header text label that loads the watch menu and toggles it as a drop-down popup.
 */
public class HSNHeaderWatchTextWidget extends TextView {

    /**
     * Sizes here are in mdpi pixels and are scaled with HSNResHlpr when used.
     */
    private static final int		MDPI_BOTTOMSCREEN_PADDING_SIZE	= 40;	//px, space kept free below the popup

    //Popup window size related variables
    private static int 				MDPI_GRID_CELL_HEIGHT			= 49;	//px, the height of each cell/row in the menu for mdpi devices
    private static int				MPDI_GRID_SPACER_HEIGHT			= 4;	//px, subtracted from the computed menu height
    private static int				MPDI_MENU_PADING 				= 4;	//px, add 4 pixels of padding (on mdpi) around the menu...
    
    //Menu style related variables
    private static int 				MENU_BACKGROUND_COLOR 			= Color.WHITE;
    private static int 				MENU_BORDER_COLOR 				= Color.BLACK;
    private static int 				MDPI_MENU_BORDER_SIZE 			= 4;	//px, 4px at mdpi
    
    private HSNPopupWidget _popupWidget = null;

    public HSNHeaderWatchTextWidget(final Context ctx) {
        super(ctx);
        final CallbackLoader<ArrayList<Section>> loader = new CallbackLoader<ArrayList<Section>>(ctx, new CallbackLoader.ParserCallback<ArrayList<Section>>() {
            @Override
            public ArrayList<Section> getData() throws PathUrlException, DataException {
                // Grab the menu data. If it's not cached, grab it from the server.
                ArrayList<Section> returnData = new ArrayList<Section>();
                // The menu always has exactly one section, the tablet watch section.
                returnData.add(HSNSettings.getTabletWatch(true));
                return returnData;
            }
        });
        final Loader.OnLoadCompleteListener<ArrayList<Section>> loadCompleteListener = getOnLoadCompleteListener();
        // populateList, which installs the click handler, runs only on an error-free load. Before
        // that, clicks do nothing.
        loader.registerListener(104, loadCompleteListener);
    }
    
    /**
     *  Sets up the click handler that shows the watch menu popup.
     */
    protected <D> void populateList(final ArrayList<Section> watchList) {

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	//Try simply toggling the display if the popup window is showing...
            	if(_popupWidget == null || !_popupWidget.isShowing()) {
		            String cm_re = "Global-_-Header-_-Watch";
				  	handleCoreMetricsManualLinkClick(getContext(), "HeaderWatch", "(null)", "http://m.zennetor.com", "http://m.zennetor.com", "?cm_sp=" + cm_re, "&cm_re=" + cm_re);
            		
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
                            // Consuming group clicks keeps every expanded section open, so the
                            // counted height stays valid.
                            return true; // This way the expander cannot be collapsed
                        }
                    });
            		menuView.setAdapter(new HSNHeaderSectionAdapter(getContext(), watchList));
                    //Add some padding around the list
                    int menuPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_MENU_PADING);
            		menuView.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
            		
            		//Attach the background to the menu
            		BackgroundHlpr.setBackgroundDrawable(menuView, background);

                    int shopListSize = 0;
                    int x = 0;
                    for(final Section section : watchList) {
                        // Groups are expanded by index, which assumes the adapter orders groups
                        // like watchList.
                        menuView.expandGroup(x);
                        // A section with null or empty rows stops the count. Its group is still
                        // expanded, but any later sections are neither expanded nor measured. Each
                        // counted section adds one header row plus its child rows.
                        if( section.getRows() != null && section.getRows().size() > 0) {
                            shopListSize += section.getRows().size() + 1;
                            x++;
                        } else {
                            break;
                        }
                    }
            		
		            menuView.measure(MeasureSpec.UNSPECIFIED , MeasureSpec.EXACTLY);
		            // The height is cells times rows minus one spacer. For example, at mdpi, two
		            // sections with 3 and 4 rows give (3 + 1) + (4 + 1) = 9 cells: 49 * 9 - 4 =
		            // 437 px.
		            int popupHeight = (HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_GRID_CELL_HEIGHT) * shopListSize) 
		            				  - HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_GRID_SPACER_HEIGHT);
		            
		            //Try limiting the size to the viewable area...
		            int[] iloc = new int[2];
		            HSNHeaderWatchTextWidget.this.getLocationOnScreen(iloc);
		            float tmpHeight = HSNScreen.getUsableDisplayHeight2() - iloc[1];
		            // The height from the widget's top down to the usable display bottom, less 40
		            // mdpi px, caps the popup. This cap can come out zero or negative when the
		            // widget is near the bottom.
		            int maxHeight = (int) tmpHeight - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE);
		            // The popup never extends past the computed space, and long menus are clipped.
		            popupHeight = Math.min(maxHeight, popupHeight);
		            
		            //Instantiate the popup window
		            _popupWidget = new HSNPopupWidget(getContext(), HSNHeaderWatchTextWidget.this, menuView.getMeasuredWidth(), popupHeight, menuView);
		            // The -89 px x offset shifts the popup left of the widget. It is a raw pixel
		            // value and is not density-scaled, unlike the other sizes.
		            _popupWidget.showAsDropDown(HSNHeaderWatchTextWidget.this, -89, 0);
		            //Hide the loading image...
		            _popupWidget.setLoadingAnimationVisibility(View.GONE);

        			// On click listener for main menu items.
		            menuView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		            		// The click positions index straight into watchList and its rows.
		            		final Section section = watchList.get(groupPosition);
                            final Row row = section.getRows().get(childPosition);
		            		
		            		final String TYPE = row.getType();

							// Removing "&" keeps the title from breaking the query-string tag.
							String cm_re = "Global-_-Watch-_-" + row.getTitle().replaceAll("&", "");
	            			handleCoreMetricsManualLinkClick(getContext(), "HeaderWatchLink", "(null)", "http://m.zennetor.com", "http://m.zennetor.com", "?cm_sp=" + cm_re, "&cm_re=" + cm_re);

							//If the selected item is a webview type the process it as a webview
							if(TYPE.equals("WebView")) {
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(row.getUrl(), false));
							} else if (TYPE.equalsIgnoreCase("chat")) {
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getChatWebViewIntent());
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
								refinementIntentHelper.setSort(SortType.getDefault());

								//Handle the click based on what type the item is
								if (TYPE.equals("ProductList")) {
									LinkHlpr.processLink(getContext(), LinkType.ProductsViewLink, true, newRefinementIntent);
								} else if (TYPE.equals("Store")) {
									LinkHlpr.processLink(getContext(), LinkType.StoreFrontLink, true, newRefinementIntent);
								} else if (TYPE.equalsIgnoreCase("watch")) {
				            		// launch the watch browse screen
									LinkHlpr.processLink(v.getContext(), LinkType.TabletWatchLink, true, new Intent());
				            	} else if (TYPE.equalsIgnoreCase("programguide")) {
				            		LinkHlpr.processLink(v.getContext(), LinkType.ProgramGuideLink, true, new Intent());
				            	} else if (TYPE.equalsIgnoreCase("roalist")) {
				            		// The ROA list opens through the product view link, with a
				            		// null argument to the intent helper.
				            		LinkHlpr.processLink(v.getContext(), LinkType.ProductsViewLink, true, IntentHlpr.getROAListIntent(null));
								} else if(TYPE.equalsIgnoreCase("shoptheshow")) {
									LinkHlpr.processLink(v.getContext(), LinkType.WebViewLink, true, IntentHlpr.getShopTheShowWebViewIntent());
								}
							}

		            		//Dismiss the pop up
		    	        	dismissPopup();
		            		
							// The child click is consumed, and the popup is already dismissed
							// above.
							return true;
						}
					});
            	} else {
            		_popupWidget.dismiss();
            	}
            }
        });

    }

    // On load complete listener fires when the watch menu data has been loaded.
    protected Loader.OnLoadCompleteListener<ArrayList<Section>> getOnLoadCompleteListener() {
        return new Loader.OnLoadCompleteListener<ArrayList<Section>>() {
            @Override
            public void onLoadComplete(Loader<ArrayList<Section>> callbackLoader, ArrayList<Section> watchList) {
            	if (!hasErrors(callbackLoader, watchList)) {
                    populateList(watchList);
                }
            }
        };
    }

    /**
     * Determines whether the loader reported a data error.
     * @param callbackLoader
     * @param watchList
     * @return true/false - true if there are any errors
     */
    protected <D> boolean hasErrors(Loader<D> callbackLoader, D watchList) {

        boolean hasErrors = false;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The cast requires the loader to be a CallbackLoader. The params built above play no part
        // in the result.
        if (((CallbackLoader<?>) callbackLoader).showDataError()) {
            hasErrors = true;
        }
        return hasErrors;
        
    }
    
    // Simply calling the dismiss should do the trick since it's simply a popup window
    private void dismissPopup() {
    	//If the popup window is currently visible, then dismiss it...
    	if (_popupWidget != null) {
        	_popupWidget.dismiss();
        }
    }
    
    //Callback except this does nothing when errors are shown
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
    	CoreMetricsHlpr.recordCoreMetricsManualLink(ctx, pi, nm, ul, rl, hr, cm_re);
    }
}
