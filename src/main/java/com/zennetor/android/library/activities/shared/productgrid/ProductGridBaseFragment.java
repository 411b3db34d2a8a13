/*
 * Builds and drives a product grid screen: it lays out a header holding a filter button or a
 * message above a grid view supplied by a subclass, fills the grid from a page layout response,
 * pages in more products on request, and runs a full-screen filter and sort popup. A page layout
 * comes either from a response already stored on the grid intent, which is rendered without a
 * network call, or from a Volley request built from the refinement, search term, sort and promo id
 * held in that intent. Each fetched page layout that has a grid is stored back on the intent, so
 * onBackPressed can step back to an earlier stored response. The popup edits temporary sort,
 * filter and term fields; Apply writes them into the intent and requests a new layout, while
 * Cancel or back discards them. takeCount and skipCount carry the paging window from the first
 * layout into later product list requests.
 */
package com.zennetor.android.library.activities.shared.productgrid;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseActDialog;
import com.zennetor.android.library.activities.fragments.BaseFragment;
import com.zennetor.android.library.adapters.gridfilter.GridFilterAdapter;
import com.zennetor.android.library.adapters.gridfilter.GridFilterDepartmentAdapter;
import com.zennetor.android.library.adapters.gridfilter.GridFilterSortAdapter;
import com.zennetor.android.library.adapters.productgrid.ProductGridBaseAdapter;
import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction;
import com.zennetor.android.library.enumerator.GridFilterListItemType;
import com.zennetor.android.library.enumerator.PdHideOption;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.features.grabemail.GrabEmailDialogFragment;
import com.zennetor.android.library.helpers.AnimationHlpr;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.gridfilter.GridFilterHelper;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.refinement.HSNRefinement;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.helpers.wwwapi.PageLayoutHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.GridFilterListener;
import com.zennetor.android.library.loaders.volley.VolleyPromoLoader;
import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;
import com.zennetor.android.library.models.gridfilter.GridFilterListItem;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.Filter;
import com.zennetor.android.library.models.pagelayout.GridFilters;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.ProductList;
import com.zennetor.android.library.models.pagelayout.ProductWidget;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.models.privatesale.ShowEmailPrompt;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.widgets.gridfilter.GridFilterButtonWidget;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the grid view and its rendering through the five abstract methods: this class
 * calls inflateProductView once while the view is built, populateProductView with the first page
 * of widgets of a rendered layout, handleProductList with each later page, and handleGridPromo or
 * removeGridPromo for every layout it renders as a grid.
 */
public abstract class ProductGridBaseFragment extends BaseFragment {

    private static final String LOG_TAG = "ProductGridBaseFragment";

    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement
     * BaseActListener, and here it is used only to show data error dialogs.
     */
    private BaseActListener baseActListener;
    /**
     * Formatted with the total product count, so a count of 42 becomes "(42 Products)" on the
     * filter button.
     */
    protected final String PRODUCT_COUNT_FORMAT = "(%s Products)";
    /**
     * Set before a next-page request goes out so that scroll events cannot queue duplicate
     * requests. This class clears it only when no request is sent or a request fails, so
     * handleProductList in the subclass has to reset it.
     */
    protected boolean mIsLoading = false;
    /**
     * Copied from each rendered response; department taps in the popup only drill down while this
     * is false, and it is passed to every grid filter load.
     */
    protected boolean mIsSearch = false;
    /**
     * True while the filter popup is on screen; onBackPressed uses it to send the back key to the
     * popup before the stored page layout history.
     */
    protected boolean mIsGridFilterDisplaying = false;
    protected PopupWindow mGridFilterPopup = null;

    /**
     * List inside the popup whose row 0 is the sort row and whose rows after position 1 are
     * filters; its adapter is refilled in place by setupGridFilterAdapter after each filter
     * reload.
     */
    protected ListView mGridFilterMainListView;
    /**
     * Shown through baseActListener whenever a page layout request or a next-page request fails.
     */
    protected String APP_SEARCH_ERROR_MESSAGE = "Sorry, there was an error while searching. Please try again again.";
    protected ProductGridBaseAdapter productGridAdapter = null;
    /**
     * Promo web view; this class only reloads and resizes it, and it is never assigned here, so it
     * stays null unless a subclass sets it.
     */
    protected BlankHTMLWebView _gridPromoWebView = null;
    /**
     * Total product count taken from the last grid cell read; loadMoreProductsInBackground stops
     * once skipCount reaches it.
     */
    protected int totalProductCount;
    /**
     * Row inside the header that holds the filter button or the title, and which the no-results
     * branch of populateGrid empties and refills.
     */
    private RelativeLayout _menuHeader = null;
    protected SansTextView _headerMessage = null;
    /**
     * Department id the popup starts from; recomputed every time the popup opens.
     */
    protected String mPageLayoutSelectedDepartmentId;
    /**
     * Filters and category chains of the last rendered layout; replaced with an empty GridFilters
     * at the start of every handlePageLayoutResponse so values never carry over from an older
     * layout.
     */
    protected GridFilters mPageLayoutGridFilters;
    /**
     * Sort read from the grid cell widget of the last rendered layout; copied into
     * mTempSelectedSort when the popup opens.
     */
    protected ProductGridSortType mPageLayoutSelectedSort;
    /**
     * Upper-cased search term, or refinement without its view-all suffix, of the last rendered
     * layout; sent with every grid filter load and used as a fallback source for the starting
     * department id.
     */
    protected String mPageLayoutSearchTerm;
    /**
     * Paging window for the next request: resetTakeSkip sets the API default take and a zero skip,
     * and processProductWidgets replaces both with the next values the widget reports.
     */
    protected int takeCount, skipCount;
    /**
     * Overlay found in fragment_blank; showProgressBar and hideProgressBar do nothing while it is
     * null.
     */
    protected View progressOverlay;
    /**
     * Null when the header shows a title instead; disabled until the first product widgets are
     * processed, so the popup cannot open before filter data and a search term exist.
     */
    protected GridFilterButtonWidget mGridFilterButtonWidget = null;
    /**
     * Department currently chosen in the popup; starts as mPageLayoutSelectedDepartmentId and
     * changes when a department is confirmed with Done.
     */
    protected String mGridFilterSelectedDepartmentId;
    /**
     * Sort chosen in the popup but not yet applied; reset to the page sort when the popup opens
     * and set to null on cancel or after Apply.
     */
    protected ProductGridSortType mTempSelectedSort = ProductGridSortType.getDefault();
    /**
     * Filter state edited in the popup; starts from mPageLayoutGridFilters.createCopy() and is
     * replaced by the result of each grid filter reload.
     */
    protected GridFilters mTempGridFilters;
    /**
     * Cached in onCreate and passed to every SansTextView built for the header.
     */
    private float _screenSizeMultiplier;
    /**
     * Refinement that Apply will request; set from department or filter choices and read by
     * processSelectedFilterSort, where a null or empty value stops the request.
     */
    protected String mFilterTerm;
    /**
     * Section last opened in the popup, so handleGTMBackButton can report a sort cancel or a
     * filter cancel.
     */
    protected GridFilterListItemType mCurrentGridFilterItem;
    /**
     * Popup switcher whose child 0 is the main sort and filter list and whose child 1 is the
     * detail view each section handler adds and Back or Done removes.
     */
    protected ViewSwitcher mGridFilterViewSwitcher = null;
    /**
     * Dialog shown over the popup while filters reload; created anew each time the popup opens.
     */
    protected ProgressDialog mGridFilterProgressOverlay;
    /**
     * Promo id from the stored layout; it is sent to the promo loader and added to every page
     * layout URL, product list URL and product link built here.
     */
    protected String promoId = null;
    protected String pv;

    /**
     * Called once while the view hierarchy is built; the returned view is placed below the header
     * and given the grey background.
     */
    protected abstract View inflateProductView();

    /**
     * Receives each next page requested by loadMoreProductsInBackground; that method builds its
     * URL from takeCount and skipCount and refuses to run while mIsLoading is true, so the
     * implementation has to advance both counts and reset the flag.
     */
    protected abstract boolean handleProductList(ProductList productList);

    /**
     * Receives the first page of widgets of a rendered layout, before the filter button is enabled
     * and its count set.
     */
    protected abstract void populateProductView(ArrayList<ProductWidget> widgets);

