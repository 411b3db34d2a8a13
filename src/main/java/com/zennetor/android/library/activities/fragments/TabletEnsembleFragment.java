/*
 * Builds a popup-style view for an ensemble: a bordered layout holding an image zoom widget and a
 * web view, placed side by side in landscape and stacked in portrait, with the hosting window
 * resized to the usable display size. The ensemble ID comes from the hosting activity's intent. It
 * drives an ensemble loader, whose default image URL replaces the first product image, and a
 * product detail request, whose images fill the zoom widget. attachViews creates the views once,
 * and later rotations, new intents and activity results work on those same views.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.loader.content.Loader;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.asyncloaders.EnsembleLoader;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.intents.ProdZoomIntentHlpr;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.ProductDetailListener;
import com.zennetor.android.library.models.ensemble.Ensemble;
import com.zennetor.android.library.models.products.ProductDetail;
import com.zennetor.android.library.models.products.ProductDetailImage;
import com.zennetor.android.library.widgets.product.altimages.AltImgZoomFlipperWithVideoWidget;
import com.zennetor.android.library.widgets.webview.HSNWebView2;

import java.util.ArrayList;

public class TabletEnsembleFragment extends BaseFragment{

	/**
	 * In portrait the zoom widget gets 40% of the display height and the web view the remaining
	 * 60%.
	 */
	private static final float ZOOM_PORTRAIT_PERCENT_SIZE = 0.4f;
	private static final float WEBVIEW_PORTRAIT_PERCENT_SIZE = 0.6f;
	/**
	 * Margin in mdpi units; attachViews rescales it by density, and in landscape it is taken off
	 * the zoom widget's half width.
	 */
	private static final int MDPI_VIEW_MARGIN = 5;
	private float _screenSizeMultiplier;
	private BaseActListener baseActListener;
	private RelativeLayout _mainLayout = null;
	private AltImgZoomFlipperWithVideoWidget _altImgZoomFlipperWithVideoWidget = null;
	private HSNWebView2 _pdWebViewOnly = null;
	private EnsembleLoader _ensembleLoader = null;
    private Ensemble _ensemble = null;
	/**
	 * Stays -1 until attachViews reads the usable display size; rotation refreshes both values
	 * before any layout is recomputed.
	 */
	private int _displayWidth = -1;
    private int _displayHeight = -1;
	private int _viewMargin = MDPI_VIEW_MARGIN;
	/**
	 * Set after the first attachViews so views are built and the first product request is made
	 * only once; a later call returns an empty layout.
	 */
	private boolean _attachViews = false;

	public static TabletEnsembleFragment newInstance(){

		TabletEnsembleFragment sampleFragment = new TabletEnsembleFragment();
		return sampleFragment;

	}

	/**
	 * The loader is rebuilt from the activity's current intent, not from newIntent. The link type
	 * then picks the action: variant links select an image by name, size changes switch the zoom
	 * image size, and web view links repeat the product request. Other link types do nothing.
	 */
	public void onHandleNewIntent(Intent newIntent) {
		GetEnsemble();
		BaseIntentHelper intHlpr = new BaseIntentHelper(newIntent);
		switch (intHlpr.getLinkType()){
			case PDVariantLink:
				ProdZoomIntentHlpr variantHlpr = new ProdZoomIntentHlpr(newIntent);
				showPDVariant(variantHlpr.getImageName());
				break;
			case ChangeImageSize:
				ProdZoomIntentHlpr vHlpr = new ProdZoomIntentHlpr(newIntent);
				changeImageSize(vHlpr.getChangeImageSize());
				break;
			case WebViewLink:
				// Passing false keeps the activity open when the intent carries no ensemble ID.
				handlePdRequest(false);
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ProductHlpr.onPause();
		if(_pdWebViewOnly != null)
			_pdWebViewOnly.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
		if(_pdWebViewOnly != null)
			_pdWebViewOnly.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5475 reloads the web view's current URL. For request 5476, result 6400 carries a
		// count of stacked screens to unwind; each receiver decrements it, loads the intent itself
		// once the count reaches zero, and otherwise passes it on.
		if (requestCode == 5475) {
			_pdWebViewOnly.reloadCurrentUrl();
		} else if (requestCode == 5476) {
			if (resultCode == 6400) {
				WebViewIntentHelper backIntent = new WebViewIntentHelper(data);
				int backCount = backIntent.getStackGoBackCount();
				// Example: a count of 2 becomes 1 and is written back into the intent, which goes
				// to setBackResult; the receiver that gets 1 reduces it to 0 and loads it.
				backCount--;
				backIntent.setStackGoBackCount(backCount);
				if (backCount <= 0) {
					_pdWebViewOnly.load(data);
				} else {
					setBackResult(data);
				}
			}
		}
	}

	/**
	 * With this activity's own stack count at zero or below, the intent is loaded here; otherwise
	 * it is returned with result 6400 and the activity finishes, so the previous activity
	 * continues the unwinding.
	 */
	private void setBackResult(Intent data) {
		// Check if we are in the prod list stack
		WebViewIntentHelper myIntent = new WebViewIntentHelper(getActivity().getIntent());
		int myStackCount = myIntent.getStackCount();
		if (myStackCount <= 0) {
			_pdWebViewOnly.load(data);
		} else {
			getActivity().setResult(6400, data);
			getActivity().finish();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// HSNScreen is notified before showRotatedLayout reads the usable width and height from
		// it.
		HSNScreen.onConfigurationChanged();
		showRotatedLayout();
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		try {
			// The error callbacks in getProductDetailListener rely on this listener being set.
			baseActListener = (BaseActListener)activity;
		} catch (ClassCastException e) {
			// The hosting activity does not implement the interface.
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The generated views go inside the mainlayout FrameLayout of the blank fragment layout.
		View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
		FrameLayout _frameLayout = (FrameLayout)rootView.findViewById(R.id.mainlayout);
		_frameLayout.addView(attachViews());
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * View tree: popupLayout holds a transparent LinearLayout, which holds _mainLayout, which
	 * holds the zoom widget and the web view. Display size must be read before reduceWindowSize
	 * and the layout params use it. handlePdRequest must come after addPdView2, because
	 * showPdLayout loads into _pdWebViewOnly.
	 */
	protected RelativeLayout attachViews() {
		RelativeLayout popupLayout = new RelativeLayout(getActivity());
		// Rebuilds the ensemble loader on every call, including calls that skip view creation.
		GetEnsemble();
		if (!_attachViews) {
			_screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();
			_viewMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_VIEW_MARGIN);
			_displayWidth = HSNScreen.getUsableDisplayWidth2();
			_displayHeight = (int) HSNScreen.getUsableDisplayHeightWithActionBar2();
			int size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size, size);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			LinearLayout innerLayout = new LinearLayout(getActivity());
			innerLayout.setBackgroundColor(Color.TRANSPARENT);
			relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Add the inner layout to the outer layout
			popupLayout.addView(innerLayout, relParams);
			_mainLayout = new RelativeLayout(getActivity());
			// The border is 2 units scaled by the screen size multiplier; padding by the same
			// width keeps the children inside the stroke.
			int border = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.TRANSPARENT);
			background.setStroke(border, Color.DKGRAY);
			BackgroundHlpr.setBackgroundDrawable(_mainLayout, background);
			_mainLayout.setPadding(border, border, border, border);
			innerLayout.addView(_mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			reduceWindowSize();
			addImageZoomView();
			addPdView2();
			handlePdRequest(true);
			_attachViews = true;
		}
		return popupLayout;
	}

	/**
	 * Registers a listener under id 112 on a new loader for the intent's ensemble ID. The result
	 * is stored only when the loader reports no exception, so a failed load leaves _ensemble
	 * unchanged.
	 */
	private void GetEnsemble(){
		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(getActivity().getIntent());
		_ensembleLoader = new EnsembleLoader(getActivity(), String.valueOf(webViewIntentHelper.getEnsembleID()));
		_ensembleLoader.registerListener(112, new Loader.OnLoadCompleteListener<Ensemble>() {
			@Override
			public void onLoadComplete(Loader<Ensemble> loader, Ensemble ensemble) {
				EnsembleLoader ensembleLoader = (EnsembleLoader) loader;
				if(!ensembleLoader.getHasException()) {
					_ensemble = ensemble;
				}
			}
		});
	}

	/**
	 * Reapplies the window size and the split after rotation. Both widgets must already exist from
	 * attachViews.
	 */
	private void showRotatedLayout() {
		_displayWidth = HSNScreen.getUsableDisplayWidth2();
		_displayHeight = (int) HSNScreen.getUsableDisplayHeightWithActionBar2();
		reduceWindowSize();
		_pdWebViewOnly.setLayoutParams(getPdWebViewLayoutParams());
		_altImgZoomFlipperWithVideoWidget.setLayoutParams(getImageZoomLayoutParams());
		_altImgZoomFlipperWithVideoWidget.onRotation();
	}

	
	// Get the PD arguments
	private void handlePdRequest(boolean isInit) {
		// The page loads and product details are requested only for a web view intent with a
		// positive ensemble ID. Otherwise the initial call finishes the activity, since there is
		// nothing to show.
		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(getActivity().getIntent());
		if(webViewIntentHelper.getIsWebViewIntent() && webViewIntentHelper.getEnsembleID() > 0) {
			// Show the loading layout
			showPdLayout(getActivity().getIntent());
			ProductHlpr.getProductDetail(getActivity(), webViewIntentHelper.getEnsembleID(), getProductDetailListener());
		} else if (isInit) {
			getActivity().finish();
		}
	}
	
	/**
	 * Each call returns a new listener: errors go to the hosting activity's BaseActListener, and
	 * finished details hand their images to showProductZoom.
	 */
	private ProductDetailListener getProductDetailListener(){
		ProductDetailListener productDetailListener = new ProductDetailListener() {
			
			@Override
			public void onShowDataErrorDialog(ErrorCallback errorCallback, String description) {
				baseActListener.showDataErrorDialog(errorCallback, description);
			}
			
			@Override
			public void onHandleNetworkError() {
				baseActListener.handleNetworkError();
			}
			
			@Override
			public void onProductDetailDone(ProductDetail productDetail) {
				showProductZoom(productDetail.getImages());
			}
		};
		return productDetailListener;
	}
	
	// This reduces the size of the popup window
	private void reduceWindowSize() {
		// Uses the size fields set in attachViews or showRotatedLayout, so those must be assigned
		// before this runs.
		getActivity().getWindow().setLayout(_displayWidth, _displayHeight);
	}

	private void addPdView2() {
		_pdWebViewOnly = new HSNWebView2(getActivity(), -2, false, getHSNWebViewListener());
		_pdWebViewOnly.setBackgroundColor(Color.WHITE);
		// Fixed ids: the zoom widget's id 561326 is what the portrait web view params position
		// against.
		_pdWebViewOnly.setId(561327);
		_mainLayout.addView(_pdWebViewOnly, getPdWebViewLayoutParams());
		_pdWebViewOnly.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Allow the browser to navigate backward
				if (keyCode == KeyEvent.KEYCODE_BACK && _pdWebViewOnly.canGoBack()){
					_pdWebViewOnly.goBack();
					return true;
				}
				// Returning false leaves the back key to the activity when the web view has no
				// history, and leaves all other keys to it as well.
				return false;
			}
		});
	}
	
	/**
	 * Landscape puts the view at the right half, full height; portrait places it full width below
	 * the zoom widget at 60% height. Example: a 1200x800 landscape display gives 600x800, and an
	 * 800x1200 portrait display gives 800x720.
	 */
	private RelativeLayout.LayoutParams getPdWebViewLayoutParams() {
		RelativeLayout.LayoutParams params;
		if( HSNScreen.getIsLandScape() ) {
			params = new RelativeLayout.LayoutParams(_displayWidth / 2, _displayHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			params = new RelativeLayout.LayoutParams(_displayWidth, (int) (_displayHeight * WEBVIEW_PORTRAIT_PERCENT_SIZE));
			params.addRule(RelativeLayout.BELOW, 561326);
		}
		return params;
	}
	
	private void addImageZoomView() {
		_altImgZoomFlipperWithVideoWidget = new AltImgZoomFlipperWithVideoWidget(getActivity(), _screenSizeMultiplier);
		_altImgZoomFlipperWithVideoWidget.setBackgroundColor(Color.WHITE);
		_altImgZoomFlipperWithVideoWidget.setId(561326);
		_mainLayout.addView(_altImgZoomFlipperWithVideoWidget, getImageZoomLayoutParams());
	}
	
	private RelativeLayout.LayoutParams getImageZoomLayoutParams() {
		RelativeLayout.LayoutParams params;
		
		if( HSNScreen.getIsLandScape() ) {
			// Example: width 1200 and margin 5 give 595 pixels, leaving a small gap before the
			// right-hand web view.
			params = new RelativeLayout.LayoutParams((_displayWidth / 2) - _viewMargin, _displayHeight);
			params.addRule(RelativeLayout.ALIGN_LEFT);
		}
		else {
			// Example: portrait height 1200 gives 480 pixels, plus a scaled bottom margin below
			// the widget.
			params = new RelativeLayout.LayoutParams(_displayWidth, (int) (_displayHeight * ZOOM_PORTRAIT_PERCENT_SIZE));
			params.bottomMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);
		}
		return params;
	}
	
	private HSNWebView2.HSNWebViewListener getHSNWebViewListener(){
		HSNWebView2.HSNWebViewListener hsnWebViewListener = new HSNWebView2.HSNWebViewListener() {
			
			@Override
			public void onGoBack(String goBackUrl) {
				// Going back to a URL with a positive ensemble ID requests that product's details
				// again, so the zoom images follow the page.
				int ensembleId = UrlHlpr.getEnsembleID(goBackUrl);
				if(ensembleId > 0)
					ProductHlpr.getProductDetail(getActivity(), ensembleId, getProductDetailListener());
			}
			
			@Override
			public void onCloseWebView() {
				getActivity().finish();
			}
			
			@Override
			public boolean onClick(View v) {
				
				return false;
			}
		};
		return hsnWebViewListener;
	}
	
	/**
	 * Focus is requested so that key events, including back, reach the web view's key listener; a
	 * null intent does nothing.
	 */
	protected void showPdLayout(Intent newIntent) {
		if(newIntent != null){
			_pdWebViewOnly.load(newIntent);
			_pdWebViewOnly.setFocusable(true);
			_pdWebViewOnly.requestFocus();
		}
	}
	
	/**
	 * A null or empty list leaves the widget unchanged. Once the ensemble has loaded, its default
	 * image URL overwrites the first image's URL in the list passed in.
	 */
	private void showProductZoom(ArrayList<ProductDetailImage> imageList) {
		if (imageList != null && imageList.size() > 0) {
			// The ensemble may not have finished loading yet
			if (_ensemble != null)
				imageList.get(0).setUrl(_ensemble.getDefaultImageUrl());
			_altImgZoomFlipperWithVideoWidget.populate(imageList);
		}
	}
	
	private void showPDVariant(String imageName) {
		// Blank image names are ignored; any other name is looked up by the zoom widget.
		if( !GenHlpr.isStringEmpty(imageName) )
			_altImgZoomFlipperWithVideoWidget.findImageByImageName(imageName);
	}
	
	/**
	 * Unlike showPDVariant, the size name is passed on without an emptiness check.
	 */
	private void changeImageSize(String sizeName) {
		_altImgZoomFlipperWithVideoWidget.switchImageSize(sizeName);
	}

}
