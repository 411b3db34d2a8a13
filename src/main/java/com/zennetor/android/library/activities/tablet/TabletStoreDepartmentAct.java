/*
 * Shows a tablet screen that fetches a search response for the current intent and lays out its
 * department entries as a grid of tiles. attachViews builds the whole view tree in code: a header
 * with breadcrumbs and a "Featured" menu, a one-pixel separator, then the grid and a "No items
 * found." text placed in the same spot. It then calls populateGrid, which sets up a
 * SearchResponseLoader whose listener either reports an error or hands the response to
 * handleSearchResponse. handleSearchResponse fills the adapter, breadcrumbs and _navItems and
 * switches between grid and empty text. Tapping a tile opens a products view refined to that
 * department.
 */
package com.zennetor.android.library.activities.tablet;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.loader.content.Loader;
import androidx.loader.content.Loader.OnLoadCompleteListener;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.adapters.StoreDepartmentGridAdpt;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductReturnType;
import com.zennetor.android.library.helpers.asyncloaders.SearchResponseLoader;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.RefinementChangeListener;
import com.zennetor.android.library.models.Items;
import com.zennetor.android.library.models.refinements.Breadcrumb;
import com.zennetor.android.library.models.refinements.NavGroup;
import com.zennetor.android.library.models.refinements.NavItem;
import com.zennetor.android.library.models.refinements.SearchResponse;
import com.zennetor.android.library.widgets.navigation.HSNFeaturedWidget2;
import com.zennetor.android.library.widgets.navigation.HSNMenuItem;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;
import java.util.Iterator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TabletStoreDepartmentAct extends BaseActivity {

	// ------------------------------------------------------------------------
	// CONSTANTS
	// ------------------------------------------------------------------------
	private static final String LOG_TAG = "TabletStoreDepartmentAct";

	/**
	 * Nav group name that handleSearchResponse looks for; the comparison ignores case, so
	 * "department" also matches.
	 */
	private final String NAVGROUP_DEPARTMENT = "DEPARTMENT";
	private static final String NO_RESULTS_TEXT_MESSAGE = "No items found.";
	private static final int MDPI_BREADCRUMB_TEXT_SIZE = 20;
	private static final int BREADCRUMBS_TEXT_COLOR = Color.BLACK;
	private static final int NO_RESULTS_TEXT_SIZE = 30;

	/**
	 * View id given to the header so the separator, grid and empty text can be placed below it
	 * with RelativeLayout.BELOW rules.
	 */
	private static final int HEADER_ID = 1;

	// ------------------------------------------------------------------------
	// MEMBER VARIABLES
	// ------------------------------------------------------------------------
	// Header controls
	private HSNMenuItem _featuredItem = null;
	private SansTextView _breadCrumbs = null;
	private GridView _gridView = null;
	private SansTextView _emptyText = null;

	// Navigation request
	private SearchResponseLoader _searchResponseLoader = null;

	// Grid adapter
	private StoreDepartmentGridAdpt _storeDepartmentGridAdpt = null;

	// Selected Data
	private ArrayList<NavItem> _navItems = null;

	/**
	 * Read in onCreate and used for the grid's padding and spacing and passed to the adapter for
	 * its tile sizing.
	 */
	private float _screenSizeMultiplier;

	// ------------------------------------------------------------------------
	// OVER RIDDEN METHODS
	// ------------------------------------------------------------------------
	@Override
	protected boolean enviromentChanged() {
		// Clears the search response kept with the intent before populateGrid builds a new loader,
		// then reloads the grid; returns true.
		HSNRefinement.clearSearchResponse(getIntent());

		populateGrid();
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both views are created lazily in attachViews and handleSearchResponse, so either may
		// still be null when the configuration changes.
		if (_gridView != null) {
			// Re-applies the column count for the new orientation: 3 in portrait, 4 in landscape.
			_gridView.setNumColumns(getGridColumns());
		}

		if (_storeDepartmentGridAdpt != null) {
			// Re-binds existing tiles so they lay out again at the new column width.
			_storeDepartmentGridAdpt.notifyDataSetChanged();
		}
	}

	private void inflateBreadCrumbs(RelativeLayout header) {
		_breadCrumbs = new SansTextView(this, true);
		_breadCrumbs.setTextColor(BREADCRUMBS_TEXT_COLOR);
		_breadCrumbs.setTextSize(MDPI_BREADCRUMB_TEXT_SIZE);

		LayoutParams relParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Top margin is the density-scaled value of 10, pushing the text down from the header's
		// top edge.
		relParams.setMargins(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0,
				0);

		header.addView(_breadCrumbs, relParams);
	}

	private void inflateMenu2(RelativeLayout header) {
		// Right-aligned "Featured" entry; breadcrumbs take the left side of the same header.
		_featuredItem = new HSNMenuItem(this, "Featured", true);
		LayoutParams relParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relParams.addRule(RelativeLayout.CENTER_VERTICAL);

		header.addView(_featuredItem, relParams);

		// The listener lets the featured widget read this activity's intent and open a products
		// view with any refinement intent it produces; getNavGroups supplies no groups.
		new HSNFeaturedWidget2(this, _featuredItem, new RefinementChangeListener() {
			@Override
			public void onRefinementChange(Intent newRefinementIntent) {
				LinkHlpr.processLink(_featuredItem.getContext(), LinkType.ProductsViewLink, false,
						newRefinementIntent);
			}

			@Override
			public ArrayList<NavGroup> getNavGroups() {
				return null;
			}

			@Override
			public Intent getIntent() {
				return TabletStoreDepartmentAct.this.getIntent();
			}
		});
	}

	// ------------------------------------------------------------------------
	// PROTECTED METHODS
	// ------------------------------------------------------------------------
	@Override
	protected void attachViews() {
		// Create layout needed
		// create main layout
		RelativeLayout mianLayout = new RelativeLayout(this);
		mianLayout.setBackgroundColor(0xFFCACACA);

		// Create header layout
		RelativeLayout header = new RelativeLayout(this);
		header.setBackgroundColor(0xFFEFEFEF);
		LayoutParams relParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The id must be set before any sibling uses RelativeLayout.BELOW with HEADER_ID.
		header.setId(HEADER_ID);
		mianLayout.addView(header, relParams);

		// Create featured menu
		inflateMenu2(header);

		// Create breadcrumbs text view
		inflateBreadCrumbs(header);

		// Create cell separator for the grid view
		ImageView image = new ImageView(this);
		// One-pixel-high white strip directly under the header, acting as a divider above the
		// grid.
		relParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		image.setBackgroundColor(0xFFFFFFFF);
		relParams.addRule(RelativeLayout.BELOW, HEADER_ID);
		mianLayout.addView(image, relParams);

		inflateGridView(mianLayout);

		// Add main layout to activity
		setContentView(mianLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Runs after setContentView because the load result writes into _gridView, _breadCrumbs
		// and _emptyText, which must exist by then.
		populateGrid();
	}

	// ------------------------------------------------------------------------
	// OVER RIDDEN BASE CLASS METHODS
	// ------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_screenSizeMultiplier= HSNResHlpr.getAppscreenSizeMultiplier2();
	}


	// ------------------------------------------------------------------------
	// HELPER METHODS
	// ------------------------------------------------------------------------
	private void populateGrid() {

		// The request is shaped through a helper wrapping the activity's intent before the loader
		// is built from that same intent: one product per page, page 1, return type bn.
		RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(getIntent());
		refinementIntentHelper.setNumberOfProducts(1);
		refinementIntentHelper.setCurrentPageNumber(1);
		refinementIntentHelper.setReturnType(ProductReturnType.bn);

		_searchResponseLoader = new SearchResponseLoader(this, getIntent());
		// Results come back through the listener below; it is registered with id 101.
		_searchResponseLoader.registerListener(101, getRefinementsOnLoadCompleteListener());

	}

	// ------------------------------------------------------------------------
	// ON LOAD COMPLETE LISTENERS
	// ------------------------------------------------------------------------

	private OnLoadCompleteListener<SearchResponse> getRefinementsOnLoadCompleteListener() {
		OnLoadCompleteListener<SearchResponse> listener = new OnLoadCompleteListener<SearchResponse>() {

			@Override
			public void onLoadComplete(Loader<SearchResponse> refinementsLoader, SearchResponse searchResponse) {
				final SearchResponseLoader loader = (SearchResponseLoader) refinementsLoader;
				// On a loader exception, showDataError picks between the data-error dialog and the
				// generic network error handling.
				if (loader.getHasException()) {
					if (loader.showDataError()) {
						showDataErrorDialog("Store Departments");
					} else {
						handleNetworkError();
					}
				}

				else if (searchResponse != null) {
					handleSearchResponse(searchResponse);
				}
			}
		};
		return listener;
	}

	/**
	 * The grid and the empty text sit at the same position below the header, so exactly one of
	 * them is made visible.
	 */
	private void showGrid(boolean showGrid) {
		if (showGrid) {
			// Hide grid empty text view
			_emptyText.setVisibility(View.GONE);

			// show grid
			_gridView.setVisibility(View.VISIBLE);
		} else {
			// Show grid empty text view
			_emptyText.setVisibility(View.VISIBLE);

			// hide grid
			_gridView.setVisibility(View.GONE);
		}
	}

	private void handleSearchResponse(SearchResponse searchResponse) {

		// Stays false when no nav group matches, which makes showGrid show the "No items found."
		// text.
		boolean hasResult = false;
		if (searchResponse != null) {

			NavGroup navGroup;
			ArrayList<NavGroup> navGroups = searchResponse.getNavGroups();

			for (Iterator<NavGroup> iterator = navGroups.iterator(); iterator.hasNext();) {
				navGroup = iterator.next();
				// Only the first group named DEPARTMENT is used; the break stops the scan there.
				if (navGroup.getName().equalsIgnoreCase(NAVGROUP_DEPARTMENT)) {
					Items items = navGroup.getItems();

					// Kept so item clicks can map a grid position back to its NavItem, since the
					// adapter is built from this same list.
					_navItems = items.getNavItems();

					_storeDepartmentGridAdpt = new StoreDepartmentGridAdpt(this, _navItems, ImageRecipe.icn165, _screenSizeMultiplier);
					_gridView.setAdapter(_storeDepartmentGridAdpt);

					// Uses the name of the first breadcrumb; e.g. a first breadcrumb named
					// "Jewelry" shows "Shop / Jewelry".
					_breadCrumbs.setText("Shop / " + ((Breadcrumb) searchResponse.getBreadcrumbs().get(0)).getName());

					hasResult = true;
					break;
				}
			}
		}

		showGrid(hasResult);
	}

	private void inflateGridView(RelativeLayout mianLayout) {
		// Create empty grid view
		_gridView = new GridView(this);
		_gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		_gridView.setNumColumns(getGridColumns());
		_gridView.setGravity(Gravity.CENTER);
		_gridView.setCacheColorHint(Color.WHITE);
		_gridView.setDrawingCacheBackgroundColor(Color.WHITE);
		_gridView.setDrawingCacheEnabled(true);
		_gridView.setDrawSelectorOnTop(true);
		// Spacing is scaled by the screen-size multiplier: 2 for the grid's inner padding, 5 for
		// the gaps between cells, 2 again for the outer margins.
		int padding = HSNResHlpr.getScreenSizeLayoutDimenInt(2,_screenSizeMultiplier);
		_gridView.setPadding(padding, padding, padding, padding);
		_gridView.setBackgroundColor(0xFFCACACA);

		padding = HSNResHlpr.getScreenSizeLayoutDimenInt(5,_screenSizeMultiplier);
		_gridView.setVerticalSpacing(padding);
		_gridView.setHorizontalSpacing(padding);

		_gridView.setOnItemClickListener(getOnItemClickListener());
		LayoutParams relParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		padding = HSNResHlpr.getScreenSizeLayoutDimenInt(2,_screenSizeMultiplier);
		relParams.setMargins(padding, padding, padding, padding);
		// Placed below the header, the same as the separator and the empty text.
		relParams.addRule(RelativeLayout.BELOW, HEADER_ID);
		mianLayout.addView(_gridView, relParams);

		// Create no result text view
		_emptyText = new SansTextView(this, false);
		_emptyText.setTextSize(NO_RESULTS_TEXT_SIZE);
		_emptyText.setText(NO_RESULTS_TEXT_MESSAGE);
		// Hidden at start; only showGrid(false) makes it visible.
		_emptyText.setVisibility(View.GONE);
		_emptyText.setBackgroundColor(0xffffffff);
		_emptyText.setTextColor(0xff5b5656);
		_emptyText.setGravity(Gravity.CENTER);

		relParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Reuses the 2-unit margin computed for the grid so both views occupy the same area.
		relParams.setMargins(padding, padding, padding, padding);
		relParams.addRule(RelativeLayout.BELOW, HEADER_ID);
		mianLayout.addView(_emptyText, relParams);
	}

	private int getGridColumns() {
		int numColumns = 3;
		// Landscape gets one extra column (4 instead of 3).
		if (HSNScreen.getIsLandScape()) {
			numColumns = 4;
		}
		return numColumns;
	}

	// ------------------------------------------------------------------------
	// GRID VIEW LISTENERS
	// ------------------------------------------------------------------------
	protected OnItemClickListener getOnItemClickListener() {
		OnItemClickListener onItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// A fresh intent carries only the clicked department's refinement; position
				// indexes _navItems, which matches the adapter's order.
				new RefinementIntentHelper(intent).setRefinement(_navItems.get(position).getRestInfo()
						.getRefinement());

				LinkHlpr.processLink(view.getContext(), LinkType.ProductsViewLink, false, intent);

			}
		};

		return onItemClickListener;
	}
}