    /**
     * Called with the link of a rendered layout whose grid promo has a non-empty URI.
     */
    protected abstract void handleGridPromo(String link);

    /**
     * Called for every rendered layout without a usable grid promo, so a promo from an earlier
     * layout is taken down.
     */
    protected abstract void removeGridPromo();

    /**
     * Reloads for the activity's current intent: a stored page layout is rendered again, otherwise
     * a new one is requested; always reports true.
     */
    protected boolean onNewIntent() {
        populateGrid(!HSNRefinement.hasPageLayoutResponse(getActivity().getIntent()));
        return true;
    }


    /**
     * A host that does not implement BaseActListener leaves baseActListener null instead of
     * failing the attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            baseActListener = (BaseActListener) activity;
        } catch (ClassCastException ex) {
        }
    }

    /**
     * HSNScreen is updated first, then the promo web view is reloaded and measured again through
     * screenRotated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // called when orientation change is fired
        HSNScreen.onConfigurationChanged();
        screenRotated();
    }

    /**
     * Read here because onCreate runs before onCreateView, where the header text views need the
     * multiplier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();
    }

    /**
     * Wraps the generated layout in fragment_blank, whose frame also holds the progress overlay;
     * the overlay has to be found here, before any request can finish and try to hide it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);
        progressOverlay = rootView.findViewById(R.id.progress_overlay);
        _frameLayout.addView(attachViews());

        return rootView;
    }


    /**
     * Runs after the view exists, so populateGrid can change the header; a stored page layout on
     * the activity intent is rendered, otherwise a request is sent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        populateGrid(!HSNRefinement.hasPageLayoutResponse(getActivity().getIntent()));
    }

    /**
     * Builds a grey RelativeLayout with three children: the header, the subclass grid and a
     * one-pixel white line. The grid and the line are both placed BELOW the header id, so that id
     * is set on the header before they are added; the line is added last so it draws over the top
     * edge of the grid.
     */
    protected RelativeLayout attachViews() {
        RelativeLayout mainLayout = new RelativeLayout(getActivity());
        mainLayout.setBackgroundColor(0xFFCACACA);

        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackgroundColor(0xFFEFEFEF);

        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setId(R.id.PRODUCT_GRID_HEADER_ID);

        mainLayout.addView(header, headerLayoutParams);

        _menuHeader = new RelativeLayout(getActivity());
        _menuHeader.setBackgroundColor(HSNColors.getHsnWhite(getActivity()));


        LinearLayout.LayoutParams menuHeaderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.addView(_menuHeader, menuHeaderParams);
        // The header row is filled before the grid is added; any filter button created here stays
        // disabled until products arrive.
        inflateRefinementMenu(_menuHeader);

        inflateGridView(mainLayout);

        ImageView image = new ImageView(getActivity());
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        image.setBackgroundColor(Color.WHITE);
        imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.PRODUCT_GRID_HEADER_ID);
        mainLayout.addView(image, imageLayoutParams);

