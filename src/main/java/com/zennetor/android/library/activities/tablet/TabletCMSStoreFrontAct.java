/*
 * Builds a tablet storefront screen entirely in code: a billboard flipper, a two-slot promo area
 * and a scrollable list of bread-box rows and HTML cells, all placed by ID rules inside a centered
 * RelativeLayout over a gray background. onCreate creates the views and starts a CMSPageLoader.
 * Views are added to the layout only when attachViews runs, after calculatParams has sized them
 * from the usable display. populateViews fills them only once both the page has loaded and
 * _viewsAttached is true, whichever comes last. On rotation the cached sizes are recomputed,
 * layout params are reapplied, and the promo boxes move between the portrait and landscape
 * containers.
 */
package com.zennetor.android.library.activities.tablet;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.adapters.RowViewTextWithRightImage;
import com.zennetor.android.library.enumerator.CMSMobileViewStyle;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.AnimationHlpr;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.api.DrawableHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.asyncloaders.CMSPageLoader;
import com.zennetor.android.library.helpers.image.AsyncImageLoader2;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.cms.BillboardLayout;
import com.zennetor.android.library.models.cms.CMSPage;
import com.zennetor.android.library.models.cms.WidgetLayout;
import com.zennetor.android.library.models.cms.breadbox.BreadBox;
import com.zennetor.android.library.models.cms.breadbox.BreadBoxItem;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.billboards.BillboardFlipper;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.layouts.HSNRelativeLayout;
import com.zennetor.android.library.widgets.product.MobileProductStackWidget;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

import java.util.ArrayList;

/**
 * Every size used by the layout-param getters lives in fields filled by calculatParams. Those
 * getters give zero-sized views if they are called before calculatParams has run.
 */
@TargetApi(11)
public class TabletCMSStoreFrontAct extends BaseActivity {

	private static final String LOG_TAG = "TabletCMSStoreFrontAct";
	/**
	 * In landscape the billboard takes this share of the usable width, minus one gutter and both
	 * side paddings. For example, 1280 * 0.55 = 704, and 704 - 8 - 16 = 680 with an 8px gutter and
	 * padding.
	 */
	private static final float BILLBOARD_WIDTH_PERCENT = 0.55f;
	/**
	 * Base size at mdpi. createViews scales it by the screen-size multiplier for the gutter and
	 * for both container paddings.
	 */
	private static final int MDPI_GUTTER_MARGIN_SIZE = 8;
	private static final int MDPI_NO_RESULTS_TEXT_SIZE_2 = 25;
	/**
	 * Set to 1, so a CMS title font size is applied unchanged.
	 */
	private static final float PROMO_CMS_FONT_SIZE_MULTIPLIER = 1f;
	private static final int MDPI_PROMO_TEXT_SIZE = 15;
	private static final int MDPI_PROMO_TEXT_PADDING = 5;
	private static final int MDPI_BREADBOX_HEADER_TEXT_SIZE = 25;
	private static final int MDPI_PROMO_TEXT_COLOR = Color.BLACK;
	/**
	 * View IDs referenced by RelativeLayout rules (RIGHT_OF, BELOW) to place siblings. The rules
	 * break if two views in the same parent share an ID.
	 */
	private static final int LIST_SCOLL_VIEW_ID = 10;
	private static final int LIST_LAYOUT_ID = 11;
	private static final int BILLBOARD_LAYOUT_ID = 12;
	/**
	 * Promo IDs 1 to 9. The title IDs are also the anchors for the stack widgets' BELOW and
	 * RIGHT_OF rules.
	 */
	private static final int PROMO_PORT_LAYOUT_ID = 1;
	private static final int PROMO_LAND_LAYOUT_ID = 2;
	private static final int PROMO_LEFT_TOP_LAYOUT_ID = 3;
	private static final int PROMO_SPACER_LAYOUT_ID = 4;
	private static final int PROMO_RIGHT_BOTTOM_LAYOUT_ID = 5;
	private static final int PROMO_RIGHT_BOTTOM_TITLE_ID = 6;
	private static final int PROMO_RIGHT_BOTTOM_STACK_ID = 7;
	private static final int PROMO_LEFT_TOP_TITLE_ID = 8;
	private static final int PROMO_LEFT_TOP_STACK_ID = 9;

	private RelativeLayout _mainLayout =  null;
	private LinearLayout _listLayout=  null;

	private HSNRelativeLayout _promoPortRelativeLayout =  null;
	private HSNRelativeLayout _promoLandRelativeLayout =  null;
	private HSNRelativeLayout _promoLeftTopLayout =  null;
	private HSNRelativeLayout _promoRightBottomLayout =  null;
	private LinearLayout _promoSpacerLinearLayout = null;
	private LinearLayout _billboardLayout = null;

	/**
	 * Every HTML cell web view is kept here so onPause, onResume and showRotatedLayout can reach
	 * it. The list is replaced, not cleared, when a new storefront intent arrives.
	 */
	private ArrayList<HSNWebView2> _listWebViewItems = new ArrayList<HSNWebView2>();
	/**
	 * Bread-box rows are collected here so showRotatedLayout can give them a new width after
	 * rotation.
	 */
	private ArrayList<RelativeLayout> _listBreadBoxItems = new ArrayList<RelativeLayout>();

	private SansTextView _noResultsText = null;
	private LoadingProgressBar2 _loadingProgressBar = null;
	private BillboardFlipper _billboardFlipper = null;
	private MobileProductStackWidget _promoLeftTopStack = null;
	private MobileProductStackWidget _promoRightBottomStack = null;
	private SansTextView _promoLeftTopTitle = null;
	private SansTextView _promoRightBottomTitle = null;
	private ScrollView _listScrollView = null;

	private CMSPage _cmsPage = null;
	private CMSPageLoader _cmsPageLoader = null;
	/**
	 * These start at the mdpi value and are replaced with screen-scaled values in createViews,
	 * before any layout is built.
	 */
	private int _gutterBetweenItemsMarginSize = MDPI_GUTTER_MARGIN_SIZE;
	private int _mainContainerLeftRightPaddingSize = MDPI_GUTTER_MARGIN_SIZE;
	private int _mainContainerTopBottomPaddingSize = MDPI_GUTTER_MARGIN_SIZE;
	/**
	 * Written by calculatParams from the usable display size and current orientation, then read by
	 * every get*LayoutParams method.
	 */
	private float _screenSizeMultiplier;
	private int _billboardWidth;
	private int _billboardHeight;
	private int _listHeight;
	private int _listWidth;
	private int _promoHeight;
	private int _promoEachHeight;
	private int _promoWidth;
	private int _promoEachWidth;

	/**
	 * Set in attachViews just before its populateViews call. While it is false, populateViews
	 * leaves a loaded page unrendered.
	 */
	private boolean _viewsAttached = false;


	private String _storeFrontTitle = "";
	private String _storeThemeColor = "";
	/**
	 * Metrics page name built in populateViews, for example "TABLETAPP|BEAUTY". Billboards, promos
	 * and list cells all report under it.
	 */
	private String _coreMetricsPage = "";

