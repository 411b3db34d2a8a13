/*
 * Runs a product search as soon as it is constructed and sends the user wherever the response
 * points. The constructor builds a recent-suggestions store and a dialog, then calls runSearch
 * with a RunSearchListener that drives the dialog: onSearching shows progress, onSearchResult
 * dismisses it, and no-result or error swaps in a message. runSearch sends a Volley GsonRequest
 * for a PageLayout, and HandlePageLayoutResponse saves the term and picks a product grid, a search
 * redirect widget or no result. The in-flight request is kept in _searchRequest so that dismissing
 * the dialog can cancel it.
 */
package com.zennetor.android.library.helpers.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.graphics.Color;
import android.provider.SearchRecentSuggestions;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.activities.shared.PageLayoutOrGridActivity;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.enumerator.RedirectType;
import com.zennetor.android.library.enumerator.SuggestiveSearchTypes;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.interfaces.RunSearchListener;
import com.zennetor.android.library.interfaces.SearchListener;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.widgets.api.HSNDialog;
import com.zennetor.android.library.widgets.text.SansTextView;

public class SearchHelper {

    private static final String LOG_TAG = "SearchHelper";

    /**
     * Default sort order, fixed once at class load and used for every search URL built in
     * runSearch.
     */
    private static final ProductGridSortType PRODUCT_GRID_SORT_TYPE = ProductGridSortType.getDefault();

    /**
     * Dialog title used when a search finishes with no products, or with a layout that has neither
     * a grid nor a redirect.
     */
    private static final String SEARCH_NO_RESULTS_TITLE_MESSAGE = "No results";
    public static final String SEARCH_NO_RESULTS_FOUND_MESSAGE = "Unable to retrieve any results";
    public static final String SEARCH_TERMS_RECENT_TERMS_LABEL_MESSAGE = "Your Recent Search Term";
    /**
     * Sentinel display value meaning no specific term: the progress dialog then shows the general
     * text and the term is not saved to recent suggestions. The check ignores case, so "NONE" also
     * matches.
     */
    public static final String SEARCH_CONSTANT_DEFAULT_TERM_VALUE = "none";
    /**
     * Filled with the display term, e.g. "boots" gives "No results found for your search 'boots'".
     */
    private static final String SEARCH_NO_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT = "No results found for your search '%s'";
    private static final String SEARCH_ERROR_RESULTS_TITLE_MESSAGE = "Search Error";
    private static final String SEARCH_ERROR_RESULTS_FOUND_MESSAGE = "Error trying to obtain search results. Please try again";
    private static final String SEARCH_ERROR_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT = "Error trying to obtain search results. Please try your search '%s' again";
    private static final String SEARCHING_TITLE_MESSAGE = "Retrieving";
    /**
     * Filled with the display term for the progress text; "boots" gives "Searching for boots".
     */
    private static final String SEARCHING_FOR_FORMAT = "Searching for %s";
    private static final String SEARCHING_GENERAL_MESSAGE = "Retrieving ...";

    /**
     * One dialog per helper, created in the constructor before the search starts and reused for
     * progress and then for the error or no-result message.
     */
    private HSNDialog _hsnDialog = null;

    /**
     * Request in flight; assigned in runSearch before onSearching runs, so the back and cancel
     * handlers set there have a request to cancel.
     */
    private GsonRequest<PageLayout> _searchRequest = null;

    /**
     * Recent-query store for the app's suggestion provider; only saveSearchTerm writes to it.
     */
    SearchRecentSuggestions _suggestions;

    /**
     * Page size for the search request: 12 on phones, 36 on any other device type. runSearch
     * always passes a skip of 0, so only the first page is requested.
     */
    private static int getTakeCount(){
        if (HSNShop.getDeviceType() == DeviceType.Phone){
            return 12;
        }else {
            return 36;
        }
    }

