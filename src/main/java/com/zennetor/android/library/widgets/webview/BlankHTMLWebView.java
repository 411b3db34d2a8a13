/*
 * Hosts a WebView inside a RelativeLayout, shows a loading bar over it, and turns links clicked in
 * the page into app navigation. Loading starts at a public load method, which funnels into load().
 * That method installs a fresh WebViewClient, attaches the WebView on first use and records the
 * request Intent in _webViewIntent. When the page navigates, shouldOverrideUrlLoading sends the
 * URL to isUrlHandled. That method splits the URL on '/' and dispatches on the command, so
 * handlers read the command's arguments by position in that array. Several handlers read the popup
 * flag from the stored Intent, so their behaviour depends on the most recent load.
 */
package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.enumerator.UrlMethod;
import com.zennetor.android.library.helpers.GoogleAnalyticsHelper;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.API_ECLIAR_MR1_07.Api_ECLAIR_MR1_07_TelephonyHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.api.WebViewHlpr;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.favs.HSNFavorites;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.prefs.HSNPrefsWebView;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.ProdZoomIntentHlpr;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.intents.YouTubeIntentHelper;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.popups.HSNAlert;

import java.util.Calendar;
import java.util.List;

/**
 * Callers must call loadUrl, loadDirectUrl or loadData after construction before anything is
 * shown. Only load() installs the WebViewClient and adds the WebView as a child.
 */
public class BlankHTMLWebView extends RelativeLayout {
	
	// Logging Tags
	private static final String LOG_TAG = "BlankHTMLWebView";	
	
	private static final String HSN_WEB_VIEW_URL_SCHEME_VALUE = "hsn:";
	private static final String HSN_WEB_VIEW_CLASS_VALUE = "HSNWebView";
	
	/**
	 * Created in the constructor with visibility GONE. showLoading makes it visible and
	 * handleRemoveLoader hides it again.
	 */
	private LoadingProgressBar2 _loadingAnimation = null;

	/**
	 * The WebView is created in the constructor but is not added to this layout until the first
	 * call to load().
	 */
	private final HSNWebViewTouch _webView;
	/**
	 * Width and height are stored at construction time and used only for the layout params when
	 * the WebView is first added in load().
	 */
	private final int _webViewHeight;
	private final int _webViewWidth;
	
	private TestingLogListener _testingLogListener = null;
	
	/**
	 * Wraps _webView and supplies its settings, its chrome client and the loadUrl used by
	 * loadDirectUrl.
	 */
	private final WebViewHlpr _webViewHlpr;

	/**
	 * Set by loadDirectUrl (false) and loadData (true) before content loads. onPageStarted reads
	 * it to decide whether to update the cookie store.
	 */
	private boolean _isHtml = false;
	
	// This boolean keeps track if the WebView is for a Grid Promo
	private boolean _isGridPromo = false;
	
	// This will hold the current WebView Intent
	private Intent _webViewIntent = new Intent();
	
	// This is the variable to determine if this WebView should Log activities
	private final boolean _isWebViewLogging;

