/*
 * A header image button that loads the tablet watch section in the background and, once the data
 * arrives without a data error, makes the button toggle a drop-down menu of that data. The
 * constructor builds a CallbackLoader whose result goes to the listener from
 * getOnLoadCompleteListener, which checks hasErrors and then calls populateList. populateList
 * installs the click listener that builds an expandable list, sizes and shows it in an
 * HSNPopupWidget, and routes row taps by row type through LinkHlpr. The shared _popupWidget field
 * lets later clicks and dismissPopup close the menu that is currently showing.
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

/** The Class HSNHeaderWatchWidget2. */
public class HSNHeaderWatchWidget2 extends HSNImageButton {

	/** The Constant MDPI_BOTTOMSCREEN_PADDING_SIZE. */
	private static final int MDPI_BOTTOMSCREEN_PADDING_SIZE = 40;

	/** The mdpi grid cell height. */
	private static int MDPI_GRID_CELL_HEIGHT = 49;

	/** The mpdi grid spacer height. */
	private static int MPDI_GRID_SPACER_HEIGHT = 4;

	/** The Constant MPDI_MENU_PADING. */
	private static int MPDI_MENU_PADING = 4;

	/** The Constant MENU_BACKGROUND_COLOR. */
	private static int MENU_BACKGROUND_COLOR = Color.WHITE;

	/** The Constant MENU_BORDER_COLOR. */
	private static int MENU_BORDER_COLOR = Color.BLACK;

	/** The Constant MDPI_MENU_BORDER_SIZE. */
	private static int MDPI_MENU_BORDER_SIZE = 4;

	/** The _watch popup widget. */
	private HSNPopupWidget _popupWidget = null;

	/**
	 * Instantiates a new HSNHeaderWatchWidget2.
	 *
	 * @param context the context
	 */
	public HSNHeaderWatchWidget2(Context context) {

		super(context, true, -1.0F);

		// create our loader and set when the callback is to be fired
		CallbackLoader<ArrayList<Section>> loader = new CallbackLoader<ArrayList<Section>>(context, new CallbackLoader.ParserCallback<ArrayList<Section>>() {
			// Runs when the loader loads and wraps the single tablet watch section in a
			// one-element list, so populateList receives that section as group 0.
			public ArrayList<Section> getData() throws PathUrlException, DataException {
				ArrayList<Section> returnData = new ArrayList<Section>();

				returnData.add(HSNSettings.getTabletWatch(true));

				return returnData;
			}
		});

		Loader.OnLoadCompleteListener<ArrayList<Section>> loadCompleteListener = getOnLoadCompleteListener();
		// The load-complete listener is registered under id 104; the menu only becomes clickable
		// after that listener sees a result without errors.
		loader.registerListener(104, loadCompleteListener);
	}

	/**
	 * Populate the watch.
	 *
	 * @param <D> the generic type
	 * @param watchList the watch list
	 */
	protected <D> void populateList(final ArrayList<Section> watchList) {

		// Each successful load replaces the click listener, and the new one captures the watchList
		// passed in, so the menu always reflects the latest load.
		setOnClickListener(new View.OnClickListener() {

			// Opens a fresh popup when none exists or the last one is hidden; otherwise the click
			// closes the showing popup.
			public void onClick(final View v) {
				//toggle
				if(_popupWidget == null || !_popupWidget.isShowing()){
					
		            // The same tag is sent as both the cm_sp and cm_re parameters of the metrics
		            // call.
		            String cm_re = "Global-_-Header-_-Watch";
	                handleCoreMetricsManualLinkClick(getContext(), "HeaderWatch", "(null)", "http://m.zennetor.com", "http://m.zennetor.com", "?cm_sp=" + cm_re, "&cm_re="+ cm_re);
				
					// A white fill with a black stroke whose width comes from the helper's
					// conversion of the mdpi border size.
					GradientDrawable background = new GradientDrawable();
			        background.setColor(MENU_BACKGROUND_COLOR);
			        background.setStroke(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_MENU_BORDER_SIZE), MENU_BORDER_COLOR);
			        
			        final HSNHeaderExpandableListView menuView = new HSNHeaderExpandableListView(getContext());
			        menuView.setGroupIndicator(null);
					menuView.setChildIndicator(null);
					// Returning true consumes group clicks, so the groups expanded below can never
					// be collapsed by the user.
					menuView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
						@Override
						public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
							return true; //Override default functionality. Do nothing on click
						}
					});
					menuView.setAdapter(new HSNHeaderSectionAdapter(getContext(), watchList));
	                int menuPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_MENU_PADING);
	                menuView.setPadding(menuPadding, menuPadding, menuPadding, menuPadding);
					BackgroundHlpr.setBackgroundDrawable(menuView, background);
					