    //region ---- run search ----
    public SearchHelper(final Context ctx, final Intent refinementIntent, final SearchListener searchListener){

        // Construction starts the search at once; the display value is read a single time here and
        // captured by the callbacks below for the dialog texts.
        RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
        final String searchTermDisplayValue = refinementIntentHelper.getSearchTermDisplayValue();

        // Two-line mode lets saveRecentQuery store a second line, which saveSearchTerm fills with
        // the recent-term label; the authority comes from the application via HSNSearch.
        _suggestions = new SearchRecentSuggestions(ctx, HSNSearch.getSearchSuggestionProviderAuthority(),
                SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES | SearchRecentSuggestionsProvider.DATABASE_MODE_2LINES);

        _hsnDialog = HSNDialog.newInstance(ctx);
        // Window features must be requested before content is added; the icon itself is set after
        // setContentView in each show path.
        _hsnDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        runSearch(ctx, refinementIntent, new RunSearchListener() {
            @Override
            public void onSearching(Intent searchIntent) {

                // Back press cancels the pending request, reports onCancel to the caller if one
                // was given, and closes the dialog.
                _hsnDialog.setListener(new HSNDialog.Listener() {
                    @Override
                    public void onBackPressed(HSNDialog hsnDialog) {
                        _searchRequest.cancel();
                        if (searchListener != null)
                            searchListener.onCancel();

                        hsnDialog.dismiss();
                    }
                });

                // A touch outside cancels the dialog and runs the same cancel handling as back
                // press.
                _hsnDialog.setCanceledOnTouchOutside(true);
                _hsnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        _searchRequest.cancel();
                        if (searchListener != null)
                            searchListener.onCancel();

                        dialog.dismiss();
                    }
                });

                _hsnDialog.setTitle(SEARCHING_TITLE_MESSAGE);

                SansTextView searchingText = new SansTextView(ctx, true);

                // A case-insensitive match on the sentinel picks the generic text; any other value
                // is formatted into the message.
                if (searchTermDisplayValue.equalsIgnoreCase(SEARCH_CONSTANT_DEFAULT_TERM_VALUE))
                    searchingText.setText(SEARCHING_GENERAL_MESSAGE);
                else
                    searchingText.setText(String.format(SEARCHING_FOR_FORMAT, searchTermDisplayValue));

                searchingText.setTextSize(20);
                searchingText.setTextColor(Color.BLACK);
                searchingText.setBackgroundColor(HSNColors.getHsnWhite(ctx));
                searchingText.setGravity(Gravity.CENTER);

                // Same padding of 20 in density-scaled units on every side of the message.
                final int padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(20);
                searchingText.setPadding(padding, padding, padding, padding);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );

                _hsnDialog.setContentView(searchingText, params);

