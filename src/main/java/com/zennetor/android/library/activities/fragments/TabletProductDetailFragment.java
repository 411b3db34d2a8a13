/*
 * Shows one product on a tablet as two views side by side in landscape or stacked in portrait: a
 * zoomable image flipper and a product-detail web view, plus an optional "Watch Video" link. On
 * first view creation, attachViews measures the screen, builds the views and calls
 * handlePdRequest. handlePdRequest loads the hosting activity's intent into the web view and asks
 * for the product detail. The detail callback fills the image widget and picks a YouTube id for
 * the link. The views find each other through fixed ids used in RelativeLayout rules, and their
 * sizes come from the cached display width and height, which are re-read on rotation.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.ProdZoomIntentHlpr;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.intents.YouTubeIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.models.products.ProductDetailVideo;
import com.zennetor.android.library.models.products.ProductDetailVideoComparator;
import com.zennetor.android.library.widgets.product.altimages.AltImgZoomFlipperWithVideoWidget;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class TabletProductDetailFragment extends BaseFragment {

	public static TabletProductDetailFragment newInstance() {
		TabletProductDetailFragment fragment = new TabletProductDetailFragment();
		return fragment;
	}

	private final static String LOG_TAG = "TabletProductDetailFragment";

	/**
	 * In portrait the two heights add up to the usable height, e.g. a height of 1000 gives the web
	 * view 600 and the image widget 400.
	 */
	private final static float WEBVIEW_PORTRAIT_PERCENT_SIZE = 0.60f;
	private final static float ZOOM_PORTRAIT_PERCENT_SIZE = 0.40f;
	/**
	 * Base margin in mdpi units; attachViews converts it to pixels for the current density before
	 * any layout params use it.
	 */
	private final static int MDPI_VIEW_MARGIN = 5;
	private RelativeLayout _mainLayout = null;
	private AltImgZoomFlipperWithVideoWidget _altImgZoomFlipperWithVideoWidget = null;

	/**
	 * The host activity receives the detail request's data-error and network-failure callbacks
	 * through this field.
	 */
	private BaseActListener baseActListener;
	private HSNWebView2 _pdWebViewOnly = null;
	private TextView _videoLink = null;

	/**
	 * Stay -1 until attachViews runs, and are refreshed on rotation; every layout-param getter
	 * reads them, so those getters must run after the measuring in attachViews.
	 */
	private int _displayWidth = -1;
	private int _displayHeight = -1;
	private int _viewMargin = MDPI_VIEW_MARGIN;
	private float _screenSizeMultiplier;

	/**
	 * Ensures the views are built and the product is requested once per fragment instance.
	 */
	private boolean _attachViews = false;

	/**
	 * Set by onProductDetailDone; showRotatedLayout resizes the video link only when this is
	 * non-empty.
	 */
	private String _youTubeVideoId;

	/**
	 * PDVariantLink jumps the image widget to a named image, and ChangeImageSize switches its
	 * image size. The web-view link types re-run handlePdRequest with isInit false, so an intent
	 * without a product reference leaves the activity open. Other link types are ignored.
	 */
	public void onHandleNewIntent(Intent intent) {

		BaseIntentHelper baseIntentHlpr = new BaseIntentHelper(intent);
		switch (baseIntentHlpr.getLinkType()) {
		case PDVariantLink:
			ProdZoomIntentHlpr pdVarintIntentHlpr = new ProdZoomIntentHlpr(
					intent);
			showPDVariant(pdVarintIntentHlpr.getImageName());
			break;
		case ChangeImageSize:
			ProdZoomIntentHlpr prodZoomIntentHlpr = new ProdZoomIntentHlpr(
					intent);
			changeImageSize(prodZoomIntentHlpr.getChangeImageSize());
			break;
		case WebViewLink:
		case SpecialProductView:
			handlePdRequest(false);
			break;
		default:
			break;
		}
	}

	public void onPause() {
		super.onPause();
		ProductHlpr.onPause();

		if(_pdWebViewOnly!= null)
			_pdWebViewOnly.onPause();

	}

	public void onResume() {
		super.onResume();
		if(_pdWebViewOnly!= null)
			_pdWebViewOnly.onResume();
	}

	/**
	 * Request 5476 with result 6400 carries a back-stack count. The count is decremented, and at
	 * zero or below the returned intent loads here. For example, a count of 1 becomes 0 and loads,
	 * while 2 becomes 1 and goes to setBackResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5475) {
			_pdWebViewOnly.reloadCurrentUrl();
		}
		else if(requestCode == 5476){
			if(resultCode == 6400){
				WebViewIntentHelper backIntent = new WebViewIntentHelper(data);
				int backCount = backIntent.getStackGoBackCount();
				--backCount;
				// The reduced count is written back through the helper wrapping data, before data
				// is loaded or forwarded.
				backIntent.setStackGoBackCount(backCount);

				if(backCount <= 0){
					_pdWebViewOnly.load(data);
				}
				else{
					setBackResult(data);
				}
			}
		}
	}

	/**
	 * Loads the result here when this is the bottom of the stack, otherwise passes it up to the parent
	 * @param data
	 */
	private void setBackResult(Intent data){

		// Reads the stack depth from this activity's own launch intent, not from the result; zero
		// or below means no parent is waiting for it.
		WebViewIntentHelper myIntent = new WebViewIntentHelper(getActivity().getIntent());
		int myStackCount = myIntent.getStackCount();

		if(myStackCount <= 0){
			_pdWebViewOnly.load(data);
		}
		else{
			//Return our default data back to our parent

			getActivity().setResult(6400, data);
			// Finishing right after setResult delivers 6400 and the intent to the parent's
			// onActivityResult.
			getActivity().finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Screen metrics must be refreshed first, because showRotatedLayout re-reads width and
		// height from HSNScreen.
		HSNScreen.onConfigurationChanged();
		showRotatedLayout();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			baseActListener = (BaseActListener) activity;
		} catch (ClassCastException e) {
			// activity does not implement BaseActListener
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_blank, container,
				false);
		// The built tree is placed inside the blank layout's FrameLayout with id mainlayout.
		FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
		_frameLayout.addView(attachViews());
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected RelativeLayout attachViews() {

		RelativeLayout rl = new RelativeLayout(getActivity());
		if (!_attachViews) {

			// Metrics are read before any view is created, because addImageZoomView and addPdView2
			// size their views from these fields.
			_screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();
			_viewMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_VIEW_MARGIN);
			_displayWidth = HSNScreen.getUsableDisplayWidth2();
			_displayHeight = (int) HSNScreen.getUsableDisplayHeightWithActionBar2();

			int size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size, size);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// A transparent wrapper that holds _mainLayout inside the returned RelativeLayout.
			LinearLayout outerLayout = new LinearLayout(getActivity());
			outerLayout.setBackgroundColor(Color.TRANSPARENT);

			relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			rl.addView(outerLayout, relParams);

			// Every positioned child goes in here, because RelativeLayout rules only resolve ids
			// among siblings.
			_mainLayout = new RelativeLayout(getActivity());
			_mainLayout.setPadding(0, 0, 0, 0);
			outerLayout.addView(_mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Both views must exist before handlePdRequest, since showPdLayout loads into
			// _pdWebViewOnly and the detail callback fills the image widget.
			addImageZoomView();
			addPdView2();

			handlePdRequest(true);

			_attachViews = true;
		}

		return rl;
	}

	/**
	 * Layout params hold pixel sizes computed from the display, not match_parent, so each child
	 * gets freshly computed params after rotation.
	 */
	private void showRotatedLayout(){

		_displayWidth = HSNScreen.getUsableDisplayWidth2();
		_displayHeight = (int)HSNScreen.getUsableDisplayHeightWithActionBar2();

		if(_videoLink != null){
			if(!GenHlpr.isStringEmpty(_youTubeVideoId))
				_videoLink.setLayoutParams(getVideoParams());
		}

		_pdWebViewOnly.setLayoutParams(getPdWebViewLayoutParams());
		_altImgZoomFlipperWithVideoWidget.setLayoutParams(getImageZoomLayoutParams());
		// Lets the image widget re-lay out its own content for the new size.
		_altImgZoomFlipperWithVideoWidget.onRotation();

	}

	/**
	 * A SpecialProductView intent requests the detail by special product id through ProductHelper.
	 * Otherwise a web PID above 0 requests it through ProductHlpr. Both branches first load the
	 * activity intent into the web view.
	 */
	private void handlePdRequest(boolean isInit){
		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(getActivity().getIntent());
		if (webViewIntentHelper.getIsWebViewIntent()
				&& webViewIntentHelper.getLinkType() == LinkType.SpecialProductView) {

			showPdLayout(getActivity().getIntent());

			ProductHelper.getProductDetail(getActivity(),
					webViewIntentHelper.getSpecialProductId(),
					getProductDetailListener());

		} else if (webViewIntentHelper.getIsWebViewIntent()
				&& webViewIntentHelper.getWebPID() > 0) {

			showPdLayout(getActivity().getIntent());

			ProductHlpr.getProductDetail(getActivity(),
					webViewIntentHelper.getWebPID(),
					getProductDetailListener());

		} else if (isInit) /* this is the error case: we should always at init have a webpid or specialproduct */ {

			 getActivity().finish();

		}
	}

	/**
	 * A new listener is created per request, so each detail load reports to the same image widget
	 * and video-link logic.
	 */
	private ProductDetailListener getProductDetailListener(){
		return  new ProductDetailListener() {

			@Override
			public void onShowDataErrorDialog(ErrorCallback errorCallback, String messageInHouse) {
				baseActListener.showDataErrorDialog(errorCallback, messageInHouse);
			}

			@Override
			public void onHandleNetworkError() {
				baseActListener.handleNetworkError();
			}

			@Override
			public void onProductDetailDone(ProductDetail pd) {

				_youTubeVideoId = null;
				// A missing detail or image list is logged and no video is searched, but an
				// existing video link is still removed below.
				if (pd != null && pd.getImages() != null) {
					showProductZoom(pd.getImages());

					if (pd != null && pd.getVideos() != null && pd.getVideos().size() > 0) {

						ArrayList<ProductDetailVideo> videoGallery = pd.getVideos();
						// Sorting and then reversing walks the videos in reverse comparator order,
						// and the first non-empty YouTube id wins. For example, comparator order
						// A, B, C checks C first.
						Collections.sort(videoGallery, new ProductDetailVideoComparator());
						Collections.reverse(videoGallery);

						for (ProductDetailVideo pdv : videoGallery) {
							if (pdv.getYouTubeVideoId() != null && !GenHlpr.isStringEmpty(pdv.getYouTubeVideoId())) {
								_youTubeVideoId = pdv.getYouTubeVideoId();
								break;
							}
						}
					}

				} else {
					// The log records whether the detail was null and, if not, its id.
					HSNLog
							.logErrorMessage2(
									LOG_TAG,
									String
											.format(
													"on ProductDetail Done - ProductDetail is %s Product:%s",
													pd != null ? "not null" : "null",
													pd != null ? pd.getId() : "null"));
				}

				// The old link is removed before a new one may be added, so repeated loads from
				// onGoBack or new intents never stack links.
				if (_videoLink != null) {
					_mainLayout.removeView(_videoLink);
					_videoLink = null;
				}
				// The field is cleared at the start of each load, so only this product's video
				// adds a link.
				if (!GenHlpr.isStringEmpty(_youTubeVideoId)) {
					addVideoLink(_youTubeVideoId);
				}
			}
		};
	}

	private void addPdView2() {
		_pdWebViewOnly = new HSNWebView2(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT, false, getHSNWebViewListener());
		_pdWebViewOnly.setBackgroundColor(Color.WHITE);
		// Id 561327 is the anchor that the landscape video link uses with LEFT_OF.
		_pdWebViewOnly.setId(561327);
		_mainLayout.addView(_pdWebViewOnly, getPdWebViewLayoutParams());

		_pdWebViewOnly.setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// back navigates within the web view while it has history
				if(keyCode == KeyEvent.KEYCODE_BACK && _pdWebViewOnly.canGoBack()){
					_pdWebViewOnly.goBack();
					return true;
				}
				// Returning false lets the back key reach the activity once the web view has no
				// history.
				return false;

			}
		});

	}

	/**
	 * Landscape gives the right half at full height, e.g. 1280x720 becomes 640x720. Portrait gives
	 * full width at 60% height below the image widget (id 561326), e.g. 800x1200 becomes 800x720.
	 */
	private RelativeLayout.LayoutParams getPdWebViewLayoutParams(){

		RelativeLayout.LayoutParams params;
		if(HSNScreen.getIsLandScape()){

			params = new
					RelativeLayout.LayoutParams(_displayWidth / 2, _displayHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		else{
			params = new
					RelativeLayout.LayoutParams(_displayWidth, (int) (_displayHeight * WEBVIEW_PORTRAIT_PERCENT_SIZE));

			params.addRule(RelativeLayout.BELOW, 561326);
		}

		return params;
	}

	/**
	 * The link gets id 561381, which the image widget's params reference with BELOW, so the image
	 * widget sits under the link when it exists. Clicking it builds a YouTube link intent for the
	 * captured id and hands it to LinkHlpr.processLink.
	 */
	private void addVideoLink(final String youTubeVideoId) {
		_videoLink = new TextView(getActivity());
		_videoLink.setText("Watch Video");
		_videoLink.setTextColor(HSNColors.getHsnBlue(getActivity()));
		_videoLink.setBackgroundColor(Color.WHITE);
		_videoLink.setTextSize(18);
	    _videoLink.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(10),
	    		HSNResHlpr.getDensityOnlyLayoutDimenInt(10),
	    		0, 0);

		_videoLink.setId(561381);
		_videoLink.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				YouTubeIntentHelper youTubeIntentHelper = new YouTubeIntentHelper(intent);
				youTubeIntentHelper.setVideoId(youTubeVideoId);
				youTubeIntentHelper.setLinkType(LinkType.YouTubeVideoLink);
				LinkHlpr.processLink(getActivity(), LinkType.YouTubeVideoLink, false, intent);
			}
		});

		_mainLayout.addView(_videoLink, getVideoParams());
	}

	/**
	 * The height is 75 raw pixels, not density-converted. In landscape the width is half the
	 * display minus the margin, placed left of the web view; in portrait the link spans the full
	 * width.
	 */
	private RelativeLayout.LayoutParams getVideoParams(){

		RelativeLayout.LayoutParams params;
		if(HSNScreen.getIsLandScape()){
			params = new
					RelativeLayout.LayoutParams(_displayWidth / 2 - _viewMargin,
							75);
			params.addRule(RelativeLayout.ALIGN_LEFT);
			params.addRule(RelativeLayout.LEFT_OF, 561327);
		}
		else{
			params = new
					RelativeLayout.LayoutParams(_displayWidth,
							75);
		}

		return params;
	}

	private void addImageZoomView() {

		_altImgZoomFlipperWithVideoWidget = new AltImgZoomFlipperWithVideoWidget(getActivity(), _screenSizeMultiplier);

		_altImgZoomFlipperWithVideoWidget.setBackgroundColor(Color.WHITE);
		// Id 561326 is the anchor that the portrait web view uses with BELOW.
		_altImgZoomFlipperWithVideoWidget.setId(561326);

		_mainLayout.addView(_altImgZoomFlipperWithVideoWidget, getImageZoomLayoutParams());
	}

	/**
	 * Landscape uses half the width minus the margin at full height; with width 1280 and margin m,
	 * the width is 640 - m. Portrait uses full width at 40% height plus a scaled bottom margin,
	 * e.g. a height of 1200 gives 480. Both are placed below the video link.
	 */
	private RelativeLayout.LayoutParams getImageZoomLayoutParams(){

		RelativeLayout.LayoutParams params;
		if(HSNScreen.getIsLandScape()){
			params = new
					RelativeLayout.LayoutParams(_displayWidth / 2 - _viewMargin,
							_displayHeight);
			params.addRule(RelativeLayout.ALIGN_LEFT);
			params.addRule(RelativeLayout.BELOW, 561381);
		}
		else{
			params = new
					RelativeLayout.LayoutParams(_displayWidth,
							(int) (_displayHeight * ZOOM_PORTRAIT_PERCENT_SIZE));
			params.bottomMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);
			params.addRule(RelativeLayout.BELOW, 561381);
		}

		return params;
	}

	private HSNWebView2.HSNWebViewListener getHSNWebViewListener(){

		HSNWebView2.HSNWebViewListener hsnWebViewListener = new HSNWebView2.HSNWebViewListener() {

			@Override
			public void onCloseWebView() {
				getActivity().finish();
			}

			@Override
			public boolean onClick(View arg0) {
				return false;
			}

			// When the web view goes back, the PID is parsed from the target URL and the detail is
			// re-requested, so images and the video link follow the page; a PID of 0 or less
			// changes nothing.
			@Override
			public void onGoBack(String url) {

				int webPID = UrlHlpr.getWebPID(url);
				if (webPID > 0)
					ProductHlpr.getProductDetail(getActivity(), webPID, getProductDetailListener());

			}
		};
		return hsnWebViewListener;
	}


	/**
	 * Loads the intent into the product detail web view and focuses it
	 *
	 * @param webViewIntent
	 */
	protected void showPdLayout(Intent webViewIntent) {

		if (webViewIntent != null) {

			_pdWebViewOnly.load(webViewIntent);

			// Focus is needed so the back-key listener on the web view receives key events.
			_pdWebViewOnly.setFocusable(true);
			_pdWebViewOnly.requestFocus();

		}
	}

	private void showProductZoom(
			final ArrayList<ProductDetailImage> productzoomArrayList) {

		// A null or empty list leaves the widget's previous images in place.
		if (productzoomArrayList != null && productzoomArrayList.size() > 0) {
			_altImgZoomFlipperWithVideoWidget.populate(productzoomArrayList);
		}
	}

	private void showPDVariant(String imageName) {

		if (!GenHlpr.isStringEmpty(imageName)) {
			_altImgZoomFlipperWithVideoWidget.findImageByImageName(imageName);
		}

	}

	private void changeImageSize(String imageSize) {
		_altImgZoomFlipperWithVideoWidget.switchImageSize(imageSize);
	}



}