	@Override
	protected void onHandleNewIntent(Intent bi) {
		// Only a StoreFrontLink reloads the screen. Any other link type falls to the default
		// branch and changes nothing.
		BaseIntentHelper intHlpr = new BaseIntentHelper(bi);
		switch (intHlpr.getLinkType())
		{
		case StoreFrontLink:

			// The old web views and rows are dropped and every section is hidden, so the new page
			// starts from an empty list. The spinner covers the screen until the new load arrives.
			_listWebViewItems = new ArrayList<HSNWebView2>();
			_listBreadBoxItems = new ArrayList<RelativeLayout>();
			_listLayout.removeAllViews();
			_billboardLayout.setVisibility(View.GONE);
			_promoPortRelativeLayout.setVisibility(View.GONE);
			_promoLandRelativeLayout.setVisibility(View.GONE);
			_listScrollView.setVisibility(View.GONE);
			_loadingProgressBar.bringToFront();
			_loadingProgressBar.setVisibility(View.VISIBLE);

			// _viewsAttached stays true here, so the reloaded page is rendered as soon as
			// parseCMSPage receives it.
			getDisplayData();

			break;


		default:
			break;
		}


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createViews();
	}

	private void createViews() {

		// This multiplier scales every mdpi dimension on the screen: the gutter, the paddings, the
		// promo text padding and the stack widgets.
		_screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();
		
		_gutterBetweenItemsMarginSize = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_GUTTER_MARGIN_SIZE, _screenSizeMultiplier);
		_mainContainerLeftRightPaddingSize = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_GUTTER_MARGIN_SIZE, _screenSizeMultiplier);
		_mainContainerTopBottomPaddingSize = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_GUTTER_MARGIN_SIZE, _screenSizeMultiplier);


		//Main Background layout
		final RelativeLayout backgrondLayout = new RelativeLayout(this);
		// Opaque gray base. With clipToPadding off, children may draw into the top and bottom
		// padding.
		backgrondLayout.setBackgroundColor(0xFFCACACA);
		backgrondLayout.setClipChildren(false);
		backgrondLayout.setPadding(0,_mainContainerTopBottomPaddingSize,0,_mainContainerTopBottomPaddingSize);
		backgrondLayout.setClipToPadding(false);

		setContentView(backgrondLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Transparent container centered in the background. Every section is positioned inside it
		// by ID rules.
		_mainLayout = new RelativeLayout(this);
		_mainLayout.setBackgroundColor(Color.TRANSPARENT);
		_mainLayout.setClipChildren(false);

		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		backgrondLayout.addView(_mainLayout, relParams);

		// The spinner is the first child of _mainLayout. Later children would cover it, which is
		// why bringToFront is called after each attach step.
		addLoadingAnimation();
		createBillboardLayout();
		createListLayout();
		// These calls only create views. Apart from the spinner, nothing joins _mainLayout until
		// attachViews.
		createPromoLayout(_screenSizeMultiplier);

		_loadingProgressBar.bringToFront();
		// The load can finish before attachViews runs. In that case populateViews returns early
		// and attachViews renders the page later.
		getDisplayData();
	}

	@Override
	protected void attachViews()
	{
		// calculatParams must run first, because every layout-param getter below reads the sizes
		// it stores.
		calculatParams();

		// Product images are square, at 60% of one promo box's width. For example, a 336px box
		// gives 201x201 images.
		int imageWidth = (int)((float)_promoEachWidth*0.6f);

		Dimen imageDimen = new Dimen(imageWidth,imageWidth);
		_promoRightBottomStack.setImageDimen( imageDimen);
		_promoLeftTopStack.setImageDimen( imageDimen);

		_loadingProgressBar.bringToFront();


		//Start attaching views

		//------------------BillBoard Layout-------------------------
		attachBillboardLayout();
		_loadingProgressBar.bringToFront();
		//------------------List Layout-------------------------
		attachListLayout();
		_loadingProgressBar.bringToFront();
		//------------------Promo Layout-------------------------
		attachPromoLayout();

		_loadingProgressBar.bringToFront();
		// The flag is set before the call so populateViews does not return early for a page that
		// has already loaded.
		_viewsAttached = true;
		populateViews();
	}

	private void attachPromoLayout() {
		// Both orientation containers are added, and both start GONE. updatePromoLayout puts the
		// two boxes into the one for the current orientation, and populatePromo makes it visible.
		_mainLayout.addView(_promoPortRelativeLayout, getPromoLayoutParams());
		_mainLayout.addView(_promoLandRelativeLayout, getPromoLayoutParams());
		// With init set to true the removal step is skipped, since the boxes have no parent yet.
		updatePromoLayout(true);

		attachPromoWidgets();

	}

	private void createPromoLayout(float screenSizeMultiplier) {
		// Creates the two orientation containers, the two white promo boxes and the spacer between
		// them. The boxes and spacer are not added to anything here.
		_promoPortRelativeLayout = new HSNRelativeLayout(this);
		_promoPortRelativeLayout.setId(PROMO_PORT_LAYOUT_ID);
		_promoPortRelativeLayout.setBackgroundColor(0x00000000);
		_promoPortRelativeLayout.setClipChildren(false);
		_promoPortRelativeLayout.setVisibility(View.GONE);

		_promoLandRelativeLayout = new HSNRelativeLayout(this);
		_promoLandRelativeLayout.setId(PROMO_LAND_LAYOUT_ID);
		_promoLandRelativeLayout.setBackgroundColor(0x00000000);
		_promoLandRelativeLayout.setClipChildren(false);
		_promoLandRelativeLayout.setVisibility(View.GONE);

		_promoLeftTopLayout  = new HSNRelativeLayout(this);
		_promoLeftTopLayout.setBackgroundColor(0xFFFFFFFF);
		_promoLeftTopLayout.setId(PROMO_LEFT_TOP_LAYOUT_ID);
		_promoLeftTopLayout.setClipChildren(false);

		_promoSpacerLinearLayout  = new LinearLayout(this);
		_promoSpacerLinearLayout.setId(PROMO_SPACER_LAYOUT_ID);
		_promoSpacerLinearLayout.setBackgroundColor(0x00000000);

		_promoRightBottomLayout  = new HSNRelativeLayout(this);
		_promoRightBottomLayout.setBackgroundColor(0xFFFFFFFF);
		_promoRightBottomLayout.setId(PROMO_RIGHT_BOTTOM_LAYOUT_ID);
		_promoRightBottomLayout.setClipChildren(false);

		createPromoWidgets(screenSizeMultiplier);

	}


	/**
	 * The titles are added before the stacks. Each stack's layout rule points at its title's ID.
	 */
	private void attachPromoWidgets() {

		//Right Bottom
		_promoRightBottomLayout.addView(_promoRightBottomTitle, getPromoRightBottomTitleLayoutParams());
		_promoRightBottomLayout.addView(_promoRightBottomStack, getPromoRightBottomStackLayoutParams());

		//Left Top
		_promoLeftTopLayout.addView(_promoLeftTopTitle, getPromoLeftTopTitleLayoutParams());
		_promoLeftTopLayout.addView(_promoLeftTopStack, getPromoLeftTopStackLayoutParams());


	}

	private void createPromoWidgets(float screenSizeMultiplier) {

		// Title padding is the mdpi value scaled by screen size. It is used for left, right and
		// bottom, with no top padding.
		int promoTextPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PROMO_TEXT_PADDING, screenSizeMultiplier);


		//Right Bottom
		_promoRightBottomTitle = new SansTextView(this, true);
		_promoRightBottomTitle.setBackgroundColor(0x00000000);
		_promoRightBottomTitle.setId(PROMO_RIGHT_BOTTOM_TITLE_ID);
		_promoRightBottomTitle.setTextColor(MDPI_PROMO_TEXT_COLOR);
		_promoRightBottomTitle.setTextSize(MDPI_PROMO_TEXT_SIZE);

		// Style 1 is Typeface.BOLD, applied over the view's current typeface.
		_promoRightBottomTitle.setTypeface(_promoRightBottomTitle.getTypeface(), 1);
		_promoRightBottomTitle.setPadding(promoTextPadding, 0, promoTextPadding, promoTextPadding);

		_promoRightBottomStack = new MobileProductStackWidget(this, true, screenSizeMultiplier);
		_promoRightBottomStack.setBackgroundColor(0x00000000);
		_promoRightBottomStack.setId(PROMO_RIGHT_BOTTOM_STACK_ID);
		_promoRightBottomStack.setClipChildren(false);

		//Left Top
		_promoLeftTopTitle = new SansTextView(this, true);
		_promoLeftTopTitle.setBackgroundColor(0x00000000);
		_promoLeftTopTitle.setId(PROMO_LEFT_TOP_TITLE_ID);
		_promoLeftTopTitle.setTextSize(MDPI_PROMO_TEXT_SIZE);
		_promoLeftTopTitle.setTextColor(MDPI_PROMO_TEXT_COLOR);
		_promoLeftTopTitle.setTypeface(_promoLeftTopTitle.getTypeface(), 1);
		_promoLeftTopTitle.setPadding(promoTextPadding, 0, promoTextPadding, promoTextPadding);

		_promoLeftTopStack = new MobileProductStackWidget(this, true, screenSizeMultiplier);
		_promoLeftTopStack.setBackgroundColor(0x00000000);
		_promoLeftTopStack.setId(PROMO_LEFT_TOP_STACK_ID);
		_promoLeftTopStack.setClipChildren(false);

	}

	private void createListLayout() {

		// Hidden until populateList adds at least one cell.
		_listScrollView = new ScrollView(this);
		_listScrollView.setBackgroundColor(0x00000000);
		_listScrollView.setId(LIST_SCOLL_VIEW_ID);
		// One pixel of top and bottom padding inside the scroll area.
		_listScrollView.setPadding(0, 1, 0, 1);
		_listScrollView.setVisibility(View.GONE);

		_listLayout = new LinearLayout(this);
		_listLayout.setBackgroundColor(0xFFFFFFFF);
		_listLayout.setOrientation(LinearLayout.VERTICAL);
		_listLayout.setId(LIST_LAYOUT_ID);

	}

	private void attachListLayout() {

		// ScrollView is a FrameLayout, so the inner list gets FrameLayout params with the computed
		// width and height.
		_mainLayout.addView(_listScrollView, getListScrollViewLayoutParams());
		_listScrollView.addView(_listLayout, getListLayoutLayoutParams());

	}

	private void createBillboardLayout() {

		//------------------Billboard -------------------------
		_billboardLayout = new LinearLayout(this);
		_billboardLayout.setBackgroundColor(Color.TRANSPARENT);
		_billboardLayout.setId(BILLBOARD_LAYOUT_ID);
		_billboardLayout.setVisibility(View.GONE);

	}

	private void attachBillboardLayout() {

		_mainLayout.addView(_billboardLayout, getBillboardLayoutParams());

		// The flipper is built at attach time, not in createBillboardLayout, because its
		// constructor takes the computed billboard width.
		_billboardFlipper = new BillboardFlipper(this, _billboardWidth, _screenSizeMultiplier);
		_billboardFlipper.setBackgroundColor(Color.WHITE);

		_billboardLayout.addView(_billboardFlipper, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override 
	protected void onPause()
	{
		// The flipper may still be null if attachViews has not run. The web views come from the
		// current page's HTML cells.
		super.onPause();
		if (_billboardFlipper != null)
		{
			_billboardFlipper.onPause();
		}
		if (_promoLeftTopStack != null)
		{
			_promoLeftTopStack.onPause();
		}

		if (_promoRightBottomStack != null)
		{
			_promoRightBottomStack.onPause();
		}
		for (HSNWebView2 wv : _listWebViewItems) {
			wv.onPause();
		}

	}

	@Override
	protected void onResume() {
		// Only the flipper and the web views are resumed here.
		super.onResume();
		if (_billboardFlipper != null)
		{
			_billboardFlipper.onResume();
		}

		for (HSNWebView2 wv : _listWebViewItems) {
			wv.onResume();
		}
	}

	private void addLoadingAnimation(){
		//--------------------Loading Animation---------------------------
		_loadingProgressBar = new LoadingProgressBar2(this);
		_mainLayout.addView(_loadingProgressBar,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void getDisplayData(){

		// A new loader is built on each call from the refinement in the activity's current intent.
		// onHandleNewIntent calls this again, so a reload replaces the previous loader.
		_cmsPageLoader = new CMSPageLoader(this, new RefinementIntentHelper(getIntent()).getRefinement());


		_cmsPageLoader.registerListener(102, new Loader.OnLoadCompleteListener<CMSPage>() {
			public void onLoadComplete(Loader<CMSPage> cmdPageLoader, CMSPage cmsPage) {

				CMSPageLoader loader = (CMSPageLoader)cmdPageLoader;

				// On an exception, showDataError picks between the retry and cancel dialog and the
				// base-class network error handling. A null page without an exception changes
				// nothing, and the spinner stays up.
				if (loader.getHasException()) {
					if (loader.showDataError())
						showDataErrorDialog(getCMSPageLoaderErrorCallback(cmdPageLoader), "Store Front");
					else
						handleNetworkError();
				}
				else {
					if (cmsPage != null)
						parseCMSPage(cmsPage);
				}

			}
		});
	}

	private ErrorCallback getCMSPageLoaderErrorCallback(final Loader<?> cmsPageLoader) {
		return new ErrorCallback() {
			@Override
			public void onCancel() {
				// The no-data text is created only once and reused on later failures. Tapping it
				// forces the same loader that failed to load again.
				if (_noResultsText == null) {
					_noResultsText = new SansTextView(TabletCMSStoreFrontAct.this, true);
					_noResultsText.setText("Data not avaliable. Tab here to try reload.");
					_noResultsText.setTextSize(MDPI_NO_RESULTS_TEXT_SIZE_2);
					_noResultsText.setTextColor(0xFF000000);
					_noResultsText.setGravity(Gravity.CENTER);

					_noResultsText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							cmsPageLoader.forceLoad();
						}
					});

				    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				    		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				    params.gravity = Gravity.CENTER;
					_mainLayout.addView(_noResultsText, params);
				}
				_noResultsText.setVisibility(View.VISIBLE);
				// Cancelling hides the spinner, so the no-data text is the only thing shown.
				_loadingProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onTryAgain() {
				cmsPageLoader.forceLoad();
			}
		};
	}

	private void parseCMSPage(CMSPage cmsPage){

		// A successful load hides any no-data message left from an earlier failure.
		if (_noResultsText != null)
		{
			_noResultsText.setVisibility(View.GONE);
		}

		_cmsPage = cmsPage;
		populateViews();
	}

	private void populateViews() {

		_loadingProgressBar.bringToFront();

		if (_cmsPage != null)
		{
			// The page arrived before attachViews. It stays in _cmsPage, and attachViews calls
			// this method again.
			if (_viewsAttached == false)
				return;

			_storeFrontTitle = _cmsPage.getStoreFrontTitle();
			_storeThemeColor = _cmsPage.getThemeColor();

			// A title "Beauty" gives "TABLETAPP|BEAUTY". A null title gives "TABLETAPP|No title in
			// CMS".
			if (_storeFrontTitle != null)
				_coreMetricsPage = String.format("TABLETAPP|%s",_storeFrontTitle.toUpperCase());	
			else
				_coreMetricsPage = String.format("TABLETAPP|%s","No title in CMS");


			// The metrics page name must be set before these calls, because the billboard and
			// promo widgets take it when they are populated.
			populateBillboards(_cmsPage.getBillboardLayouts());
			populatePromos(_cmsPage.getTabletPromoLayouts());
			populateList(_cmsPage.getWidgetLayouts());

			// The spinner is hidden only after a page has been rendered into attached views.
			_loadingProgressBar.setVisibility(View.GONE);
		}
		
	}

	private void populateBillboards(ArrayList<BillboardLayout> billboardLayouts) {

		// A null or empty billboard list leaves the billboard section GONE.
		if (billboardLayouts != null)
		{
			int billBoardSize = billboardLayouts.size();
			if (billBoardSize > 0)
			{
				_billboardFlipper.setStoreFrontCoreMetrics(_coreMetricsPage);
				_billboardFlipper.populate(billboardLayouts);
				_billboardLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	private void populatePromos(ArrayList<WidgetLayout> tabletPromoLayouts) {

		if (tabletPromoLayouts != null)
		{

			// Counts only Stack-style widgets. The first goes to the left/top slot as promo 1, the
			// second to the right/bottom slot as promo 2. For example, with [non-Stack, Stack,
			// Stack, Stack], the first is skipped, the next two fill the slots, and the loop stops
			// at the fourth.
			int promoCount = 0;

			for (WidgetLayout widget : tabletPromoLayouts) 
			{
				//Only the first two stack promos are shown
				if (promoCount == 2)
					break;

				if (widget.getViewStyle() == CMSMobileViewStyle.Stack)
				{
					if (promoCount == 0)
					{
						populatePromo(_promoLeftTopStack, _promoLeftTopLayout, _promoLeftTopTitle, widget,1);
					}
					else
					{
						populatePromo(_promoRightBottomStack, _promoRightBottomLayout, _promoRightBottomTitle, widget,2);
					}
					promoCount++;
				}
			}
		}

	}
	
	private void coreMetricsPromo(WidgetLayout widgetLayout, int promoNum){
		// A blank link is reported as "all". For example, promo 1 with an empty link gives
		// "Promo1-_-<linkType>-_-all".
		String cmPromo = String.format("Promo%s-_-%s-_-%s", promoNum,
									widgetLayout.getLinkType(),
									widgetLayout.getLink().trim().length() == 0 ? "all":widgetLayout.getLink());
		// The page name is the link type followed by "|". The link URL is the link type appended
		// to the browse API base URL, and it is passed for both URL arguments, with the promo tag
		// as the cm_sp and cm_re query parts.
		String pName = String.format("%s|",widgetLayout.getLinkType()),
				 cPage = UrlHlpr.addBaseBrowseApiUrl(widgetLayout.getLinkType() +"");
		
		CoreMetricsHlpr.recordCoreMetricsManualLink(
				this, _coreMetricsPage, 
				pName, 
				cPage, cPage, 
				"?cm_sp="+ cmPromo, "&cm_re="+ cmPromo);
				
		
	}
	
	private void populatePromo(MobileProductStackWidget stackWidget, final RelativeLayout promoLayout, SansTextView titleView, final WidgetLayout widgetLayout, final int promoNum)
	{
		// The stack widget gets the same link type, slot number and page name, so its own taps
		// report under this promo.
		stackWidget.setCoreMetricsInfo(widgetLayout.getLinkType().toString(), promoNum, _coreMetricsPage);


		final DrawableHlpr drawableHlpr = DrawableHlpr.newInstance(this);

		// Product data is set before the click handler. A tap anywhere on the box blinks it,
		// records the promo and follows the widget's link.
		stackWidget.populateProduct(widgetLayout.getMobileProducts(), widgetLayout.getShowSaving());
		promoLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationHlpr.getBlinkAnimation());
				coreMetricsPromo(widgetLayout, promoNum);
				LinkHlpr.handleWidgetLayoutLink(v.getContext(), widgetLayout, -1);

			}
		});

		String title = widgetLayout.getTitle();
		String titleFontSize = widgetLayout.getTitleFontSize();
		String titleFontColor = widgetLayout.getTitleColor();


		// The title text is replaced only when the CMS sends one. Otherwise the view keeps its
		// previous text.
		if (title != null && !GenHlpr.isStringEmpty(title))
			titleView.setText(title);


		if (titleFontColor != null && !GenHlpr.isStringEmpty(titleFontColor)) {
			// The CMS sends the color without a leading '#'. For example, "FF0000" becomes
			// "#FF0000" before parsing.
			titleFontColor = "#" + titleFontColor.trim();
			int parsedColor = Color.BLACK;
			// If parsing fails with IllegalArgumentException, the title stays black.
			try{
				parsedColor =Color.parseColor(titleFontColor); 
			}
			catch(IllegalArgumentException nfe)
			{

			}

			titleView.setTextColor(parsedColor);			
		}

		if (titleFontSize != null && !GenHlpr.isStringEmpty(titleFontSize))
		{
			// The CMS size is used directly in sp. For example, "18" gives 18sp, since the
			// multiplier is 1.
			int fontSize = Integer.valueOf(titleFontSize);
			titleView.setTextSize(((float)fontSize)*PROMO_CMS_FONT_SIZE_MULTIPLIER);
		}


		// The promo image loads asynchronously from its full URL and becomes the box background
		// when it arrives. If the load fails, the box keeps its white background.
		HSNImageHlpr.loadLazyBitmapOnlyByFullUrl_5_8_0(widgetLayout.getImageName(), 
				new AsyncImageLoader2.ImageCallback()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void imageLoaded(Bitmap imageBitmap, String imageUrl, String cacheKey) {
				BackgroundHlpr.setBackgroundDrawable(promoLayout, drawableHlpr.getDrawableFromBitmap(imageBitmap));
			}

			@Override
			public void imageFailedLoad(String imageUrl, String cacheKey) {

			}

		},null
				);


		// Both slots share one container, so making the current orientation's container visible
		// shows whichever slots are filled.
		if (HSNScreen.getIsLandScape())
		{
			_promoLandRelativeLayout.setVisibility(View.VISIBLE);

		}
		else
		{
			_promoPortRelativeLayout.setVisibility(View.VISIBLE);
		}


	}

	private void coreMetricsListCell(int counter, WidgetLayout widgetLayout){
		// The tag is "List-_-Cell<counter>-_-<link>", and the page name is "<linkType>/<link>".
		// The page name appended to the browse API base URL is used for both URL arguments.
		String cmList = String.format("List-_-Cell%s-_-%s", counter, widgetLayout.getLink());
		String nm = String.format("%s/%s", widgetLayout.getLinkType(), widgetLayout.getLink());
		String ul = UrlHlpr.addBaseBrowseApiUrl(nm);

		CoreMetricsHlpr.recordCoreMetricsManualLink(
				this, _coreMetricsPage, 
				nm, 
				ul, ul, 
				"?cm_sp="+ cmList, "&cm_re="+ cmList);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		showRotatedLayout();

	}

	private void showRotatedLayout(){

		//Put the loading to front
		_loadingProgressBar.bringToFront();
		// Sizes are recomputed for the new orientation before any params are rebuilt.
		calculatParams();

		_billboardLayout.setLayoutParams(getBillboardLayoutParams());
		_listScrollView.setLayoutParams(getListScrollViewLayoutParams());
		_listLayout.setLayoutParams(getListLayoutLayoutParams());

		// HTML cell height follows the new list width through the fixed ratio in
		// getListHtmlContentItemHeight.
		int htmlContentCellHeight = getListHtmlContentItemHeight();

		int i = 1;
		for (HSNWebView2 webView : _listWebViewItems) {
			// Only the last web view in the list goes without a bottom gutter.
			webView.setLayoutParams(getListItemLayoutParams2(_listWidth, htmlContentCellHeight, i == _listWebViewItems.size()));

			i++;
		}

		//List Item Layout Params
		i = 1;
		for (RelativeLayout breadBoxLayout : _listBreadBoxItems) {
			// Passing true gives bread-box rows no bottom gutter, the same as when populateList
			// created them.
			breadBoxLayout.setLayoutParams(getListItemLayoutParams2(_listWidth, true));	
			i++;
		}

		// Only the container for the new orientation is resized. updatePromoLayout then hides the
		// other one.
		if (HSNScreen.getIsLandScape())
		{
			_promoLandRelativeLayout.setLayoutParams(getPromoLayoutParams());
		}
		else
		{
			_promoPortRelativeLayout.setLayoutParams(getPromoLayoutParams());

		}
		// Moves the two promo boxes and the spacer into the container for the new orientation.
		updatePromoLayout(false);

		_promoLeftTopStack.setLayoutParams(getPromoLeftTopStackLayoutParams());
		_promoLeftTopTitle.setLayoutParams(getPromoLeftTopTitleLayoutParams());
		_promoRightBottomStack.setLayoutParams(getPromoRightBottomStackLayoutParams());
		_promoRightBottomTitle.setLayoutParams(getPromoRightBottomTitleLayoutParams());


		_promoLeftTopStack.handleScreenRotation();
		_promoRightBottomStack.handleScreenRotation();
	}

	private void updatePromoLayout(boolean init)
	{
		// A view can have only one parent, and addView throws if it already has one. So on
		// rotation the boxes must first be removed from the other orientation's container.
		if (!init)
		{
			_promoLandRelativeLayout.setVisibility(View.GONE);
			_promoPortRelativeLayout.setVisibility(View.GONE);

			if (HSNScreen.getIsLandScape())
			{
				_promoLandRelativeLayout.setVisibility(View.VISIBLE);
				
				_promoPortRelativeLayout.removeView(_promoLeftTopLayout);
				_promoPortRelativeLayout.removeView(_promoSpacerLinearLayout);				
				_promoPortRelativeLayout.removeView(_promoRightBottomLayout);
			}
			else
			{
				_promoPortRelativeLayout.setVisibility(View.VISIBLE);
				
				_promoLandRelativeLayout.removeView(_promoLeftTopLayout);
				_promoLandRelativeLayout.removeView(_promoSpacerLinearLayout);
				_promoLandRelativeLayout.removeView(_promoRightBottomLayout);
			}
		}
		
		
		
		
		// Landscape places the boxes side by side, one at each edge. Portrait stacks them: the
		// spacer sits below the left/top box, and the right/bottom box sits below the spacer.
		if (HSNScreen.getIsLandScape())
		{
			_promoLandRelativeLayout.addView(_promoSpacerLinearLayout, getPromoLandSpacerLayoutParams());
			_promoLandRelativeLayout.addView(_promoRightBottomLayout, getPromoLandRightLayoutParams());
			_promoLandRelativeLayout.addView(_promoLeftTopLayout, getPromoLandLeftLayoutParams());
		}
		else
		{
			_promoPortRelativeLayout.addView(_promoLeftTopLayout, getPromoPortLeftLayoutParams());
			_promoPortRelativeLayout.addView(_promoSpacerLinearLayout,getPromoPortSpacerLayoutParams());
			_promoPortRelativeLayout.addView(_promoRightBottomLayout, getPromoPortRightLayoutParams());

		}
		
		
	}

	private RelativeLayout.LayoutParams getPromoPortLeftLayoutParams() {
		// In portrait each box spans the full promo width and gets half the promo height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth,_promoEachHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		return params;
	}
	
	private RelativeLayout.LayoutParams getPromoPortRightLayoutParams() {
		// The right/bottom box is aligned right and placed below the spacer's ID.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth, _promoEachHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.BELOW, PROMO_SPACER_LAYOUT_ID);
		
		return params;
	}
	
	private RelativeLayout.LayoutParams getPromoPortSpacerLayoutParams() {
		
		// The portrait spacer is one gutter tall and sits below the left/top box.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth, _gutterBetweenItemsMarginSize);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.BELOW, PROMO_LEFT_TOP_LAYOUT_ID);
		return params;
	}
	
	
	private RelativeLayout.LayoutParams getPromoLandLeftLayoutParams() {
		// In landscape each box gets half the promo width and the full promo height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoEachWidth,_promoHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		return params;
	}
	
	private RelativeLayout.LayoutParams getPromoLandSpacerLayoutParams() {

		// The landscape spacer is one gutter wide and the full promo height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_gutterBetweenItemsMarginSize, _promoHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.LEFT_OF,PROMO_RIGHT_BOTTOM_TITLE_ID);
		params.addRule(RelativeLayout.RIGHT_OF,PROMO_LEFT_TOP_TITLE_ID);

		return params;
	}
	
	private RelativeLayout.LayoutParams getPromoLandRightLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoEachWidth, _promoHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		return params;
	}

	private RelativeLayout.LayoutParams getPromoLeftTopStackLayoutParams() {
		// In landscape the stack sits right of its title and is vertically centered. In portrait
		// it sits below its title and is aligned to the bottom.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (HSNScreen.getIsLandScape())
		{
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.RIGHT_OF,PROMO_LEFT_TOP_TITLE_ID);
			
		}
		else
		{
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.BELOW,PROMO_LEFT_TOP_TITLE_ID);
			
		}



		return params;
	}

	private RelativeLayout.LayoutParams getPromoRightBottomStackLayoutParams() {
		// Same placement rules as the left/top stack, anchored on the right/bottom title's ID.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		if (HSNScreen.getIsLandScape())
		{
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.RIGHT_OF,PROMO_RIGHT_BOTTOM_TITLE_ID);
		}
		else
		{
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.BELOW,PROMO_RIGHT_BOTTOM_TITLE_ID);
		}

		return params;
	}


	private RelativeLayout.LayoutParams getPromoLeftTopTitleLayoutParams() {
		RelativeLayout.LayoutParams params;
		if (HSNScreen.getIsLandScape())
		{
			// In landscape the title gets 30% of the box width next to the stack. For example, a
			// 336px box gives int(100.8) = 100px. In portrait the title wraps its content above
			// the stack.
			params = new RelativeLayout.LayoutParams((int) (_promoEachWidth * 0.30), RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		else
		{
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		return params;
	}

	private RelativeLayout.LayoutParams getPromoRightBottomTitleLayoutParams() {
		RelativeLayout.LayoutParams params;
		if (HSNScreen.getIsLandScape())
		{
			// Same as the left/top title, but at 35%. For example, a 336px box gives int(117.6) =
			// 117px.
			params = new RelativeLayout.LayoutParams((int) (_promoEachWidth * 0.35), RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		else
		{
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		return params;
	}

	private RelativeLayout.LayoutParams getBillboardLayoutParams() {

		RelativeLayout.LayoutParams params;

		// The billboard is pinned top-left with a gutter below it. In landscape it also gets a
		// right gutter that separates it from the list.
		params = new RelativeLayout.LayoutParams(_billboardWidth, _billboardHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		params.bottomMargin = _gutterBetweenItemsMarginSize;
		//Right margin only in landscape
		if (HSNScreen.getIsLandScape())
			params.rightMargin = _gutterBetweenItemsMarginSize;

		return params;
	}

	private int getBillboardWidth() {

		int billBoardWidth = 0;

		if (HSNScreen.getIsLandScape())
		{
			// In landscape: 55% of the usable width, minus the gutter and both paddings. In
			// portrait: the full usable width minus both paddings, for example 800 - 16 = 784.
			billBoardWidth = (int)((float)HSNScreen.getUsableDisplayWidth2() * BILLBOARD_WIDTH_PERCENT)
					-_gutterBetweenItemsMarginSize
					-_mainContainerLeftRightPaddingSize*2;
		}
		else
			billBoardWidth = HSNScreen.getUsableDisplayWidth2() - _mainContainerLeftRightPaddingSize*2;

		return billBoardWidth;
	}



	private int getBillboardHeight(int billboardWidth) {

		// The height is derived from the width by HSNScreen.
		return HSNScreen.getBillboardHeight(billboardWidth);
	}

	private FrameLayout.LayoutParams getListLayoutLayoutParams() {

		// FrameLayout params because the parent is the ScrollView.
		return new FrameLayout.LayoutParams(_listWidth, _listHeight);
	}

	private RelativeLayout.LayoutParams  getListScrollViewLayoutParams() {
		// In landscape the list sits to the right of the billboard. In portrait it sits below the
		// billboard and to the right of the portrait promo container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( _listWidth, _listHeight);
		if (HSNScreen.getIsLandScape())
		{
			params.addRule(RelativeLayout.RIGHT_OF,BILLBOARD_LAYOUT_ID);
		}
		else
		{
			params.addRule(RelativeLayout.RIGHT_OF,PROMO_PORT_LAYOUT_ID);
			params.addRule(RelativeLayout.BELOW,BILLBOARD_LAYOUT_ID);
		}

		return params;
	}

	private int getListHeight(int billboardHeight) {

		int listHeight = 0;


		// Landscape uses the full usable height minus the top and bottom padding. Portrait also
		// subtracts the billboard and one gutter. For example, 1232 - 400 - 8 - 16 = 808.
		if (HSNScreen.getIsLandScape())
			listHeight = HSNScreen.getUsableDisplayHeight2() 
			- _mainContainerTopBottomPaddingSize*2;
		else
			listHeight = HSNScreen.getUsableDisplayHeight2()
					- billboardHeight
					- _gutterBetweenItemsMarginSize
					- _mainContainerTopBottomPaddingSize*2;

		return listHeight;
	}

	private int getListWidth(int billboardWidth) {

		int listWdith = 0;
		// The width cap is 450 scaled by the display density. For example, density 2 gives a cap
		// of 900px.
		int calculatedListWidth = (int) (450f * HSNResHlpr.getDensityMultiplier()); 

		if (HSNScreen.getIsLandScape())
		{
			listWdith = HSNScreen.getUsableDisplayWidth2() 
					- billboardWidth
					- _gutterBetweenItemsMarginSize
					-_mainContainerLeftRightPaddingSize*2;
		}
		else
		{
			// In portrait the list takes half of what remains after the gutter and paddings. For
			// example, (800 - 8 - 16) / 2 = 388, which is under a 450 cap.
			listWdith = (HSNScreen.getUsableDisplayWidth2() 
					- _gutterBetweenItemsMarginSize
					-_mainContainerLeftRightPaddingSize *2) / 2;
		}

		// Any wider result is clamped to the cap.
		if (listWdith > calculatedListWidth) {
			listWdith = calculatedListWidth;
		}

		return listWdith;
	}

	private RelativeLayout.LayoutParams getPromoLayoutParams() {
		// The promo container sits below the billboard. Its right gutter separates it from the
		// list in portrait.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( _promoWidth, _promoHeight);
		params.addRule(RelativeLayout.BELOW,BILLBOARD_LAYOUT_ID);
		params.rightMargin = _gutterBetweenItemsMarginSize;

		return params;
	}

	private int getPromoHeight(int billboardHeight) {
		int promoHeight = 0;

		// Both orientations compute the same value: the usable height minus the billboard, one
		// gutter and both paddings.
		if (HSNScreen.getIsLandScape())
			promoHeight = HSNScreen.getUsableDisplayHeight2() 
			- billboardHeight
			- _gutterBetweenItemsMarginSize
			- _mainContainerTopBottomPaddingSize*2;
		else
			promoHeight = HSNScreen.getUsableDisplayHeight2() 
			- billboardHeight
			- _gutterBetweenItemsMarginSize
			- _mainContainerTopBottomPaddingSize*2;
		
		return promoHeight;
	}
	
	private int getEachPromoHeight(int promoHeight){
		if (HSNScreen.getIsLandScape())
		{
			return promoHeight;
		}
		else
		{
			// In portrait the two stacked boxes share the height minus one gutter. For example,
			// (808 - 8) / 2 = 400.
			return  ((promoHeight - _gutterBetweenItemsMarginSize )/ 2);
		}
	}

	private int getPromoWidth(int billboardWidth, int listWidth){
		int promoWidth = 0;

		if (HSNScreen.getIsLandScape()){
			// In landscape the promo area matches the billboard width, since it sits under the
			// billboard. In portrait it is the width left beside the list, for example 800 - 388 -
			// 8 - 16 = 388.
			promoWidth = billboardWidth; 
		}
		else
		{
			promoWidth = HSNScreen.getUsableDisplayWidth2() 
					- listWidth
					- _gutterBetweenItemsMarginSize
					- _mainContainerLeftRightPaddingSize * 2;
		}
		

		return promoWidth;
	}

	private int getEachPromoWidth(int promoWidth){
		if (HSNScreen.getIsLandScape())
		{
			// In landscape the two side-by-side boxes split the width minus one gutter. For
			// example, (680 - 8) / 2 = 336.
			return ((promoWidth - _gutterBetweenItemsMarginSize)/2);
		}
		else
		{
			return promoWidth;
		}
	}

	private void calculatParams(){
		// Order matters: the billboard size feeds the list size, the list width feeds the promo
		// width, and each per-box value comes from its promo total.
		_billboardWidth = getBillboardWidth();
		_billboardHeight = getBillboardHeight(_billboardWidth);
		_listHeight = getListHeight(_billboardHeight);
		_listWidth = getListWidth(_billboardWidth);			
		_promoHeight = getPromoHeight(_billboardHeight);
		_promoWidth = getPromoWidth(_billboardWidth, _listWidth);
		_promoEachWidth = getEachPromoWidth(_promoWidth);
		_promoEachHeight = getEachPromoHeight(_promoHeight);

	}

	private void logParams(){

		// Writes every computed size to the debug log under LOG_TAG.
		HSNLog.logDebugMessage2(LOG_TAG,"BB Width: "+ _billboardWidth);
		HSNLog.logDebugMessage2(LOG_TAG,"BB Height: "+ _billboardHeight);
		HSNLog.logDebugMessage2(LOG_TAG,"List Width: "+ _listWidth);
		HSNLog.logDebugMessage2(LOG_TAG,"List height: "+ _listHeight);
		HSNLog.logDebugMessage2(LOG_TAG,"Promo Width: "+ _promoWidth);
		HSNLog.logDebugMessage2(LOG_TAG,"Promo Height: "+ _promoHeight);
		HSNLog.logDebugMessage2(LOG_TAG,"Each Promo Width: "+ _promoEachWidth);
		HSNLog.logDebugMessage2(LOG_TAG,"Each Promo Height: "+ _promoEachHeight);



	}

	private int getListHtmlContentItemHeight() {

		// The height is the list width divided by a fixed ratio. For example, a 388px width gives
		// int(155.6) = 155px.
		return (int)((float)_listWidth / 2.4933333f);

	}	

	private void populateList(ArrayList<WidgetLayout> widgetLayouts) {

		int htmlContentCellHeight = getListHtmlContentItemHeight();

		//Now populate the list
		if (widgetLayouts != null && widgetLayouts.size() > 0)
		{
			// cellIndex counts rows as they are added. For HTML cells it is compared with
			// widgetLayouts.size() to drop the gutter on the last one. For example, with three
			// HTML widgets, the third is added at cellIndex 3 and gets no gutter.
			int cellIndex = 1;
			int cellCounter = cellIndex;

			for (WidgetLayout widgetLayout : widgetLayouts) {

				// A widget with a non-null bread-box list becomes bread-box rows, and adds nothing
				// if the list is empty. A widget with a null list becomes an HTML cell.
				ArrayList<BreadBox> breadBoxes = widgetLayout.getBreadBoxes();

				if (breadBoxes != null)
				{
					int breadBoxCount = breadBoxes.size();
					// Each widget that has at least one bread box gets one header row.
					if (breadBoxCount > 0)
					{
						_listLayout.addView(getBreadBoxHeaderCell(), 
								getListItemLayoutParams2(_listWidth, true));
						cellIndex++;
					}

					for (BreadBox breadbox : breadBoxes) {

						if (breadbox != null)
						{
							// Null bread boxes and null items are skipped. A bread box named BRAND
							// or BRANDS becomes a brand row instead of a section header.
							_listLayout.addView(getBreaBoxSectionHeaderCell(cellCounter, widgetLayout, breadbox),
									getListItemLayoutParams2(_listWidth, true));
							cellIndex++;

							ArrayList<BreadBoxItem> breadBoxItems = breadbox.getItems();

							if (breadBoxItems != null)
							{
								for (BreadBoxItem item : breadBoxItems) {
									if (item != null)
									{
										//Add item to the list
										_listLayout.addView(getBreadBoxItem(cellCounter, widgetLayout, item),
												getListItemLayoutParams2(_listWidth, true));
										cellIndex++;
									}
								}
							}
						}
					}
				}
				else
				{
					//It a HTML view
					_listLayout.addView(getCMSHTMLContentView(cellCounter, widgetLayout),
							getListItemLayoutParams2(_listWidth, htmlContentCellHeight, cellIndex == widgetLayouts.size()));
					cellIndex++;
				}
			}

			// After a reload, the list scrolls back to the top and is shown.
			_listScrollView.smoothScrollTo(0, 0);
			_listScrollView.setVisibility(View.VISIBLE);
		}

	}

	@SuppressWarnings("deprecation")
	private View getBreadBoxItem(final int cellCounter, final WidgetLayout widgetLayout, final BreadBoxItem item) {

		// A row made of text and a right arrow, with a selector overlay and a 2dp black separator
		// along the bottom.
		final RowViewTextWithRightImage rowView = new RowViewTextWithRightImage(this, -1);

		LinearLayout selector = new LinearLayout(this);
		selector.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		rowView.addView(selector, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		View separator = new View(this);
		separator.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams relParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				HSNResHlpr.getDensityOnlyLayoutDimenInt(2));
		relParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rowView.addView(separator, relParams2);


		SansTextView breadboxText = rowView.getRowText();
		HSNImage breadboxTextArrow = rowView.getRightImage();
		breadboxTextArrow.setVisibility(View.VISIBLE);


		String title = item.getTitle();
		// An empty title is treated as "", so the brand check below compares against an empty
		// string.
		if (GenHlpr.isStringEmpty(title))
			title = "";

		if (title.equalsIgnoreCase("BRAND") || title.equalsIgnoreCase("BRANDS"))
		{	
			//Change to theme color
			int themColor = Color.parseColor(_storeThemeColor);
			rowView.setBackgroundColor(themColor);

			relParams2.leftMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PROMO_TEXT_PADDING, _screenSizeMultiplier);

			breadboxText.setTextColor(Color.WHITE);
			breadboxText.setTextSize(MDPI_BREADBOX_HEADER_TEXT_SIZE);

			// The brand row shows the storefront title plus " Brands" in white on the theme color.
			// Tapping it opens a web view at "/m/ShopBrands/<refinement>", using the refinement
			// from the activity's intent.
			breadboxText.setText(_storeFrontTitle + " Brands");
			rowView.setOnClickListener(new View.OnClickListener() {							
				@Override
				public void onClick(View v) {						
					Intent newIntent = getIntent();

					RefinementIntentHelper intentHlpr = new RefinementIntentHelper(newIntent);

					LinkHlpr.processLink(
							v.getContext(), 
							LinkType.WebViewLink, 
							false,
							IntentHlpr.getWebViewIntent(
									String.format("/m/ShopBrands/%s", 
											intentHlpr.getRefinement()), true));	
				}
			});

			breadboxTextArrow.setImageDrawable2(getResources().getDrawable(R.drawable.white_arrow_right));
			breadboxText.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());

			// The brand row has no separator.
			separator.setVisibility(View.GONE);
		}
		else
		{
			breadboxText.setText(title);
			rowView.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {

					Intent newIntent = new Intent(getIntent());

					RefinementIntentHelper intentHlpr = new RefinementIntentHelper(newIntent);

					// The item's refinement is written into a copy of the activity's intent, which
					// is then passed on to the products screen.
					intentHlpr.setRefinement(item.getRestInfo().getRefinement());

					// The metric is recorded before navigation. The copied intent carries the
					// item's refinement to the products screen.
					coreMetricsListCell(cellCounter, widgetLayout);
					LinkHlpr.processLink(v.getContext(),LinkType.ProductsViewLink, false, newIntent);
				}
			});

			breadboxTextArrow.setImageDrawable2(getResources().getDrawable(R.drawable.gray_arrow_right));
		}


		// Kept so showRotatedLayout can resize the row later.
		_listBreadBoxItems.add(rowView);
		return rowView;
	}

	private View getBreaBoxSectionHeaderCell(final int cellCounter, final WidgetLayout widgetLayout, final BreadBox breadBox) {

		String name = breadBox.getName();
		if (GenHlpr.isStringEmpty(name))
			name = "";

		// A brand section is replaced by a synthetic item titled "BRAND", so it renders and
		// behaves exactly like a brand row.
		if (name.equalsIgnoreCase("BRAND") || name.equalsIgnoreCase("BRANDS"))
		{

			BreadBoxItem item = new BreadBoxItem();
			item.setTitle("BRAND");
			return getBreadBoxItem(cellCounter, widgetLayout, item);
		}

		RowViewTextWithRightImage rowView = new RowViewTextWithRightImage(this, -1);
		// Left padding is 5 mdpi and right padding is 10 mdpi, both scaled by screen size.
		rowView.setPadding(HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PROMO_TEXT_PADDING, _screenSizeMultiplier), 
				0, 
				HSNResHlpr.getScreenSizeLayoutDimenInt(10, _screenSizeMultiplier), 
				0);


		LinearLayout selector = new LinearLayout(this);
		selector.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		rowView.addView(selector, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));




		SansTextView breadboxText = rowView.getRowText();
		breadboxText.setTextSize(MDPI_BREADBOX_HEADER_TEXT_SIZE);
		breadboxText.setTypeface(breadboxText.getTypeface(), 1);
		// Section names appear bold, uppercase and single-line in the theme color.
		breadboxText.setTextColor(Color.parseColor(_storeThemeColor));
		breadboxText.setSingleLine(true);

		breadboxText.setText(name.toUpperCase());

		_listBreadBoxItems.add(rowView);
		return rowView;
	}

	@SuppressWarnings("deprecation")
	private View getBreadBoxHeaderCell() {

		RowViewTextWithRightImage rowView = new RowViewTextWithRightImage(this, - 1);
		// The header uses the theme color as background, with the uppercased storefront title in
		// white. A tap opens the store department link using the activity's current intent.
		rowView.setBackgroundColor(Color.parseColor(_storeThemeColor));


		LinearLayout selector = new LinearLayout(this);
		selector.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());
		rowView.addView(selector, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		SansTextView headerText = rowView.getRowText();
		headerText.setTextSize(MDPI_BREADBOX_HEADER_TEXT_SIZE);
		headerText.setTypeface(headerText.getTypeface(), 1);
		headerText.setTextColor(Color.WHITE);
		headerText.setText(_storeFrontTitle != null ? _storeFrontTitle.toUpperCase() : "");

		headerText.setBackgroundResource(HSNScreen.getSelectabletItemBackgroundRes());

		HSNImage headerTextArrow = rowView.getRightImage();
		headerTextArrow.setVisibility(View.VISIBLE);
		headerTextArrow.setImageDrawable2(getResources().getDrawable(R.drawable.white_arrow_right));

		rowView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {

				LinkHlpr.processLink(
						v.getContext(), 
						LinkType.StoreDepartmentLink, 
						false, 
						getIntent());		
			}
		});

		_listBreadBoxItems.add(rowView);

		return rowView;
	}

	private View getCMSHTMLContentView(final int cellCounter, final WidgetLayout widgetLayout) {

		// Taps on the HTML content record the list-cell metric and then follow the widget's link.
		HSNWebView2.HSNWebViewListener listener = new HSNWebView2.HSNWebViewListener() {			
			@Override
			public boolean onClick(View view) {

				coreMetricsListCell(cellCounter, widgetLayout);
				LinkHlpr.handleWidgetLayoutLink(view.getContext(), widgetLayout, -1);
				return true;
			}

			@Override
			public void onGoBack(String url) {
			}

			@Override
			public void onCloseWebView() {

			}
		};

		// The web view is built with the application context and loads the widget's HTML directly.
		// It is tracked for pause, resume and rotation.
		final HSNWebView2 webView = new HSNWebView2(getApplicationContext(), - 1, true, listener);
		webView.loadHtml(widgetLayout.getHtmlContent());
		//Add to the list for pause

		_listWebViewItems.add(webView);

		return webView;
	}

	private ViewGroup.MarginLayoutParams getListItemLayoutParams(int wid, int height) {
		// LinearLayout params because every list cell is added to the vertical _listLayout.
		return new LinearLayout.LayoutParams(wid, height);
	}

	private ViewGroup.MarginLayoutParams getListItemLayoutParams2(int wid,boolean lastElement) {
		// Rows without a fixed height wrap their content.
		return getListItemLayoutParams2(wid, ViewGroup.LayoutParams.WRAP_CONTENT, lastElement);
	}

	private ViewGroup.MarginLayoutParams getListItemLayoutParams2(int wid, int height, boolean lastElement) {

		ViewGroup.MarginLayoutParams margin = null;

		// FILL_PARENT has the same value as MATCH_PARENT, and it is turned into WRAP_CONTENT so a
		// cell never stretches to the list's height.
		if (height == ViewGroup.LayoutParams.FILL_PARENT)
			margin = getListItemLayoutParams(wid, ViewGroup.LayoutParams.WRAP_CONTENT);
		else
			margin = getListItemLayoutParams(wid, height);

		// Every cell except one flagged as last gets a gutter below it.
		if (lastElement == false )
		{
			margin.bottomMargin = _gutterBetweenItemsMarginSize;
		}

		return margin;
	}
}
