package com.zennetor.android.library.widgets.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.enumerator.ReviewPrompt;
import com.zennetor.android.library.enumerator.UrlMethod;
import com.zennetor.android.library.features.sharing.SharingHelper;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.StringHelper;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.API_ECLIAR_MR1_07.Api_ECLAIR_MR1_07_TelephonyHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.api.WebViewHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.favs.HSNFavorites;
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventHelper;
import com.zennetor.android.library.helpers.gapcommand.gapevent.GapEventListener;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.prefs.HSNPrefsWebView;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.ProdZoomIntentHlpr;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.VideoIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.intents.YouTubeIntentHelper;
import com.zennetor.android.library.models.favorites.FavoriteProduct;
import com.zennetor.android.library.models.favorites.Favorites;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.api.ErrorDialog;
import com.zennetor.android.library.widgets.api.HSNDialog;
import com.zennetor.android.library.widgets.buttons.HSNButton;
import com.zennetor.android.library.widgets.popups.HSNAlert;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Child order matters here: the loading overlay is added first and web views are added after it,
 * so bringChildToFront is called after every push to keep the overlay above the new web view.
 */
public class HSNWebView2 extends RelativeLayout {
    private static final String LOG_TAG = "HSNWebView";
    private static final String HSN_WEB_VIEW_URL_SCHEME_VALUE = "hsn:";
    /**
     * Matched case-insensitively against the part of segment 2 before the first dot; the part
     * after the dot names the UrlMethod.
     */
    private static final String HSN_WEB_VIEW_CLASS_VALUE = "HSNWebView";
    /**
     * Passed through Html.fromHtml, so the <br /> tags become line breaks in the error dialog.
     */
    private static final String ERROR_NO_WEBVIEW_MESSAGE_HTML = "Opps! Not able to retrieve content.<br /><br />Check your connectivity? Tap to try again.";
    /**
     * Format template with two %s slots: the first is a base address for the script path and the
     * second follows the "#". The try/catch and the trailing void(0) let it run as a javascript:
     * URL without replacing the page.
     */
    private static final String HTML_DEBUG_FORMAT = "javascript:try{(function(e){e.setAttribute('src','%s/target/target-script-min.js#%s');document.getElementsByTagName('body')[0].appendChild(e);})(document.createElement('script'));void(0);}catch(ex){};";
    /**
     * Given in density-independent units and converted to pixels by HSNResHlpr before it is used
     * as the debug layer's margin.
     */
    private static final int VIEW_HTML_BTN_MARGIN = 2;
    /**
     * Receives touch events through the parent interface, plus close and back callbacks; it is
     * also handed to every new container.
     */
    private final HSNWebViewListener _hsnWebViewListener;
    /**
     * Passed unchanged to each HSNWebViewContainer this view creates.
     */
    private final boolean _disableInsideTouch;
    /**
     * Both dimensions come from the same constructor argument and are used only for the fixed-size
     * zoomable web views.
     */
    private final int _webViewWidth;
    private final int _webViewHeight;
    /**
     * Created in the constructor, so showLoading and handlRemoveLoader can rely on it being
     * non-null.
     */
    private LoadingProgressBar2 _loadingAnimation = null;
    /**
     * Back stack of containers; the last element is the visible, resumed one and every earlier one
     * is paused and GONE.
     */
    private ArrayList<HSNWebViewContainer> _webViewList = new ArrayList<>();
    /**
     * When present, hidden and reset to a "not set" label by hideDebugHtmlClientId before each
     * load.
     */
    private SansTextView _debugHtmlClientIdText = null;
    /**
     * When set, told about every page finish after the loader is hidden.
     */
    private TestingLogListener _testingLogListener = null;
    /**
     * Exists only when the show-HTML debug preference was on at construction; otherwise it stays
     * null and the null checks skip it.
     */
    private LinearLayout _htmlViewBtnLayout = null;
    /**
     * Read once per instance, so changing the preference later does not affect an existing view's
     * logging.
     */
    private final boolean _isWebViewLogging = HSNPrefsWebView.getIsWebViewLogging();

    /**
     * The single size argument becomes both the width and the height of zoomable web views. The
     * loading overlay is added before the debug layer, so the debug layer starts above it. No web
     * view exists yet: getCurrentContainer returns null until the first load.
     */
    public HSNWebView2(Context context, int layoutWidthHeght, boolean disableInsideTouch, HSNWebViewListener hsnWebViewListener) {
        super(context);
        _disableInsideTouch = disableInsideTouch;
        _hsnWebViewListener = hsnWebViewListener;
        _webViewWidth = layoutWidthHeght;
        _webViewHeight = layoutWidthHeght;
        addLoadingAnimationView();
        setupDebugging();
    }

    /**
     * Returns the top of the stack, or null when nothing has been loaded. load, reloadCurrentUrl,
     * search and several handlers dereference the result directly, so they need at least one
     * earlier load.
     */
    private HSNWebViewContainer getCurrentContainer() {
        int listSize = _webViewList.size();
        if (listSize > 0) {
            return _webViewList.get(_webViewList.size() - 1);
        }
        return null;
    }

    /**
     * Only the top container is paused, because hidden containers were already paused when they
     * were covered by a new one.
     */
    public void onPause() {
        final HSNWebViewContainer container = getCurrentContainer();
        if (container != null) {
            container.onPause();
        }
    }

    /**
     * Resumes only the visible container; covered containers stay paused until goBack brings them
     * back.
     */
    public void onResume() {
        final HSNWebViewContainer container = getCurrentContainer();
        if (container != null) {
            container.onResume();
        }
    }

