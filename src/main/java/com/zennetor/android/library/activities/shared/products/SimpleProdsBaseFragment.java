/*
 * Builds an abstract product-grid screen: a header row with filter and sort items, a breadcrumb
 * row, a subclass-supplied product view with a "No items found." text in the same place, and a
 * paging spinner at the bottom. Search results live on the activity's intent through
 * HSNRefinement, or are fetched by a SearchResponseLoader whose callback stores them there.
 * handleSearchResponse routes each result. A single product opens its product page at once;
 * otherwise it updates menus, breadcrumbs, intent fields and analytics, then either fills the grid
 * or shows the empty text. loadProductsInBackground appends later pages to the adapter, and the
 * back key pops stored responses to show earlier results. Subclasses supply inflateProductView and
 * populateProductView.
 */
package com.zennetor.android.library.activities.shared.products;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.activities.fragments.BaseFragment;
import com.zennetor.android.library.adapters.products.SimpleProductBaseAdpt;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.RefinementTitleType;
import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.LessmanHelper;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.asyncloaders.SearchResponseLoader;
import com.zennetor.android.library.helpers.favs.HSNFavs;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.models.products.Products;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.refinements.Breadcrumb;
import com.zennetor.android.library.models.refinements.NavGroup;
import com.zennetor.android.library.models.refinements.RestInfo;
import com.zennetor.android.library.models.refinements.SearchResponse;
import com.zennetor.android.library.widgets.breadcrumbs.BreadcrumbsView2;
import com.zennetor.android.library.widgets.navigation.HSNFilterMenuWidget2;
import com.zennetor.android.library.widgets.navigation.HSNMenuItem;
import com.zennetor.android.library.widgets.navigation.HSNSortMenuWidget2;
import com.zennetor.android.library.widgets.product.ProductsLoadingWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;
import java.util.Collections;

public abstract class SimpleProdsBaseFragment extends BaseFragment {
	
	private static final String NO_RESULTS_TEXT_MESSAGE = "No items found.";
	private static final int MDPI_NO_RESULTS_TEXT_SIZE = 30;
	private SansTextView _emptyText = null;
	protected abstract View inflateProductView();
	private View _listChildView = null;
	private RelativeLayout _menuHeader=null;
	private RelativeLayout _row2Header=null;
	private HSNSortMenuWidget2 _sortWidget2 = null;
	private HSNFilterMenuWidget2 _refineWidget2  = null;
	private BreadcrumbsView2 _breadcrumbsView = null;
	private ProductsLoadingWidget _productsLoadingWidget = null;
	/**
	 * Filter and sort header items, created hidden in inflateRefinmentMenu3 and revealed only by
	 * displayMenus.
	 */
	HSNMenuItem _refineItem = null;
	HSNMenuItem _sortItem = null;
	private float _screenSizeMultiplier;
	private SearchResponseLoader _searchResponseLoader = null;
	/**
	 * Adapter that item clicks and background paging read from; both paths work against whatever
	 * the subclass has put here.
	 */
	protected SimpleProductBaseAdpt SimpleProdAdpt = null;
	private BaseActListener baseActListener;
	
	/**
	 * Nav groups from the latest response, handed to the filter widget and breadcrumbs through the
	 * shared listener's getNavGroups.
	 */
	private ArrayList<NavGroup> _navGroups = null;
	private static final String LOG_TAG ="SimpleProdsBaseFragment";
	
	/**
	 * View ids for RelativeLayout rules: HEADER_ID keeps the divider, grid and empty text below
	 * the header, REFINE_ID places sort to the right of filter, and SORT_ID anchors wide-screen
	 * breadcrumbs.
	 */
	private static final int HEADER_ID = 1;
	private static final int SORT_ID = 2;
	private static final int VIEW_STYLE_ID = 3;
	private static final int REFINE_ID = 4;
	