					// Expands each group and counts list cells as one header plus its rows. For
					// sections with 3 and 5 rows this gives 4 + 6 = 10 cells. The loop stops at
					// the first section with null or empty rows; that group is expanded but adds
					// nothing to the count.
					int x=0;
					int shopListSize=0;
					for (Section section : watchList) {
						menuView.expandGroup(x);
						ArrayList<Row> rows = section.getRows();
						if(rows==null || rows.size()<=0){
							break;
						}
						shopListSize = shopListSize + 1 + section.getRows().size();
						x++;
					}
					
					// A width spec of 0 is UNSPECIFIED mode, so the measured width follows the
					// content; that width is used for the popup at the show step.
					menuView.measure(0, MeasureSpec.EXACTLY);
			           
					// Height is cells times the converted cell height, minus one converted spacer.
					// If the helper returns its input unchanged, 10 cells give 490 - 4 = 486 px.
					int popupHeight = (HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_GRID_CELL_HEIGHT) * shopListSize) - HSNResHlpr.getDensityOnlyLayoutDimenInt(MPDI_GRID_SPACER_HEIGHT);
					
					//limit the popup height to the space below the widget, less a bottom padding
					int[] location = new int[2];
					getLocationOnScreen(location);
					// This is the space from the button's top edge to the bottom of the usable
					// display. With a usable height of 1200, y = 100 and padding 40, maxHeight is
					// 1060, so the 486 px menu keeps its full height.
					float tmpHeight = HSNScreen.getUsableDisplayHeight2() - location[1];
					int maxHeight = (int)tmpHeight - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE);
					popupHeight = Math.min(maxHeight, popupHeight);
	
					// The popup is anchored below this button with no offset. The loading
					// animation is hidden because the data is already in place.
					_popupWidget = new HSNPopupWidget(getContext(), HSNHeaderWatchWidget2.this, menuView.getMeasuredWidth(), popupHeight, menuView);
					_popupWidget.showAsDropDown(HSNHeaderWatchWidget2.this, 0, 0);
					_popupWidget.setLoadingAnimationVisibility(View.GONE);
					
					menuView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	
						@Override
						public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
								int childPosition, long id) {
							
							// groupPosition and childPosition index watchList directly, which
							// lines up with the adapter because the adapter was built from the
							// same list.
							Section s = watchList.get(groupPosition);
							Row r = s.getRows().get(childPosition);
							String type = r.getType();
							
                            // The '&' characters are stripped from the row title before it goes
                            // into the metrics tag. The title must be non-null here, as must the
                            // type read above.
                            String cm_re = "Global-_-Watch-_-" + r.getTitle().replaceAll("&", "");
                            handleCoreMetricsManualLinkClick(getContext(), "HeaderWatchLink", "(null)", "http://m.zennetor.com", "http://m.zennetor.com", "?cm_sp=" + cm_re, "&cm_re=" + cm_re);

							// "WebView" and "WebViewPopup" are matched case-sensitively and differ
							// only in the popup flag passed to the web view intent. The other
							// types are matched ignoring case.
							if (type.equals("WebView")) {
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(r.getUrl(), false));
							}
							else if(type.equalsIgnoreCase("chat")){
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getChatWebViewIntent());								
							}
							else if (type.equals("WebViewPopup")) {
								LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true,
										IntentHlpr.getWebViewIntent(r.getUrl(), true));
							}
							else {
								// The refinement intent carries the nav, the title, the saved
								// product view and the default sort. Only the "ProductList" and
								// "Store" branches use it; the other branches build their own
								// intents. An unknown type navigates nowhere, but it is still
								// tracked and still closes the popup.
								Intent newRefinementIntent = new Intent();
								RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(newRefinementIntent);
							
		                        String nav = r.getNav();
		                        refinementIntentHelper.setRefinement(nav);
		                        refinementIntentHelper.setTitle(r.getTitle());

		                        refinementIntentHelper.setProductView(HSNPrefsRefinement.getProductView());
		                        refinementIntentHelper.setSort(SortType.getDefault());
							
								if (type.equals("ProductList")) {
									LinkHlpr.processLink(getContext(), LinkType.ProductsViewLink, true, newRefinementIntent);
								}
								else if (type.equals("Store")) {
									LinkHlpr.processLink(getContext(), LinkType.StoreFrontLink, true, newRefinementIntent);
								}
								else if(type.equalsIgnoreCase("watch")) {
									LinkHlpr.processLink(v.getContext(), LinkType.TabletWatchLink, true, new Intent());
								}
								else if (type.equalsIgnoreCase("programguide")) {
									LinkHlpr.processLink(v.getContext(), LinkType.ProgramGuideLink, true, new Intent());
								}
								else if(type.equalsIgnoreCase("roalist")) {
									LinkHlpr.processLink(v.getContext(), LinkType.ProductsViewLink, true,
											IntentHlpr.getROAListIntent(null));
								}
								else if (type.equalsIgnoreCase("shoptheshow")) {
									LinkHlpr.processLink(v.getContext(), LinkType.WebViewLink, true,
											IntentHlpr.getShopTheShowWebViewIntent());
								}

							}

							// Every handled child click closes the menu and returns true to
							// consume the event.
							dismissPopup();
							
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
	 * Gets the listener that populates the menu once the watch sections are loaded.
	 *
	 * @return the load complete listener
	 */
	protected Loader.OnLoadCompleteListener<ArrayList<Section>> getOnLoadCompleteListener() {
		return new Loader.OnLoadCompleteListener<ArrayList<Section>>() {
			public void onLoadComplete(Loader<ArrayList<Section>> callbackLoader, ArrayList<Section> watchList) {

				if (!hasErrors(callbackLoader, watchList)) {
					// populateList runs only when hasErrors reports no data error for this load.
					populateList(watchList);
				}
			}
		};
	}

	/**
	 * Checks for errors.
	 *
	 * @param <D> the generic type
	 * @param callbackLoader the callback loader
	 * @param phoneData the phone data
	 * @return true, if successful
	 */
	protected <D> boolean hasErrors(Loader<D> callbackLoader, D phoneData) {

		boolean hasErrors = false;

		// setup layout
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The result depends only on the loader's showDataError, so callbackLoader must be a
		// CallbackLoader or the cast throws.
		if (((CallbackLoader<?>) callbackLoader).showDataError()) {
			hasErrors = true;
		}

		return hasErrors;
	}

	/**
	 * Dismiss popup.
	 */
	private void dismissPopup() {
		// The null check lets this be called whether or not a popup has been created yet.
		if (_popupWidget != null) {
			_popupWidget.dismiss();
		}
	}

	/**
	 * Gets an error callback that does nothing.
	 *
	 * @return the error callback
	 */
	protected ErrorCallback getErrorCallback() {
		// Both onTryAgain and onCancel are empty, so an error dialog using this callback triggers
		// no retry or other action.
		return new ErrorCallback() {

			public void onTryAgain() {
				// Do nothing
			}

			public void onCancel() {
				// Do nothing
			}
		};
	}
	
	/**
	 * Handle core metrics manual link click.
	 * 
	 * @param c
	 *            the Context
	 * @param pageId
	 *            the page id
	 * @param name
	 *            the name 
	 * @param url
	 *            the url
	 * @param referrer
	 *            the referrer
	 * @param hierarchy
	 *            the hierarchy
	 * @param cm_re
	 *            the cm_re
	 */
	private void handleCoreMetricsManualLinkClick(Context c, String pageId,
			String name, String url, String referrer, String hierarchy,
			String cm_re) {
		// Passes all arguments through unchanged and in order to CoreMetricsHlpr.
		CoreMetricsHlpr.recordCoreMetricsManualLink(c, pageId, name, url,
				referrer, hierarchy, cm_re);
	}
}
