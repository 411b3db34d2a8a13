/*
 * Wraps an Intent and reads and writes a product refinement screen's options as extras under fixed
 * keys, so that sender and receiver agree on names and defaults. Each getter falls back when its
 * extra is absent: enums to a default constant, strings through getNonNullStringExtra, and the
 * refinement and search term to the markers "all" and "none". The search term is held twice, once
 * converted by SearchHelper for the API and once as typed for display, and both are cached in
 * instance fields. getUrl rebuilds the stored URL with a tmp pair taken from the return type, and
 * hasRefinement combines refinement, URL and search term.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.enumerator.ProductReturnType;
import com.zennetor.android.library.enumerator.ProductViewType;
import com.zennetor.android.library.enumerator.RefinementTitleType;
import com.zennetor.android.library.enumerator.SortType;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.search.SearchHelper;
import com.zennetor.android.library.helpers.wwwapi.PageLayoutHelper;

public class RefinementIntentHelper extends BaseIntentHelper {
    // REFINEMENT::IC::
    private static final String REFINEMENT_INTENT_CONSTANT_REFINEMENT = "REFINEMENT::IC::REFINEMENT";
    private static final String REFINEMENT_INTENT_CONSTANT_SEARCH_TERM = "REFINEMENT::IC::SEARCHTERM";
    private static final String REFINEMENT_INTENT_CONSTANT_PRODUCT_GRID_SORT_TYPE = "REFINEMENT::IC::PRODUCT_GRID_SORT_TYPE";

    private static final String REFINEMENT_INTENT_CONSTANT_DEEP_LINK_PARMS = "REFINEMENT::IC::DEEPLINKPARMS";
    private static final String REFINEMENT_INTENT_CONSTANT_SEARCH_REQUEST_TYPE = "REFINEMENT::IC:SEARCH_REQUEST_TYPE";
    /**
     * Marker for no store refinement: getRefinement returns it when nothing is stored, and
     * hasRefinement treats it the same as an empty refinement.
     */
    private static final String SEARCH_STORE_REFINEMENT_ALL_VALUE = "all";

    private static final String REFINEMENT_INTENT_CONSTANT_RETURN_TYPE = "REFINEMENT::IC::RETURNTYPE";
    private static final String REFINEMENT_INTENT_CONSTANT_SORT = "REFINEMENT::IC::SORT";
    private static final String REFINEMENT_INTENT_CONSTANT_PRODUCT_VIEW = "REFINEMENT::IC::PRODUCTVIEW";
    private static final String REFINEMENT_INTENT_CONSTANT_TITLE_TYPE = "REFINEMENT::IC::TITLETYPE";
    private static final String REFINEMENT_INTENT_CONSTANT_UPDATE_UI = "REFINEMENT::IC::UPDATEUI";
    private static final String REFINEMENT_INTENT_CONSTANT_REFERRER = "REFINEMENT::IC::REFERRER";
    private static final String REFINEMENT_INTENT_CONSTANT_STORE_ID = "REFINEMENT::IC::STOREID";
    private static final String REFINEMENT_INTENT_CONSTANT_FILTER1 = "REFINEMENT::IC::FILTER1";
    private static final String REFINEMENT_INTENT_CONSTANT_FILTER2 = "REFINEMENT::IC::FILTER2";
    private static final String REFINEMENT_INTENT_CONSTANT_NUMBER_OF_PRODUCTS = "REFINEMENT::IC::NUMBEROFPRODUCTS";
    private static final String REFINEMENT_INTENT_CONSTANT_CURRENT_PAGE_NUMBER = "REFINEMENT::IC::CURRENTPAGENUMBER";

    // The display term is stored separately from the API search term
    private final String REFINEMENT_INTENT_CONSTANT_SEARCH_DISPLAY_TERM = "REFINEMENT::IC::SEARCHDISPLAYTERM";
    /**
     * Fallback display key written by setSearchDisplay; getSearchTermDisplayValue reads it only
     * when the display term written by setSearchTerm is empty.
     */
    private final String REFINEMENT_INTENT_CONSTANT_SEARCH_DISPLAY = "REFINEMENT::IC::SEARCHDISPLAY";

    private final String REFINEMENT_IS_SEARCH_REQUEST = "REFINEMENT::IC::ISSEARCHREQUEST";
    private final String REFINEMENT_IS_VIEWALL = "REFINEMENT::IC::ISVIEWALL";

    /**
     * Formats for getUrl's tmp pair: the first starts a query when the URL has no "?", the second
     * extends an existing one, so "a/b" gives "a/b?tmp=X" and "a/b?c=1" gives "a/b?c=1&tmp=X".
     */
    private final String TMP_FORMAT_NEW_QUERY = "%s?tmp=%s";
    private final String TMP_FORMAT_ADD_QUERY = "%s&tmp=%s";

    private static final String PAGE_LAYOUT_INTENT_CONSTANT_PROMO_ID = "PAGELOUT::IC::PROMO_ID";

    /**
     * Caches of the API term and the display term, filled on first read or by setSearchTerm;
     * writes to the same extras made outside this instance are not seen through them once filled.
     */
    private String _searchValue = null;
    private String _searchDisplayValue = null;

    public RefinementIntentHelper(Intent intent) {
        super(intent);
    }

    /**
     * Writes only the fallback display extra and leaves the caches alone, so if the cached display
     * value is already non-empty, getSearchTermDisplayValue keeps returning it.
     */
    public void setSearchDisplay(String searchDisplay) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_DISPLAY, searchDisplay);
    }


    /**
     * True when any of three things narrows the results: a refinement other than "all", a
     * non-empty URL, or a search term other than "none". Because getRefinement and getSearchTerm
     * turn an empty extra into those markers, an intent with none of the three extras yields
     * false. Calling getUrl here also reads the return type.
     */
    public boolean hasRefinement() {
        boolean hasRefinement = false;
        String refinement = getRefinement();
        String searchTerm = getSearchTerm();
        String url = getUrl();

        if ((!refinement.equalsIgnoreCase("") && !refinement.equalsIgnoreCase(SEARCH_STORE_REFINEMENT_ALL_VALUE)) ||
            (!url.equalsIgnoreCase("")) ||
            (!searchTerm.equalsIgnoreCase("") && !searchTerm.equalsIgnoreCase("none") ) ) {

            hasRefinement = true;
        }

        return hasRefinement;
    }

    public ProductReturnType getReturnType() {
        // A missing return type falls back to bnp on every call; unlike the grid sort type, this
        // default is not written back to the intent.
        ProductReturnType returnType = (ProductReturnType) getIntent().getSerializableExtra(REFINEMENT_INTENT_CONSTANT_RETURN_TYPE);

        if (returnType == null) {
            returnType = ProductReturnType.bnp;
        }

        return returnType;
    }
    public void setReturnType(ProductReturnType returnType) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_RETURN_TYPE, returnType);
    }

    public ProductGridSortType getProductGridSortType() {
        ProductGridSortType productGridSortType = (ProductGridSortType) getIntent().getSerializableExtra(REFINEMENT_INTENT_CONSTANT_PRODUCT_GRID_SORT_TYPE);

        // The default is written back, so from the first read on the intent carries an explicit
        // grid sort for any later reader of the same intent.
        if (productGridSortType == null) {
            productGridSortType = ProductGridSortType.getDefault();
            setProductGridSortType(productGridSortType);
        }

        return productGridSortType;
    }
    public void setProductGridSortType(ProductGridSortType productGridSortType) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_PRODUCT_GRID_SORT_TYPE, productGridSortType);
    }

    public SortType getSort() {
        SortType sort = (SortType) getIntent().getSerializableExtra(REFINEMENT_INTENT_CONSTANT_SORT);
        // A missing sort uses SortType.getDefault() on each call without storing it; the product
        // view and title type getters below follow the same rule.
        return sort == null ? SortType.getDefault() : sort;
    }
    public void setSort(SortType sort) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_SORT, sort);
    }

    public ProductViewType getProductView() {
        ProductViewType productView = (ProductViewType) getIntent().getSerializableExtra(REFINEMENT_INTENT_CONSTANT_PRODUCT_VIEW);
        return productView == null ? ProductViewType.getDefault() : productView;
    }
    public void setProductView(ProductViewType productView) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_PRODUCT_VIEW, productView);
    }

    public RefinementTitleType getTitleType() {
        RefinementTitleType titleType = (RefinementTitleType) getIntent().getSerializableExtra(REFINEMENT_INTENT_CONSTANT_TITLE_TYPE);
        return titleType == null ? RefinementTitleType.SuppliedTitle : titleType;
    }
    public void setTitleType(RefinementTitleType titleType) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_TITLE_TYPE, titleType);
    }

    /**
     * A missing flag reads as false.
     */
    public boolean getUpdateUI() {
        return getIntent().getBooleanExtra(REFINEMENT_INTENT_CONSTANT_UPDATE_UI, false);
    }
    public void setUpdateUI(boolean updateUI) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_UPDATE_UI, updateUI);
    }

    // null when no referrer was set; callers record metrics only when one is present
    public String getReferrer() {
        return getIntent().getStringExtra(REFINEMENT_INTENT_CONSTANT_REFERRER);
    }
    public void setReferrer(String referrer) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_REFERRER, referrer);
    }

    /**
     * The store ID and both filters have no setters in this class; they read whatever a sender
     * stored under these keys.
     */
    public String getStoreId() {
        return getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_STORE_ID);
    }

    public String getFilter1() {
        return getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_FILTER1);
    }

    public String getFilter2() {
        return getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_FILTER2);
    }

    public int getNumberOfProducts() {
        // When unset, the page size comes from PageLayoutHelper.getAPITakeValue() and, in
        // getCurrentPageNumber, the page number starts at 1.
        return getIntent().getIntExtra(REFINEMENT_INTENT_CONSTANT_NUMBER_OF_PRODUCTS, PageLayoutHelper.getAPITakeValue());
    }
    public void setNumberOfProducts(int numberOfProducts) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_NUMBER_OF_PRODUCTS, numberOfProducts);
    }

    public int getCurrentPageNumber() {
        return getIntent().getIntExtra(REFINEMENT_INTENT_CONSTANT_CURRENT_PAGE_NUMBER, 1);
    }
    public void setCurrentPageNumber(int currentPageNumber) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_CURRENT_PAGE_NUMBER, currentPageNumber);
    }

    public String getRefinement() {
        String refinement = getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_REFINEMENT);

        // An empty or missing refinement becomes "all", so this getter never hands back an empty
        // string.
        if (refinement.equalsIgnoreCase("")) {
            refinement = SEARCH_STORE_REFINEMENT_ALL_VALUE;
        }

        return refinement;
    }
    public void setRefinement(String refinement) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_REFINEMENT, refinement);
    }

    /**
     * Reads the API form once and caches it; with nothing stored the cache holds "none". The trim
     * happens on each return, so a stored "  shoes " reads as "shoes" while the cache keeps the
     * spaces.
     */
    public String getSearchTermValue() {
        if (_searchValue == null) {
            _searchValue = getSearchTerm();
        }

        return _searchValue.trim();
    }

    /**
     * Prefers the display term saved by setSearchTerm and falls back to the setSearchDisplay extra
     * when the first is empty by GenHlpr.isStringEmpty; this fallback is tried again on every call
     * while the value stays empty. No "none" marker is applied here, unlike getSearchTermValue.
     */
    public String getSearchTermDisplayValue() {
        if (_searchDisplayValue == null) {
            _searchDisplayValue = getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_DISPLAY_TERM);
        }
        if (GenHlpr.isStringEmpty(_searchDisplayValue)) {
            _searchDisplayValue = getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_DISPLAY);
        }

        return _searchDisplayValue.trim();
    }

    /**
     * Private because callers reach the term through getSearchTermValue; the "none" it substitutes
     * for an empty value is what hasRefinement tests against.
     */
    private String getSearchTerm() {
        String searchTerm = getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_TERM);

        if (searchTerm.equalsIgnoreCase("")) {
            searchTerm = "none";
        }

        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        // The raw text becomes the display value, and SearchHelper.getApiSearchTerm converts it
        // for the API; both extras and both caches are set in one call, so the cached pair matches
        // what this call wrote.
        _searchDisplayValue = searchTerm;
        String apiSearchTerm = SearchHelper.getApiSearchTerm(searchTerm);
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_TERM, apiSearchTerm);

        // Store "original" for display
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_DISPLAY_TERM, _searchDisplayValue);

        _searchValue = apiSearchTerm;
    }

    /**
     * Returns the stored URL with its tmp pair replaced by one holding getReturnType()'s string
     * form; an empty URL stays empty and gets no tmp. The rebuilt URL is not written back, so each
     * call starts again from the stored value. The "IC::URL" key is the same one
     * WebViewIntentHelper uses.
     */
    public String getUrl() {
        String url = getNonNullStringExtra("IC::URL");

        if (!url.equalsIgnoreCase("")) {
            // Replaces the tmp key/value pair with the newest value
            if (url.contains("tmp=")) {
                // Example "s?a=1&tmp=old&b=2": urlStart is 6, the "&" lies 7 characters into
                // "tmp=old&b=2", and joining "s?a=1&" with the text after index 14 gives
                // "s?a=1&b=2"; tmpUrl then appends the new pair as "&tmp=" plus the return type.
                int urlStart = url.indexOf("tmp=");
                int urlEnd = url.substring(urlStart).indexOf("&");
                if (urlEnd >= 0) { // token in middle
                    String urlEnd2 = url.substring(0, urlStart) + url.substring(urlStart + urlEnd + 1);
                    url = urlEnd2;
                } else { // token at end
                    // With no "&" after the pair, everything from "tmp=" on is dropped and only
                    // the text before it remains.
                    url = url.substring(0, urlStart);
                }
            }

            // The tmp value is appended only once
            url = tmpUrl(url, getReturnType().toString());
        }

        return url;
    }

    private String tmpUrl(String url, String tmp) {
        String tmpUrl;
        if (url.contains("?")) {
            tmpUrl = String.format(TMP_FORMAT_ADD_QUERY, url, tmp);
        } else {
            tmpUrl = String.format(TMP_FORMAT_NEW_QUERY, url, tmp);
        }

        return tmpUrl;
    }
    public void setUrl(String url) {
        getIntent().putExtra("IC::URL", url);
    }

    public String getTitle() {
        return getNonNullStringExtra("IC::TITLE");
    }
    public void setTitle(String title) {
        getIntent().putExtra("IC::TITLE", title);
    }

    public String getDeepLinkParms() {
        return getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_DEEP_LINK_PARMS);
    }
    public void setDeepLinkParms(String deepLinkParms) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_DEEP_LINK_PARMS, deepLinkParms);
    }

    public Boolean getIsSearchRequest() {
        return getIntent().getBooleanExtra(REFINEMENT_IS_SEARCH_REQUEST, false);
    }
    public void setIsSearchRequest(Boolean isSearchRequest) {
        getIntent().putExtra(REFINEMENT_IS_SEARCH_REQUEST, isSearchRequest);
    }

    public String getSearchRequestType() {
        return getNonNullStringExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_REQUEST_TYPE);
    }
    public void setSearchRequestType(String searchRequestType) {
        getIntent().putExtra(REFINEMENT_INTENT_CONSTANT_SEARCH_REQUEST_TYPE, searchRequestType);
    }

    /**
     * A missing view-all flag reads as false, as does a missing search request flag.
     */
    public boolean getIsViewAll() {
        return getIntent().getBooleanExtra(REFINEMENT_IS_VIEWALL, false);
    }
    public void setIsViewAll(Boolean isViewAll) {
        getIntent().putExtra(REFINEMENT_IS_VIEWALL, isViewAll);
    }

    public String getPromoID() {
        return getNonNullStringExtra(PAGE_LAYOUT_INTENT_CONSTANT_PROMO_ID);
    }
    public void setPromoID(String promoID) {
        getIntent().putExtra(PAGE_LAYOUT_INTENT_CONSTANT_PROMO_ID, promoID);
    }
}