        return mainLayout;
    }

    /**
     * Places the subclass view under the header so it fills the rest of the layout.
     */
    private void inflateGridView(RelativeLayout mainLayout) {
        View _listChildView = inflateProductView();
        _listChildView.setBackgroundColor(0xffcacaca);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.BELOW, R.id.PRODUCT_GRID_HEADER_ID);
        mainLayout.addView(_listChildView, relParams);

    }

    /**
     * Chooses the header content: with the INTENT_ITEMS_RECENTLY_AIRED extra a bold title,
     * otherwise a filter button when no layout is stored yet or the stored one has products. When
     * neither holds, the header row stays empty.
     */
    private void inflateRefinementMenu(RelativeLayout menuHeader) {
        RelativeLayout.LayoutParams relParams;

        if (getActivity().getIntent().getBooleanExtra("INTENT_ITEMS_RECENTLY_AIRED", false)) {
            relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            _headerMessage = new SansTextView(getActivity(), true, _screenSizeMultiplier);
            _headerMessage.setTextSize(20.0f);
            _headerMessage.setTypeface(HSNTypefaces.getHsnFontBold(getActivity()));
            _headerMessage.setTextColor(HSNColors.getHsnBlack(getActivity()));
            _headerMessage.setGravity(Gravity.LEFT);
            _headerMessage.setClickable(false);
            _headerMessage.setFocusable(false);
            _headerMessage.setText("Items Recently Aired");
            final int textPaddingSides = HSNResHlpr.getDensityOnlyLayoutDimenInt(10);
            final int textPaddingTopDown = HSNResHlpr.getDensityOnlyLayoutDimenInt(12);
            _headerMessage.setFocusableInTouchMode(false);
            _headerMessage.setPadding(textPaddingSides, textPaddingTopDown, textPaddingSides, textPaddingTopDown);
            // This second params object is the one used; it stretches the title across the header
            // width.
            relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relParams.addRule(RelativeLayout.CENTER_VERTICAL);
            menuHeader.addView(_headerMessage, relParams);
            // Clearing the extra means a later build from the same intent takes the filter button
            // path instead of showing the title again.
            getActivity().getIntent().putExtra("INTENT_ITEMS_RECENTLY_AIRED", false);
        } else {

            PageLayout pageLayout;
            // Requires the host to be a BaseActDialog; its _gridIntent, when set, takes precedence
            // over the activity's own intent here and in most intent lookups in this class.
            BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
            if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
                pageLayout = HSNRefinement.getPageLayoutResponse(baseActDialogActivity._gridIntent);
            } else {
                pageLayout = HSNRefinement.getPageLayoutResponse(getActivity().getIntent());
            }

            // A null layout means nothing is stored yet, so the button is shown and waits for the
            // network response to enable it.
            if (pageLayout == null || pageLayout.getHasProducts()) {
                mGridFilterButtonWidget = new GridFilterButtonWidget(getActivity());

                int gridButtonPadding = HSNResHlpr.getPixelFromDips(6.0f);
                int buttonPadding = HSNResHlpr.getPixelFromDips(10.0f);

                //Set correct Layout_Param
                relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is the value of RelativeLayout.TRUE, which switches the rule on.
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                relParams.setMargins(gridButtonPadding, buttonPadding, gridButtonPadding, buttonPadding);
                // Disabled until processProductWidgets has a product count to show.
                mGridFilterButtonWidget.setEnabled(false);
                mGridFilterButtonWidget.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
                mGridFilterButtonWidget.setBackgroundResource(R.drawable.rounded_fill_button);
                mGridFilterButtonWidget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterButtonClick();
                    }
                });
                menuHeader.addView(mGridFilterButtonWidget, relParams);
            }
        }
    }


    /**
     * isNewRefinement true always sends a request; false renders the stored layout when one exists
     * and otherwise falls back to a request. In both cases a stored no-results layout first swaps
     * the header for a banner and a message.
     */
    protected void populateGrid(boolean isNewRefinement) {
        PageLayout pageLayout;
        BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
        if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
            pageLayout = HSNRefinement.getPageLayoutResponse(baseActDialogActivity._gridIntent);
        } else {
            pageLayout = HSNRefinement.getPageLayoutResponse(getActivity().getIntent());
        }

        if (pageLayout != null && pageLayout.getIsNoResultsGrid()) {
            // Removes the filter button or title so only the no-results banner and message remain.
            _menuHeader.removeAllViews();

            RelativeLayout.LayoutParams relParamsBanner = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relParamsBanner.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            _headerMessage = new SansTextView(getActivity(), false, _screenSizeMultiplier);
            // A fixed id lets the message below be positioned with a BELOW rule against this
            // banner.
            _headerMessage.setId(561403);
            _headerMessage.setTextSize(9.0f);
            _headerMessage.setTextColor(Color.WHITE);
            _headerMessage.setGravity(Gravity.LEFT);
            _headerMessage.setClickable(false);
            _headerMessage.setFocusable(false);
            // The stored search term is shown with its URL encoding removed.
            _headerMessage.setText("NO RESULTS FOUND FOR \"" + UrlEncodingHlpr.removeUrlEncoding(pageLayout.getSearchTerm()) + "\"");
            final int textPaddingSides = HSNResHlpr.getDensityOnlyLayoutDimenInt(10);
            final int textPaddingTopDown = HSNResHlpr.getDensityOnlyLayoutDimenInt(12);
            _headerMessage.setFocusableInTouchMode(false);
            _headerMessage.setPadding(textPaddingSides, textPaddingTopDown, textPaddingSides, textPaddingTopDown);

            _menuHeader.addView(_headerMessage, relParamsBanner);

            SansTextView _gridMessage = new SansTextView(getActivity(), false, _screenSizeMultiplier);
            RelativeLayout.LayoutParams relParamsResult = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relParamsResult.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            _gridMessage.setTextSize(9.0f);
            _gridMessage.setGravity(Gravity.LEFT);
            _gridMessage.setClickable(false);
            _gridMessage.setFocusable(false);
            Spannable word = new SpannableString("WE CAN'T FIND WHAT YOU ARE SEARCHING FOR BUT HERE ARE OUR BEST-SELLERS WE COULDN'T LET YOU MISS.");
            // Characters 0 to 40 cover exactly "WE CAN'T FIND WHAT YOU ARE SEARCHING FOR", so only
            // that clause is drawn in red.
            word.setSpan(new ForegroundColorSpan(HSNColors.getHsnRed(getActivity())), 0, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            _gridMessage.setText(word);
            _gridMessage.setBackgroundColor(HSNColors.getHsnWhite(getActivity()));
            final int textPaddingSidesResult = HSNResHlpr.getDensityOnlyLayoutDimenInt(10);
            final int textPaddingTopDownResult = HSNResHlpr.getDensityOnlyLayoutDimenInt(12);
            _gridMessage.setFocusableInTouchMode(false);
            _gridMessage.setPadding(textPaddingSidesResult, textPaddingTopDownResult, textPaddingSidesResult, textPaddingTopDownResult);

            relParamsResult.addRule(RelativeLayout.BELOW, _headerMessage.getId());

            _menuHeader.addView(_gridMessage, relParamsResult);
        }

        // A stored layout is reused: its promo id is reported and it is rendered with the
        // single-product shortcut allowed. Otherwise a new layout is requested.
        if (!isNewRefinement && pageLayout != null) {

            promoId = pageLayout.getPromoId();

            // The promo response can ask for email capture; the dialog is shown only while a
            // fragment manager exists and the activity is not finishing, and an
            // IllegalStateException, which showing after state is saved can raise, is logged
            // instead of propagating.
            VolleyPromoLoader.sendPromoId(getActivity(),
                    promoId,
                    new Response.Listener<ShowEmailPrompt>() {
                        @Override
                        public void onResponse(ShowEmailPrompt emailPrompt) {
                            if (emailPrompt != null && emailPrompt.getShowEmailCapture()) {
                                try {
                                    Activity activity = getActivity();
                                    FragmentManager fm = getFragmentManager();

                                    if (fm != null && activity != null && !activity.isFinishing()) {
                                        GrabEmailDialogFragment grabEmailDialogFragment = GrabEmailDialogFragment.newInstance(emailPrompt.getEmailAddress(), promoId);
                                        grabEmailDialogFragment.show(fm, "fragment_email");
                                    }
                                } catch (IllegalStateException ex) {
                                    HSNLog.logErrorMessage2(LOG_TAG, ex);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            HSNLog.logErrorMessage2(LOG_TAG, error);
                        }
                    });



            // Not stored again because it was read from the intent; goToSingleProduct true lets a
            // one-product result open its product page directly.
            handlePageLayoutResponse(pageLayout, false, true);
        }
        else{
            handleNewRefinement();
        }
    }


    /**
     * Requests the page layout for the refinement or search term held in the grid intent.
     */
    private void handleNewRefinement() {
        try {
            // Paging starts again at skip 0 for every new layout request.
            resetTakeSkip();

            String refinement = "";
            String url = "";

            BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
            PageLayoutIntentHelper pageLayoutIntentHelper;
            if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
                pageLayoutIntentHelper = new PageLayoutIntentHelper(baseActDialogActivity._gridIntent);
            } else {
                pageLayoutIntentHelper = new PageLayoutIntentHelper(getActivity().getIntent());
            }
            refinement = pageLayoutIntentHelper.getRefinement();
            ProductGridSortType sort = pageLayoutIntentHelper.getProductGridSortType();
            // The view-all URL is built first and kept for browse requests; a search request with
            // a non-empty term replaces both the URL and the refinement checked below.
            url = HSNApiPathHelper.getPageLayoutViewAllUrl(refinement, takeCount, skipCount, sort, promoId);
            if (pageLayoutIntentHelper.getIsSearchRequest() && !GenHlpr.isStringEmpty(pageLayoutIntentHelper.getSearchTermValue())) {
                refinement = pageLayoutIntentHelper.getSearchTermValue();
                String dept = "";
                // An empty refinement or "all" in any case means searching without a department.
                if (!GenHlpr.isStringEmpty(pageLayoutIntentHelper.getRefinement()) && !pageLayoutIntentHelper.getRefinement().equalsIgnoreCase("all"))
                    dept = pageLayoutIntentHelper.getRefinement();
                url = HSNApiPathHelper.getSearchAPIUrl(refinement, dept, takeCount, skipCount, sort, promoId);
            }


            // With nothing to ask for, no request is queued; for a search this checks the search
            // term, otherwise the refinement.
            if (refinement == null || refinement.equalsIgnoreCase(""))
                return;
            final GsonRequest<PageLayout> pageLayoutRequest = new GsonRequest<PageLayout>(
                    url,
                    PageLayout.class,
                    VolleyHelper.getApiHeadersWithCookies(),
                    new Response.Listener<PageLayout>() {
                        @Override
                        public void onResponse(PageLayout response) {
                            // Only a layout that has a grid is rendered; any other response just
                            // hides the overlay and leaves the current grid as it was.
                            if (response != null && response.getLayout() != null && response.getHasGrid()) {

                                if (getActivity() != null && getActivity().getIntent() != null) {
                                    // The response keeps the intent it answered, which
                                    // handlePageLayoutResponse restores if this stored response is
                                    // later replayed and holds a single product.
                                    response.setPageLayoutIntent(getActivity().getIntent());
                                }

                                // Stored on the intent for back navigation; the single-product
                                // jump is off for freshly fetched layouts.
                                handlePageLayoutResponse(response, true, false);
                            }
                            hideProgressBar();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideProgressBar();
                            // Any failed page layout request hides the overlay and shows the
                            // generic search error.
                            baseActListener.showDataErrorDialog(APP_SEARCH_ERROR_MESSAGE);
                        }
                    });

            VolleySingleton.getInstance(getActivity()).addToRequestQueue(pageLayoutRequest);
        }catch (Exception e){
            // Any exception while building or queueing the request only hides the overlay.
            hideProgressBar();
        }
    }

    /**
     * Gets the click listener for a grid item
     *
     * @return OnItemClickListener for grid/list item
     */
    protected OnItemClickListener getOnItemClickListener() {
        // Opens the tapped product with share, more and expanded description hidden and the
        // current promo id; a null item is ignored, and any exception from the cast or the
        // navigation is logged.
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    ProductWidget pw = (ProductWidget)parent.getAdapter().getItem(position);
                    if (pw != null)
                        ProductHelper.goToProduct(getActivity(), pw, null, getPdHideOptions(), null, promoId);
                }catch(Exception ex){
                    HSNLog.logErrorMessage2(LOG_TAG, ex);
                }
            }
        };
    }

    /**
     * Renders one page layout. addPageLayoutResponse stores it on the grid intent, the activity
     * intent, or a new Intent when neither exists, for onBackPressed; goToSingleProduct lets a
     * one-product layout skip the grid. Otherwise it reports analytics, records the search state
     * and promo, and reads filters, sort, first products and total count from the grid cells. It
     * returns at once when the response or mActivity is null.
     */
    private void handlePageLayoutResponse(PageLayout pageLayoutResponse, Boolean addPageLayoutResponse, boolean goToSingleProduct) {
        if (pageLayoutResponse == null || mActivity == null)
            return;

        mPageLayoutGridFilters = new GridFilters();

        if (addPageLayoutResponse) {
            Intent intent;

            BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
            if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
                intent = baseActDialogActivity._gridIntent;
            } else if (mActivity != null && mActivity.getIntent() != null) {
                intent = mActivity.getIntent();
            } else {
                intent = new Intent();
            }
            HSNRefinement.addPageLayoutResponse(pageLayoutResponse, intent);
        }
        hideProgressBar();

        // Example: a replayed search that matched exactly one product restores that layout's
        // intent and opens the product instead of showing a one-item grid.
        if (goToSingleProduct
                && pageLayoutResponse.getHasProducts()
                && pageLayoutResponse.getProductCount() == 1) {
            Intent newIntent = pageLayoutResponse.getPageLayoutIntent();
            if (newIntent != null) {
                getActivity().setIntent(newIntent);
            }

            ProductHelper.goToProduct(
                    getActivity(),
                    pageLayoutResponse.getProductWidgets().get(0), null,
                    ProductHelper.getPdHideOptions(),
                    pageLayoutResponse.getLayout().getTaxonomyName()             // parent taxonomy name
            );
        } else {
            // gtm track product grid
            if (pageLayoutResponse.getLayout().getTaxonomyName() != null) {
                ConcourseAnalytics.getInstance().trackGridView(pageLayoutResponse.getLayout().getTaxonomyName());
            }

            // For a category chain [A, B, C] the storefront is A, department B, category C and
            // subcategory "None", while the department value and id come from C, the last entry.
            // That gives category "RE:Grid|SF:A", action "D:B|C:C" and label "SC:None|B:None"; the
            // brand is "None" in every case.
            if (pageLayoutResponse.getCategoryChain() != null && !pageLayoutResponse.getCategoryChain().isEmpty()) {
                mPageLayoutGridFilters.setCategoryChains(pageLayoutResponse.getCategoryChain());

                String departmentId = pageLayoutResponse.getCategoryChain().get(pageLayoutResponse.getCategoryChain().size() - 1).getId();

                String cmDepartmentValue = pageLayoutResponse.getCategoryChain().get(pageLayoutResponse.getCategoryChain().size() - 1).getName();
                String cmStorefrontValue = "None";
                String cmDepartmentName = "None";
                String cmCategoryName = "None";
                String cmSubCategoryName = "None";
                String cmBrandName = "None";

                if (pageLayoutResponse.getCategoryChain().size() > 0) {
                    cmStorefrontValue = pageLayoutResponse.getCategoryChain().get(0).getName();
                }
                if (pageLayoutResponse.getCategoryChain().size() > 1) {
                    cmDepartmentName = pageLayoutResponse.getCategoryChain().get(1).getName();
                }
                if (pageLayoutResponse.getCategoryChain().size() > 2) {
                    cmCategoryName = pageLayoutResponse.getCategoryChain().get(2).getName();
                }
                if (pageLayoutResponse.getCategoryChain().size() > 3) {
                    cmSubCategoryName = pageLayoutResponse.getCategoryChain().get(3).getName();
                }

                // Both events below share the same action, label and dimension values; only the
                // event name, "openScreen" or "metric", and the category prefix, RE or PT, differ.
                String eventCategory = String.format("RE:%s|SF:%s", "Grid", cmStorefrontValue);
                String eventAction = String.format("D:%s|C:%s", cmDepartmentName, cmCategoryName);
                String eventLabel = String.format("SC:%s|B:%s", cmSubCategoryName, cmBrandName);
                ConcourseAnalytics.getInstance().purgeHitCustomDimensions(mActivity);
                ConcourseAnalytics.getInstance().trackEvent(
                                mActivity,
                                "openScreen",
                                eventAction, eventLabel,
                                eventCategory,
                                "0",
                                "1",
                                cmDepartmentValue,
                                "Grid",
                                departmentId,
                                cmStorefrontValue, cmDepartmentName, cmCategoryName, cmSubCategoryName, cmBrandName,
                                "0");
                ConcourseAnalytics.getInstance().purgeSessionCustomDimensions(mActivity);
                eventCategory = String.format("PT:%s|SF:%s", "Grid", cmStorefrontValue);
                ConcourseAnalytics.getInstance().trackEvent(
                        mActivity,
                        "metric",
                        eventAction, eventLabel,
                        eventCategory,
                        "0",
                        "1", cmDepartmentValue,
                        "Grid",
                        departmentId,
                        cmStorefrontValue, cmDepartmentName, cmCategoryName, cmSubCategoryName, cmBrandName,
                        "0");
            }

            // The search flag comes from the response rather than the intent, so it follows
            // whichever layout was rendered last.
            mIsSearch = pageLayoutResponse.getIsSearchRequest();

            if (pageLayoutResponse.getIsSearchRequest()) {
                mPageLayoutSearchTerm = pageLayoutResponse.getSearchTerm().toUpperCase();
            } else {
                // Example: refinement "shoes?view=all" becomes "SHOES?VIEW=ALL" and then "SHOES";
                // upper-casing first is what lets the suffix match whatever case it had.
                mPageLayoutSearchTerm = pageLayoutResponse.getRefinement().toUpperCase().replace("?VIEW=ALL", "");
            }

            // A promo widget without a link URI is handled the same as no promo.
            if (pageLayoutResponse.getHasGridPromo()) {
                Widget gridPromoWidget = pageLayoutResponse.getGridPromo();
                String link = gridPromoWidget.getLink().getUri();

                if (!GenHlpr.isStringEmpty(link)) {
                    handleGridPromo(link);
                } else {
                    removeGridPromo();
                }
            } else {
                removeGridPromo();
            }

            // Only cells of type grid or noresultsgrid are read, in any case; when several match,
            // the last one's filters, sort and count win, and each one with product widgets also
            // pushes its products to the subclass and moves the paging window.
            List<Cell> cells = pageLayoutResponse.getLayout().getCells();
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                if (cell.getType().equalsIgnoreCase("noresultsgrid")
                        || cell.getType().equalsIgnoreCase("grid")) {
                    if (cell.getWidget() != null) {
                        if (cell.getWidget().getFilters() != null) {
                            // Filters are only replaced when the widget has them, so a grid
                            // without filters keeps the empty GridFilters created at the top.
                            mPageLayoutGridFilters.setFilters(cell.getWidget().getFilters());
                        }
                        if (cell.getWidget().getSort() != null) {
                            mPageLayoutSelectedSort = ProductGridSortType.fromSort(cell.getWidget().getSort());
                        }
                        if (cell.getWidget().getProductWidgets() != null) {
                            processProductWidgets(cell.getWidget());
                            // Read right after processProductWidgets so the count comes from the
                            // same widget whose paging values were just taken.
                            totalProductCount = cell.getWidget().getTotalProductCount();
                        }
                    }
                }
            }
        }
    }

    /**
     * Used before a fresh layout request so the first page starts at the API's default take with
     * nothing skipped.
     */
    private void resetTakeSkip() {
        takeCount = PageLayoutHelper.getAPITakeValue();
        skipCount = 0;
    }

    /**
     * Moves the paging window to the next take and skip reported by the server, so a later
     * loadMoreProductsInBackground continues from there, then renders the widgets and enables the
     * filter button with the total count.
     */
    private void processProductWidgets(Widget widget) {
        takeCount = widget.getNextTake();
        skipCount = widget.getNextSkip();

        populateProductView(widget.getProductWidgets());

        if (mGridFilterButtonWidget != null) {
            mGridFilterButtonWidget.setEnabled(true);
            mGridFilterButtonWidget.setResultsCount(String.format(PRODUCT_COUNT_FORMAT, widget.getTotalProductCount()));
        }
    }

    /**
     * Get the generic pdhideoptions
     *
     * @return PdHideOption[]
     */
    private PdHideOption[] getPdHideOptions() {
        // The same three sections are hidden for every product opened by tapping a grid item.
        return new PdHideOption[]{
                PdHideOption.share,
                PdHideOption.more,
                PdHideOption.expanddesc
        };
    }

    /**
     * Requests the next page of products
     */
    protected void loadMoreProductsInBackground() {
        try {
            // Example: with totalProductCount 60, a skipCount of 60 stops further requests, and so
            // does a request still in flight.
            if (skipCount >= totalProductCount || mIsLoading)
                return; // we reached the end or we're already loading
            mIsLoading = true; // keeps from multiple requests from occurring

            // Sort, refinement and search flag are read from the intent on every call, so pages
            // loaded after Apply follow the values it wrote there.
            BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
            PageLayoutIntentHelper pageLayoutIntentHelper;
            if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
                pageLayoutIntentHelper = new PageLayoutIntentHelper(baseActDialogActivity._gridIntent);
            }
            else {

                pageLayoutIntentHelper = new PageLayoutIntentHelper(getActivity().getIntent());
            }

            ProductGridSortType sort = pageLayoutIntentHelper.getProductGridSortType();
            String refinement = pageLayoutIntentHelper.getRefinement();
            String url = HSNApiPathHelper.getProductListUrl(refinement, takeCount, skipCount, sort, promoId);
            // A search request replaces the product list URL with the search more-products URL and
            // passes the refinement as department unless it is empty or "all".
            if (pageLayoutIntentHelper.getIsSearchRequest()) {
                refinement = pageLayoutIntentHelper.getSearchTermValue();
                String dept = "";
                if (!GenHlpr.isStringEmpty(pageLayoutIntentHelper.getRefinement()) && !pageLayoutIntentHelper.getRefinement().equalsIgnoreCase("all"))
                    dept = pageLayoutIntentHelper.getRefinement();
                url = HSNApiPathHelper.getSearchAPIMoreProductsUrl(refinement, dept, takeCount, skipCount, sort, promoId);
            }

            // An empty term, or "all", sends nothing and clears the flag so a later call can try
            // again.
            if (refinement == null || refinement.equalsIgnoreCase("") || refinement.equalsIgnoreCase("all")) {
                mIsLoading = false;
                return;
            }

            final GsonRequest<ProductList> pageLayoutRequest = new GsonRequest<ProductList>(
                    url,
                    ProductList.class,
                    VolleyHelper.getApiHeadersWithCookies(),
                    new Response.Listener<ProductList>() {
                        @Override
                        public void onResponse(ProductList response) {
                            handleProductList(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mIsLoading = false;
                            baseActListener.showDataErrorDialog(APP_SEARCH_ERROR_MESSAGE);
                        }
                    });

            // Caching is off so each next page comes from the server rather than the Volley cache.
            pageLayoutRequest.setShouldCache(false);
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(pageLayoutRequest);

        } catch (Exception ex) {
            // Exceptions while building the request are logged and the call ends.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }


    private void hideProgressBar() {
        // Does nothing until onCreateView has found the overlay.
        if (progressOverlay != null) {

            AnimationHlpr.animateView(progressOverlay, View.GONE, 0.0f, 200);
        }
    }

    /**
     * Builds and shows a new filter popup on each tap. It inflates the popup layout, wires Clear
     * All, Cancel and Apply, works out the starting department, loads the page sort, filters and
     * term into the temporary fields, fills the main list and installs a back-key handler. Edits
     * made in the popup touch only the temporary fields until Apply.
     */
    private void filterButtonClick() {

        //GTM Track filter button clicked
        ConcourseAnalytics.getInstance().trackProductGridAction(
                getActivity(),
                GridFilterAnalyticsAction.BUTTON_FILTER, null);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View popupView = layoutInflater.inflate(R.layout.grid_filter_popup_view, null);
        RelativeLayout grid_filter_layout = (RelativeLayout) popupView.findViewById(R.id.grid_filter_layout);

        // The dialog belongs to this popup instance and is reused by every filter reload started
        // from it.
        mGridFilterProgressOverlay = new ProgressDialog(getActivity());
        mGridFilterProgressOverlay.setProgressStyle(android.R.attr.progressBarStyleSmall);

        mGridFilterViewSwitcher = (ViewSwitcher) popupView.findViewById(R.id.grid_filter_view_switcher);

        TextView clearAllButton = (TextView) popupView.findViewById(R.id.grid_filter_clearall_button);
        if (clearAllButton != null) {
            clearAllButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clear All makes the selected department the term Apply will request, then
                    // reloads filters for that department.
                    mFilterTerm = mGridFilterSelectedDepartmentId;
                    handleClearAll();
                    /**                                 ***GTM Tracking***                              **/
                    ConcourseAnalytics.getInstance().trackProductGridAction(
                            getActivity(),
                            GridFilterAnalyticsAction.BUTTON_CLEAR_ALL, null);
                }
            });
        }

        View headerView = grid_filter_layout.findViewById(R.id.grid_filter_header_layout);
        TextView headerLeftText = (TextView) headerView.findViewById(R.id.grid_filter_header_left_text);
        if (headerLeftText != null) {
            headerLeftText.setText("Cancel");
            try {
                headerLeftText.setTypeface(HSNTypefaces.getHsnFontMedium(getActivity()));
            } catch (Exception ex) {
                HSNLog.logErrorMessage2(LOG_TAG, "Unable to set font", ex);
            }
            headerLeftText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves the grid untouched and drops the pending sort and filters.
                    mGridFilterPopup.dismiss();
                    mIsGridFilterDisplaying = false;
					/**             	               GTM Tracking       				             **/
                    //GTM Track filter cancel clicked
                    ConcourseAnalytics.getInstance().trackProductGridAction(
                            getActivity(),
                            GridFilterAnalyticsAction.BUTTON_CANCEL, null);
                    clearOutTempData();
                }
            });

        }

        TextView headerCenterText = (TextView) headerView.findViewById(R.id.grid_filter_header_center_text);
        if (headerCenterText != null) {
            headerCenterText.setText("FILTER & SORT");
            try {
                headerCenterText.setTypeface(HSNTypefaces.getHsnFontMedium(getActivity()));
            } catch (Exception ex) {
                HSNLog.logErrorMessage2(LOG_TAG, "Unable to set font", ex);
            }
        }

        TextView headerRightText = (TextView) headerView.findViewById(R.id.grid_filter_header_right_text);
        if (headerRightText != null) {
            headerRightText.setText(R.string.grid_filter_apply_text);
            try {
                headerRightText.setTypeface(HSNTypefaces.getHsnFontMedium(getActivity()));
            } catch (Exception ex) {
                HSNLog.logErrorMessage2(LOG_TAG, "Unable to set font", ex);
            }

            headerRightText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply dismisses the popup and requests a layout from the pending values.
                    processSelectedFilterSort();
					/**					              GTM Tracking				                  **/
                    //GTM Track filter apply clicked
                    ConcourseAnalytics.getInstance().trackProductGridAction(
                            getActivity(),
                            GridFilterAnalyticsAction.BUTTON_APPLY, null);
                }
            });
        }

        mGridFilterMainListView = (ListView) grid_filter_layout.findViewById(R.id.grid_filter_main_listview);

        // Starting department: the id of the last category chain entry when the layout had a
        // chain, otherwise the first hyphen-separated part of the search term with "NONE" removed.
        mPageLayoutSelectedDepartmentId = "";
        if (mPageLayoutGridFilters.getCategoryChains() != null && mPageLayoutGridFilters.getCategoryChains().size() > 0) {
            mPageLayoutSelectedDepartmentId = mPageLayoutGridFilters.getCategoryChains().get(mPageLayoutGridFilters.getCategoryChains().size() - 1).getId();

        } else {
            // Example: "SHOES-123" gives "SHOES". split drops trailing empty strings, so the else
            // branch is reached only when nothing but hyphens remains after removing "NONE".
            String[] splitSearchTerm = mPageLayoutSearchTerm.toUpperCase().replace("NONE", "").split("-");
            if (splitSearchTerm.length > 0) {
                mPageLayoutSelectedDepartmentId = splitSearchTerm[0];
            } else {
                mPageLayoutSelectedDepartmentId = mPageLayoutSearchTerm;
            }

        }
        mGridFilterSelectedDepartmentId = mPageLayoutSelectedDepartmentId;
        mTempSelectedSort = mPageLayoutSelectedSort;
        // Popup edits go to the createCopy result, not to mPageLayoutGridFilters itself.
        mTempGridFilters = mPageLayoutGridFilters.createCopy();
        mFilterTerm = mPageLayoutSearchTerm;

        // No department name is passed for the first fill; a confirmed department passes its
        // display name on later fills.
        GridFilterAdapter gridFilterAdapter = new GridFilterAdapter(getActivity(), GridFilterHelper.getGridFilterItems(mTempGridFilters, mTempSelectedSort, null));

        mGridFilterMainListView.setAdapter(gridFilterAdapter);
        mGridFilterMainListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the sort row; filter rows start after position 1
                if (position == 0) {
                    handleSortSectionClicked();
                    mCurrentGridFilterItem = GridFilterListItemType.Sort;
                } else if (position > 1) {
                    mCurrentGridFilterItem = GridFilterListItemType.Filter;
                    GridFilterListItem selectedGridFilterListItem = (GridFilterListItem) parent.getAdapter().getItem(position);
                    if (selectedGridFilterListItem != null) {


                        ConcourseAnalytics.getInstance().trackProductGridAction(
                                getActivity(),
                                GridFilterAnalyticsAction.BUTTON_FILTER_SELECT, selectedGridFilterListItem.getDisplayName());

                        // The departments row opens a single-choice list that can drill down; any
                        // other filter opens a multi-choice list. Both look up their Filter by the
                        // row's position in mTempGridFilters.
                        if (selectedGridFilterListItem.getDisplayName().equalsIgnoreCase("departments")) {

                            Filter initialSelectedDepartmentFilter = mTempGridFilters.getFilters().get(selectedGridFilterListItem.getPosition());
                            handleDepartmentSectionItemClicked(initialSelectedDepartmentFilter);
                        } else {

                            Filter selectedFilterItem = mTempGridFilters.getFilters().get(selectedGridFilterListItem.getPosition());
                            handleFilterItemClicked(selectedFilterItem);
                        }
                    }
                }
            }
        });

        // Full-screen popup shown over the fragment's view.
        mGridFilterPopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The listener returns true for every key, so the popup consumes them all and acts only on
        // a back-key release: from a detail view it returns to the main list and removes the
        // detail, otherwise it cancels the same way the Cancel button does.
        mGridFilterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        HSNLog.logDebugMessage2(LOG_TAG, "Back Key");
                        if (mGridFilterViewSwitcher != null && mGridFilterViewSwitcher.getDisplayedChild() == 1) {
                            mGridFilterViewSwitcher.showPrevious();
                            mGridFilterViewSwitcher.removeViewAt(1);
							
							/**  					                    GTM Tracking				                    **/
                            //GTM Track filter back clicked
                            handleGTMBackButton();

                        } else {
                            mIsGridFilterDisplaying = false;
                            clearOutTempData();
                            mGridFilterPopup.dismiss();

                            /** 					                    GTM Tracking						        **/
                            //GTM Track filter cancel clicked
                            ConcourseAnalytics.getInstance().trackProductGridAction(
                                    getActivity(),
                                    GridFilterAnalyticsAction.BUTTON_CANCEL, null);
                        }
                    }

                }
                return true;
            }
        });
        mGridFilterPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        mGridFilterPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        // Set only after showAtLocation, so onBackPressed treats the popup as open only once it is
        // on screen.
        mIsGridFilterDisplaying = true;
    }

    /**
     * Opens the sort list as the switcher's second child. It lists every ProductGridSortType with
     * its display name and sort value, marks the one matching mTempSelectedSort, and on Done
     * copies the checked sort into row 0 of the main list and into mTempSelectedSort. The grid is
     * not re-sorted until Apply.
     */
    private void handleSortSectionClicked() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        final View viewLayout = layoutInflater.inflate(R.layout.grid_filter_sort_widget, null);
        ProductGridSortType[] productGridSortTypes = ProductGridSortType.values();

        ArrayList<GridFilterDetailListItem> productGridSortTypeArrayList = new ArrayList<>();

        for (ProductGridSortType sortType : productGridSortTypes) {
            GridFilterDetailListItem sortGridFilterDetailListIem = new GridFilterDetailListItem();
            sortGridFilterDetailListIem.setDisplayName(sortType.toString());
            sortGridFilterDetailListIem.setRefinement(sortType.getSort());
            productGridSortTypeArrayList.add(sortGridFilterDetailListIem);
        }
        GridFilterSortAdapter gridFilterSortAdapter = new GridFilterSortAdapter(getActivity(), productGridSortTypeArrayList, mTempSelectedSort.toString());
        setupGridFilterSelectionHeaderView(viewLayout, "SORT", GridFilterListItemType.Sort,new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ListView gridFilterSortListView = (ListView) viewLayout.findViewById(R.id.grid_filter_sort_list_view);
                    GridFilterDetailListItem selectedSortType = (GridFilterDetailListItem) gridFilterSortListView.getAdapter().getItem(gridFilterSortListView.getCheckedItemPosition());

                    if (mGridFilterMainListView != null && selectedSortType != null) {
                        // Row 0 of the main list is the sort row, so its shown and stored values
                        // are updated in place and the adapter is notified to redraw.
                        GridFilterListItem selectedGridFilterItem = (GridFilterListItem) mGridFilterMainListView.getAdapter().getItem(0);

                        if (selectedGridFilterItem != null) {

                            selectedGridFilterItem.setSelectedItems(selectedSortType.getDisplayName());
                            selectedGridFilterItem.setSelectedValues(selectedSortType.getRefinement());
                            ((GridFilterAdapter) mGridFilterMainListView.getAdapter()).notifyDataSetChanged();
                            // Rebuilt from the refinement value, which holds the getSort value
                            // each row was built with.
                            mTempSelectedSort = ProductGridSortType.fromSort(selectedSortType.getRefinement());

                            /**  							GTM Tracking						**/
                            //GTM Track filter sort clicked
                            ConcourseAnalytics.getInstance().trackProductGridAction(
                                    getActivity(),
                                    GridFilterAnalyticsAction.BUTTON_SORT_SELECTED, mTempSelectedSort.toString());
                        }
                    }

                    if (mGridFilterViewSwitcher != null) {
                        // Removing the sort view returns the switcher to the main list; any
                        // exception in this handler is logged and the view stays open.
                        mGridFilterViewSwitcher.removeViewAt(1);
                        mGridFilterViewSwitcher.showPrevious();
                    }
                } catch (Exception ex) {
                    HSNLog.logErrorMessage2(LOG_TAG, "Error on Sort Done Click", ex);
                }
            }
        });
        ListView gridFilterSortListView = (ListView) viewLayout.findViewById(R.id.grid_filter_sort_list_view);
        gridFilterSortListView.setAdapter(gridFilterSortAdapter);
        gridFilterSortListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGridFilterViewSwitcher.addView(viewLayout, 1);
        mGridFilterViewSwitcher.showNext();
    }

    /**
     * Opens a single-choice department list. Tapping a row reloads that department's rows in place
     * for browse grids. Done with nothing checked just returns to the main list; Done with a
     * checked department makes it the selected department and the filter term, resets the pending
     * sort to Featured and reloads the filters for it.
     */
    private void handleDepartmentSectionItemClicked(Filter initialSelectedDepartmentFilter) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        final View viewLayout = layoutInflater.inflate(R.layout.grid_filter_sort_widget, null);


        // Rows are built from the department filter, the selected department and the current term,
        // so the current choice can be marked.
        final List<GridFilterDetailListItem> departmentFilterItems = GridFilterHelper.getDepartmentListItems(initialSelectedDepartmentFilter, mGridFilterSelectedDepartmentId, mFilterTerm, mTempGridFilters.getCategoryChains());
        final GridFilterDepartmentAdapter mGridFilterDepartmentAdapter = new GridFilterDepartmentAdapter(getActivity(), departmentFilterItems, true);

        final OnClickListener btnRightOnClickListener  = new OnClickListener() {
            @Override
            public void onClick(View v) {

                ListView filterListView = (ListView) viewLayout.findViewById(R.id.grid_filter_sort_list_view);
                if (filterListView.getCheckedItemCount() == 0) {
                    showMainGridFilterView();
                    return;
                }

                final GridFilterDetailListItem selectedDepartment = (GridFilterDetailListItem) mGridFilterDepartmentAdapter.getItem(filterListView.getCheckedItemPosition());

                if (mGridFilterMainListView != null && selectedDepartment != null) {
                    mGridFilterSelectedDepartmentId = selectedDepartment.getId();
                    mTempSelectedSort = ProductGridSortType.Featured;
                    mFilterTerm = selectedDepartment.getRefinement();

                    /**                                    GTM Tracking						*/
                    //GTM Track filter dept clicked
                    ConcourseAnalytics.getInstance().trackProductGridAction(
                            getActivity(),
                            GridFilterAnalyticsAction.BUTTON_FILTER_DONE, null);


                    showMainGridFilterView();
                    showGridFilterProgressBar();
                    // The main list is shown before the reload so the progress dialog covers it;
                    // on success the reloaded filters are listed with the chosen department's
                    // display name.
                    GridFilterHelper.loadGridFilters(mActivity, mFilterTerm, mPageLayoutSearchTerm, mIsSearch, new GridFilterListener() {
                        @Override
                        public void onDataLoaded(GridFilters filters) {
                            mTempGridFilters = filters;

                            List<GridFilterListItem> gridFilterListItemList = GridFilterHelper.getGridFilterItems(mTempGridFilters, mTempSelectedSort, selectedDepartment.getDisplayName());
                            setupGridFilterAdapter(gridFilterListItemList);
                            hideProgressBar();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            HSNLog.logErrorMessage2(LOG_TAG, volleyError);
                            hideProgressBar();
                        }
                    });
                }
            }
        };  // btnRightOnClickListener

        setupGridFilterSelectionHeaderView(viewLayout, "DEPARTMENTS", GridFilterListItemType.Filter, btnRightOnClickListener);
        ListView gridFilterSortListView = (ListView) viewLayout.findViewById(R.id.grid_filter_sort_list_view);

        gridFilterSortListView.setAdapter(mGridFilterDepartmentAdapter);
        gridFilterSortListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                GridFilterDetailListItem gridFilterDetailListItem = (GridFilterDetailListItem) parent.getAdapter().getItem(position);

                if (gridFilterDetailListItem != null && gridFilterDetailListItem.getRefinement() != null) {

                    handleDepartmentSelection(parent, gridFilterDetailListItem.getRefinement(), gridFilterDetailListItem.getId());
                }
            }
        });
        // Single choice is what makes getCheckedItemCount and getCheckedItemPosition in the Done
        // handler refer to one department.
        gridFilterSortListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGridFilterViewSwitcher.addView(viewLayout, 1);
        mGridFilterViewSwitcher.showNext();
    } // end handleDepartmentSectionItemClicked


    /**
     * Drills into a tapped department: for browse grids it loads the filters for that refinement
     * and swaps the rows of the same adapter for that department's entries, without opening a new
     * view. In a search the tap only checks the row.
     */
    private void handleDepartmentSelection(final AdapterView<?> parent, final String refinement, final String selectedDepartmentId) {

        if (!mIsSearch) {
            showGridFilterProgressBar();
            GridFilterHelper.loadGridFilters(mActivity, refinement, mPageLayoutSearchTerm, mIsSearch, new GridFilterListener() {
                @Override
                public void onDataLoaded(GridFilters filters) {
                    Filter selectedDepartmentFilter = GridFilterHelper.getSelectedDeparmentFromGridFilters(filters);
                    if (selectedDepartmentFilter != null) {
                        // The new rows come from the department filter in the fresh response, with
                        // the tapped id and refinement marking the selection.
                        List<GridFilterDetailListItem> departmentFilterItems = GridFilterHelper.getDepartmentListItems(selectedDepartmentFilter, selectedDepartmentId, refinement, filters.getCategoryChains());
                        if (departmentFilterItems != null) {
                            GridFilterDepartmentAdapter mGridFilterDepartmentAdapter = (GridFilterDepartmentAdapter) parent.getAdapter();
                            if (mGridFilterDepartmentAdapter != null) {
                                mGridFilterDepartmentAdapter.clear();
                                mGridFilterDepartmentAdapter.addAll(departmentFilterItems);
                                hideGridFilterProgressBar();
                            }
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    HSNLog.logErrorMessage2(LOG_TAG, volleyError);
                }
            });
        }
    }

    // region Handle Heirarchical Category Filter Click

    private void handleFilterItemClicked(final Filter selectedFilterItem) {
        // Opens a multi-choice list of one filter's values. Each tap toggles that value inside
        // mTempGridFilters, so the selection lives in the filter model and not only in the list;
        // Done computes a filter term from the temporary filters and the selected department, then
        // reloads the filters for it.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        final View viewLayout = layoutInflater.inflate(R.layout.grid_filter_sort_widget, null);

        final List<GridFilterDetailListItem> departmentFilterItems = GridFilterHelper.getGridFilterListItems(selectedFilterItem);
        final GridFilterDepartmentAdapter mGridFilterDepartmentAdapter = new GridFilterDepartmentAdapter(getActivity(), departmentFilterItems, false);
        final ListView filterListView = (ListView) viewLayout.findViewById(R.id.grid_filter_sort_list_view);

        setupGridFilterSelectionHeaderView(viewLayout, selectedFilterItem.getFilterName().toUpperCase(), GridFilterListItemType.Filter, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGridFilterProgressBar();
                showMainGridFilterView();


                /**					                	 GTM Tracking                                    **/
                //GTM Track filter done clicked
                ConcourseAnalytics.getInstance().trackProductGridAction(
                        getActivity(),
                        GridFilterAnalyticsAction.BUTTON_FILTER_DONE, null);


                // The term is computed from the whole temporary filter state and the selected
                // department, not only from the values in this list.
                mFilterTerm = GridFilterHelper.getFilterTerm(mTempGridFilters, mGridFilterSelectedDepartmentId);

                GridFilterHelper.loadGridFilters(mActivity, mFilterTerm, mPageLayoutSearchTerm, mIsSearch, new GridFilterListener() {
                    @Override
                    public void onDataLoaded(GridFilters filters) {
                        mTempGridFilters = filters;

                        // The pending sort is kept across the reload, unlike a department change,
                        // which resets it to Featured.
                        List<GridFilterListItem> gridFilterListItemList = GridFilterHelper.getGridFilterItems(mTempGridFilters, mTempSelectedSort, null);
                        setupGridFilterAdapter(gridFilterListItemList);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        HSNLog.logErrorMessage2(LOG_TAG, volleyError);
                        hideGridFilterProgressBar();
                    }
                });
            }
        });

        filterListView.setAdapter(mGridFilterDepartmentAdapter);
        filterListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filter index comes from the Filter and the value index from the tapped row,
                // so rows must keep the order getGridFilterListItems produced.
                GridFilterHelper.toggleSelectedGridFilter(mTempGridFilters, selectedFilterItem.getPosition(), position);
            }
        });
        // Multiple choice lets several values of one filter be checked at once.
        filterListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        mGridFilterViewSwitcher.addView(viewLayout, 1);
        mGridFilterViewSwitcher.showNext();
    }

    /**
     * Shared header for every detail view: Back reports a sort or filter cancel according to the
     * given type and removes the detail view, the centre shows the section name, and the right
     * button shows the Done text and runs the caller's listener. Returns the view it was given.
     */
    private View setupGridFilterSelectionHeaderView(final View viewLayout, final String headerText, final GridFilterListItemType gridFilterListItemType, OnClickListener btnRightOnClickListener) {
        View headerView = viewLayout.findViewById(R.id.grid_filter_header_layout);

        TextView headerLeftText = (TextView) headerView.findViewById(R.id.grid_filter_header_left_text);

        if (headerLeftText != null) {
            headerLeftText.setText("Back");
            try {
                headerLeftText.setTypeface(HSNTypefaces.getHsnFontMedium(getActivity()));
            } catch (Exception ex) {
                HSNLog.logErrorMessage2(LOG_TAG, "Unable to set font", ex);
            }
            headerLeftText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (gridFilterListItemType == GridFilterListItemType.Sort) {
                        ConcourseAnalytics.getInstance().trackProductGridAction(
                                getActivity(),
                                GridFilterAnalyticsAction.BUTTON_SORT_CANCEL, null);
                    } else {
                        ConcourseAnalytics.getInstance().trackProductGridAction(
                                getActivity(),
                                GridFilterAnalyticsAction.BUTTON_FILTER_CANCEL, null);
                    }
                    // The child count check keeps Back from removing the main list when no detail
                    // view is present.
                    if (mGridFilterViewSwitcher != null && mGridFilterViewSwitcher.getChildCount() > 1) {
                        mGridFilterViewSwitcher.removeViewAt(1);
                        mGridFilterViewSwitcher.showPrevious();
                    }
                }
            });
        }

        TextView headerCenterText = (TextView) headerView.findViewById(R.id.grid_filter_header_center_text);
        if (headerCenterText != null) {
            headerCenterText.setText(headerText);
            try {
                headerCenterText.setTypeface(HSNTypefaces.getHsnFontMedium(getActivity()));
            } catch (Exception ex) {
                HSNLog.logErrorMessage2(LOG_TAG, "Unable to set font", ex);
            }
        }

        TextView headerRightText = (TextView) headerView.findViewById(R.id.grid_filter_header_right_text);
        if (headerRightText != null) {
            headerRightText.setText(R.string.grid_filter_done_text);

            headerRightText.setTypeface(HSNTypefaces.getHsnFontMedium(getActivity()));

            headerRightText.setOnClickListener(btnRightOnClickListener);
        }

        return viewLayout;
    }

    // endregion

    private void clearOutTempData() {
        mTempGridFilters = null;
        mTempSelectedSort = null;
    }

    // region Grid Fragment Functionality

    private void processSelectedFilterSort() {

        mGridFilterPopup.dismiss();
        mIsGridFilterDisplaying = false;
        showProgressBar();

        // getIntent picks _gridIntent when set, the same source handleNewRefinement reads.
        RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(getIntent());

        refinementIntentHelper.setProductGridSortType(mTempSelectedSort);

        if (mFilterTerm != null && mFilterTerm.length() > 0) {
            refinementIntentHelper.setRefinement(mFilterTerm);
            refinementIntentHelper.setPromoID(promoId);
            handleNewRefinement();
        } else {
            handleFilterError();
        }

        clearOutTempData();
    }

    /**
     * Reloads the promo web view and runs a script that sets #content-wrapper to auto height,
     * measures it and passes the value to HSNShopApp.resize; the resize method below is exposed to
     * JavaScript to take such a height.
     */
    protected void screenRotated() {
        if (_gridPromoWebView != null) {
            _gridPromoWebView.getWebView().reload();
            _gridPromoWebView.getWebView().loadUrl("javascript:HSNShopApp.resize($('#content-wrapper').css('height','auto').height())");
        }
    }

    private void showGridFilterProgressBar() {
        try {
            // Skips showing when the dialog is already visible or the activity is finishing; any
            // exception from showing is logged.
            if (mGridFilterProgressOverlay != null && !mGridFilterProgressOverlay.isShowing() && !getActivity().isFinishing()) {
                mGridFilterProgressOverlay.setMessage("Loading...");
                mGridFilterProgressOverlay.show();
            }
        } catch (Exception ex) {

            HSNLog.logErrorMessage2(LOG_TAG, "ShowProgress Error", ex);

        }
    }

    private void hideGridFilterProgressBar() {
        try {
            // Dismisses only a dialog that is showing; exceptions are logged.
            if (mGridFilterProgressOverlay != null && mGridFilterProgressOverlay.isShowing()) {
                mGridFilterProgressOverlay.dismiss();
            }
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
    }

    /**
     * Replaces the main list's rows inside its existing adapter, so the list keeps its click
     * listener, and hides the popup progress dialog. Nothing happens if the list has no adapter.
     */
    public void setupGridFilterAdapter(List<GridFilterListItem> gridFilterItemsList) {
        GridFilterAdapter gridFilterAdapter = (GridFilterAdapter) mGridFilterMainListView.getAdapter();
        if (gridFilterAdapter != null) {
            gridFilterAdapter.clear();
            gridFilterAdapter.addAll(gridFilterItemsList);
            hideGridFilterProgressBar();
        }
    }

    private void showMainGridFilterView() {
        // Returns to the main list when a detail view is present; otherwise does nothing.
        if (mGridFilterViewSwitcher != null && mGridFilterViewSwitcher.getChildCount() > 1) {
            mGridFilterViewSwitcher.removeViewAt(1);
            mGridFilterViewSwitcher.showPrevious();
        }
    }

    /**
     * The grid intent of a BaseActDialog host takes precedence over the activity's own intent.
     */
    public Intent getIntent() {

        Intent intent;
        BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
        if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
            intent = baseActDialogActivity._gridIntent;
        } else {
            intent = getActivity().getIntent();
        }
        return intent;
    }

    @JavascriptInterface
    public void resize(final float height) {

        final Activity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment can detach between posting and running, so the activity is
                    // checked again here.
                    Activity act = getActivity();
                    if (act != null && _gridPromoWebView != null) {
                        Resources r = act.getResources();
                        _gridPromoWebView.setLayoutParams(new AbsListView.LayoutParams(r.getDisplayMetrics().widthPixels, (int) (height * r.getDisplayMetrics().density)));
                    }

                }
            }); //end runOnUiThread
        }
    }

    /**
     * Returns true when it handles back. A detail view in the popup goes back to the main list; an
     * open popup on its main list is cancelled; otherwise, when the stored response index is above
     * 0, the current stored response is removed and the one then returned is written into the
     * intent and rendered. False lets the caller handle back.
     */
    public boolean onBackPressed() {
        if (mIsGridFilterDisplaying && mGridFilterPopup != null) {
            if (mGridFilterViewSwitcher != null && mGridFilterViewSwitcher.getDisplayedChild() == 1) {
                mGridFilterViewSwitcher.showPrevious();
                mGridFilterViewSwitcher.removeViewAt(1);

                /**                                   	 GTM Tracking                                **/
                //GTM Track filter back button click
                handleGTMBackButton();
            } else {
                /**                                   	 GTM Tracking                                 **/
                //GTM Track filter cancel click
                ConcourseAnalytics.getInstance().trackProductGridAction(
                        getActivity(),
                        GridFilterAnalyticsAction.BUTTON_CANCEL, null);

                mGridFilterPopup.dismiss();
                mIsGridFilterDisplaying = false;
                clearOutTempData();
            }
            return true;
        }
        Intent intent;
        BaseActDialog baseActDialogActivity = (BaseActDialog)getActivity();
        if (baseActDialogActivity != null && baseActDialogActivity._gridIntent != null) {
            intent = baseActDialogActivity._gridIntent;
        } else {
            intent = getActivity().getIntent();
        }

        if (HSNRefinement.hasPageLayoutResponse(intent)) {
            if (HSNRefinement.getPageLayoutResponseIndex() > 0) {

                // Example: at index 2 the current response is removed, the intent's search flag,
                // sort, refinement and term are set from the response now returned, and
                // populateGrid(false) renders it without a network call.
                showProgressBar();
                HSNRefinement.removePageLayoutResponse(intent);
                PageLayout pageLayout = HSNRefinement.getPageLayoutResponse(intent);
                PageLayoutIntentHelper intentHelper = new PageLayoutIntentHelper(intent);
                intentHelper.setIsSearchRequest(pageLayout.getIsSearchRequest());
                intentHelper.setProductGridSortType(pageLayout.getProductGridSortType());
                intentHelper.setRefinement(pageLayout.getRefinement());
                intentHelper.setSearchTerm(pageLayout.getSearchTerm());

                populateGrid(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Handles when Clear All Button Tapped
     */
    protected void handleClearAll() {
        // Loads filters for the selected department id with the page search term and replaces the
        // temporary filters with the result, so selections made so far give way to the fresh
        // response; the pending sort is kept.
        GridFilterHelper.loadGridFilters(mActivity, mGridFilterSelectedDepartmentId, mPageLayoutSearchTerm, mIsSearch, new GridFilterListener() {
            @Override
            public void onDataLoaded(GridFilters filters) {
                mTempGridFilters = filters;

                List<GridFilterListItem> gridFilterListItemList = GridFilterHelper.getGridFilterItems(mTempGridFilters, mTempSelectedSort, null);
                setupGridFilterAdapter(gridFilterListItemList);
            }

            @Override
            public void onError(VolleyError volleyError) {
                HSNLog.logErrorMessage2(LOG_TAG, volleyError);
            }
        });
    }

    private void handleGTMBackButton() {
        // Reports the cancel for whichever section was last opened; no event is sent if none has
        // been opened.
        if (mCurrentGridFilterItem == GridFilterListItemType.Sort) {
            ConcourseAnalytics.getInstance().trackProductGridAction(
                    getActivity(),
                    GridFilterAnalyticsAction.BUTTON_SORT_CANCEL, null);
        } else if (mCurrentGridFilterItem == GridFilterListItemType.Filter) {
            ConcourseAnalytics.getInstance().trackProductGridAction(
                    getActivity(),
                    GridFilterAnalyticsAction.BUTTON_FILTER_CANCEL, null);
        }
    }

    /**
     * Called when Apply has no filter term; it only hides the grid overlay.
     */
    public void handleFilterError() {
        hideProgressBar();
    }

    /**
     * Shows load/progress indicator
     */
    private void showProgressBar() {
        // bringToFront raises the overlay above its siblings before it fades in; nothing happens
        // until onCreateView has found it.
        if (progressOverlay != null) {
            progressOverlay.bringToFront();
            AnimationHlpr.animateView(progressOverlay, View.VISIBLE, .60f, 200);
        }
    }
}
