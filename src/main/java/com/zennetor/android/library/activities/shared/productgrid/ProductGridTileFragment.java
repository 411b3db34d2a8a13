/*
 * Shows products in a multi-column HeaderGridView whose column count follows orientation and
 * device type, paging in more as the user scrolls. inflateProductView builds the grid, and
 * populateProductView sets the columns, adapter and scroll listener. handleProductList appends
 * later pages along with the next skip and take counts. handleGridPromo adds a promo web view as a
 * grid header, and the page's script can call resize through the HSNShopApp bridge to set its
 * height. A configuration change recomputes the columns and refreshes the adapter.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.content.res.Configuration;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.adapters.productgrid.ProductGridTileAdapter;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.widgets.HeaderGridView;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import java.util.ArrayList;

public class ProductGridTileFragment extends ProductGridBaseFragment {

	private HeaderGridView _gridView = null;
	/**
	 * Last column count chosen by getGridColumns.
	 */
	private int _numColumns = 1;
	/**
	 * Scaling factor for the tile adapter, taken from the app-wide multiplier in
	 * inflateProductView.
	 */
	private float _screenSizeMultiple = 1.0f;

	public ProductGridTileFragment() {
		// Page size of the first request; later requests use the next take count from each
		// response.
		takeCount = 36;
		pv = "Tile";		
	}

	public static ProductGridTileFragment newInstance() {
		ProductGridTileFragment fragment = new ProductGridTileFragment();
		return fragment;
	}

	@Override
	protected View inflateProductView(){	
		

		_screenSizeMultiple = HSNResHlpr.getAppscreenSizeMultiplier2();
		
		// Two density-scaled units for both row and column gaps; the gray background shows through
		// them as grid lines.
		int gridSpacing = HSNResHlpr.getDensityOnlyLayoutDimenInt(2);

		_gridView = new HeaderGridView(getActivity());
		_gridView.setVerticalSpacing(gridSpacing);
		_gridView.setHorizontalSpacing(gridSpacing);
		_gridView.setBackgroundColor(0xFFcacaca);

		_gridView.setOnItemClickListener(getOnItemClickListener());
		
		return _gridView;
	}	
	

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs before getGridColumns, which reads the orientation from HSNScreen.
		HSNScreen.onConfigurationChanged();
		if (_gridView != null) {
			_gridView.setNumColumns(getGridColumns());
		}
		
		if (productGridAdapter != null) {
			// Makes the grid redraw its tiles for the new column count.
			productGridAdapter.notifyDataSetChanged();
		}
	}
	
	private int getGridColumns(){		
		// Landscape gives 3 columns (4 on a tablet); portrait gives 2 (3 on a tablet).
		if (HSNScreen.getIsLandScape()) {
			_numColumns = 3;
			if (HSNShop.getDeviceType() == DeviceType.Tablet ) {
				_numColumns = 4;
			}
		} else {
			_numColumns = 2;			
			if (HSNShop.getDeviceType() == DeviceType.Tablet ) {
				_numColumns = 3;
			}
		}
		return _numColumns;		
	}

	protected boolean handleProductList(ProductList productList) {
		// Returns false and changes nothing when the adapter or any level of the response is
		// missing; otherwise it saves the next skip and take, then appends the products.
		if (productGridAdapter != null && productList != null && productList.getProducts() != null && productList.getProducts().getProductWidgets() != null) {
			takeCount = productList.getProducts().getNextTake();
			skipCount = productList.getProducts().getNextSkip();		
			productGridAdapter.addAll(productList.getProducts().getProductWidgets());
			return true;
		} else {
			return false;
		}
	}
	
	
	@Override
	protected void handleGridPromo(String url){
		if (!GenHlpr.isStringEmpty(url)){
			boolean isNewGridPromo = false;
	        String preview = HSNPrefsPreview.getPageLayoutPreviewDateString();
	        String abCode = HSNPrefsPreview.getPreviewABCode();
	    	if (!GenHlpr.isStringEmpty(preview) && !GenHlpr.isStringEmpty(url)) {
	    		String previewFmt = "%s&preview_dt=%s";
	    		
	    		// Joined with ? only when the url has no query yet. Example: "x/p" becomes
	    		// "x/p?preview_dt=D", and an A/B code then adds "&ab_cd=C".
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

			// The first call builds the promo and bridges this fragment to the page's script as
			// HSNShopApp, which is how resize below is reached. Later calls only reload the page.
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
				_gridView.setAdapter(null); //have to do this to appease the 'GridView couldn't fill screen'
				_gridView.addHeaderView(_gridPromoWebView, null, false);
			}	
		}
	}
	
	@Override
	protected void removeGridPromo(){
		//not used
	}
	
	@Override
	protected void populateProductView(ArrayList<ProductWidget> products){
		
		// The column count is recomputed for the current orientation each time products are
		// populated.
		_gridView.setNumColumns(getGridColumns());
		productGridAdapter =  new ProductGridTileAdapter(getActivity(), products, ImageRecipe.icn126, _screenSizeMultiple);	
		
		_gridView.setAdapter(productGridAdapter);
		_gridView.setOnScrollListener(getOnScrollListener());
	}

	private AbsListView.OnScrollListener getOnScrollListener(){
		    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		        private int priorFirst = -1;
		        private boolean scrolling = false;
				// Example: with 36 tiles, first visible 9 and 12 visible, 9+12 = 21 reaches 36/2 =
				// 18, so this branch is entered.
				@Override
		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					//Past the middle of the grid after the user scrolled, go get more.
					if (firstVisibleItem + visibleItemCount >= (totalItemCount / 2)) {
						// scrolling turns true on the first scroll-state change and never resets,
						// so calls made during the first layout load nothing.
						if (scrolling) {
							if (priorFirst != firstVisibleItem) {
								// After the first load, firstVisibleItem must pass priorFirst plus
								// the visible count, e.g. go beyond 21 when priorFirst is 9 and 12
								// tiles show.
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

	@Override
	@JavascriptInterface
	public void resize(final float height) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_gridPromoWebView != null) {
					_gridPromoWebView.setLayoutParams(new FrameLayout.LayoutParams(
							getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
				}
			}
		});
	}	

}