    /**
     * Returns true only when a container sits below the top one. With one container or none, back
     * should leave the hosting screen instead of popping this stack.
     */
    public boolean canGoBack() {
        if (_webViewList.size() > 1) {
            if (_isWebViewLogging) {
                HSNLog.logDebugMessage2(LOG_TAG, "Can go BACK inside Activity, WebView List Size: " + _webViewList.size());
            }
            return true;
        } else {
            if (_isWebViewLogging) {
                HSNLog.logDebugMessage2(LOG_TAG, "Close Activity! WebView List does not contain back, WebView List Size: " + _webViewList.size());
            }
            return false;
        }
    }

    /**
     * Pops one level: the top web view is removed from the layout and the list, and the container
     * at the new top (index listSize - 2) is resumed. That container must be brought to front and
     * made VISIBLE again, because addWebView set it to GONE. The listener then gets its current
     * URL. Example: with 3 containers, index 2 is removed and index 1 is shown. With 0 or 1
     * containers nothing happens, so repeated calls stop at the first container.
     */
    public void goBack() {
        final int listSize = _webViewList.size();
        if (listSize > 1) {
            removeView(getCurrentContainer().getWebView());
            _webViewList.remove((listSize - 1));
            final HSNWebViewContainer backContainer = _webViewList.get(listSize - 2);
            backContainer.onResume();
            final WebView webView = backContainer.getWebView();
            webView.bringToFront();
            webView.setVisibility(VISIBLE);
            _hsnWebViewListener.onGoBack(webView.getUrl());
            if (_isWebViewLogging) {
                HSNLog.logDebugMessage2(LOG_TAG, String.format("GO BACK, Url: %s (WebView List Size: %s)", webView.getUrl(), _webViewList.size()));
            }
            handlRemoveLoader();
        }
    }