	/**
	 * Hides the menus, lets both widgets re-read the new intent, then reuses a response already
	 * stored on the intent, or loads a fresh one when none is stored.
	 */
	protected boolean onNewIntent() {
		showLoading();
		
		_refineWidget2.updateMenuForIntent();
		_sortWidget2.updateMenuForIntent();
		populateGrid(!HSNRefinement.hasSearchResponse(getActivity().getIntent()));

		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity's listener reports load errors in both loader callbacks; it stays null if
		// the activity does not implement BaseActListener.
		try {
			baseActListener = (BaseActListener) activity;
		} catch (ClassCastException e) {

		}

	}
	
	/**
	 * Menus stay hidden while a load runs; displayMenus shows them again once a response is
	 * handled.
	 */
	private void showLoading() {
		_refineItem.setVisibility(View.GONE);
		_sortItem.setVisibility(View.GONE);
		_breadcrumbsView.showLoading();
	}
	

	
	/**
	 * Builds both items hidden and wires each to its widget with the shared refinement listener,
	 * so filter and sort changes all end in onRefinementChange.
	 */
	private void inflateRefinmentMenu3(RelativeLayout menuHeader){
		_refineItem = new HSNMenuItem(getActivity(),"FILTER", false);
		HSNMenuItem refineMenuItem = _refineItem;
		refineMenuItem.setId(REFINE_ID);
		RelativeLayout.LayoutParams relParams = 
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT );
		relParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		refineMenuItem.setVisibility(View.GONE);
		menuHeader.addView(refineMenuItem,relParams);
		
		// The widget is built after the item exists because it is handed that item.
		_refineWidget2= new HSNFilterMenuWidget2(getActivity(),_refineItem,getRefinementChangeListener());

