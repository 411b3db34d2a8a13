/*
 * Shows the product feed as a vertical ListView with gray dividers, paging in more products as the
 * user scrolls. inflateProductView builds the list, and populateProductView attaches the first
 * adapter and the scroll listener. handleProductList appends later pages and stores the next skip
 * and take counts. A promo web page can sit above the products as a non-selectable list header:
 * handleGridPromo creates or reloads it with preview and A/B query parameters, and removeGridPromo
 * takes it out and destroys its web view.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zennetor.android.library.adapters.productgrid.ProductGridListAdapter;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.ScreenSize;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import java.util.ArrayList;

/**
 * A fragment showing products as a list.
 */
public class ProductGridListFragment extends ProductGridBaseFragment {

	private ListView _listView;
	private static final ScreenSize VIEW_DESIGN_SIZE = ScreenSize.PHONE_BASE;
	/**
	 * Scaling factor passed to the adapter; inflateProductView sets it from the phone-base design
	 * size.
	 */
	private float _screenSizeMultiple = 1.0f;	
	private String LOG_TAG = "ProductGridListFragment";

	public ProductGridListFragment() {
		// Page size of the first request; later requests use the next take count from each
		// response.
		takeCount = 12;
		pv = "List";		
	}

	public static ProductGridListFragment newInstance() {
		ProductGridListFragment fragment = new ProductGridListFragment();
		return fragment;
	}

	@Override
	protected View inflateProductView(){	
		
		_screenSizeMultiple = HSNResHlpr.getDesignscreenSizeMultiplier2(VIEW_DESIGN_SIZE);		
		
		// Two density-scaled units, used both as divider height and as list padding, so the outer
		// edges match the gaps between rows.
		int gridSpacing = HSNResHlpr.getDensityOnlyLayoutDimenInt(2);

		GradientDrawable dividerDrawable = new GradientDrawable();
		dividerDrawable.setColor(0xFFcacaca);
		// A width of -1 leaves no intrinsic width; only the height matters for the divider.
		dividerDrawable.setSize(-1, gridSpacing);
		_listView = new ListView(getActivity());
		_listView.setDivider(dividerDrawable);  
		_listView.setDrawSelectorOnTop(true);
		
		// Background, cache hint and drawing-cache color all match the divider, so the padding and
		// the list show the same gray while scrolling.
		_listView.setBackgroundColor(0xFFcacaca);
		_listView.setCacheColorHint(0xFFcacaca);		
		_listView.setDrawingCacheBackgroundColor(0xFFcacaca);
		_listView.setDrawingCacheEnabled(true);
        _listView.setPadding(gridSpacing, gridSpacing, gridSpacing, gridSpacing);
		
		_listView.setOnItemClickListener(getOnItemClickListener());
		
		return _listView;
	}