    /**
     * Needs segments 3 and 4, with segment 4 holding the encoded target URL. A positive web
     * product ID from UrlHlpr opens the product screen. A URL containing "items-recently-aired"
     * after position 0 opens that list. Any other URL is pushed as a new web view. The returned
     * string is always empty.
     */
    private String handleGoTo(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (urlParts[3] != null && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
                final String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);
                final int webPID = UrlHlpr.getWebPID(url);
                if (webPID > 0) {
                    ProductHlpr.goToProduct(getContext(), url);
                } else if (url != null && url.indexOf("items-recently-aired") > 0) {
                    LinkHlpr.processLink(getContext(), LinkType.ItemsRecentlyAiredLink, true, new Intent());
                } else {
                    loadUrl(url, true);
                }
            }
        }
        return "";
    }

    /**
     * Segment 3 is used as the content page ID without URL decoding and is passed to the
     * page-layout screen as its refinement.
     */
    private void handleContentPage(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                final Intent pageLayoutIntent = new Intent();
                final String contentPageId = urlParts[3];
                final PageLayoutIntentHelper helper = new PageLayoutIntentHelper(pageLayoutIntent);
                helper.setLinkType(LinkType.ContentPage);
                helper.setRefinement(contentPageId);
                LinkHlpr.processLink(getContext(), LinkType.ContentPage, false, pageLayoutIntent);
            }
        }
    }

    /**
     * Changes the preference only from Unknown to Prompt; any state the user already reached is
     * left alone, so repeated commands are harmless.
     */
    private void handleReviewPrompt() {
        final ReviewPrompt prompt = HSNPrefs.getReviewPrompt();
        if (prompt == ReviewPrompt.Unknown) {
            HSNPrefs.setReviewPrompt(ReviewPrompt.Prompt);
        }
    }

    /**
     * Building the HSNAlert, with an empty title and the decoded segment 3 as its text, is the
     * whole action; the instance is not kept.
     */
    private void handleAlert(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                final HSNAlert alert = new HSNAlert(true, getContext(), "", UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
            }
        }
    }

    /**
     * Segment 3 must be a decimal integer: Integer.valueOf throws NumberFormatException for other
     * text, and nothing here catches it.
     */
    private void handleZoom(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (!GenHlpr.isStringEmpty(urlParts[3])) {
                final Intent zoomIntent = new Intent();
                final ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(zoomIntent);
                intHlpr.setWebPID(Integer.valueOf(urlParts[3]));
                LinkHlpr.processLink(getContext(), LinkType.ProductZoomLink, false, zoomIntent);
            }
        }
    }

    /**
     * Segment 4 is passed on as the image list exactly as received, without URL decoding, unlike
     * most handlers here.
     */
    private void handleImage(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (!GenHlpr.isStringEmpty(urlParts[4])) {
                final Intent zoomIntent = new Intent();
                final ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(zoomIntent);
                intHlpr.setImageList(urlParts[4]);
                LinkHlpr.processLink(getContext(), LinkType.ProductZoomLink, false, zoomIntent);
            }
        }
    }

    /**
     * Opens the decoded segment 3 as a separate non-popup web view screen through LinkHlpr instead
     * of pushing it onto this view's stack.
     */
    private void handlePopOverWithUrl(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (!GenHlpr.isStringEmpty(urlParts[3])) {
                final String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
                final Intent webViewIntent = new Intent();
                WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
                webViewIntentHelper.setUrl(url);
                webViewIntentHelper.setIsPopup(false);
                LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
            }
        }
    }

    /**
     * Same steps as handlePopOverWithUrl: the decoded segment 3 becomes a new non-popup web view
     * screen.
     */
    private void handlePushUrl(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (!GenHlpr.isStringEmpty(urlParts[3])) {
                final String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
                final Intent webViewIntent = new Intent();
                WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
                webViewIntentHelper.setUrl(url);
                webViewIntentHelper.setIsPopup(false);
                LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
            }
        }
    }

    /**
     * Builds the product page path from two segments and puts the base from addBaseHsnApiUrl in
     * front of it. Example: segments "shoe" and "123" give the base followed by
     * "/products/shoe/123". Only segment 4 is checked for emptiness, so an empty slug yields a
     * "//" in the path.
     */
    private void handleProductDetail(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (!GenHlpr.isStringEmpty(urlParts[4])) {
                String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);
                final String slug = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
                url = String.format(UrlHlpr.addBaseHsnApiUrl("/products/%s/%s"), slug, url);
                final Intent webViewIntent = new Intent();
                WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
                webViewIntentHelper.setUrl(url);
                webViewIntentHelper.setIsPopup(false);
                LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
            }
        }
    }

    /**
     * Segment 3 is the ensemble name and segment 4 its ID. Both are decoded and appended to the
     * configured API base as "/ensemble/<name>/<id>", which then opens as a new non-popup web view
     * screen.
     */
    private void handleEnsemble(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (urlParts[3] != null && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
                final String name = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
                final String id = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);
                final String url = String.format(HSNPrefsUrl.getHSNApiUrl() + "/ensemble/%s/%s", name, id);
                final Intent webViewIntent = new Intent();
                WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
                webViewIntentHelper.setUrl(url);
                webViewIntentHelper.setIsPopup(false);
                LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
            }
        }
    }

    /**
     * The decoded segment 3 is the video ID. The link type is set on the intent as well as passed
     * to LinkHlpr.
     */
    private void handleYouTubeVideo(final String[] urlParts) {
        if (urlParts.length > 3){
            if (!GenHlpr.isStringEmpty(urlParts[3])) {
                final String youTubeId = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
                final Intent youTubeIntent = new Intent();
                YouTubeIntentHelper youTubeIntentHelper = new YouTubeIntentHelper(youTubeIntent);
                youTubeIntentHelper.setVideoId(youTubeId);
                youTubeIntentHelper.setLinkType(LinkType.YouTubeVideoLink);
                LinkHlpr.processLink(getContext(), LinkType.YouTubeVideoLink, false, youTubeIntent);
            }
        }
    }

    /**
     * Toggles a favorite. An ID that fails to parse, or that is 0, returns at once, because 0 is
     * the tryParseInt fallback. The stored list is scanned for a matching product ID. A match is
     * removed and tracked as "Unfavorite"; otherwise the ID is added and tracked as "Favorite".
     * When the favorites or their list are null, nothing is added. Any exception is logged
     * together with whether a context was present.
     */
    private void handleAddRemoveFavorite(final String[] urlParts) {
        try {
            if (urlParts.length>3){
                if (!TextUtils.isEmpty(urlParts[3])) {
                    final String productIdString = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
                    final Integer productId = StringHelper.tryParseInt(productIdString,0);
                    if (productId==0) return;

                    boolean isFavorite = false;
                    Favorites favorites = HSNFavorites.getInstance(getContext()).getFavorites();
                    FavoriteProduct favProduct = null;
                    if (favorites!=null && favorites.getFavoriteProducts()!=null) {
                        final List<FavoriteProduct> favoriteProducts = HSNFavorites.getInstance(getContext()).getFavorites().getFavoriteProducts();
                        for (FavoriteProduct favoriteProduct : favoriteProducts) {
                            if (favoriteProduct.getProductId() != null && favoriteProduct.getProductId().equals(productId)) {
                                favProduct = favoriteProduct;
                                isFavorite = true;
                                break;
                            } else {
                                isFavorite = false;
                            }
                        }
                        if (isFavorite){
                            HSNFavorites.getInstance(getContext()).RemoveFavorite(favProduct);
                            ConcourseAnalytics.getInstance().trackProductFavorite(getContext(), "Unfavorite",productIdString);
                        } else {
                            HSNFavorites.getInstance(getContext()).AddFavorite(productId);
                            ConcourseAnalytics.getInstance().trackProductFavorite(getContext(), "Favorite",productIdString);
                        }
                    }
                }
            }
        } catch (final Exception ex){
            if (getContext()==null){
                HSNLog.logErrorMessage2(LOG_TAG,"Get Context is null",ex);
            } else {
                HSNLog.logErrorMessage2(LOG_TAG,"Get Context is not null",ex);
            }
        }
    }

    /**
     * Where the video opens depends on the top container's popup flag. Inside a popup, the decoded
     * URL is pushed onto this stack. Otherwise it opens as a player link in a new popup screen. A
     * container must already exist.
     */
    private void handleProductVideo(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (!GenHlpr.isStringEmpty(urlParts[4])) {
                String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);
                final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());
                if (currentIntentHelper.getIsPopup()) {
                    loadUrl(url, true);
                } else {
                    final Intent webViewIntent = new Intent();
                    WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
                    webViewIntentHelper.setUrl(url);
                    webViewIntentHelper.setIsPopup(true);
                    LinkHlpr.processLink(getContext(), LinkType.AkamaiPlayerVideoLink, false, webViewIntent);
                }
            }
        }
    }

    /**
     * Only non-phone devices act on this command; on phones it is ignored. Segment 3 is passed on,
     * undecoded, as the image name.
     */
    private void handlePDVariant(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (!GenHlpr.isStringEmpty(urlParts[3])) {
                if (HSNShop.getDeviceType() != DeviceType.Phone ) {
                    final Intent variantIntent = new Intent();
                    final ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(variantIntent);
                    intHlpr.setImageName(urlParts[3]);
                    LinkHlpr.processLink(getContext(), LinkType.PDVariantLink, false, variantIntent);
                }
            }
        }
    }

    /**
     * Like handlePDVariant, this only acts off phones and passes segment 3 on undecoded, here as
     * the new image size.
     */
    private void handleChangeImageSize(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (!GenHlpr.isStringEmpty(urlParts[3])) {
                if (HSNShop.getDeviceType() != DeviceType.Phone ) {
                    final Intent variantIntent = new Intent();
                    final ProdZoomIntentHlpr intHlpr = new ProdZoomIntentHlpr(variantIntent);
                    intHlpr.setChangeImageSize(urlParts[3]);
                    LinkHlpr.processLink(getContext(), LinkType.ChangeImageSize, false, variantIntent);
                }
            }
        }
    }

    /**
     * Same steps as handleAlert: an HSNAlert with an empty title and the decoded segment 3 as its
     * text.
     */
    private void handleConfirmation(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                final HSNAlert alert = new HSNAlert(true, getContext(), "", UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
            }
        }
    }

    /**
     * Also serves the List and Shop commands; all three open the home link.
     */
    private void handlePopToRoot() {
        LinkHlpr.processLink(getContext(), LinkType.HomeLink, false, new Intent());
    }

    /**
     * Segment 3 is the number of levels to pop and defaults to "1" when empty; the caller's array
     * is changed in place to hold that default. Segment 4 is the URL. Because goBack stops at one
     * container, extra counts do nothing. The URL is then loaded with isOverride false, into the
     * container left on top. Example: count 2 with 4 containers leaves 2, and the URL replaces
     * index 1's page. A non-numeric count throws NumberFormatException.
     */
    private void handleCloseWithUrl(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (!GenHlpr.isStringEmpty(urlParts[4])) {
                if (GenHlpr.isStringEmpty(urlParts[3])) {
                    urlParts[3] = "1";
                }
                final int backCount = Integer.parseInt(UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
                final String url = UrlEncodingHlpr.removeUrlEncoding(urlParts[4]);
                for (int i = 0; i < backCount; i++) {
                    goBack();
                }
                loadUrl(url, false);
            }
        }
    }

    /**
     * Delegates entirely to the listener, which decides how the view is closed.
     */
    private void handleCloseWebView() {
        _hsnWebViewListener.onCloseWebView();
    }

    /**
     * Segment 3 is the URL used on a high-speed network and segment 4 the fallback. Both must be
     * non-empty. The video screen copies the popup flag of the top container.
     */
    private void handlePDVideo(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                if (urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
                    final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());
                    final Intent productVideoIntent = new Intent();
                    VideoIntentHelper videoIntentHelper = new VideoIntentHelper(productVideoIntent);
                    if (HSNNetwork.isHiSpeedNetwork()) {
                        videoIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[3]));
                    } else {
                        videoIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
                    }
                    videoIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());
                    LinkHlpr.processLink(getContext(), LinkType.ProductVideoLink, false, productVideoIntent);
                }
            }
        }
    }

    /**
     * Any segment containing "viewall" (case-sensitive substring) sets viewAll. Segments 3 to 6
     * are, in order, refinements, sort, search term and an optional "forget". Missing or empty
     * segments keep their defaults. Example: ".../Search/r/s/term/forget" passes forget = true.
     */
    private void handleSearch(final String[] urlParts) {
        String refinements = "";
        ProductGridSortType sort = ProductGridSortType.getDefault();
        String searchTerm = "";
        Boolean forget = false;
        Boolean viewAll = false;
        for (String s : urlParts){
            if (s.contains("viewall")) {
                viewAll=true;
                break;
            }
        }
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                refinements = UrlEncodingHlpr.removeUrlEncoding(urlParts[3]);
            }
        }
        if (urlParts.length > 4) {
            if (urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
                sort = ProductGridSortType.fromSort(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
            }
        }
        if (urlParts.length > 5) {
            if (urlParts[5] != null && !urlParts[5].equalsIgnoreCase("")) {
                searchTerm = UrlEncodingHlpr.removeUrlEncoding(urlParts[5]);
            }
        }
        if (urlParts.length > 6) {
            if (urlParts[6] != null && !urlParts[6].equalsIgnoreCase("")) {
                if (urlParts[6].equalsIgnoreCase("forget")) {
                    forget = true;
                }
            }
        }
        search(refinements, sort, searchTerm, "", forget,viewAll);
    }

    /**
     * A non-empty url replaces the search term, because setSearchTerm is called a second time. The
     * activity class is chosen by viewAll and the activity is started first. With forget, the top
     * web view is then popped using goBack's steps, but the listener is not called and the loader
     * is not hidden. The top container must exist, since its popup flag is read first.
     */
    private void search(final String refinement, final ProductGridSortType sort, final String searchTerm, final String url, final boolean forget,final boolean viewAll) {
        final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());
        final Intent refinementIntent = new Intent();
        RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
        refinementIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());
        refinementIntentHelper.setRefinement(refinement);
        refinementIntentHelper.setProductGridSortType(sort);
        refinementIntentHelper.setSearchTerm(searchTerm);

        if (url != null && !url.equalsIgnoreCase("")) {
            refinementIntentHelper.setSearchTerm(url);
        }

        if (viewAll){
            refinementIntent.setClass(getContext(), HSNAct.getAppNewActivityListener().getProdsViewAct(refinementIntent));
        } else {
            refinementIntent.setClass(getContext(), PageLayoutOrGridActivity.class);
        }
        getContext().startActivity(refinementIntent);

        if (forget) {
            final int listSize = _webViewList.size();
            if (listSize > 1) {
                removeView(getCurrentContainer().getWebView());
                _webViewList.remove((listSize - 1));
                final HSNWebViewContainer backContainer = _webViewList.get(listSize - 2);
                backContainer.onResume();
                final WebView webView = backContainer.getWebView();
                webView.bringToFront();
                webView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same call as handleWatch2; only the boolean passed to VideoHlpr differs.
     */
    private void handleWatch() {
        VideoHlpr.handleLiveHSNVideo(getContext(), true);
    }

    private void handleWatch2() {
        VideoHlpr.handleLiveHSNVideo(getContext(), false);
    }

    private void handlePG() {
        // Phones have no program guide activity; they open the web program guide.
        if (HSNShop.getDeviceType() == DeviceType.Phone) {
            LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, IntentHlpr.getProgramGuideWebViewIntent());
        } else {
            LinkHlpr.processLink(getContext(), LinkType.ProgramGuideLink, false, new Intent());
        }
    }

    /**
     * The decoded segment 3 goes in as the url argument, so search uses it as the search term;
     * refinement and sort keep their defaults.
     */
    private void handleSearchByUrl(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                search("", ProductGridSortType.getDefault(), "", UrlEncodingHlpr.removeUrlEncoding(urlParts[3]), false, false);
            }
        }
    }

    /**
     * Opens the decoded segment 4 as a new web view screen that inherits the top container's popup
     * flag. Segment 3 must be non-null but is otherwise unused.
     */
    private void handleGoToNoGap(final String[] urlParts) {
        if (urlParts.length > 4) {
            if (urlParts[3] != null && urlParts[4] != null && !urlParts[4].equalsIgnoreCase("")) {
                final WebViewIntentHelper currentIntentHelper = new WebViewIntentHelper(getCurrentContainer().getWebViewIntent());
                final Intent webViewIntent = new Intent();
                WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
                webViewIntentHelper.setUrl(UrlEncodingHlpr.removeUrlEncoding(urlParts[4]));
                webViewIntentHelper.setIsPopup(currentIntentHelper.getIsPopup());
                LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent on the decoded segment 3 and lets LinkHlpr handle it as an
     * external browser link.
     */
    private void handleGoToExtBrowser(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(urlParts[3])));
                LinkHlpr.processLink(getContext(), LinkType.ExtBrowserLink, false, intent);
            }
        }
    }

    /**
     * Same intent as handleGoToExtBrowser; only the link type differs, so LinkHlpr treats it as an
     * app store link.
     */
    private void handleGoToMarket(final String[] urlParts) {
        if (urlParts.length > 3) {
            if (urlParts[3] != null && !urlParts[3].equalsIgnoreCase("")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(UrlEncodingHlpr.removeUrlEncoding(urlParts[3])));
                LinkHlpr.processLink(getContext(), LinkType.AppStoreLink, false, intent);
            }
        }
    }

    /**
     * The debug layer is brought to front first, because web views pushed since construction would
     * otherwise cover it. The loader is then hidden, and it will not come back until the next page
     * start or load.
     */
    private void handlRemoveLoader() {
        if (_htmlViewBtnLayout != null) {
            bringChildToFront(_htmlViewBtnLayout);
        }
        _loadingAnimation.setVisibility(GONE);
    }

    /**
     * Calls a function that the loaded page must define; the call runs inside the try-free
     * javascript: URL as written.
     */
    private void handleCheckYouTubeVideoSupport(final WebView webView) {
        webView.loadUrl("javascript:HSN.Template.ProductVideos.showHiddenVideoPlayButton()");
    }

    /**
     * Assumes the hosting context is a WebViewAct and finishes it. Any other host would throw
     * ClassCastException at the cast.
     */
    private void handleGoback(){
        ((WebViewAct)getContext()).finish();
    }

    /**
     * GapEventHelper parses the segments and reports the next URL and event name through the
     * callback; the device type then decides between the phone and tablet paths.
     */
    private void handleGapEvents(final String[] urlParts) {
        new GapEventHelper(urlParts, new GapEventListener() {
            @Override
            public void onNextUrl(final String url, final String eventName) {
                if (HSNShop.getDeviceType() == DeviceType.Phone) {
                    handlePhoneGoto(url, eventName);
                } else {
                    handleTabletGoto(url, eventName);
                }
            }
        });
    }

    /**
     * A real target (not empty and not just "/") is pushed as a new web view. Otherwise the
     * current container is reused with isOverride false: the order status page after a "logged in"
     * event (case-insensitive), or the API base URL for any other event.
     */
    private void handlePhoneGoto(final String url, final String eventName) {
        if (!TextUtils.isEmpty(url) && !url.trim().equalsIgnoreCase("/")) {
            loadUrl(url, true);
        } else {
            if (eventName.equalsIgnoreCase("logged in")) {
                loadUrl(HSNApiPathHelper.getOrderStatusLinkUrl(), false);
            } else {
                loadUrl(HSNPrefsUrl.getHSNApiUrl(), false);
            }
        }
    }

    /**
     * Picks the same fallback targets as handlePhoneGoto, but always opens the result as a new
     * non-popup web view screen instead of using this stack.
     */
    private void handleTabletGoto(final String url, final String eventName) {
        String goToUrl = url;
        if (TextUtils.isEmpty(goToUrl) || goToUrl.trim().equalsIgnoreCase("/")) {
            if (eventName.equalsIgnoreCase("logged in")) {
                goToUrl = HSNApiPathHelper.getOrderStatusLinkUrl();
            } else {
                goToUrl = HSNPrefsUrl.getHSNApiUrl();
            }
        }

        final Intent webViewIntent = new Intent();
        WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
        webViewIntentHelper.setUrl(goToUrl);
        webViewIntentHelper.setIsPopup(false);
        LinkHlpr.processLink(getContext(), LinkType.WebViewLink, false, webViewIntent);
    }

    private boolean isUrlHandled(final WebView webView, final String url) {
        final String urlParts[] = url.split("[/]");
        if (urlParts[0] != null && urlParts[0].equalsIgnoreCase(HSN_WEB_VIEW_URL_SCHEME_VALUE)) {
            final String classMethod[] = urlParts[2].split("[.]");
            if (classMethod.length > 1) {
                if (classMethod[0].equalsIgnoreCase(HSN_WEB_VIEW_CLASS_VALUE)) {
                    if (_isWebViewLogging) {
                        HSNLog.logDebugMessage2(LOG_TAG, "WebView HSN GAP Url: " + url);
                    }

                    // The text after the dot selects the handler. Methods without a case fall to
                    // default and do nothing.
                    switch (UrlMethod.fromString(classMethod[1])) {
                        case Goto:
                            handleGoTo(urlParts);
                            break;
                        case ReviewPrompt:
                            handleReviewPrompt();
                            break;
                        case Alert:
                            handleAlert(urlParts);
                            break;
                        case Image:
                            handleImage(urlParts);
                            break;
                        case ProductZoom:
                            handleZoom(urlParts);
                            break;
                        case PopOverWithUrl:
                            handlePopOverWithUrl(urlParts);
                            break;
                        case PushUrl:
                            handlePushUrl(urlParts);
                            break;
                        case PDVariant:
                            handlePDVariant(urlParts);
                            break;
                        case Confirmation:
                            handleConfirmation(urlParts);
                            break;
                        case PopToRoot:
                            handlePopToRoot();
                            break;
                        // List and Shop share handlePopToRoot with PopToRoot, so all three go to
                        // the home screen.
                        case List:
                            handlePopToRoot();
                            break;
                        case CloseWithUrl:
                            handleCloseWithUrl(urlParts);
                            break;
                        case CloseWebView:
                            handleCloseWebView();
                            break;
                        case PDVideo:
                            handlePDVideo(urlParts);
                            break;
                        case Search:
                            handleSearch(urlParts);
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
                            handleSearchByUrl(urlParts);
                            break;
                        case GotoNoGap:
                            handleGoToNoGap(urlParts);
                            break;
                        case GotoExtBrowser:
                            handleGoToExtBrowser(urlParts);
                            break;
                        case GotoMarket:
                            handleGoToMarket(urlParts);
                            break;
                        case Shop:
                            handlePopToRoot();
                            break;
                        case RemoveLoader:
                            handlRemoveLoader();
                            break;
                        case ProductVideo:
                            handleProductVideo(urlParts);
                            break;
                        case ChangeImageSize:
                            handleChangeImageSize(urlParts);
                            break;
                        case ContentPage:
                            handleContentPage(urlParts);
                            break;
                        case Product:
                            handleProductDetail(urlParts);
                            break;
                        case Ensemble:
                            handleEnsemble(urlParts);
                            break;
                        case CheckYouTubeVideoSupport:
                            handleCheckYouTubeVideoSupport(webView);
                            break;
                        case YouTubeVideo:
                            handleYouTubeVideo(urlParts);
                            break;
                        case AddRemoveFavoriteProduct:
                            handleAddRemoveFavorite(urlParts);
                            break;
                        case GoBack:
                            handleGoback();
                            break;
                        case GapEvents:
                            handleGapEvents(urlParts);
                            break;
                        case Share:
                            SharingHelper.processSharingGapCommand(getContext(),urlParts);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Every "hsn:" URL counts as handled, even when the class or method part does not
            // match, so such URLs are never loaded as pages.
            return true;
        }

        // Upper-casing makes the check case-insensitive. Without telephony the number is shown in
        // an alert, with a lowercase "tel:" prefix removed; with telephony, the dialer opens on
        // the URL.
        if (url.toUpperCase().contains("TEL:")) {
            if (!Api_ECLAIR_MR1_07_TelephonyHlpr.hasTelephony(getContext())) {
                final HSNAlert alert = new HSNAlert(true, getContext(), "Call Customer Service", url.replaceAll("tel:", ""));
            } else {
                getContext().startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url)));
            }

            return true;
        }

        if (WebViewHlpr.isMissingGap(getContext(), url)) return true;

        // isOverride false loads the link into the top container instead of pushing a new one, and
        // returning true keeps the web view from loading it without the native headers.
        if (UrlHlpr.isHSNLink(url)) {
            if (_isWebViewLogging) {
                HSNLog.logDebugMessage2(LOG_TAG, "NO GAP, but mobile url, so use LoadUrl to ensure Native HTTPHeaders: " + url);
            }
            loadUrl(url, false);
            return true;
        }

        if (_isWebViewLogging) {
            HSNLog.logDebugMessage2(LOG_TAG, "WebView NOT OVERRIDEN Url: " + url);
        }

        if (url.contains("intent://")) {
            final String values[] = url.split("/");
            if (values.length > 1) {
                if (values[2] != null && values[2].equalsIgnoreCase("watch")) {
                    if (values.length > 3 && values[3].equalsIgnoreCase("hsnlive")) {
                        VideoHlpr.handleLiveHSNVideo(getContext(), true);
                    } else {
                        VideoHlpr.handleLiveHSNVideo(getContext(), false);
                    }
                }
            }

            return true;
        }

        if (url.contains("market://")) {
            return true;
        }

        // Only an exact match on an approved host leads to a load with the app's HTTP headers. A
        // URL that java.net.URL cannot parse is logged and falls through to false.
        try {
            URL detectUrl = new URL(url);
            if (isHsnHost(detectUrl.getHost())) {
                webView.loadUrl(url, HttpHlpr.getHeaders());
                return true;
            }
        } catch (MalformedURLException e) {
            HSNLog.logDebugMessage2(LOG_TAG, "MalformedURLException Url: " + url + "Exception"+e.toString());
        }

        return false;
    }

    /**
     * Lower-cases with Locale.US so the match ignores case. Accepts the bare domain or any
     * subdomain; because the suffix check includes the leading dot, a host that only ends with the
     * same letters does not match. A null host returns false.
     */
    private static boolean isHsnHost(final String host) {
        if (host == null) {
            return false;
        }
        final String lowerHost = host.toLowerCase(Locale.US);
        return lowerHost.equals("zennetor.com") || lowerHost.endsWith(".zennetor.com");
    }

    /**
     * A new client is made for each web view, but every callback works on this view's shared
     * state: the loader, the top container and the listeners.
     */
    private WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                showWebViewErrorDialog(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return isUrlHandled(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                // Favicon requests get a local empty response instead of a network fetch; all
                // other requests return null and load normally.
                if (url.contains("favicon.ico")){
                    return new WebResourceResponse("image/x-icon", null, null);
                }
                return null;
            }

            // The loader is hidden first, then the test listener is notified, and customer loading
            // runs last, after every finished page.
            @Override
            public void onPageFinished(final WebView view, final String url) {
                handlRemoveLoader();
                if (_isWebViewLogging) {
                    HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Finished: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
                }

                if (_testingLogListener != null) {
                    _testingLogListener.onPageFinished();
                }
                loadCustomer();
            }

            // The cookie store is updated only when the top container holds a URL. HTML loaded
            // through loadData has no real URL to store cookies for.
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                showLoading();

                if (getCurrentContainer()!=null && !getCurrentContainer().getIsHtml()) {
                    HSNCookie.updateUrlCookieStore(url);
                }

                if (_isWebViewLogging) {
                    HSNLog.logDebugMessage2(LOG_TAG, String.format("WebView Page Load Started: %s (%s)", url, Calendar.getInstance().getTimeInMillis()));
                }
            }
        };
    }

    /**
     * The failed page is cleared with empty data before the dialog appears. Tapping the text
     * retries the failing URL in the same view; pressing back closes the web view through the
     * listener when one is set.
     */
    private void showWebViewErrorDialog(final WebView view, final int errorCode, final String description, final String failingUrl) {
        HSNLog.logErrorMessage2(HSNWebView2.LOG_TAG, String.format("WebView (%s) Received Error: %s (%s), url: %s", view.getId(), description, errorCode, failingUrl));
        view.loadData("", "text/html", "utf-8");
        ErrorDialog.newInstance(view.getContext(), Html.fromHtml(ERROR_NO_WEBVIEW_MESSAGE_HTML), new ErrorDialog.ErrorListener() {
            @Override
            public void onTextTab(final HSNDialog customDialog) {
                view.loadUrl(failingUrl);
            }

            @Override
            public void onBackPressed(final HSNDialog dialog) {
                if (_hsnWebViewListener != null){
                    _hsnWebViewListener.onCloseWebView();
                }
            }
        }, true);
    }

    /**
     * Bringing the overlay to front is needed because web views added after it would otherwise
     * draw over it.
     */
    private void showLoading() {
        bringChildToFront(_loadingAnimation);
        _loadingAnimation.setVisibility(VISIBLE);
    }

    /**
     * Full width and content height; the overlay stays GONE until the first showLoading.
     */
    private void addLoadingAnimationView() {
        _loadingAnimation = new LoadingProgressBar2(getContext());
        _loadingAnimation.setId(561255);
        _loadingAnimation.setVisibility(GONE);
        addView(_loadingAnimation, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Safe to call at any time after construction, since the overlay is created in the
     * constructor.
     */
    public void setLoadingAnimationBackgroundColor(int color) {
        _loadingAnimation.setBackgroundColor(color);
    }

    /**
     * The public entry always pushes a new container (isOverride true), so each call adds one
     * back-stack level.
     */
    public void load(final Intent webViewIntent) {
        load(webViewIntent, true);
    }

    /**
     * The steps run in a fixed order: show the loader, clear the debug label, and push a container
     * when isOverride is set. The HTML or URL then goes into the top container. Last, the intent
     * is stored on that container, because later commands read its popup flag. With isOverride
     * false a container must already exist, or the final line throws.
     */
    private void load(final Intent webViewIntent, final boolean isOverride) {
        WebViewIntentHelper webViewIntentHelper=new WebViewIntentHelper(webViewIntent);

        showLoading();
        hideDebugHtmlClientId();

        if (isOverride){
            addWebViewType(webViewIntentHelper);
        }

        if (webViewIntentHelper.getIsHtml()) {
            if (getCurrentContainer() != null) {
                getCurrentContainer().loadData(webViewIntentHelper.getHtml());
            }

            if (_isWebViewLogging) {
                HSNLog.logDebugMessage2(LOG_TAG, String.format("Load HTML: %s (WebView List Size: %s)", webViewIntentHelper.getHtml(), _webViewList.size()));
            }
        } else {
            // addBaseHsnApiUrl supplies the base for the intent's URL before it is logged and
            // loaded.
            final String url = UrlHlpr.addBaseHsnApiUrl(webViewIntentHelper.getUrl());
            if (_isWebViewLogging) {
                HSNLog.logDebugMessage2(LOG_TAG, String.format("Load Url: %s (WebView List Size: %s)", url, _webViewList.size()));
            }
            hideDebugHtmlClientId();
            if (getCurrentContainer() != null) {
                getCurrentContainer().loadUrl(url);
            }
        }
        getCurrentContainer().setWebViewIntent(webViewIntent);
    }

    /**
     * Marks the intent as HTML so load sends it to the container's loadData instead of resolving a
     * URL.
     */
    public void loadHtml(final String html) {
        final Intent intent = new Intent();
        WebViewIntentHelper intHlpr = new WebViewIntentHelper(intent);
        intHlpr.setIsHtml(true);
        intHlpr.setHtml(html);

        load(intent, true);
    }

    /**
     * Runs only when the show-HTML preference is on. It adds a black, margin-padded layer in the
     * top-left corner holding one button that reports the visible page's markup.
     */
    private void setupDebugging() {
        if (HSNPrefsWebView.getShowWebViewHtml2()) {
            final int margin = HSNResHlpr.getDensityOnlyLayoutDimenInt(VIEW_HTML_BTN_MARGIN);

            _htmlViewBtnLayout = new LinearLayout(getContext());
            _htmlViewBtnLayout.setBackgroundColor(Color.BLACK);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.addRule(ALIGN_PARENT_TOP);
            layoutParams.setMargins(margin, margin, margin, margin);
            addView(_htmlViewBtnLayout, layoutParams);

            final HSNButton htmlViewBtn = new HSNButton(getContext());
            htmlViewBtn.setTextColor(Color.WHITE);
            htmlViewBtn.setText("View HTML");
            htmlViewBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Sends the page's html innerHTML through a JavaScript alert whose text begins
                    // with a fixed marker; the try/catch keeps page errors from surfacing.
                    final String JAVA_SCRIPT_HTMLOUT_GAP = "javascript:try{alert('HSN_HTML_SOURCE:=' + document.getElementsByTagName('html')[0].innerHTML);}catch(ex){};";
                    getCurrentContainer().getWebView().loadUrl(JAVA_SCRIPT_HTMLOUT_GAP);
                }
            });

            _htmlViewBtnLayout.addView(htmlViewBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Reloads only the visible container, and needs one to exist.
     */
    public void reloadCurrentUrl() {
        getCurrentContainer().reloadUrl();
    }

    /**
     * Both hides the label and resets its text, so stale client information is never shown for a
     * new page.
     */
    private void hideDebugHtmlClientId() {
        if (_debugHtmlClientIdText != null) {
            _debugHtmlClientIdText.setVisibility(GONE);
            _debugHtmlClientIdText.setText("Client ID: NOT SET!");
        }
    }

    /**
     * URLs containing the image host in the next line get a zoomable fixed-size web view; all
     * others get a full-size one.
     */
    private void addWebViewType(final WebViewIntentHelper webViewIntent) {
        if (webViewIntent.getUrl().contains("img.hsni.com")) {
            addWebViewWithZoom();
        } else {
            addWebView();
        }
    }

    /**
     * Pauses and hides the current top before pushing, which keeps the rule that only the last
     * container is visible and running. The new web view fills the layout and gets the shared
     * client. Remote debugging is turned on process-wide through a static call when the preference
     * is set. The overlay is re-fronted last.
     */
    private void addWebView() {
        HSNWebViewContainer currentContainer = getCurrentContainer();
        if (currentContainer != null) {
            currentContainer.onPause();
            currentContainer.getWebView().setVisibility(GONE);
        }
        HSNWebViewContainer container = new HSNWebViewContainer(getContext(), _disableInsideTouch, _hsnWebViewListener);
        WebView webView = container.getWebView();
        webView.setWebViewClient(getWebViewClient());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);

        if (HSNPrefsWebView.getIsChromeRemoteDebugging()){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        _webViewList.add(container);

        if (_isWebViewLogging) {
            HSNLog.logDebugMessage2(LOG_TAG, "WebView Added: " + _webViewList.size());
        }

        bringChildToFront(_loadingAnimation);
    }

    /**
     * Same push steps as addWebView, but the view is sized from the constructor value and zoom,
     * overview mode and a wide viewport are turned on. setInitialScale takes a percentage, so the
     * page starts at 30 percent.
     */
    private void addWebViewWithZoom() {
        HSNWebViewContainer currentContainer = getCurrentContainer();
        if (currentContainer != null) {
            currentContainer.onPause();
            currentContainer.getWebView().setVisibility(GONE);
        }
        HSNWebViewContainer container = new HSNWebViewContainer(getContext(), _disableInsideTouch, _hsnWebViewListener);
        WebView webView = container.getWebView();

        if (HSNPrefsWebView.getIsChromeRemoteDebugging()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(getWebViewClient());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(30);
        LayoutParams layoutParams = new LayoutParams(_webViewWidth, _webViewHeight);
        addView(webView, layoutParams);
        _webViewList.add(container);

        if (_isWebViewLogging) {
            HSNLog.logDebugMessage2(LOG_TAG, "WebView Added: " + _webViewList.size());
        }

        bringChildToFront(_loadingAnimation);
    }

    /**
     * The public form always pushes a new container; the private form with isOverride false reuses
     * the top one.
     */
    public void loadUrl(final String url) {
        loadUrl(url, true);
    }

    /**
     * Wraps the URL in a fresh intent so URL loads go through the same path as intent loads,
     * including storing the intent on the container.
     */
    private void loadUrl(final String url, final boolean isOverride) {
        final Intent intent = new Intent();
        WebViewIntentHelper intHlpr = new WebViewIntentHelper(intent);
        intHlpr.setUrl(url);
        load(intent, isOverride);
    }


    /**
     * onCloseWebView is called by the CloseWebView command and by back in the error dialog;
     * onGoBack gets the URL of the container that goBack brings back.
     */
    public interface HSNWebViewListener extends HSNWebViewTouch.WebViewTouchListener {
        void onCloseWebView();

        void onGoBack(String url);
    }

    /**
     * Lets a test hook observe each page finish; it is called after the loader is hidden.
     */
    private interface TestingLogListener {
        void onPageFinished();
    }

    /**
     * Runs after every page finish, and only when the hosting context is a WebViewAct; other hosts
     * skip it.
     */
    private void loadCustomer(){
       if (getContext() instanceof WebViewAct){
           ((WebViewAct)getContext()).loadCustomer();
       }
    }
}