	/**
	 * Blank HTMLWebView Constructor
	 */
	public BlankHTMLWebView(Context context, int layoutHeight, int layoutWidth, boolean shouldDisableInsideTouch) {
		super(context);

		_webView = new HSNWebViewTouch(getContext(), shouldDisableInsideTouch, null);

		// Enable Chrome remote debugging if requested
        if (HSNPrefsWebView.getIsChromeRemoteDebugging()) {
            // This is a static WebView switch, so it turns on remote debugging for every WebView
            // in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
		
        // Check for WebView Logging
        _isWebViewLogging = HSNPrefsWebView.getIsWebViewLogging();
		
		// Both values are final and are only used when building LayoutParams in load().
		_webViewWidth = layoutWidth;
		_webViewHeight = layoutHeight;
		
		// The loading bar is added as the first child. The WebView is added later and lands above
		// it in z-order, so load() brings the bar back to the front.
		addLoadingAnimationView();		
		
		// This must come before setupWebSettings and setupWebChromeClient, because both
		// dereference _webViewHlpr.
		_webViewHlpr = WebViewHlpr.newInstance(_webView);
		
		// Setup WebSettings and WebChromeClient
		setupWebSettings();
		setupWebChromeClient();
	}

	/* ******************************************** Loading ******************************************** */

	private void showLoading() {
		// Needed because the WebView is added after the bar and would otherwise cover it.
		bringChildToFront(_loadingAnimation);
		_loadingAnimation.setVisibility(View.VISIBLE);
	}
	
	private void addLoadingAnimationView() {
		_loadingAnimation = new LoadingProgressBar2(getContext());
		// A fixed view id assigned to the bar. It starts hidden until a load begins.
		_loadingAnimation.setId(561255);
		_loadingAnimation.setVisibility(View.GONE);

		addView(_loadingAnimation, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/* ******************************* Web View "HSN GAP" Url Processing ******************************* */
	
	private WebViewClient getWebViewClient() {
		// load() builds a new client on every call, so each load replaces the previous client's
		// callbacks.
		return new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Errors are ignored
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return isUrlHandled(view, url);
			}
			
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// Every request whose URL contains "favicon.ico" gets a response with no data, so
				// no icon is fetched over the network.
				if (url.contains("favicon.ico")) {
					// Return an empty response
					return new WebResourceResponse("image/x-icon", null, null);
				}
				
				// Null lets the WebView load the resource normally.
				return null;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Remove the Loading Animation from the Page
				handleRemoveLoader();

				// Logging
				if (_isWebViewLogging) {
					// Each start and finish log line carries the current epoch milliseconds, so
					// pairs of lines give a page load's duration.
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Finished: %s (%s)", url, 
							Long.valueOf(Calendar.getInstance().getTimeInMillis())));
				}

				// Determines height of the Grid Promo and resizes WebView container accordingly
				if (_isGridPromo) {
					// For grid promos, the page's JavaScript is asked to set the content wrapper
					// to auto height and report its measured height to HSNShopApp.resize. This
					// relies on jQuery and that object being present in the loaded page.
					view.loadUrl("javascript:HSNShopApp.resize($('#content-wrapper').css('height','auto').height())");
				}
				
				// Called last, after the loader is hidden and any resize script has been queued.
				if(_testingLogListener != null) {
					_testingLogListener.onPageFinished();
				}
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Every navigation, including ones started inside the page, shows the loader
				// again. onPageFinished or the RemoveLoader command hides it.
				showLoading();	
				
				// Cookies are only synced for real URLs. HTML loaded through loadData sets _isHtml
				// to true and skips this step.
				if (!getIsHtml()) {
					HSNCookie.updateUrlCookieStore(url);
				}
				
				// Logging
				if (_isWebViewLogging) {
					HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Started: %s (%s)", url, Long.valueOf(Calendar.getInstance().getTimeInMillis())));
				}
				
				// Get the GA Tracker Id and pass it into the WebView
				view.addJavascriptInterface(new HSNGAClientObject(), "gaClientId");
			}
		};
	}
	
	/**
	 * Reached from onPageFinished and also from the RemoveLoader command, so a page can drop the
	 * loader before it finishes loading.
	 */
	private void handleRemoveLoader() {
		_loadingAnimation.setVisibility(View.GONE);
	}
	
	/**
	 * This function will notify the WebView to process the request
	 * 
	 * @return true if the url was handled
	 */
	private boolean isUrlHandled(WebView webView, final String url) {
			// Example URL Commands:
			//
			// WebView GoTo Example: < a href="hsn://HSNWebView.Goto/https://www.site.example/page" >Page< /a >
			
			String[] dataArr = null;
			// command and method stay empty unless the URL is a well-formed hsn: command.
			String command = "";
			String method = "";
			
			// Slice URL into array
			dataArr = url.split("[/]");
			
			if(dataArr[0] != null && dataArr[0].equalsIgnoreCase(HSN_WEB_VIEW_URL_SCHEME_VALUE)) {
				// Handle Classes
				// Get the command for which the WebView Is looking to handle
				if(dataArr[2] != null) {
					// Parse into Command into Command Array
					String[] commandArr = dataArr[2].split("[.]");
					
					// A third segment without a dot, such as "HSNWebView", is ignored. Any
					// dot-parts after the second are also ignored.
					if(commandArr.length > 1) {
						command = commandArr[0];
						
						// Check if command equal *MyClass*
						if(command.equalsIgnoreCase(HSN_WEB_VIEW_CLASS_VALUE)) {
							// Get Method from the Command Array
							method = commandArr[1];
							
							// Logging
							if (_isWebViewLogging) {
								HSNLog.logDebugMessage2(LOG_TAG, "WebView HSN GAP Url: " + url);
							}
							
							// Handle Methods
							switch(UrlMethod.fromString(method)) {
								// UrlMethod.fromString maps the method text to an enum value.
								// Values with no case here fall to default and do nothing, but the
								// URL is still reported as handled.
								case Goto:
									handleGoTo(dataArr);
								break;
								case ReviewPrompt:
									handleReviewPrompt();
								break;
								case Alert:
									// Call Handling Method
									handleAlert(dataArr);
								break;
								case Image:
									// Call Image Handling Method
									handleImage(dataArr);
								break;
								case ProductZoom:
									// Call Handling Method
									handleZoom(dataArr);
								break;
								case PopOverWithUrl:
									// Call Handling Method
									handlePopOverWithUrl(dataArr);
								break;
								case PushUrl:
									// Call Handling Method
									handlePushUrl(dataArr);
								break;
								case PDVariant:
									// Call Handling Method
									handlePDVariant(dataArr);
								break;
								case Confirmation:
									// Call Confirmation Method
									handleConfirmation(dataArr);
								break;
								case PopToRoot:
									handlePopToRoot();
								break;
								// List and Shop, like PopToRoot, all go to the home link.
								case List:
									// Call Handling Method
									handlePopToRoot();
								break;
								case PDVideo:
									// Product detail video command
									handlePDVideo(dataArr);
								break;
								case Search:
									// Call Handling Method
									handleSearch(dataArr);
								break;
								case Watch:
									handleWatch();
								break;
								case Watch2:
									handleWatch2();
								break;
								case ProgramGuide:
									handlePG();
								break;
								case SearchByUrl:
									// Call Handling Method
									handleSearchByUrl(dataArr);
								break;
								case GotoNoGap:
									// Call Handling Method
									handleGoToNoGap(dataArr);
								break;
								case GotoExtBrowser:
									// Call Handling Method
									handleGoToExtBrowser(dataArr);
								break;
								case GotoMarket:
									// Call Handling Method
									handleGoToMarket(dataArr);
								break;
								case Shop:
									handlePopToRoot();
								break;
								case RemoveLoader:
									// Call Handling Method
									handleRemoveLoader();
								break;
								case ProductVideo:
									// Call Handling Method
									handleProductVideo(dataArr);
								break;
								case ChangeImageSize:
									// Call Handling Method
									handleChangeImageSize(dataArr);
								break;
								case ContentPage:
									// Call Handling Method
									handleContentPage(dataArr);
								break;
								case Product:
									// Call Handling Method
									handleProductDetail(dataArr);
								break;
								case Ensemble:
									// Call Handling Method
									handleEnsemble(dataArr);
								break;
								case CheckYouTubeVideoSupport:
									// Call Handling Method
									handleCheckYouTubeVideoSupport(webView);
								break;
								case YouTubeVideo:
									// Call Handling Method
									handleYouTubeVideo(dataArr);
								break;
								case AddRemoveFavoriteProduct:
									// Call Handling Method
									handleAddRemoveFavorite(dataArr);
								break;
								case GoBack:
									// Call Handling Method
									handleGoback();
								break;
								default:
									// do nothing
								break;
							}
						}
					}
				}
				// Every hsn: URL is consumed, even a malformed one or an unknown method, so the
				// WebView never tries to navigate to the custom scheme.
				return true;
			} else if (url.toUpperCase().contains("TEL:")) {
				// Show the number if the device can't call, otherwise open the dialer
				if (!Api_ECLAIR_MR1_07_TelephonyHlpr.hasTelephony(getContext())) {
					// On devices without telephony, the number is shown in an alert titled for
					// customer service instead of opening a dialer.
					new HSNAlert(true, getContext(), "Call Customer Service", url.replaceAll("tel:", ""));
				} else {					
					// ACTION_DIAL only fills in the dialer with the number. The user still has to
					// place the call.
					getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				}
				return true;
			} else {
				// Logging
				if (_isWebViewLogging) {
					// This uses the cached logging flag, while the fallback branch below reads the
					// preference again.
					HSNLog.logDebugMessage2(LOG_TAG, "WebView NOT OVERRIDEN Url: " + url);
				}
				
				// These are urls for an in-app video
				if (url.contains("intent://")) {
					// Check for Live HSN video url 
					dataArr = url.split("/");	
					if (dataArr.length > 1) {
						if (dataArr[2] != null && dataArr[2].equalsIgnoreCase("watch")) {
							
							// "hsnlive" passes true, any other channel passes false
							if(dataArr.length > 3 && dataArr[3].equalsIgnoreCase("hsnlive"))
								VideoHlpr.handleLiveHSNVideo(getContext(), true);
							else
								VideoHlpr.handleLiveHSNVideo(getContext(), false);
						}
					}
					return true;
				} else if (url.contains("market://")) {
					// Do nothing
					return true;
				} else {
					// Any other URL is opened through LinkHlpr as a separate WebView link instead
					// of navigating inside this view.
					try {
						// Open the url as a WebView link
						LinkHlpr.processLink(getContext(), LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(url, false));
						
						// Logging
						if (HSNPrefsWebView.getIsWebViewLogging()) {
							// Logged at error level so plain links that reach this fallback stand
							// out in the log.
							HSNLog.logErrorMessage2(LOG_TAG, String.format("WebView MISSING GAP Url Handling: %s", url));
						} 
						
						return true;
					} catch (Exception e) {
						 // If LinkHlpr throws, the method falls through and returns false, which
						 // lets the WebView load the URL itself.
						 HSNLog.logErrorMessage2(LOG_TAG, "No Gap Command Url: " + url + "Exception" + e.toString());
					}
				}
			}
			
			// Not handled
			return false;
	}
	
	/**
	 * This will switch on Goto data
	 * 
	 * @param dataArr
	 *            - String Array of URL Data
	 * @return always an empty String
	 */
	private String handleGoTo(final String[] dataArr) {
		// Example: 
		// hsn://HSNWebView.Goto/{URL}
		// - hsn://HSNWebView.Goto/https://www.site.example
		// - hsn://HSNWebView.Goto/http://www.google.com
		
		// Check if the url params exist, ELSE DO NOTHING
		if (!(dataArr.length > 4 && dataArr[3] != null && dataArr[4] != null && !dataArr[4].equalsIgnoreCase(""))) {
			// Needs at least five segments with a non-empty segment at index 4. Otherwise the
			// command is ignored, and the returned string is discarded by the caller anyway.
			return "";
		}
		
		// Check for WebPID
		String url = UrlEncodingHlpr.removeUrlEncoding(dataArr[4]);
		// The URL is decoded first so the WebPID can be parsed from its plain form. A positive
		// result sends the user to the product screen instead of a web page.
		int webPID = UrlHlpr.getWebPID(url);
		
		// If want to go to a WebPID open the ProductDetail activity with that WebPID
		if (webPID > 0) {
			ProductHlpr.goToProduct(getContext(), url);
		} else {
			// Else open the webview with the current url
			if (url != null && url.indexOf("items-recently-aired") > 0) {
					// indexOf(...) > 0 only matches when the marker is not at the very start of
					// the URL.
					LinkHlpr.processLink(getContext(), LinkType.ItemsRecentlyAiredLink, true, new Intent());
			} else {
				// This opens a new WebView screen through LinkHlpr rather than reusing this view.
				Intent webViewIntent = new Intent();
				WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
				
				webViewIntentHelper.setUrl(url);
				
				LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);			
			}
		}
		
		return "";
	}
	
	/**
	 * This will Handle ContentPage Intents
	 * 
	 * @param dataArr
	 */
	private void handleContentPage(String[] dataArr) {
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			Intent pageLayoutIntent = new Intent();
			// The id is passed on without URL decoding, unlike most other arguments.
			String contentPageId = dataArr[3];						
			
			final PageLayoutIntentHelper helper = new PageLayoutIntentHelper(pageLayoutIntent);
			helper.setLinkType(LinkType.ContentPage);
			helper.setRefinement(contentPageId);
			
			LinkHlpr.processLink(getContext(), LinkType.ContentPage, false, pageLayoutIntent);
		}
	}
	
	/**
	 * This will handle the showing of the Review Prompt in the pre-defined scenarios
	 */
	private void handleReviewPrompt() {
		// Only moves the state from Unknown to Prompt. Any other stored state is left alone, so
		// repeated commands change nothing.
		if (HSNPrefs.getReviewPrompt() == ReviewPrompt.Unknown) {
			HSNPrefs.setReviewPrompt(ReviewPrompt.Prompt);		
		}		
	}		
	
	/**
	 * This will handle the Alert Dialog Box from the WebView
	 * 
	 * @param dataArr
	 */
	private void handleAlert(String[] dataArr) {
		// Shows the decoded fourth segment as the alert text with an empty title.
		// handleConfirmation does exactly the same.
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			new HSNAlert(true, getContext(), "", UrlEncodingHlpr.removeUrlEncoding(dataArr[3]));			
		}	
	}
	
	/**
	 * This function will handle Image Zoom Requests
	 * 
	 * @param dataArr
	 */
	private void handleZoom(String[] dataArr) {
		// data example: 727588
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3])) {
			Intent zoomIntent = new Intent();
			
			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(zoomIntent);
			intHlpr.setWebPID(Integer.valueOf(dataArr[3]));
			
			LinkHlpr.processLink(getContext(), LinkType.ProductZoomLink, false, zoomIntent);
		}
	}

	
	/**
	 * This function will handle Request to show the product image zoom view
	 * 
	 * @param dataArr
	 */
	private void handleImage(String[] dataArr) {
		// data example: 1.jpg
		if (dataArr.length > 4 && !GenHlpr.isStringEmpty(dataArr[4])) {
			// Reads the fifth segment as the image list; the fourth is not used.
			Intent zoomIntent = new Intent();
			
			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(zoomIntent);
			intHlpr.setImageList(dataArr[4]);
			
			LinkHlpr.processLink(getContext(), LinkType.ProductZoomLink, false, zoomIntent);
		}
	}
	
	/**
	 * The URL argument must arrive percent-encoded as a single segment. Otherwise its own '/'
	 * characters would be split into separate array elements before it is decoded.
	 */
	private void handlePopOverWithUrl(String[] dataArr) {
		//data example: http://www.shop.example/Babies-Bedding
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3])) {				
			// Decoding happens after the split, so encoded slashes survive the split and are
			// restored here.
			String url = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
			Intent webViewIntent = new Intent();
			
			final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			
			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	
	/**
	 * This function will handle PushUrl Commands
	 * 
	 * @param dataArr
	 */
	private void handlePushUrl(String[] dataArr) {
		//data example: http://www.shop.example/Babies-Bedding
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3])) {
			// Same steps as handlePopOverWithUrl: a decoded URL is opened as a non-popup WebView
			// link.
			String url = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
			Intent webViewIntent = new Intent();
			
			final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			
			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}
	
	
	/**
	 * This function will handle Request to open a product detail url
	 * 
	 * @param dataArr
	 */
	private void handleProductDetail(String[] dataArr) {
		// data example: mp/355229
		if (dataArr.length > 4 && !GenHlpr.isStringEmpty(dataArr[4])) {
			// Only the product segment is checked for emptiness. Example: segments "mp" and
			// "355229" produce the path "/products/mp/355229".
			String promo = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
			String product = UrlEncodingHlpr.removeUrlEncoding(dataArr[4]);
			// The base API URL is added to the format pattern first, and the two segments are then
			// filled into it.
			String url = String.format(UrlHlpr.addBaseHsnApiUrl("/products/%s/%s"), promo, product);
			Intent webViewIntent = new Intent();
			
			final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			
			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	
	/**
	 * This function will handle Request to open an ensemble url
	 * 
	 * @param dataArr
	 */
	private void handleEnsemble(String[] dataArr) {
		// data Example: ensemble/mp/630722
		if (dataArr.length > 4 && dataArr[3] != null && dataArr[4] != null && !dataArr[4].equalsIgnoreCase("")) {
			String page = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
			String number = UrlEncodingHlpr.removeUrlEncoding(dataArr[4]);
			
			// The API base URL is read straight from preferences and prefixed here, unlike
			// handleProductDetail, which goes through UrlHlpr.
			String url = String.format(HSNPrefsUrl.getHSNApiUrl() + "/ensemble/%s/%s", page, number);
			Intent webViewIntent = new Intent();
			
			final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
			webViewIntentHelper.setUrl(url);
			webViewIntentHelper.setIsPopup(false);
			
			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}	
	}
	
	
	/**
	 *  This function will handle YouTube video requests
	 * @param dataArr - Url Parameters
	 */
	private void handleYouTubeVideo(String[] dataArr) {
		// data example: fjKUPbi8hzo
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3])) {
			// The decoded fourth segment is used as the video id.
			String youTubeId = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
			Intent youTubeIntent = new Intent();
			
			final YouTubeIntentHelper youTubeIntentHelper = new YouTubeIntentHelper(youTubeIntent);
			youTubeIntentHelper.setVideoId(youTubeId);
			// The link type is stored on the intent and also passed to processLink.
			youTubeIntentHelper.setLinkType(LinkType.YouTubeVideoLink);
				
			LinkHlpr.processLink(getContext(), LinkType.YouTubeVideoLink, false, youTubeIntent);				
		}
	}

	
	/**
	 * This function will add or remove a favorite to a user's favs list.
	 * @param dataArr
	 */
	private void handleAddRemoveFavorite(String[] dataArr) {		
		// Toggles the product: it is removed if already saved and added otherwise.
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3])) {
			String productId = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
			
			// Check to see if the product has been added to the Favorites list.
			boolean productAlreadyInFavs = false;
			FavoriteProduct product = null;
			
			// This is a linear scan by product id string, which stops at the first match.
			List<FavoriteProduct> prodList = HSNFavorites.getInstance(getContext()).getFavorites().getFavoriteProducts();
			// The flag is reset on every non-matching item, but the loop breaks on a match, so it
			// ends true exactly when a match was found. An empty list leaves it false, which leads
			// to an add.
			for (FavoriteProduct fav : prodList) {
				if (fav.getProductId() != null && fav.getProductId().equals(productId)) {
					product = fav;
					productAlreadyInFavs = true;
					break;
				} else {
					productAlreadyInFavs = false;
				}
			}
			
			if (productAlreadyInFavs) {
				HSNFavorites.getInstance(getContext()).RemoveFavorite(product);
			} else {
				// Only the add path parses the id as an integer; removal uses the matched object.
				HSNFavorites.getInstance(getContext()).AddFavorite(Integer.parseInt(productId));			
			}
		}		
	}
	
	
	/**
	 * This function will handle Request to play a product video from the "*video" gap command
	 * 
	 * @param dataArr
	 */
	 private void handleProductVideo(String[] dataArr) {	
		// data example: http://www.shop.example/p/5994/
		if (dataArr.length > 4 && !GenHlpr.isStringEmpty(dataArr[4])) {
			// Reads the video URL from the fifth segment and decodes it.
			String url = UrlEncodingHlpr.removeUrlEncoding(dataArr[4]);
			
			// The popup flag comes from the Intent of the most recent load(). Before any load,
			// that Intent is empty, so the helper's default applies.
			final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(_webViewIntent);

			// Check if should popover
			if (currentIntentHelper.getIsPopup()) {
				// Open Video inside a WebView
				loadUrl(url, true);
			} else {
				// Open Video as a Popup
				Intent webViewIntent = new Intent();
				
				final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
				webViewIntentHelper.setUrl(url);
				webViewIntentHelper.setIsPopup(true);
				
				// When the current view is not a popup, the video opens in a new popup through the
				// Akamai player link type.
				LinkHlpr.processLink(getContext(), LinkType.AkamaiPlayerVideoLink, false, webViewIntent);
			}
		}	
	}
	
	/**
	 * This function will handle Request to open ProdZoom for Variants
	 * 
	 * @param dataArr
	 */
	private void handlePDVariant(String[] dataArr) {		
		// Skipped on phones: only non-phone device types open the variant zoom.
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3]) && HSNShop.getDeviceType() != DeviceType.Phone) {			
			Intent variantIntent = new Intent();
			
			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(variantIntent);
			intHlpr.setImageName(dataArr[3]);
			
			LinkHlpr.processLink(getContext(), LinkType.PDVariantLink, false, variantIntent);
		}
	}
	
	/**
	 * This function will handle Request to change the image size
	 * 
	 * @param dataArr
	 */
	 private void handleChangeImageSize(String[] dataArr) {
		// These will be handled by prod zoom	
		if (dataArr.length > 3 && !GenHlpr.isStringEmpty(dataArr[3]) && HSNShop.getDeviceType() != DeviceType.Phone) {				
			// Like handlePDVariant, this only runs on non-phone devices and sends the raw fourth
			// segment to the zoom screen.
			Intent variantIntent = new Intent();
			
			ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(variantIntent);
			intHlpr.setChangeImageSize(dataArr[3]);
			
			LinkHlpr.processLink(getContext(), LinkType.ChangeImageSize, false, variantIntent);
		}
	}
	
	 /**
	 * This function will Handle the Confirmation Alert Box Dialog
	 * 
	 * @param dataArr
	 */
	private void handleConfirmation(String[] dataArr) {
		// Shows the same empty-title alert as handleAlert.
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			new HSNAlert(true, getContext(), "", UrlEncodingHlpr.removeUrlEncoding(dataArr[3]));
		}
	}

	/* ********************************** Navigation Methods ********************************** */
	
	private void handlePopToRoot() {
		// Take the User to the HomeActivity
		LinkHlpr.processLink(getContext(), LinkType.HomeLink, false, new Intent());		
	}
	
	 /**
	  * Both video URLs are required: index 3 is used on a high-speed network and index 4
	  * otherwise.
	  */
	 private void handlePDVideo(String[] dataArgs) {
		if (dataArgs.length > 4 && dataArgs[3] != null && !dataArgs[3].equalsIgnoreCase("") && dataArgs[4] != null
				&& !dataArgs[4].equalsIgnoreCase("")) {

			final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(_webViewIntent);

			Intent productVideoIntent = new Intent();

			final VideoIntentHelper videoIntentHelper = new VideoIntentHelper(productVideoIntent);

			// The choice is made once, when the command arrives, based on the current network.
			if (HSNNetwork.isHiSpeedNetwork()) {
				videoIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(dataArgs[3]));
			} else {
				videoIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(dataArgs[4]));
			}

			// The video inherits the popup state of the page that issued the command.
			videoIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());

			LinkHlpr.processLink(getContext(), LinkType.ProductVideoLink, false, productVideoIntent);
		}
	}

	/**
	 * This function will handle a search request for Search = 1 command
	 * 
	 * @param dataArr
	 */
	private void handleSearch(String[] dataArr) {
		// Each search field keeps its default unless its segment is present and non-empty.
		String refinements = "";
		ProductGridSortType sort = ProductGridSortType.getDefault();
		String searchTerm = "";
		Boolean forget = false;
		Boolean viewAll = false;

		// Find out if it was a viewall call
		for (String str : dataArr) {
			// Scans every segment, including the scheme and the command. Any segment containing
			// "viewall" switches to the view-all activity.
			if (str.contains("viewall")) {
				viewAll = true;
				break;
			}
		}

		// Check For Refinements
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			refinements = UrlEncodingHlpr.removeUrlEncoding(dataArr[3]);
		}

		// Check for Sort By Type
		if (dataArr.length > 4 && dataArr[4] != null && !dataArr[4].equalsIgnoreCase("")) {
			sort = ProductGridSortType.fromSort(UrlEncodingHlpr.removeUrlEncoding(dataArr[4]));
		}

		// Check for Search Term
		if (dataArr.length > 5 && dataArr[5] != null && !dataArr[5].equalsIgnoreCase("")) {
			searchTerm = UrlEncodingHlpr.removeUrlEncoding(dataArr[5]);
		}

		// Check if Search needs to ForgetSearchData
		if (dataArr.length > 6 && dataArr[6] != null && !dataArr[6].equalsIgnoreCase("")) {
			// Only the literal "forget" in segment seven, compared case-insensitively, sets the
			// flag; any other value is ignored.
			if (dataArr[6].equalsIgnoreCase("forget")) {
				forget = true;
			}
		}

		// Search with whatever args we got
		search(refinements, sort, searchTerm, "", forget, viewAll);
	}

	/**
	 * forget is accepted here but is not placed on the intent. Refinement, sort, term and popup
	 * state are.
	 */
	private void search(String refinement, ProductGridSortType sort, String searchTerm, String url, boolean forget,
			boolean viewAll) {
		
		final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(_webViewIntent);

		// Use the Generic PageLayoutOrGridActivity
		Intent pageLayoutIntent = new Intent();
		final PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(pageLayoutIntent);

		pageLayoutIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());
		pageLayoutIntentHelper.setRefinement(refinement);
		pageLayoutIntentHelper.setProductGridSortType(sort);
		pageLayoutIntentHelper.setSearchTerm(searchTerm);

		// Search By Url replaces the Search Term
		if (url != null && !url.equalsIgnoreCase("")) {
			// A non-empty url overwrites the search term set just above, so SearchByUrl sends the
			// URL in the term field.
			pageLayoutIntentHelper.setSearchTerm(url);
		}

		// View-all asks the activity listener for the target class. Every other search uses
		// PageLayoutOrGridActivity.
		if (viewAll) {
			Class<?> cls = HSNAct.getAppNewActivityListener().getProdsViewAct(pageLayoutIntent);

			pageLayoutIntent.setClass(getContext(), cls);
		} else {
			pageLayoutIntent.setClass(getContext(), PageLayoutOrGridActivity.class);
		}

		// Started directly on the context rather than through LinkHlpr, unlike the other handlers.
		getContext().startActivity(pageLayoutIntent);
	}

	private void handleWatch() {
		VideoHlpr.handleLiveHSNVideo(getContext(), true);
	}

	private void handleWatch2() {
		VideoHlpr.handleLiveHSNVideo(getContext(), false);
	}

	private void handlePG() {
		// Phones have no program guide activity; they open the web program guide.
		if (HSNShop.getDeviceType() == DeviceType.Phone) {
			// On phones the program guide opens as a web page; other devices use the
			// ProgramGuideLink type.
			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, IntentHlpr.getProgramGuideWebViewIntent());
		} else {
			LinkHlpr.processLink(getContext(), LinkType.ProgramGuideLink, false, new Intent());
		}
	}

	/**
	 * This function will handle a search request for SearchByUrl command
	 * 
	 * @param dataArr
	 */
	private void handleSearchByUrl(String[] dataArr) {
		// Runs a search with default sort and no refinements, using the decoded URL as the search
		// term.
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			search("", ProductGridSortType.getDefault(), "", UrlEncodingHlpr.removeUrlEncoding(dataArr[3]), false, false);
		}
	}

	/**
	 * This function will handle request to open the URL in a WebViewAct
	 * 
	 * @param dataArr
	 */
	private void handleGoToNoGap(String[] dataArr) {
		// Like Goto, this requires five segments, but it always opens a WebView link with no
		// product or recently-aired checks, and it keeps the current popup state.
		if (dataArr.length > 4 && dataArr[3] != null && dataArr[4] != null && !dataArr[4].equalsIgnoreCase("")) {
			final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(_webViewIntent);

			Intent webViewIntent = new Intent();
			final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);

			// set web view url
			webViewIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(dataArr[4]));

			// check if should popover
			webViewIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());

			LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
		}
	}

	/**
	 * This function will handle request to open the URL in an external browser
	 * 
	 * @param dataArr
	 */
	private void handleGoToExtBrowser(String[] dataArr) {
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			// The decoded URL becomes the data of an ACTION_VIEW intent, which LinkHlpr handles as
			// an external browser link.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(dataArr[3])));
			LinkHlpr.processLink(getContext(), LinkType.ExtBrowserLink, false, intent);
		}
	}

	/**
	 * This function will handle request to open the URL in the Application
	 * Marketplace
	 * 
	 * @param dataArr
	 */
	private void handleGoToMarket(String[] dataArr) {
		// Built the same way as the external browser intent, but routed as an app store link.
		if (dataArr.length > 3 && dataArr[3] != null && !dataArr[3].equalsIgnoreCase("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(dataArr[3])));
			LinkHlpr.processLink(getContext(), LinkType.AppStoreLink, false, intent);
		}
	}

	/**
	 * Runs the script in the WebView that raised the command, which may differ from _webView.
	 */
	private void handleCheckYouTubeVideoSupport(WebView webView) {
		webView.loadUrl("javascript:HSN.Template.ProductVideos.showHiddenVideoPlayButton()");
	}

	/**
	 * Precondition: the view must be hosted directly in a WebViewAct context, because the context
	 * is cast to that type.
	 */
	private void handleGoback() {
		((WebViewAct) getContext()).finish();
	}

	/* ********************************** Shared Functionality for WebViews ********************************** */
	
	private void setupWebSettings() {	
		// Inside-overlay scrollbars draw over the content instead of taking width from the layout.
		_webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		// The remaining settings come from the helper.
		_webViewHlpr.setupWebSettings();
	}    
	
	/**
	 * The chrome client is set once in the constructor, while the WebViewClient is replaced on
	 * every load.
	 */
	private void setupWebChromeClient() {
		_webView.setWebChromeClient(_webViewHlpr.getWebChromeClient());
	}
	
	/**
	 * This will load a url from HSN
	 * @param url
	 */
	private void loadUrl(String url, boolean isOverride) {
		// Wraps the URL in a WebViewIntentHelper intent so it goes through the same load() path as
		// an Intent.
		Intent intent = new Intent();
		final WebViewIntentHelper intHlpr = new WebViewIntentHelper(intent);
		intHlpr.setUrl(url);
		
		// Load it
		load(intent, isOverride);
	}
	
	/**
	 * Public entry point that routes the URL through load(), which also prefixes the API base URL.
	 */
	public void loadUrl(String url) {
		// Load it
		loadUrl(url, true);
	}
	
	/**
	 * Order matters: the loader is shown, a fresh client is installed, and the WebView is attached
	 * once. The bar is then raised above it, the content is loaded, and only after that is the
	 * Intent stored in _webViewIntent for later popup checks.
	 */
	private void load(Intent webViewIntent, boolean isOverride) {	
		final WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
		
		// Set up the Loading Screen
		showLoading();				
		
		// Set the WebViewClient
		_webView.setWebViewClient(getWebViewClient());
		
		// Add the WebView
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(_webViewWidth, _webViewHeight);
		// A View can only have one parent, so the WebView is added only on the first load.
		if (_webView.getParent() == null) {
			addView(_webView, layoutParams);
		}
	     
		// Need to make sure the Loading Animation Progress Bar will be on top of the WebView
		bringChildToFront(_loadingAnimation);		
		
		// HTML intents load the inline markup. All others load their URL with the API base added.
		if (webViewIntentHelper.getIsHtml()) {
			// Load the Html Data
			loadData(webViewIntentHelper.getHtml());
			
			// Logging
			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("Load HTML: %s ", webViewIntentHelper.getHtml()));
			}
		} else {		
			// The URL from the intent is passed through UrlHlpr before loading; loadDirectUrl
			// skips this step.
			String url = UrlHlpr.addBaseHsnApiUrl(webViewIntentHelper.getUrl());
			
			// Logging
			if (_isWebViewLogging) {
				HSNLog.logDebugMessage2(LOG_TAG, String.format("Load Url: %s ", url));
			}
			
			// Load the Url Data in the WebView
			loadDirectUrl(url);
		}
		
		// Set the current Intent
		_webViewIntent = webViewIntent;
	}	

	/* ******************************************* Public Methods ******************************************* */
	
	public boolean getIsHtml() {
		return _isHtml;
	}
	
	/**
	 * This will load a URL from a direct URL
	 * 
	 * @param url
	 */
	public void loadDirectUrl(String url) {			
		// The flag is set before the load starts, so onPageStarted already sees the right value.
		_isHtml = false;
		_webViewHlpr.loadUrl(url);
	}
	
	public void loadData(String html) {
		// The markup is loaded as UTF-8 text/html with no base URL.
		_isHtml = true;
		_webView.loadData(html, "text/html", "utf-8");
	}
	
	/**
	 * Reloads the WebView's current URL through the full public load path, so the loader shows and
	 * a new client is installed again.
	 */
	public void reloadUrl() {
		loadUrl(_webView.getUrl());
	}
	
	/**
	 * The returned view has no parent until the first load.
	 */
	public HSNWebViewTouch getWebView() {
		return _webView;
	}
	
	/**
	 * onPageFinished calls this only when the field is non-null, after the loader has been hidden.
	 */
	private interface TestingLogListener {
		void onPageFinished();
	}
	
	/**
	 * This will return the current _isGridPromo variable
	 * @return boolean _isGridPromo or false
	 */
	public boolean getIsGridPromo() {
		return _isGridPromo;
	}
	
	/**
	 * This will set the _isGridPromo boolean
	 * 
	 * @param isGridPromo
	 */
	public void setIsGridPromo(boolean isGridPromo) {
		// Must be set before a page finishes loading for the resize script in onPageFinished to
		// run for that page.
		_isGridPromo = isGridPromo;
	}
	
	// Displays GA Tracker info for javascript use via the WebView
	public class HSNGAClientObject {		
		/**
		 * Registered under the name "gaClientId" on every page start, so page script calling
		 * gaClientId.toString() receives the tracker value.
		 */
		@JavascriptInterface
		@Override
		public String toString() {
			// Looked up again on each call from JavaScript rather than cached.
			return GoogleAnalyticsHelper.getGATracker(getContext());
		}
	}
}