		_sortItem= new HSNMenuItem(getActivity(),"SORT", true);
		HSNMenuItem sortMenuItem= _sortItem;
		sortMenuItem.setId(SORT_ID);
		sortMenuItem.setHeaderTextPrefix("SORT");
		RelativeLayout.LayoutParams relParams1 = 
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT );
		relParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		relParams1.addRule(RelativeLayout.RIGHT_OF,REFINE_ID);
		sortMenuItem.setVisibility(View.GONE);
		menuHeader.addView(sortMenuItem,relParams1);
		
		_sortWidget2= new HSNSortMenuWidget2(getActivity(),_sortItem,getRefinementChangeListener());
		 
		RelativeLayout.LayoutParams relParams2 = 
			new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		relParams2.addRule(RelativeLayout.RIGHT_OF,SORT_ID);
	}
	

	/**
	 * Breadcrumbs go into the second header row, which is made visible here because attachViews
	 * creates it hidden.
	 */
	private void inflateBreadCrumbs3(RelativeLayout menuHeader, RelativeLayout row2Header){
		_breadcrumbsView = new BreadcrumbsView2(getActivity(), getRefinementChangeListener());
		
		row2Header.addView(_breadcrumbsView, getBreadcrumbsLayoutParams3());
		row2Header.setVisibility(View.VISIBLE);
		
			
	}
	
	private RelativeLayout.LayoutParams getBreadcrumbsLayoutParams3() {
		
		RelativeLayout.LayoutParams relParams2 = new RelativeLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT 
		);
		// A 5-unit margin scaled by screen density only, applied on all four sides.
		int margin = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
		relParams2.setMargins(margin, margin, margin, margin);

		// On usable widths under 800 the breadcrumbs align left. Wider screens anchor them left of
		// the sort item and double the right margin.
		if (HSNScreen.getUsableDisplayWidth2() < 800) {
			
			relParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		else {
		
		relParams2.addRule(RelativeLayout.LEFT_OF, SORT_ID);
		relParams2.rightMargin = margin*2;
		
		}		
		
		return relParams2;
	
	}
	
	
	
	
	/**
	 * One listener is shared by the filter widget, sort widget and breadcrumbs; getIntent always
	 * returns the activity's current intent.
	 */
	private BreadcrumbsView2.Listener getRefinementChangeListener(){
		return new BreadcrumbsView2.Listener() {

			@Override
			public void onRefinementChange(Intent newRefinementIntent) {
				showLoading();
				
				RefinementIntentHelper oldHlp = new RefinementIntentHelper(getIntent());
				RefinementIntentHelper newHlp = new RefinementIntentHelper(newRefinementIntent);
				
				//Stay with the original intent and only change its sort.
				SortType newSort = newHlp.getSort();
				// A changed sort drops the stored response, writes the new sort into the helper
				// around the activity's intent, resets to page 1 and records a sort link; any
				// other change records a filter link.
				if (oldHlp.getSort() != newSort)
				{
					HSNRefinement.removeSearchResponse(getIntent());
					oldHlp.setSort(newSort);
					oldHlp.setCurrentPageNumber(1);
					recordCoreMetricsManualLink(oldHlp,false);
				}
				else
				{
					recordCoreMetricsManualLink(oldHlp,true);
				}
				// Always fetches fresh results, so a cached response is never reused after a
				// refinement change.
				populateGrid(true);
				
				
			}

			@Override
			public ArrayList<NavGroup> getNavGroups() {
				return _navGroups;
			}

			@Override
			public void onFavsClick() {
				RefinementIntentHelper hlp = new RefinementIntentHelper(getIntent());
				// Toggles the current refinement, search term and sort as a favourite search;
				// getIsFav reads the same three values.
				HSNFavs.addRemoveSearch2(hlp.getRefinement(), hlp.getSearchTermValue(), hlp.getSort());
			}

			@Override
			public Intent getIntent() {
				return getActivity().getIntent();
			}
		};
	}
	
	/**
	 * The product view and the empty text share the same spot below the header; showGrid keeps
	 * exactly one of them visible.
	 */
	private void inflateGridView(RelativeLayout mianLayout){
		
		_listChildView = inflateProductView();
		_listChildView.setBackgroundColor(0xffcacaca);
		
		RelativeLayout.LayoutParams relParams1 =
		new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// A 2-unit margin scaled by the multiplier from onCreate, used for both the grid and the
		// empty text.
		int margins= HSNResHlpr.getScreenSizeLayoutDimenInt(2, this._screenSizeMultiplier);
		relParams1.setMargins(margins, margins, margins, margins);
		relParams1.addRule(RelativeLayout.BELOW, HEADER_ID);
		mianLayout.addView(_listChildView,relParams1);
		
		_emptyText = new SansTextView(getActivity(),false, this._screenSizeMultiplier);
		
		_emptyText.setTextSize(MDPI_NO_RESULTS_TEXT_SIZE);
		_emptyText.setText(NO_RESULTS_TEXT_MESSAGE);
		_emptyText.setVisibility(View.GONE);
		
		_emptyText.setBackgroundColor(0xffffffff);
		 _emptyText.setTextColor(0xff5b5656);
		
		_emptyText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams relParams2 =new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		relParams2.setMargins(margins, margins, margins, margins);
		relParams2.addRule(RelativeLayout.BELOW,HEADER_ID);
		
		mianLayout.addView(_emptyText,relParams2);
		
	}
	
	private void inflateBackgroundLoadingView(RelativeLayout mianLayout){
		
		// The spinner sits at bottom centre, hidden until loadProductsInBackground requests a
		// further page.
		_productsLoadingWidget = new ProductsLoadingWidget(getActivity(), _screenSizeMultiplier);
		_productsLoadingWidget.setVisibility(View.GONE);
		RelativeLayout.LayoutParams relParams3=
		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		relParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mianLayout.addView(_productsLoadingWidget,relParams3);
		
		
	}
	
	 /**
	  * Clears the stored response and loads again, so the next render never reuses cached results.
	  */
	 protected boolean enviromentChanged() {
		HSNRefinement.clearSearchResponse(getActivity().getIntent());
		populateGrid(true);

		return true;
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The screen helper is updated first, so the width check in getBreadcrumbsLayoutParams3
		// sees the new configuration.
		HSNScreen.onConfigurationChanged();
		
		// If the breadcrumbs are in the menu row while the second row is hidden, they move into
		// the second row with layout params recomputed for the new width.
		if (_breadcrumbsView != null && _row2Header.getVisibility() == View.GONE) {
			_menuHeader.removeView(_breadcrumbsView);
			_row2Header.addView(_breadcrumbsView, getBreadcrumbsLayoutParams3());
			_row2Header.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, because inflateGridView and inflateBackgroundLoadingView
		// scale their sizes with this multiplier.
		_screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The screen is built in code and placed inside the mainlayout frame of a blank layout.
		View rootView = inflater.inflate(R.layout.fragment_blank, container,
				false);
		FrameLayout _frameLayout = 
			(FrameLayout) rootView.findViewById(R.id.mainlayout);
		
		_frameLayout.addView(attachViews());
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On first show, an intent that already carries a response is rendered from that response;
		// otherwise a load starts.
		populateGrid(!HSNRefinement.hasSearchResponse(getActivity().getIntent()));
	}
	
	/**
	 * Order matters here: the header must carry HEADER_ID before the divider, grid and empty text
	 * reference it, and the menus are built before the breadcrumbs that use the shared listener.
	 */
	protected RelativeLayout attachViews()
	{
		RelativeLayout mianLayout = new RelativeLayout(getActivity());
		//Light GRAY
		mianLayout.setBackgroundColor(0xffcacaca);
		
		LinearLayout header = new LinearLayout(getActivity());
		header.setOrientation(LinearLayout.VERTICAL);
		header.setBackgroundColor(0xffefefef);
		RelativeLayout.LayoutParams relParams0= 
			new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		header.setId(HEADER_ID);
		mianLayout.addView(header,relParams0);
		
		//Dark gray
		_menuHeader = new RelativeLayout(getActivity());
		_menuHeader.setBackgroundColor(0xff333333);
		header.addView(_menuHeader, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		_row2Header = new RelativeLayout(getActivity());
		_row2Header.setVisibility(View.GONE);
		header.addView(_row2Header, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		inflateRefinmentMenu3(_menuHeader);
		
		inflateBreadCrumbs3(_menuHeader,_row2Header);
		
		ImageView image = new ImageView(getActivity());
		
		RelativeLayout.LayoutParams relParams =
		new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
		
		int lineColor2 = 0xffffffff;
		image.setBackgroundColor(lineColor2);
		relParams.addRule(RelativeLayout.BELOW,HEADER_ID);
		mianLayout.addView(image,relParams);
		
		inflateGridView(mianLayout);
		
		inflateBackgroundLoadingView(mianLayout);
		
		return mianLayout;
	}
	
	
	private void displayMenus(String windowTitle, int productCount){
		int vis = View.GONE;
		
		// The check is case-insensitive through toUpperCase, so the title "Recently Aired Today"
		// hides both items and any other title shows them.
		if(!windowTitle.toUpperCase().contains("RECENTLY AIRED")){ 
			vis= View.VISIBLE;
		}
		
		_refineItem.setVisibility(vis);
		
		
		_sortItem.setVisibility(vis);
	}
	
	  
	/**
	 * A fresh load runs when asked for or when the intent has nothing stored; the loader's
	 * callback then stores the result. A stored response is rendered with storing off, so it is
	 * not pushed a second time.
	 */
	private void populateGrid(boolean isNewRefinment) {
		
		
		SearchResponse searchResponse = HSNRefinement.getSearchResponse2(getActivity().getIntent());
		
		if (isNewRefinment || searchResponse == null){
			_searchResponseLoader = new SearchResponseLoader(getActivity(),getActivity().getIntent());
			// Both load paths register under id 101. The field keeps the latest loader so onPause
			// and the back key can cancel it.
			_searchResponseLoader.registerListener(101, getProductsRefinementsOnLoadCompleteListener());
			
		}
		else {
			handleSearchResponse(searchResponse,false);
		}
	}
	
	/**
	 * addSearchResponse is true only from a fresh load, so each fetched result is stored once and
	 * the back key can later pop it.
	 */
	private void handleSearchResponse(SearchResponse searchResponse, boolean addSearchResponse) {
		
		
		if (searchResponse != null) {
			int productCount;
			RefinementIntentHelper hlp = new RefinementIntentHelper(getActivity().getIntent());
			Products _products = searchResponse.getProducts();
			productCount = _products.getCount();
			ArrayList<SimpleProduct> _SimpleProducts  = _products.getSimpleProducts();
			
			
			if (LessmanHelper.getInstance().isLessman())
				_menuHeader.setBackgroundColor(0xFF013A6F);
			else 
				_menuHeader.setBackgroundColor(0xFF333333);
			
			displayMenus(hlp.getTitle(), productCount);
			
			
			// The list size, not getCount, picks this branch. It returns before breadcrumbs,
			// intent fields or the response are updated or stored.
			if (_SimpleProducts.size()==1)
			{
				// go to pdp immediately
				_breadcrumbsView.showRememberBreadcrumbs();
				
				// This reads the response already stored on the intent, not the one passed in; on a
				// first load none is stored and the current intent stays.
				SearchResponse storedResponse = HSNRefinement.getSearchResponse2(getActivity().getIntent());
				Intent searchIntent = storedResponse != null ? storedResponse.getSearchIntent() : null;
				if (searchIntent != null){
					getActivity().setIntent(searchIntent);
					
				}
				// The search term from the response is passed on, unlike a grid tap, which passes
				// null.
				ProductHlpr.goToProduct(getActivity(), _SimpleProducts.get(0),null,getPdHideOptions(),searchResponse.getTerm());
				
			}
			else
			{
				
				updateNavigation(_products,searchResponse.getNavGroups());
				
				ArrayList<Breadcrumb> breadcrumbs = getBreadcrumbs(searchResponse);
				
				
				
				populateBreadcrumbs(breadcrumbs,_products,hlp);
				
				updateIntent(breadcrumbs,_products,hlp);
				
				// getCount decides grid versus empty text, so a count of 0 or 1 here shows "No
				// items found.".
				if (productCount > 1) {
					showGrid(true);
					this.populateProductView(_SimpleProducts);
						
					
				}
				else {
					showGrid(false);
				}
				
				if (addSearchResponse){
					HSNRefinement.addSearchResponse(searchResponse, getActivity().getIntent());
				}
				// The activity is cast to BaseActivity, so this branch requires that type.
				if (hlp.getUpdateUI())
				{
					BaseActivity baseActivity = (BaseActivity)getActivity();
					baseActivity.LoadMenu("");
				}
			}
			
			
		}
		else
		{
			showGrid(false);
		}
	}

	private void showGrid(boolean showGrid){
		if (showGrid)
		{
			_emptyText.setVisibility(View.GONE);
			_listChildView.setVisibility(View.VISIBLE);
		}
		else
		{
			_emptyText.setVisibility(View.VISIBLE);
			_listChildView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * With breadcrumbs, the last one's RestInfo rewrites the intent. The URL is cleared, no title
	 * is set, the decoded term and refinement are stored, and an analytics page id is built from
	 * the breadcrumbs. Without breadcrumbs only the product count is stored. Analytics are
	 * recorded in both cases.
	 */
	private void updateIntent(ArrayList<Breadcrumb> breadcrumbs, Products products, RefinementIntentHelper hlp){
		if (breadcrumbs != null && breadcrumbs.size() > 0)
		{
			RestInfo restInfo = ((Breadcrumb)breadcrumbs.get(breadcrumbs.size() - 1)).getRestInfo();
			hlp.setUrl("");
			hlp.setTitleType(RefinementTitleType.NoTitle);
			hlp.setSearchTerm( UrlEncodingHlpr.removeUrlEncoding(restInfo.getTerm()));
			hlp.setRefinement(restInfo.getRefinement());
			
			hlp.setCoreMetricsPi(getCoreMetricsPi(breadcrumbs));
		}
		else
		{
			hlp.setNumberOfProducts(products.getCount());
		}
		
		recordCoreMetricsProductList(hlp);
		
	}
	
	private void updateNavigation(Products products, ArrayList<NavGroup> navGroups){
		
		_navGroups = navGroups;
		// An empty nav group list leaves nothing to filter, so the filter item is hidden.
		if (_navGroups.size() == 0)
		 _refineItem.setVisibility(View.GONE);
	}
	
	private void populateBreadcrumbs(ArrayList<Breadcrumb> breadcrumbs, Products products, RefinementIntentHelper hlp)
	{
		
		 // Passes the total count and the favourite flag, so the breadcrumb view can show the
		 // result total and favourite state.
		 _breadcrumbsView.showBreadcrumbs(breadcrumbs,getActivity().getIntent(), products.getTotalCount(), getIsFav(hlp));
		
	}
	
	private boolean getIsFav(RefinementIntentHelper hlp){
		return HSNFavs.isSearchFav2(hlp.getRefinement(), hlp.getSearchTermValue(), hlp.getSort());
	}
	
	
	
	/**
	 * Breadcrumbs come back only for more than one product. Otherwise an empty list clears the
	 * breadcrumb view.
	 */
	private ArrayList<Breadcrumb> getBreadcrumbs(SearchResponse searchResponse){
		
		
		if (searchResponse != null)
		{
			Products products = searchResponse.getProducts();
			if (products.getSimpleProducts().size() > 1) {
				return searchResponse.getBreadcrumbs();
		            
			}
		}
			//Populate breadcrumbs with nothing so that
			//we get a new set of cleared breadcrumbs
		return new ArrayList<Breadcrumb>();
	}
	
	/**
	 * Types "3" and "5" are kept and others ignored, with HTML entities decoded. Categories
	 * "Shoes" and attributes "Red" and "Blue" give "Shoes|Blue|Red". With no categories the result
	 * starts with "|", as in "|Blue|Red". Attributes sort in case-sensitive String order.
	 */
	private String getCoreMetricsPi(ArrayList<Breadcrumb> breadcrumbs) {
		//Composition: categories first, then the attributes in
		//alphabetical order, all joined by |
	
		
		ArrayList<String> attributes = new ArrayList<String>(); 
		ArrayList<String> categories = new ArrayList<String>(); 
		
			for (Breadcrumb  breadcrumb : breadcrumbs) {	
				
				if (breadcrumb.getType().equals("3")) {
					categories.add(""+Html.fromHtml(breadcrumb.getName()));
				}
				else if (breadcrumb.getType().equals("5")) {
					attributes.add(""+Html.fromHtml(breadcrumb.getName()));
				}
				
				
			}
			
		
		StringBuilder sb = new StringBuilder();
		if (categories.size() > 0) {
			sb.append(TextUtils.join("|", categories.toArray()));
		}
		if (attributes.size() > 0) {
			sb.append("|");
			Collections.sort(attributes);
			sb.append(TextUtils.join("|", attributes.toArray()));
		}
		return sb.toString();
	}
	
	
	
	
	/**
	 * Callback for fresh loads. Errors go to a data-error dialog or network handling, depending on
	 * the loader. A null result without an exception is ignored.
	 */
	private Loader.OnLoadCompleteListener<SearchResponse> getProductsRefinementsOnLoadCompleteListener() {
		return new Loader.OnLoadCompleteListener<SearchResponse>() {

			@Override
			public void onLoadComplete(Loader<SearchResponse> loader, SearchResponse data) {
				SearchResponseLoader searchLoader = SearchResponseLoader.class
						.cast(loader);

				if (searchLoader.getHasException()) {
						if (searchLoader.showDataError()) {

							baseActListener.showDataErrorDialog("List of Products");
						}
						else
							baseActListener.handleNetworkError();
					
				} else {
					if (data != null) {

						handleSearchResponse(data,true);
						
					}
				}
			}
		};
	}
	
	
	/**
	 * Records only when a referrer is present. An empty page id falls back to the store id, and an
	 * empty category falls back to the refinement as text, so a null refinement becomes "null".
	 */
	private void recordCoreMetricsProductList(RefinementIntentHelper refinementIntentHelper) {
		String referrer = refinementIntentHelper.getReferrer();
		if (referrer != null) {
			String pi = refinementIntentHelper.getCoreMetricsPi();
			if (GenHlpr.isStringEmpty(pi)) {
				pi = refinementIntentHelper.getStoreId();
			}
			String cg = refinementIntentHelper.getCoreMetricsCg();
			if (GenHlpr.isStringEmpty(cg)) {
				cg = String.format("%s", refinementIntentHelper.getRefinement());
			}
			String pv= refinementIntentHelper.getProductView().name();

			CoreMetricsHlpr.recordCoreMetricsProductDisplayView(getActivity(),"http://shop.example"+refinementIntentHelper.getDeepLinkParms(),"http://shop.example",pi,cg,pv);
		}
	}
	/**
	 * Uses the same referrer gate and fallbacks as recordCoreMetricsProductList. A filter gives
	 * "GridFilter-_-<filter1>-_-<filter2 or NA>". A sort named X gives "GridSort-_-X-_-NA".
	 */
	private void recordCoreMetricsManualLink(RefinementIntentHelper refinementIntentHelper, Boolean isFilter) {
		String referrer = refinementIntentHelper.getReferrer();
		if (referrer != null) {
			String pi = refinementIntentHelper.getCoreMetricsPi();
			if (GenHlpr.isStringEmpty(pi)) {
				pi = refinementIntentHelper.getStoreId();
			}
			String cg = refinementIntentHelper.getCoreMetricsCg();
			if (GenHlpr.isStringEmpty(cg)) {
				cg = String.format("%s", refinementIntentHelper.getRefinement());
			}
			String manualTag;
			if (isFilter){
				manualTag = String.format("GridFilter-_-%s-_-%s", refinementIntentHelper.getFilter1(),
						refinementIntentHelper.getFilter2().isEmpty() ? "NA" : refinementIntentHelper.getFilter2());
			}
			else{
				manualTag = String.format("GridSort-_-%s-_-NA", refinementIntentHelper.getSort().name());
			}
			CoreMetricsHlpr.recordCoreMetricsManualLink(getActivity(), pi, cg,"http://shop.example","http://shop.example","?cm_sp="+manualTag, "&cm_re="+manualTag);
		}
	}

	protected AdapterView.OnItemClickListener getOnItemClickListener(){
        AdapterView.OnItemClickListener onItemClickListener =
        	new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view,
                  int position, long id) {
              // A position outside the adapter is logged and the tap does nothing.
              try {
                  SimpleProduct simpleProduct 
                  	= SimpleProdAdpt.getItem(position);
                  
                  
                    ProductHlpr.goToProduct(getActivity(), simpleProduct,null,getPdHideOptions(),null);
                  
                  

              }
              catch (IndexOutOfBoundsException ex)
              {
                  HSNLog.logErrorMessage2(LOG_TAG,ex);
              }

          }
      };
      return onItemClickListener;  
	}
	
	/**
	 * A new array on each call; both product-page openings hide share, more and the expanded
	 * description.
	 */
	private PdHideOption[] getPdHideOptions(){
		 PdHideOption[] pdHideOptions = {PdHideOption.share,PdHideOption.more,PdHideOption.expanddesc};
		  return pdHideOptions;
	}	  
		  
	
	
	/**
	 * Called from handleSearchResponse only when the product count exceeds one.
	 */
	protected abstract void populateProductView(ArrayList<SimpleProduct> simpleProducts);
	
	/**
	 * Requests the next page only when a response is stored, no loader is running and pages
	 * remain. For page 2 of 5 it writes page 3 into the activity's intent, which the new loader
	 * then reads.
	 */
	protected void loadProductsInBackground() {

		SearchResponse searchResponse = HSNRefinement.getSearchResponse2(getActivity().getIntent());
		
		if (searchResponse != null) {
			if (_searchResponseLoader == null || !_searchResponseLoader.isStarted()) {
			
				Products products = searchResponse.getProducts();
				
				if (products.getPage() < products.getTotalPages()) {
					_productsLoadingWidget.setVisibility(View.VISIBLE);
					
					RefinementIntentHelper hlp = new RefinementIntentHelper(getActivity().getIntent());
					hlp.setCurrentPageNumber(products.getPage() + 1);
					_searchResponseLoader = new SearchResponseLoader(getActivity(),getActivity().getIntent());
					_searchResponseLoader.registerListener(101, getBackgroundSearchResponseCompleteListener());
					
				}
			
			}
					
		}	
	}	
	
	/**
	 * Callback for page loads. On error it reports like the first-load callback and also calls
	 * setDone on the spinner; success goes through handleBackgroundSearchResponse.
	 */
	private Loader.OnLoadCompleteListener<SearchResponse> getBackgroundSearchResponseCompleteListener() {
		return new Loader.OnLoadCompleteListener<SearchResponse>() {

			@Override
			public void onLoadComplete(Loader<SearchResponse> loader,
					SearchResponse data) {
				
				
				SearchResponseLoader searchLoader = SearchResponseLoader.class
						.cast(loader);

				if (searchLoader.getHasException()) {
					
					if (searchLoader.showDataError()) {

						baseActListener.showDataErrorDialog("List of Products");
					}
					else
						baseActListener.handleNetworkError();
					_productsLoadingWidget.setDone();
				} else {

					if (data != null) {
						handleBackgroundSearchResponse(data);
					}
				}
			}
		};
	}
	
	/**
	 * Appends the new page's products to the adapter. The response, now holding the full
	 * accumulated list, replaces the stored one, so later paging reads the new page number and
	 * back navigation restores every loaded product.
	 */
	private void handleBackgroundSearchResponse(SearchResponse data) {
		if (data != null) {

			Products products = data.getProducts();
			
			ArrayList<SimpleProduct> _bgSimpleProducts = products.getSimpleProducts();
			if (_bgSimpleProducts.size() > 0) {
				
			
				if(SimpleProdAdpt != null){
					for(SimpleProduct simpleProduct : _bgSimpleProducts){
						SimpleProdAdpt.add(simpleProduct);
					}
					RefinementIntentHelper hlp = new RefinementIntentHelper(getActivity().getIntent());
					displayMenus(hlp.getTitle(), 2);
					
					updateNavigation(products, data.getNavGroups());
				
				
					if (SimpleProdAdpt != null) {
					
						//keep the original products plus the new ones
						
						data.getProducts().setSimpleProducts(SimpleProdAdpt.getSimpleProducts());
						
						HSNRefinement.replaceCurrentSearchResponse(data);
					}
				}

			}
		}
		// Runs whether or not products were added, ending the spinner started by
		// loadProductsInBackground.
		_productsLoadingWidget.setDone();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Cancels whichever load is current, first load or page, so no callback touches the views
		// after the fragment pauses.
		if (_searchResponseLoader != null)
			_searchResponseLoader.cancelLoad();
	}
	
	
	/**
	 * Every path returns true, so the caller always treats the key as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
  		
    	boolean consumed = 
    		(keyCode== KeyEvent.KEYCODE_BACK);
        if(consumed) {
        	
        	// An open filter menu, then an open sort menu, gets the first chance to close on back.
        	if (_refineWidget2 != null &&
        			_refineWidget2.handleBack())
   				return true;
        	if (_sortWidget2 != null &&
        			_sortWidget2.handleBack())
			return true;
        	// With an earlier response on the stack, any running load is cancelled and the top
        	// response is popped. The previous one is rendered from storage, and the activity's
        	// intent switches to that response's search intent. With no earlier response, back
        	// still does nothing further.
        	if (HSNRefinement.hasSearchResponse(getActivity().getIntent()) && HSNRefinement.getIndex() > 0)
        	{
	        	if (_searchResponseLoader != null && _searchResponseLoader.isStarted())
					_searchResponseLoader.cancelLoad();
	        	
	        	HSNRefinement.removeSearchResponse(getActivity().getIntent());
	        	populateGrid(false);
	        	getActivity().setIntent(HSNRefinement.getSearchResponse2(getActivity().getIntent()).getSearchIntent());
	        	return true;
        	}
        	else
        	{
        		return true;
        	}
        	
        }
        return true;

    }
}