                // Info icon marks the progress state; the error path puts the alert icon on the
                // same dialog.
                _hsnDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
                _hsnDialog.show();
            }

            @Override
            public void onSearchResult() {

                // Called only after the grid or redirect handling has started navigation, so the
                // progress dialog is closed before the caller is told.
                if(_hsnDialog != null){
                    _hsnDialog.dismiss();
                }

                if ( searchListener != null )
                    searchListener.onSearchResult();
            }

            @Override
            public void onSearchNoResult(Intent searchIntent) {

                // The no-result text includes the display term; the error text below is the
                // generic message.
                showErrorNoResult(SEARCH_NO_RESULTS_TITLE_MESSAGE,
                        String.format(SEARCH_NO_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT, searchTermDisplayValue) );
            }

            @Override
            public void onSearchError(Intent searchIntent) {

                showErrorNoResult(SEARCH_ERROR_RESULTS_TITLE_MESSAGE,
                        String.format(SEARCH_ERROR_RESULTS_FOUND_MESSAGE) );
            }

            // Reuses the progress dialog for the error or no-result message. Back press and cancel
            // dismiss it, and the dismissal reports onErrorNoResult once.
            private void showErrorNoResult(String title, String message) {

                _hsnDialog.setRemoveOnTouch(true);

                // Back press now only dismisses, replacing the handler from onSearching that
                // cancelled the request, since the request has already finished.
                _hsnDialog.setListener(new HSNDialog.Listener() {
                    @Override
                    public void onBackPressed(HSNDialog hsnDialog) {
                        hsnDialog.dismiss();
                    }
                });

                _hsnDialog.setCanceledOnTouchOutside(true);
                // A touch outside or a cancel likewise only dismisses, which leads to the dismiss
                // listener below.
                _hsnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });

                _hsnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (searchListener != null)
                            searchListener.onErrorNoResult();
                    }
                });

                // Title, body and icon are replaced on the same dialog that showed progress, so no
                // second window appears.
                _hsnDialog.setTitle(title);

                SansTextView searchingText = new SansTextView(ctx, true);
                searchingText.setText(message);
                searchingText.setTextSize(20);
                searchingText.setBackgroundColor(HSNColors.getHsnWhite(ctx));
                searchingText.setTextColor(Color.BLACK);
                searchingText.setGravity(Gravity.CENTER);

                final int padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(20);
                searchingText.setPadding(padding, padding, padding, padding);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );

                _hsnDialog.setContentView(searchingText, params);

                _hsnDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);
                _hsnDialog.show();
            }
        });
    }

    /**
     * Run search
     * @param ctx : context
     * @param refinementIntent : refinement intent
     * @param listener : the listener
     */
    private void runSearch(final Context ctx, final Intent refinementIntent, final RunSearchListener listener) {

        // The search term value, not the display value, is sent to the API; the display value is
        // used only for texts and saving.
        RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
        String taxonomy = refinementIntentHelper.getSearchTermValue();

        // URL for the first page: device-dependent take count, skip 0 and the default sort, with
        // the two remaining arguments passed as null.
        String url = HSNApiPathHelper.getSearchAPIUrl(
                                    taxonomy, null, getTakeCount(), 0, PRODUCT_GRID_SORT_TYPE,
                                    null
        );

        // The request sends API headers with cookies and parses the body into a PageLayout.
        GsonRequest<PageLayout> gsonRequest =
                new GsonRequest<>(url, PageLayout.class, VolleyHelper.getApiHeadersWithCookies(), new Response.Listener<PageLayout>() {
                    @Override
                    public void onResponse(PageLayout pageLayout) {
                        // A null page layout or one without a layout is reported as a search error.
                        if(pageLayout != null && pageLayout.getLayout() != null)
                            HandlePageLayoutResponse(ctx, pageLayout, refinementIntent, listener);
                        else
                            listener.onSearchError(refinementIntent);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse failures are logged under a fixed tag and reported as a
                        // search error, never as no result.
                        HSNLog.logErrorMessage2("Search Helper", error.getMessage());
                        listener.onSearchError(refinementIntent);
                    }
                });

        // Stored before onSearching and before enqueueing, so the cancel handlers created in
        // onSearching refer to this request for the whole network call.
        _searchRequest = gsonRequest;
        listener.onSearching(refinementIntent);

        VolleySingleton.getInstance(ctx).addToRequestQueue(gsonRequest);
    }

    /**
     * Handle page layout response
     * @param ctx : context
     * @param pageLayout : page layout
     * @param refinementIntent : refinement intent
     * @param listener interface pattern handler
     */
    private void HandlePageLayoutResponse(
            Context ctx, PageLayout pageLayout,
            Intent refinementIntent,
            RunSearchListener listener) {

        // Reads deep link params, display term and request type from the original intent, saves
        // the term, then checks the grid first and the redirect widget second; a layout with
        // neither is reported as no result.
        RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
        String deepLinkParams = refinementIntentHelper.getDeepLinkParms();
        String searchTerm = refinementIntentHelper.getSearchTermDisplayValue();
        String searchType = refinementIntentHelper.getSearchRequestType();

        // True only for a non-null type that maps to Terms; a null or any other type gives false.
        boolean isSuggested = (searchType != null && SuggestiveSearchTypes.fromString(searchType) == SuggestiveSearchTypes.Terms);

        // Saved for every response that has a layout, including ones later reported as no result.
        if (!searchTerm.equalsIgnoreCase(SEARCH_CONSTANT_DEFAULT_TERM_VALUE))
            saveSearchTerm(searchTerm);

        if(pageLayout.getHasGrid()){
            // The grid handler chooses which listener callback to make, or in one case none.
            HandleProductGrid(ctx, pageLayout, refinementIntent, refinementIntentHelper, searchTerm, searchType, deepLinkParams, listener);
        } else if(pageLayout.getSearchRedirectWidget() != null){
            // Redirect navigation starts before onSearchResult closes the dialog.
            HandleSearchRedirect(ctx, pageLayout.getSearchRedirectWidget(), isSuggested, searchTerm);
            listener.onSearchResult();
        } else {
            listener.onSearchNoResult(refinementIntent);
        }
    }

    /**
     * Handle product grid
     * @param ctx : context
     * @param pageLayout : the page layout
     * @param refinementIntent : refinement intent
     * @param refinementIntentHelper : refinement intent helper
     * @param searchTerm : search term
     * @param searchType : search type
     * @param deepLinkParams : any extra params
     * @param listener interface pattern handler
     */
    private void HandleProductGrid(Context ctx, PageLayout pageLayout, Intent refinementIntent, RefinementIntentHelper refinementIntentHelper,
                                   String searchTerm, String searchType, String deepLinkParams,
                                   RunSearchListener listener) {
        // Without products or product widgets no result is reported and no analytics event is
        // tracked. A negative product count also matches no branch.
        if(pageLayout.getHasProducts() && pageLayout.getProductWidgets() != null) {

            // The count picks the route: 0 reports no result, 1 opens that product directly, more
            // than 1 opens the product list. The analytics event below is tracked after each of
            // these.
            int productCount = pageLayout.getProductCount();

            if(productCount == 0) {
                listener.onSearchNoResult(refinementIntent);
            } else if(productCount == 1){ // single product redirect
                // The count can say one while the widget list is empty; then only an error is
                // logged and no listener callback is made.
                if(pageLayout.getProductWidgets() != null && pageLayout.getProductWidgets().size() > 0) {
                    ProductWidget productWidget = pageLayout.getProductWidgets().get(0);

                    // The raw search term value goes to the product screen along with the first
                    // widget.
                    String taxonomy = refinementIntentHelper.getSearchTermValue();

                    ProductHelper.goToProduct(
                            ctx, productWidget, null,
                            ProductHelper.getPdHideOptions(),
                            taxonomy
                    );

                    listener.onSearchResult();
                } else {
                    HSNLog.logErrorMessage2(
                            LOG_TAG,
                            String.format(
                                    "Single Product Request - ProductWidgets size 0. SearchTerm: %s ",
                                    searchTerm
                            )
                    );
                }
            } else if(productCount > 1){ // many product traditional
                // The clone leaves the caller's intent unchanged; any page layout response already
                // on the copy is cleared before this layout is attached.
                Intent newRefinementIntent = (Intent) refinementIntent.clone();
                HSNRefinement.clearPageLayoutResponse(newRefinementIntent);
                HSNRefinement.addPageLayoutResponse(pageLayout, newRefinementIntent);
                LinkHlpr.processLink(
                        ctx,
                        LinkType.ProductsViewLink,
                        false,
                        newRefinementIntent
                );

                listener.onSearchResult();
            }

            // Sends the display term and the layout's no-results-grid flag.
            ConcourseAnalytics.getInstance().trackSearchEvent(searchTerm, pageLayout.getIsNoResultsGrid());
        } else {
            listener.onSearchNoResult(refinementIntent);
        }
    }

    /**
     * Handle search redirection
     * @param ctx : context
     * @param widget : widget
     * @param isSuggested : is suggestive search
     * @param searchTerm : search term
     */
    private void HandleSearchRedirect(Context ctx, Widget widget, boolean isSuggested, String searchTerm) {

        // A null widget returns without navigating.
        if (widget == null)
            return;

        // The widget's type string is mapped through fromString; the Unknown and default branches
        // both open the widget's redirect URL in a web view without the search-redirect flag.
        switch (RedirectType.fromString(widget.getRedirectType())) {
            case Taxonomy:
                // Opens the layout-or-grid screen directly, with the redirect key as the
                // refinement and the search-redirect flag, suggested flag and term set.
                Intent pageLayoutIntent = new Intent();

                PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(pageLayoutIntent);
                pageLayoutIntentHelper.setRefinement(widget.getRedirectKey());

                pageLayoutIntent.setClass(ctx, PageLayoutOrGridActivity.class);

                pageLayoutIntentHelper.setIsSearchRedirect(true);
                pageLayoutIntentHelper.setIsSuggestedSearch(isSuggested);
                pageLayoutIntentHelper.setCoreMetricsSe(searchTerm);

                ctx.startActivity(pageLayoutIntent);
                break;
            case Content:
                String contentPageId = widget.getRedirectKey();
                Intent pageLayoutIntent1 = new Intent();
                PageLayoutIntentHelper pageLayoutIntentHelper1 = new PageLayoutIntentHelper(pageLayoutIntent1);

                // Content pages carry the same flags as the taxonomy case but are opened through
                // the link processor instead of a direct start.
                pageLayoutIntentHelper1.setLinkType(LinkType.ContentPage);
                pageLayoutIntentHelper1.setRefinement(contentPageId);

                pageLayoutIntentHelper1.setIsSearchRedirect(true);
                pageLayoutIntentHelper1.setIsSuggestedSearch(isSuggested);
                pageLayoutIntentHelper1.setCoreMetricsSe(searchTerm);

                LinkHlpr.processLink(ctx, LinkType.ContentPage, false, pageLayoutIntent1);
                break;
            case HsnProgramGuide:
                // Phones get the program guide as a web view; other devices use the program guide
                // link with an empty intent.
                if (HSNShop.getDeviceType() == DeviceType.Phone){
                    LinkHlpr.processLink(ctx, LinkType.WebViewLink, true, IntentHlpr.getProgramGuideWebViewIntent());
                } else {
                    LinkHlpr.processLink(ctx, LinkType.ProgramGuideLink, true, new Intent());
                }
                break;
            case Product:
                // The two placeholders in the API path are filled with the fixed segment "slug"
                // and then the redirect key.
                String productUrl = String.format(UrlHlpr.addBaseHsnApiUrl("/products/%s/%s"), "slug",
                        widget.getRedirectKey());

                Intent prodWebViewIntent = new Intent();
                WebViewIntentHelper prodIntentHelper = new WebViewIntentHelper(prodWebViewIntent);

                prodIntentHelper.setUrl(productUrl);

                prodIntentHelper.setIsSearchRedirect(true);

                LinkHlpr.processLink(ctx, LinkType.WebViewLink, false, prodWebViewIntent);

                break;
            case TodaysSpecial:
                // Uses a fixed path and a fixed special product id rather than the widget's
                // redirect key.
                String url = UrlHlpr.addBaseHsnApiUrl("todays-special");

                Intent specialWebViewIntent = new Intent();
                WebViewIntentHelper specialIntentHelper = new WebViewIntentHelper(specialWebViewIntent);

                specialIntentHelper.setUrl(url);
                specialIntentHelper.setSpecialProductId("todays-special");

                specialIntentHelper.setIsSearchRedirect(true);
                LinkHlpr.processLink(ctx, LinkType.SpecialProductView, false, specialWebViewIntent);
                break;
            case HsnWatchLive:
                VideoHlpr.handleLiveHSNVideo(ctx, true);
                break;
            case Article:
                // Articles open in a web view whose intent is built from the redirect key.
                LinkHlpr.processLink(ctx, LinkType.WebViewLink, true,
                        IntentHlpr.getArticleIntent(widget.getRedirectKey()));
                break;
            case MyAccount:
                LinkHlpr.processLink(ctx, LinkType.AccountViewLink, false, new Intent());
                break;
            case Homepage:
                LinkHlpr.processLink(ctx, LinkType.HomeLink, false, new Intent());
                break;
            case Ensemble:
                // Both path segments have URL encoding removed before being formatted into the
                // ensemble path on the configured API URL; the page opens as a non-popup web view.
                String path = UrlEncodingHlpr.removeUrlEncoding("slug");
                String idValue = UrlEncodingHlpr.removeUrlEncoding(widget.getRedirectKey());
                String ensembleUrl = String.format(HSNPrefsUrl.getHSNApiUrl() + "/ensemble/%s/%s", path, idValue);

                Intent ensembleWebViewIntent = new Intent();
                WebViewIntentHelper ensembleIntentHelper = new WebViewIntentHelper(ensembleWebViewIntent);

                ensembleIntentHelper.setUrl(ensembleUrl);
                ensembleIntentHelper.setIsPopup(false);
                ensembleIntentHelper.setIsSearchRedirect(true);

                LinkHlpr.processLink(ctx, LinkType.WebViewLink, false, ensembleWebViewIntent);

                break;
            case Unknown:
                Intent popUpIntent = new Intent();
                WebViewIntentHelper popUpHelper = new WebViewIntentHelper(popUpIntent);

                // Uses the widget's full redirect URL rather than its key.
                popUpHelper.setUrl(widget.getRedirectUrl());
                LinkHlpr.processLink(ctx, LinkType.WebViewLink, false, popUpIntent);
                break;
            default:
                Intent defaultIntent = new Intent();
                WebViewIntentHelper defaHelper = new WebViewIntentHelper(defaultIntent);

                defaHelper.setUrl(widget.getRedirectUrl());
                LinkHlpr.processLink(ctx, LinkType.WebViewLink, false, defaultIntent);
                break;
        }

    }
    //endregion ---- run search ----

    /**
     * Save search term
     * @param searchTerm : search term
     */
    private void saveSearchTerm(String searchTerm){

        try {
            // Html.fromHtml turns entities in the term into plain text before saving, e.g.
            // "A&amp;B" is stored as "A&B". Any failure while saving is logged and does not stop
            // the search flow.
            _suggestions.saveRecentQuery(Html.fromHtml(searchTerm).toString(), SEARCH_TERMS_RECENT_TERMS_LABEL_MESSAGE);
        }catch (Exception ex){
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }

    /**
     * Get the search term prepared for api call
     * @param searchTerm : search term
     * @return a message representing the search term
     */
    public static String getApiSearchTerm(String searchTerm){
        // Trims the term, turns each "&" into "and" and each space into %20; e.g. "  rings &
        // things " becomes "rings%20and%20things". Other characters are left unencoded, and a null
        // term throws NullPointerException.
        return searchTerm.trim().replace("&", "and").replace(" ","%20");
    }



}
