/*
 * Builds a tablet "Watch" screen in code: a grey header with a breadcrumb, a video player, and an
 * "On Now" footer showing the product currently on air with its images, name, price and a Shop Now
 * button. When the launching intent has no refinement, it makes the player visible and marks the
 * screen live. While live, a Handler re-fetches the recently-aired list every 20 seconds. Each
 * response that names a new product triggers an async product-detail fetch that fills the footer's
 * image strip, and it rebinds every footer click target to open that product. Views find each
 * other through fixed integer ids, and layout params are rebuilt on rotation and when full screen
 * is toggled.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.products.ProductImageAdpt;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.VideoType;
import com.zennetor.android.library.exoplayer.HSNExoPlayerLayout;
import com.zennetor.android.library.exoplayer.HSNExoPlayerLayout.HSNExoPlayerLayoutListener;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.widgets.HorizontialListView;
import com.zennetor.android.library.widgets.buttons.HSNButton;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.productgrid.ProductGridNameWidget;
import com.zennetor.android.library.widgets.productgrid.ProductGridPriceWidget;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;

public class TabletWatchViewFragment extends BaseFragment {

	/**
	 * Set in onAttach and used for error dialogs, network errors and the action bar; it stays null
	 * if the host activity does not implement BaseActListener.
	 */
	private BaseActListener								baseActListener;
	/**
	 * Delay in milliseconds between polls of the on-air item, passed to postDelayed by onResume,
	 * loadHSNLiveVideo and Last15Updater itself.
	 */
	private final int LIVE_VIDEO_UPDATE_TIME = 20000;
	private HSNExoPlayerLayout							_videoWidget = null;

	private RelativeLayout								_watchHeader = null;
	private RelativeLayout								_watchFooter = null;
	private HorizontialListView							_footerProductImageListView = null;
	private ProductGridNameWidget						_oanProductName = null;
	private ProductGridPriceWidget						_oanEventPrice = null;
	private HSNButton									_shopNowButton = null;
	
	/**
	 * True while the player fills the screen; showRotatedLayout checks it so a rotation does not
	 * shrink the video back to its framed size.
	 */
	private boolean										_isFullScreenVideo = false;
	/**
	 * Set only by loadLiveHSN; Last15Updater keeps rescheduling itself only while this is true.
	 */
	private boolean										_isHSNLive = false;
	/**
	 * Chosen from the intent's video type in onResume; when true, loadHSNOAN adds a channel
	 * parameter to the request.
	 */
	private boolean										_isHSN2 = false;
	private Handler										_handler = new Handler();
	/**
	 * Identity of the product last shown in the footer; -1 ensures the first response always
	 * differs, so the footer is filled on the first poll.
	 */
	private int											_lastWebPid = -1;

	/**
	 * Holds layout constants until attachViews replaces both sizes with the usable display size;
	 * getVideoLayoutParams reads them.
	 */
	private int											_displayWidth = LayoutParams.WRAP_CONTENT;
	private int											_displayHeight = LayoutParams.MATCH_PARENT;
	
	private static final int							MDPI_WATCH_HEADER_LAYOUT_HEIGHT = 44;
	private static final int							MDPI_WATCH_FOOTER_LAYOUT_HEIGHT = 114;
	private static final int							MDPI_BREADCRUMB_TEXT_SIZE = 16;
	private static final int							MDPI_BREADCRUMB_TEXT_MARGIN = 2;
	
	private static final ImageRecipe					MDPI_PROD_IMAGE_RECEIPE = ImageRecipe.icn110;

	/**
	 * Creates the fragment without an arguments bundle; everything it needs is read later from the
	 * host activity's intent.
	 */
	public static TabletWatchViewFragment newInstance() {
		TabletWatchViewFragment fragment = new TabletWatchViewFragment();
		return fragment;
	}

	public TabletWatchViewFragment() {
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A cast failure is swallowed, so the fragment still attaches but baseActListener remains
		// null.
		try {
			baseActListener = (BaseActListener) activity;
		} catch (ClassCastException e) {
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_blank, container,
				false);

		// The blank layout is only a container; the whole screen is the RelativeLayout built by
		// attachViews and added to its mainlayout frame.
		FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
		_frameLayout.addView(attachViews());

		return rootView;
	}

	
	/**
	 * Reads the display size first, because the footer and video params built during the add calls
	 * depend on _displayWidth and _displayHeight.
	 */
	protected RelativeLayout attachViews() {

		_displayWidth = HSNScreen.getUsableDisplayWidth2();
		_displayHeight = HSNScreen.getUsableDisplayHeight2();
		RelativeLayout mainLayout = new RelativeLayout(getActivity());
		mainLayout.setBackgroundColor(Color.WHITE);
		addWatchHeader(mainLayout);
		// Both branches add the footer before the video, so the header (561335) and footer
		// (561334) already exist when the video's rules point at them.
		if (HSNScreen.getIsLandScape()) {
			addWatchFooter(mainLayout);
			addVideoView(mainLayout);
		} else {
			addWatchFooter(mainLayout);
			addVideoView(mainLayout);
		}
		// Runs after all views exist, because the live path makes _videoWidget visible and sets
		// its layout params.
		showInitLayout();
		return mainLayout;
	}

	private void showInitLayout () {
		Intent refinementIntent = getActivity().getIntent();
		RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
		// With a refinement present, nothing here starts the live state or shows the player, which
		// was added as GONE.
		if (!refinementIntentHelper.hasRefinement()) {
			loadLiveHSN();
		} 
	}
	
	
	/* -----------------------------------------------------------------------
	 * 	HSN On Now
	 * ----------------------------------------------------------------------- */

	
	private void loadHSNOAN() {

		// Requests the recently-aired items; only the first product widget of the response is used
		// by OANLink.
		String url = HSNApiPathHelper.getItemsRecentlyAiredUrl(1);
		if (_isHSN2) {
			url += "&channel=4";
		}
		GsonRequest<ProductList> gsonRequest = new GsonRequest<ProductList>(url, ProductList.class, VolleyHelper.getApiHeadersWithCookies(), new Response.Listener<ProductList>() {
			@Override
			public void onResponse(final ProductList productList) {
				// OANLink returns true on every path shown, including empty responses and
				// unchanged products.
				if (!OANLink(productList)) {
					baseActListener.showDataErrorDialog(getOANLoaderErrorCallback(productList), "On Air Now Item");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				baseActListener.showDataErrorDialog("create error message");
			}
		});
		VolleySingleton.getInstance(getActivity()).addToRequestQueue(gsonRequest);
	}

	/**
	 * The returned callback retries OANLink with the same list on cancel; onTryAgain does nothing,
	 * so no new request is made.
	 */
	private ErrorCallback getOANLoaderErrorCallback(final ProductList productList) {
		ErrorCallback errorCallback = new ErrorCallback() {
			@Override
			public void onCancel() {
				OANLink(productList);
				// just continue to try to show
			}

			@Override
			public void onTryAgain() {
			}
		};
		return errorCallback;
	}

	/**
	 * Updates the footer only when the first product differs from the last one shown. Example:
	 * _lastWebPid -1, first poll returns identity 123, so the footer is filled; the next poll
	 * returns 123 again, so it returns early and the 20 s polls cause no reloads.
	 */
	private boolean OANLink(ProductList productList) {

		Widget productsWidget = productList.getProducts();
		// An empty or missing product list leaves the footer showing whatever it showed before.
		if (productsWidget == null || productsWidget.getProductWidgets() == null || productsWidget.getProductWidgets().size() <= 0) {
			return true;
		}

		final ProductWidget productWidget = productsWidget.getProductWidgets().get(0);

		// getIdentity() is compared with equals against the int field, which is boxed for the
		// call.
		if (productWidget == null || productWidget.getIdentity().equals(_lastWebPid)) {
			return true;
		}
		
		// Recorded before the detail request, so a poll that arrives while the detail is still
		// loading does not start a second request for the same product.
		_lastWebPid = productWidget.getIdentity();
		
		ProductHlpr.getProductDetail(getActivity(), productWidget.getIdentity(), getAltImageListener());  // Push the thumbnails to the HSN On Now Watch Footer
		_oanProductName.populate(productWidget);	 // Push the Product Title to the HSN On Now Watch Footer
		_oanEventPrice.populate(productWidget);	 // Push the Normal Price and Event Price to the HSN On Now Watch Footer
		
		// Set the On-Click Listeners
		_watchFooter.setClickable(true);
		// Each new product replaces all three listeners, and each captures that call's
		// productWidget, so every tap opens the product currently shown.
		_watchFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToProduct (productWidget);
			}
		});
		_shopNowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goToProduct (productWidget);
			}
		});
		_footerProductImageListView.setOnItemClickListener(new OnItemClickListener() {
			@Override 
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goToProduct (productWidget);
		    }
		});
		
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume: it resumes the player with the intent's URL, fetches the on-air
		// item right away instead of waiting 20 s, and restarts the poll chain while live.
		VideoIntentHelper videoIntentHlpr = new VideoIntentHelper(getActivity().getIntent());
			String url = videoIntentHlpr.getUrl();
			if (_videoWidget != null) {
				_videoWidget.resume(url);
			}
			if (videoIntentHlpr.getVideoType() == VideoType.HSN2LiveHLS) {
				_isHSN2 = true;
			} else {
				_isHSN2 = false;
			}
			loadHSNOAN();
			if (_isHSNLive) {
				// Removing first keeps at most one Last15Updater pending, even though
				// showInitLayout already posted one during onCreateView.
				_handler.removeCallbacks(Last15Updater);
				_handler.postDelayed(Last15Updater, LIVE_VIDEO_UPDATE_TIME);
			}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stop polling while the fragment is paused. onResume loads the on-air item and posts
		// Last15Updater again while live.
		_handler.removeCallbacks(Last15Updater);
		ProductHlpr.onPause();
		if (_videoWidget != null) {
			_videoWidget.pause();
		}

	}

	/**
	 * Releases the player before the superclass tears down the fragment.
	 */
	@Override
	public void onDestroy() {
		if (_videoWidget != null) {
			_videoWidget.destory();
		}
		super.onDestroy();
	}
	
	/* -----------------------------------------------------------------------
	 * 	Product Items
	 * ----------------------------------------------------------------------- */
	
	private void goToProduct (ProductWidget productWidget) {
		// Opens the product page through ProductHelper, with its default hide options and no extra
		// arguments.
		ProductHelper.goToProduct (getActivity(), productWidget, null, ProductHelper.getPdHideOptions(), null);
	}
	
	/**
	 * Receives the result of the detail request made in OANLink: errors go to the host activity's
	 * dialogs, and success fills the footer's image strip.
	 */
	private ProductDetailListener getAltImageListener() {
		return new ProductDetailListener() {

			@Override
			public void onShowDataErrorDialog(ErrorCallback aErrorCallback, String aErrorDescription) {
				baseActListener.showDataErrorDialog(aErrorCallback, aErrorDescription);

			}

			@Override
			public void onHandleNetworkError() {
				baseActListener.handleNetworkError();

			}

			@Override
			public void onProductDetailDone(ProductDetail productDetail) {
				showProductImageGallery(productDetail);
			}
		};
	}
	
	/**
	 * Widens the strip from its initial one-image width to fit more thumbnails. With image width
	 * w: landscape with 3 or more images gives 2.75w; 2 images, or 3 or more in portrait, gives
	 * 1.75w; one image keeps w. An empty image list keeps the previous adapter and its images.
	 */
	private void showProductImageGallery(ProductDetail productDetail) {
		ArrayList<ProductDetailImage> pdImages = productDetail.getImages();
		if (pdImages.size() > 0) {
			if (HSNScreen.getIsLandScape() && pdImages.size() > 2) {
				_footerProductImageListView.getLayoutParams().width = HSNResHlpr.getDensityOnlyLayoutDimenInt((int) (MDPI_PROD_IMAGE_RECEIPE.width() * 2.75));
			} else if (pdImages.size() > 1) {
				_footerProductImageListView.getLayoutParams().width = HSNResHlpr.getDensityOnlyLayoutDimenInt((int) (MDPI_PROD_IMAGE_RECEIPE.width() * 1.75));
			}
			// A new adapter is built for each product, so the strip shows only the latest
			// product's images.
			ProductImageAdpt productImageAdpt = new ProductImageAdpt(getActivity(), pdImages, MDPI_PROD_IMAGE_RECEIPE, true, -1f);
			_footerProductImageListView.setAdapter(productImageAdpt);
		}
	}

	
	/* -----------------------------------------------------------------------
	 * 	Video Player Functions
	 * ----------------------------------------------------------------------- */
	
	private Runnable	Last15Updater = new Runnable() {
		@Override
		public void run() {    
			_handler.removeCallbacks(Last15Updater);
			if (_isHSNLive) {
				loadHSNOAN();
				_handler.postDelayed(Last15Updater, LIVE_VIDEO_UPDATE_TIME);
			}
		}
	};
	
	/**
	 * Starts the poll timer and shows the player; unlike onResume, this does not fetch the on-air
	 * item right away.
	 */
	private void loadHSNLiveVideo() {
		_handler.removeCallbacks(Last15Updater);
		_handler.postDelayed(Last15Updater, LIVE_VIDEO_UPDATE_TIME);
		showVideoLayout ();
	}
	
	private void loadLiveHSN() {
		_isHSNLive = true;
		loadHSNLiveVideo();
	}

	
	/* -----------------------------------------------------------------------
	 * 	Reorientation Changes
	 * ----------------------------------------------------------------------- */
	
	/**
	 * This method will be called when device orientation has changed
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refreshes the screen helper first, so the orientation and size reads in
		// showRotatedLayout reflect the new configuration.
		HSNScreen.onConfigurationChanged();
		showRotatedLayout ();
	}
	
	private void showRotatedLayout () {
		_displayWidth = HSNScreen.getUsableDisplayWidth2();
		_displayHeight = HSNScreen.getUsableDisplayHeight2();
		// A full-screen player keeps its MATCH_PARENT params, and the framed size is applied when
		// full screen is closed.
		if (!_isFullScreenVideo) {
			_videoWidget.setLayoutParams(getVideoLayoutParams());
		}
		// Footer params are rebuilt because their anchor changes: parent bottom in landscape,
		// below the video in portrait.
		_watchFooter.setLayoutParams(getWatchFooterLayoutParams());
		// Portrait caps a wide landscape strip (3 or more images) at 1.75 image widths. Going from
		// portrait to landscape does not widen it again until the next product arrives.
		if (!HSNScreen.getIsLandScape() && _footerProductImageListView.getAdapter() != null && (_footerProductImageListView.getAdapter().getCount() > 2)) {
			_footerProductImageListView.getLayoutParams().width = HSNResHlpr.getDensityOnlyLayoutDimenInt((int) (MDPI_PROD_IMAGE_RECEIPE.width() * 1.75));
		}
	}

	private void showVideoLayout () {
		_videoWidget.setVisibility(View.VISIBLE);
		_videoWidget.setFocusable(true);
		_videoWidget.requestFocus();
		populateVideo();		
	}

	private void populateVideo () {
		boolean isLandScape = HSNScreen.getIsLandScape();
		// In landscape the params set in addVideoView are kept; only portrait recomputes them
		// here.
		if (!isLandScape)  {
			_videoWidget.setLayoutParams(getVideoLayoutParams());
		} 
	}

	
	/* -----------------------------------------------------------------------
	 * 	Header Layout
	 * ----------------------------------------------------------------------- */

	
	private void addWatchHeader (RelativeLayout mainLayout) {
		
		_watchHeader = new RelativeLayout (getActivity());
		_watchHeader.setBackgroundColor(0xFFEFEFEF);
		// Id 561335 is the anchor for the portrait video params, which place the video below the
		// header.
		_watchHeader.setId(561335);
		mainLayout.addView(_watchHeader, getWatchHeaderLayoutParams());
		
		addBreadCrumb();

	}
	
	private void addBreadCrumb () {
		
		SansTextView breadCrumbView = new SansTextView(getActivity(), true);
		// Reads the video type directly from the intent extras, so the intent must carry extras
		// with this key or this line throws.
		String videoType =  getActivity().getIntent().getExtras().get("VIDEO_INTENT_CONSTANT_VIDEO_TYPE").toString();
		if (videoType.equalsIgnoreCase(VideoType.HSN2LiveHLS.name())) {
			breadCrumbView.setText("Watch / HSN2");
		} else {
			breadCrumbView.setText("Watch / HSN");
		}
		breadCrumbView.setTextColor(Color.BLACK);
		breadCrumbView.setTextSize(MDPI_BREADCRUMB_TEXT_SIZE);
		breadCrumbView.setTypeface(breadCrumbView.getTypeface(), Typeface.BOLD);
		breadCrumbView.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BREADCRUMB_TEXT_MARGIN), 0, 0, 0);
		_watchHeader.addView(breadCrumbView, params);
		
	}
	
	private LayoutParams getWatchHeaderLayoutParams() {
		// The header height is the 44 mdpi value scaled by density, and getVideoLayoutParams
		// subtracts the same scaled value in landscape.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_WATCH_HEADER_LAYOUT_HEIGHT));
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		return params;
	}
	
	
	/* -----------------------------------------------------------------------
	 * 	Footer Layout
	 * ----------------------------------------------------------------------- */
	
	private void addWatchFooter(RelativeLayout mainLayout) {

		// Footer children are laid out left to right through RIGHT_OF ids: title block 561341,
		// arrow 561339, 1-pixel black bar 561342, image strip 561338, then text block 561337.
		int margin5dp = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
		
		_watchFooter = new RelativeLayout(getActivity());
		_watchFooter.setBackgroundColor(0xFFEFEFEF);
		// Id 561334 is the anchor for the landscape video params, which place the video above the
		// footer.
		_watchFooter.setId(561334);
		mainLayout.addView(_watchFooter, getWatchFooterLayoutParams());
		
		RelativeLayout footerOANTitleLayout = new RelativeLayout(getActivity());
		footerOANTitleLayout.setId(561341);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(90), LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(margin5dp, 0, 0, 0);
		_watchFooter.addView(footerOANTitleLayout, params);
		
		SansTextView footerOANTitleText = new SansTextView(getActivity(), true);
		footerOANTitleText.setId(561340);
		footerOANTitleText.setText("On Now");
		footerOANTitleText.setTextColor(Color.BLACK);
		footerOANTitleText.setTextSize(24);
		footerOANTitleText.setGravity(Gravity.CENTER_VERTICAL);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		footerOANTitleLayout.addView(footerOANTitleText, params);
		
		HSNImage arrow = new IconImage(getActivity());
		arrow.setId(561339);
		BackgroundHlpr.setBackgroundDrawable(arrow, null);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, 561341);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		_watchFooter.addView(arrow, params);
		Dimen arrowDimen = new Dimen(25, 25) ;
		arrow.setDimen(arrowDimen);
		arrow.setImageDrawable2(getResources().getDrawable(R.drawable.blue_arrow_right));
		
		ImageView verticalBar = new ImageView(getActivity());
		verticalBar.setId(561342);
		verticalBar.setBackgroundColor(Color.BLACK);
		params = new RelativeLayout.LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(1), LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, 561339);
		_watchFooter.addView(verticalBar, params);
		
		_footerProductImageListView = new HorizontialListView(getActivity(), null);
		_footerProductImageListView.setId(561338);
		// Starts one image wide; showProductImageGallery and showRotatedLayout widen or narrow it
		// based on the image count.
		params = new RelativeLayout.LayoutParams(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_PROD_IMAGE_RECEIPE.width()), LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, 561342);
		_watchFooter.addView(_footerProductImageListView, params);
		
		RelativeLayout footerProductTextLayout = new RelativeLayout(getActivity());
		footerProductTextLayout.setId(561337);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, 561338);
		_watchFooter.addView(footerProductTextLayout, params);
		
		// Text Layout
		_oanProductName = new ProductGridNameWidget(getActivity(), true, 2);
		_oanProductName.setId(561343);
		_oanProductName.setTextSize(20);
		params.setMargins(margin5dp, 0, margin5dp, 0);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		footerProductTextLayout.addView(_oanProductName, params);
		
		_oanEventPrice = new ProductGridPriceWidget(getActivity(), true);
		_oanEventPrice.setId(561344);
		_oanEventPrice.setTextSize(20);
		params.setMargins(margin5dp, 0, 0, 0);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerProductTextLayout.addView(_oanEventPrice, params);
		
		// The Shop Now button sits at the bottom right of the text block and gets its click
		// listener from OANLink.
		_shopNowButton = new HSNButton(getActivity());
		_shopNowButton.setText("Shop Now");
		_shopNowButton.setTextColor(Color.BLACK);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(margin5dp, margin5dp, margin5dp, margin5dp);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		footerProductTextLayout.addView(_shopNowButton, params);

	}

	private LayoutParams getWatchFooterLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_WATCH_FOOTER_LAYOUT_HEIGHT));
		if (HSNScreen.getIsLandScape()) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			// Portrait stacks header, video, then footer; this depends on the video view having id
			// 561333.
			params.addRule(RelativeLayout.BELOW, 561333); // video frame
		}
		return params;
	}

	private void addVideoView(RelativeLayout mainLayout) {

		// The player reports full-screen button presses through this listener, which switches
		// between the full-screen and framed layouts.
		_videoWidget = new HSNExoPlayerLayout(getActivity(), new HSNExoPlayerLayoutListener() {

			@Override
			public void onFullScreenBtnClick(boolean enableFullScreen) {
				if (enableFullScreen) {
					videoOpenFullScren();
				} else {
					videoCloseFullScren();
				}
			}

		});

		_videoWidget.setId(561333);
		_videoWidget.setBackgroundColor(Color.BLACK);
		// Starts hidden; only showVideoLayout, reached from the live path, makes it visible.
		_videoWidget.setVisibility(View.GONE);
		_videoWidget.setClickable(true);
		_videoWidget.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch is forwarded to the player and consumed, so touches on the video
				// never reach views behind it.
				_videoWidget.touch(v, event);
				return true;
			}
		});
		mainLayout.addView(_videoWidget, getVideoLayoutParams());
		
	}

	private void videoOpenFullScren() {
		_isFullScreenVideo = true;
		// The new params carry no rules, so the player fills mainLayout; header, footer and action
		// bar are hidden so nothing covers it.
		_videoWidget.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		hideViewsForFullScreenVideo(true);
	}

	private void videoCloseFullScren() {
		_isFullScreenVideo = false;
		// Restores the framed size for the current orientation from the stored display size.
		_videoWidget.setLayoutParams(getVideoLayoutParams());
		hideViewsForFullScreenVideo(false);
	}
	
	private void hideViewsForFullScreenVideo(boolean isOn) {
		if (isOn) {
			_watchHeader.setVisibility(View.GONE);
			_watchFooter.setVisibility(View.GONE);
			baseActListener.getActionBarHelper().hide();
		} else {
			_watchHeader.setVisibility(View.VISIBLE);
			_watchFooter.setVisibility(View.VISIBLE);
			baseActListener.getActionBarHelper().show();
		}
	}

	private LayoutParams getVideoLayoutParams() {
		RelativeLayout.LayoutParams params;
		// Landscape fits the video into the height left between header and footer at 16:9.
		// Example: display height 1200 with scaled header 88 and footer 228 gives height 884; 884
		// / 9 = 98, times 16 = 1568 wide. Dividing first truncates the result.
		if (HSNScreen.getIsLandScape()) {
			int headerHeight = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_WATCH_HEADER_LAYOUT_HEIGHT);
			int footerHeight = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_WATCH_FOOTER_LAYOUT_HEIGHT);
			int videoHeight = _displayHeight - headerHeight - footerHeight;
			int videoWidth = videoHeight / 9 * 16;
			params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
			params.addRule(RelativeLayout.ABOVE, 561334); // footer
			params.addRule(RelativeLayout.LEFT_OF, 561336);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			// 16:9 video spanning the display width
			params = new RelativeLayout.LayoutParams(_displayWidth, _displayWidth / 16 * 9);
			params.addRule(RelativeLayout.BELOW, 561335); // header
		}

		return params;
	}

}
