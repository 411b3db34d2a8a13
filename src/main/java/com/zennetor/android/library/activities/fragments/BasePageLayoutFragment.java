/*
 * Turns a page layout model into a grid of widget views. onCreateView builds a background layout
 * holding a main layout and a loading bar, then calls the subclass's getDisplayData; in the shown
 * subclasses, the response handler passes its result to parsePageLayout. parsePageLayout works out
 * the cell and gutter sizes from the usable screen width and the layout's column count. It then
 * creates a QuiltView and fills it with one patch per cell, choosing each patch's view from the
 * cell's widget type. The main layout, the page layout model and the quilt are shared fields that
 * the rotation refresh and the load-error callback also read, so the base views must exist before
 * any response arrives.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.loader.content.Loader;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.PageLayoutWidgetType;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.PageLayoutPatch;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.cms.BreadBox;
import com.zennetor.android.library.widgets.cms.MultiProdCarousel;
import com.zennetor.android.library.widgets.cms.SingleProdCarousel;
import com.zennetor.android.library.widgets.quiltview.QuiltView;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import java.util.ArrayList;

public abstract class BasePageLayoutFragment extends BaseCoreMetricsFragment {
	
	private final static String LOG_TAG = "PageLayoutActivity";
	
	private static final int MDPI_GUTTER_MARGIN_SIZE = 1;
	private static final int CELL_GUTTER_SIZE = 1;
	private static final int MDPI_NO_RESULTS_TEXT_SIZE_2 = 25;
	
	/**
	 * Top and bottom padding, in pixels as setPadding takes them, of the background layout built
	 * in createBaseViews.
	 */
	private int _mainContainerTopBottomPaddingSize = 1;
	
	/**
	 * Column count taken from the page layout's grid width; parsePageLayout sets it before
	 * calculateParams divides by it.
	 */
	private int _numberOfColumns;
	/**
	 * Both sizes are set by calculateParams: the width of one column, and half of the width that
	 * integer division leaves over, used as the quilt's side padding.
	 */
	private int _gridCellSize;
	private int _gridGutterSize;
	private int _screenWidth;
	/**
	 * Holds the MATCH_PARENT constant rather than a measured height, and is passed to the
	 * QuiltView as is.
	 */
	private int _screenHeight;
	@SuppressWarnings("unused")
	private int _gridWidth;
	
	private RelativeLayout _mainLayout = null;
	protected SansTextView _noResultsText = null;
	private LoadingProgressBar2 _loadingProgressBar = null;
	/**
	 * Last model given to parsePageLayout; populateViews hides the loading bar only once it is
	 * set, and the widget handlers read its page theme.
	 */
	private PageLayout _pageLayout = null;
	
	/**
	 * Stays null until the first layout is parsed, which is why showRotatedLayout checks it.
	 */
	private QuiltView _quilt = null;
	
	private boolean _viewsAttached = false;

	
	/** Activity callback registers */
	protected BaseActListener baseActListener;
	
	/**
	 * Keeps the host activity as the listener that the shown subclasses' network-error handlers
	 * call.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
        // The host activity may not implement the listener; it then stays unset
        try {
        	baseActListener = (BaseActListener) activity;
        } catch (ClassCastException e) {
        }
	}
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflates the blank fragment layout and places the generated views in its frame with id
		// mainlayout.
		View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
		
		FrameLayout _frameLayout = (FrameLayout)rootView.findViewById(R.id.mainlayout);
		
		// The base views must exist before getDisplayData runs, because the response path adds the
		// quilt to _mainLayout and hides the loading bar.
		RelativeLayout relativeLayout = createBaseViews();
		
		_frameLayout.addView(relativeLayout);
		
		getDisplayData();
		
		return rootView;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen metrics are updated before the quilt is refreshed, so the refresh runs after
		// HSNScreen has handled the change.
		HSNScreen.onConfigurationChanged();
		showRotatedLayout();
	}
	
	protected RelativeLayout createBaseViews() {
		RelativeLayout backgroundLayout = new RelativeLayout(getActivity());
		backgroundLayout.setBackgroundColor(-3487030);
		// Turning clipping off here and on _mainLayout lets children draw into the padded edges.
		backgroundLayout.setClipChildren(false);
		backgroundLayout.setPadding(0, _mainContainerTopBottomPaddingSize, 0, _mainContainerTopBottomPaddingSize);
		backgroundLayout.setClipToPadding(false);
		
		// _mainLayout is the parent of the loading bar, the quilt and the error text, so it must
		// be assigned before addLoadingAnimation adds to it.
		_mainLayout = new RelativeLayout(getActivity());
		_mainLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		_mainLayout.setClipChildren(false);
		
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backgroundLayout.addView(_mainLayout, relParams);
		
		addLoadingAnimation();
		// Raising the bar here only puts it above the current children; populateViews raises it
		// again after the quilt is added.
		_loadingProgressBar.bringToFront();
		
	    return backgroundLayout;
	}
	
	/**
	 * Builds the quilt layout from the page layout model
	 * @param pageLayout
	 */
	protected void parsePageLayout(PageLayout pageLayout) {
		
		// A successful load hides the error text that the load-error callback may have shown.
		if (_noResultsText != null)
			_noResultsText.setVisibility(View.GONE);
		
		_pageLayout = pageLayout;

		try {
									
			// A zero here makes calculateParams throw ArithmeticException; the catch below logs it
			// and the loading bar stays visible, because populateViews is never reached.
			_numberOfColumns = pageLayout.getLayout().getGridWidth();
			
			calculateParams(); // calculation new page layout specific sizes
			
			// The sizes from calculateParams go into the new QuiltView, so calculateParams must
			// run first.
			_quilt = new QuiltView(mActivity, true, _numberOfColumns, _screenWidth, _screenHeight, _gridCellSize, _gridGutterSize);

			_quilt.setChildPadding(4);
			// The gutter becomes the left and right padding, which centres the columns within the
			// width left over by integer division.
			_quilt.setPadding(_gridGutterSize, 0, _gridGutterSize, 0);
			_mainLayout.addView(_quilt);
			
			
			createCellLayout();
			
			populateViews();
			
		} catch (Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
	}

	protected void populateViews() {
		
		// Hide the loading panel once the page layout is available
		
		_loadingProgressBar.bringToFront();
		
		// The loading bar stays visible until a model has been parsed.
		if (_pageLayout != null) {
			_loadingProgressBar.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Force views to figure out their new device specific size 
	 */
	protected void showRotatedLayout() {
		if ( _quilt != null ) {
			_quilt.refresh();
		}
	}
	
	/**
	 * Adds a patch for each cell to the quilt view
	 */
	protected void createCellLayout() {
		ArrayList<PageLayoutPatch> patches = new ArrayList<PageLayoutPatch>();
		// add each cell
		for (Cell c : _pageLayout.getLayout().getCells()) {
			// Every cell yields a patch, in cell order, even when no view gets attached, and its
			// width and height are copied in grid cells.
			PageLayoutPatch cellPatch = new PageLayoutPatch();

			cellPatch.setHeight(c.getHeight());
			cellPatch.setWidth(c.getWidth());
			
			// Only construct UI if we have widget data
			if (c.getWidget() != null && c.getWidget().getType() != null) {
				// Types that match none of the listed cases fall to default, and their patch keeps
				// no view.
				switch (PageLayoutWidgetType.fromString(c.getWidget().getType())) {				
				case BlankHtml:
					handleBlankHtml(cellPatch, c);
					break;
					
				case BreadBox:
					handleBreadBox(cellPatch, c);
					break;
					
				case ProductCardCarouselRating:
				case ProductCardCarouselPrice:
				case ProductCardCarouselTagLine: { 
					handleMultiProductCarousel(cellPatch, c); 
					break; 
				}
					
				case ProductCardCarouselPriceVert:
				case ProductCardCarouselRatingVert:
				case ProductCardCarouselPromoBadgeVert:
				case ProductCardCarouselTagLineVert:
				case ProductCardCarouselTaglineVert: { 
					handleVerticalProductCarousel(cellPatch, c); 
					break; 
				}
					
				case Unknown:
					handleUnknownWidgetType(cellPatch, c);
					break;
					
				default:
					break;
				}
			}
			
			patches.add(cellPatch);
		}
		
		// All patches are handed to the quilt in one batch after the loop.
		_quilt.addPatchViews(patches);
		
	}
	
	protected void handleBlankHtml(PageLayoutPatch cellPatch, Cell cell) { 			
		BlankHTMLWebView webc = new BlankHTMLWebView(mActivity, -1, -1, true);
		
		cellPatch.setView(webc);
		
		// Preview settings, when set, are appended to the link as query parameters.
		String previewDate = HSNPrefsPreview.getPageLayoutPreviewDateString();
		String abCode = HSNPrefsPreview.getPreviewABCode();	
		
		if (cell != null && cell.getWidget() != null && cell.getWidget().getLink() != null)
		{	
			String uriToLoad = cell.getWidget().getLink().getUri();
			
			if (!GenHlpr.isStringEmpty(previewDate) && !GenHlpr.isStringEmpty(uriToLoad))
			{	
				// The separator depends on whether a query already exists: a link /page with a
				// preview date becomes /page?preview_dt=<encoded date>, and an AB code then adds
				// &ab_cd=<encoded code>.
				String format = (uriToLoad.contains("?"))? "%s&preview_dt=%s" : "%s?preview_dt=%s";
				uriToLoad = String.format(format, uriToLoad, UrlEncodingHlpr.addUrlEncoding(previewDate));
			}
			
			if (!GenHlpr.isStringEmpty(abCode))
			{	
				String format = (uriToLoad.contains("?"))? "%s&ab_cd=%s" : "%s?ab_cd=%s";
				uriToLoad = String.format(format, uriToLoad, UrlEncodingHlpr.addUrlEncoding(abCode));
			}
			
			// A cell without a link still gets an empty web view, because the view is set on the
			// patch before the link check.
			webc.loadUrl(uriToLoad);
		}
	}
	
	protected void handleMultiProductCarousel(PageLayoutPatch cellPatch, Cell cell) {
		// The height passed in is the cell height in grid cells times the cell size, so a cell 2
		// high with a cell size of 154 gives 308.
		MultiProdCarousel c = new MultiProdCarousel(mActivity, cell.getWidget(), _pageLayout.getLayout().getPageTheme(), (cell.getHeight() * _gridCellSize));
		cellPatch.setView(c);
		c.DisplayMultiProdCarousel();
	}
	
	
	protected void handleVerticalProductCarousel(PageLayoutPatch cellPatch, Cell cell) {

		// Uses the same height rule as the multi-product carousel.
		SingleProdCarousel widget = new SingleProdCarousel(mActivity, cell.getWidget(), _pageLayout.getLayout().getPageTheme(), (cell.getHeight() * _gridCellSize) );     
		cellPatch.setView(widget);	
		widget.DisplaySingleProdCarousel();

	}	
	
	protected void handleBreadBox(PageLayoutPatch cellPatch, Cell cell) {
				
		BreadBox bb = new BreadBox(getActivity(), cell.getWidget(), _pageLayout.getLayout().getPageTheme());
		Widget widget = cell.getWidget();
		// cnt counts rows: 1 plus one per department when departments exist, 1 more for brand
		// groups, and the shop-by links plus 1 only when departments exist. For 3 departments,
		// brand groups and 2 links, it goes 4, then 5, then 8.
		int cnt = 0;
		
		// The row count is computed only for a widget typed breadbox, matched without regard to
		// case; otherwise cnt stays 0.
		if (widget.getType().equalsIgnoreCase("breadbox")) {
			if(widget.getDepartments() != null && widget.getDepartments().size()>0)
			{			
				cnt = 1 + widget.getDepartments().size();
			}
			if(widget.getBrandGroups() != null && widget.getBrandGroups().size() >0)
			{
				cnt+=1;
			}
			
			
			if(widget.getShopByLinks() != null && widget.getDepartments() != null &&  widget.getDepartments().size() > 0)
			{
				cnt += widget.getShopByLinks().size()+1;
			}
			widget.setBreadBoxHeight(cnt);
		}
		
		// On phones the patch height is replaced by the row count, overriding the cell height
		// copied in createCellLayout; a cnt of 0 makes it 0.
		if (HSNShop.getDeviceType() == DeviceType.Phone)
		{	
			cellPatch.setHeight(cnt*1);
		}
		
		cellPatch.setView(bb);
		bb.DisplayBreadBox();
		
	}
	
	/**
	 * Fills the cell's grid space with an empty layout.
	 */
	protected void handleUnknownWidgetType(PageLayoutPatch cellPatch, Cell cell) {
		RelativeLayout unknown = new RelativeLayout(getActivity());
		cellPatch.setView(unknown);
	}
	
	protected void calculateParams() {
		HSNScreen.init();
		
		// cell and gutter sizes follow from the number of columns
		_screenWidth = HSNScreen.getUsableDisplayWidth2();
		_screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		
		// With a width of 1080 and 7 columns, cells are 154 wide and use 1078, leaving 2; half of
		// that, 1, becomes each side gutter, and the grid width is 1078.
		_gridCellSize = _screenWidth / _numberOfColumns;
		_gridGutterSize = (_screenWidth - (_gridCellSize * _numberOfColumns)) / 2;
		_gridWidth = _screenWidth - (_gridGutterSize * 2);		
	}
	
	/**
	 * Adds to _mainLayout, so createBaseViews must have assigned it first.
	 */
	protected void addLoadingAnimation() {
		_loadingProgressBar = new LoadingProgressBar2(getActivity());
		ViewGroup.LayoutParams loadingLp = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		_mainLayout.addView(_loadingProgressBar, loadingLp);

	}

	/**
	 * Called once from onCreateView; the shown subclasses queue a page layout request here and
	 * pass its response to parsePageLayout.
	 */
	protected abstract void getDisplayData();
	
	/**
	 * Get a load failed callback to use with the pagelayout api requests
	 * @param cmsPageLoader The loader to force reload with. 
	 */
	protected ErrorCallback getPageLayoutLoaderErrorCallback( final Loader<?> cmsPageLoader ) {
		// On a failed load, onCancel shows error text that reloads through the given loader when
		// tapped, and onTryAgain reloads at once.
		return new ErrorCallback() {
			
			@Override
			public void onCancel() {
				// Display permanent error screen with text
				if (_noResultsText == null) {
					_noResultsText = new SansTextView(getActivity(), true);
					_noResultsText.setText("Data not avaliable. Tab here to try reload.");
					_noResultsText.setTextSize(MDPI_NO_RESULTS_TEXT_SIZE_2);
					_noResultsText.setTextColor(android.graphics.Color.BLACK);
					_noResultsText.setGravity(Gravity.CENTER);
					
					_noResultsText.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) { 
							cmsPageLoader.forceLoad();
						}
					});
					
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					lp.gravity = Gravity.CENTER;
					_mainLayout.addView(_noResultsText,lp);
				}
				
				_noResultsText.setVisibility(View.VISIBLE);
				// Hides the loading bar so that the error text is what remains on screen.
				_loadingProgressBar.setVisibility(View.GONE);
				
			}
			
			@Override
			public void onTryAgain() {
				cmsPageLoader.forceLoad();
			}
		};
		
	}

}