	protected boolean handleProductList(ProductList productList) {
		// Returns false and changes nothing when no adapter exists yet or any level of the
		// response is null. Otherwise it saves the next skip and take before appending the
		// products, then clears the loading flag.
		if (productGridAdapter != null && productList != null && productList.getProducts() != null && productList.getProducts().getProductWidgets() != null) {
			takeCount = productList.getProducts().getNextTake();
			skipCount = productList.getProducts().getNextSkip();		
			productGridAdapter.addAll(productList.getProducts().getProductWidgets());
			mIsLoading = false;
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void removeGridPromo(){
		try {
			// Acts only when the list has a header and a promo exists. Setting the field to null
			// lets the next handleGridPromo build a fresh promo.
			if (_listView.getHeaderViewsCount() > 0 && _gridPromoWebView != null) {
				_listView.removeHeaderView(_gridPromoWebView);
				if (_gridPromoWebView.getWebView() != null) {
					_gridPromoWebView.removeAllViews();
					_gridPromoWebView.getWebView().destroy();
				}								
				_gridPromoWebView = null;
			}
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
			
		}
	}
	
	@Override
	protected void handleGridPromo(String url){
		try {
			// An empty url does nothing and keeps any existing promo.
			if (!GenHlpr.isStringEmpty(url)){
				boolean isNewGridPromo = false;
		        String preview = HSNPrefsPreview.getPageLayoutPreviewDateString();
		        String abCode = HSNPrefsPreview.getPreviewABCode();
		    	if (!GenHlpr.isStringEmpty(preview) && !GenHlpr.isStringEmpty(url)) {
		    		String previewFmt = "%s&preview_dt=%s";
		    		
		    		// A parameter is joined with ? when the url has no query yet, else with &.
		    		// Example: "x/p" becomes "x/p?preview_dt=D", and an A/B code then adds
		    		// "&ab_cd=C" because a ? is now present.
		    		if (!url.contains("?")) {
		    			previewFmt = "%s?preview_dt=%s";
		    		}
		    		
		    		url = String.format(previewFmt, url, UrlEncodingHlpr.addUrlEncoding(preview));
		    	}
		    	if (!GenHlpr.isStringEmpty(abCode)) {
		    		String previewFmt = "%s&ab_cd=%s";
		    		
		    		if (!url.contains("?")) {
		    			previewFmt = "%s?ab_cd=%s";
		    		}		    	
		    		url = String.format(previewFmt, url, UrlEncodingHlpr.addUrlEncoding(abCode));
		    	}
				// The first call creates the promo, exposes this fragment to the page's script as
				// HSNShopApp and marks it new, so it is added as a header only once. Later calls
				// only reload the existing web view.
				if (_gridPromoWebView == null) {
					isNewGridPromo = true;
					_gridPromoWebView = new BlankHTMLWebView(getActivity(), -2, -2, true);
					_gridPromoWebView.setIsGridPromo(true);
					_gridPromoWebView.getWebView().addJavascriptInterface(this, "HSNShopApp");
					_gridPromoWebView.loadUrl(url);
								
				} else {
					_gridPromoWebView.getWebView().loadUrl(url);
				}
				
				if (isNewGridPromo) {
					_listView.setAdapter(null); //have to do this to appease the 'ListView couldn't fill screen'
					// Null data and false make the header not selectable.
					_listView.addHeaderView(_gridPromoWebView, null, false);
				}	
			}
		} catch (Exception ex) {
			// Any failure in building or loading the promo is logged together with the url.
			HSNLog.logErrorMessage2(LOG_TAG, "HandleGrid Promo with url" + url, ex);
		}
	}
	
	@Override
	protected void populateProductView(ArrayList<ProductWidget> products){
		
		// Skipped when the fragment is not attached, because the adapter needs an activity
		// context.
		if (this.getActivity() != null) {
			productGridAdapter =  new ProductGridListAdapter(getActivity(), products, ImageRecipe.icn126, _screenSizeMultiple);		
			_listView.setAdapter(productGridAdapter);
			_listView.setOnScrollListener(getOnScrollListener());
		}
	}
	
	protected AbsListView.OnScrollListener getOnScrollListener() {
		    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		        private int priorFirst = -1;
		        private boolean scrolling = false;
				// Example: with 24 rows, first visible 6 and 6 visible, 6+6 reaches 24/2 = 12, so
				// this branch is entered.
				@Override
		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					//Past the middle of the list after the user scrolled, go get more.
					if (firstVisibleItem + visibleItemCount >= (totalItemCount / 2)) {
						// scrolling turns true on the first scroll-state change and never resets,
						// so onScroll calls made during the initial layout load nothing.
						if (scrolling) {
							if (priorFirst != firstVisibleItem) {
								// The first load needs priorFirst to be -1. After that,
								// firstVisibleItem must pass priorFirst plus the visible count,
								// e.g. go beyond 12 when priorFirst is 6 and 6 rows show, so one
								// stretch of scrolling does not fire repeated loads.
								if (priorFirst == -1 || firstVisibleItem > (priorFirst + visibleItemCount)) {
									priorFirst = firstVisibleItem;
									// get next set
									loadMoreProductsInBackground();
								}
							}
						}
					}
		        }
	
		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) {
		        	scrolling = true;
		        }
		    };
		    return onScrollListener;
		}
}
