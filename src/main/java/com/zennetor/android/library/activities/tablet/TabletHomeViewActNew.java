/*
 * Builds a tablet home screen in code from a CMS page: a billboard flipper, two product promo
 * cells and a scrolling column of HTML web-view cells, arranged in a centred container on a grey
 * background. onCreate records a page view and calls createViews, which creates the views without
 * sizes and registers a listener on a CMSPageLoader. attachViews computes pixel sizes from the
 * usable display size and adds the views to the container. The loaded page and the attached flag
 * are both kept in fields, and populateViews fills the widgets only once both exist, so either
 * arrival order works. Rotation recomputes the same sizes and reapplies layout params in place,
 * moving the promo cells between a portrait container and a landscape container.
 */
package com.zennetor.android.library.activities.tablet;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zennetor.android.library.activities.BaseActivity;
import com.zennetor.android.library.enumerator.CMSMobileViewStyle;
import com.zennetor.android.library.helpers.AnimationHlpr;
import com.zennetor.android.library.helpers.CoreMetricsHlpr;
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
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.cms.BillboardLayout;
import com.zennetor.android.library.models.cms.CMSPage;
import com.zennetor.android.library.models.cms.WidgetLayout;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.billboards.BillboardFlipper;
import com.zennetor.android.library.widgets.layouts.HSNRelativeLayout;
import com.zennetor.android.library.widgets.product.MobileProductStackWidget;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.HSNWebView2;
import com.welvara.mmtapp.Experiences;

import java.util.ArrayList;

/**
 * Activity that owns the views of the tablet home page; every size lives in a field, so the
 * attach, populate and rotation code all read one set of numbers.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TabletHomeViewActNew extends BaseActivity {

    private static final String LOG_TAG = "TabletHomeViewActNew";

    /**
     * Gutter, padding and title padding are given in mdpi units and scaled by the screen-size
     * multiplier in createViews and createPromoWidgets; 8 is also the value the spacing fields
     * hold before that scaling runs.
     */
    private static final int MDPI_GUTTER_MARGIN_SIZE = 8;

    /**
     * Black is both the default promo title colour and the fallback when the CMS colour string
     * fails to parse.
     */
    private static final int MDPI_PROMO_TEXT_COLOR = Color.BLACK;
    /**
     * Passed to setTextSize without a unit, so it is read as scaled pixels; a valid CMS title font
     * size replaces it.
     */
    private static final int MDPI_PROMO_TEXT_SIZE = 15;
    private static final int MDPI_PROMO_TEXT_PADDING = 5;

    /**
     * In landscape the billboard takes this share of the usable width before the gutter and
     * padding are taken off; in portrait it spans the full width.
     */
    private static final float BILLBOARD_WIDTH_PERCENT = 0.55f;
    /**
     * Applied to the integer CMS title font size; at 1.0 a CMS value of 16 gives 16.
     */
    private static final float PROMO_CMS_FONT_SIZE_MULTIPLIER = 1.0f;

    private RelativeLayout _mainLayout = null;
    private LinearLayout _listLayout = null;

    /**
     * One promo container per orientation; only the container matching the current orientation
     * holds the two promo cells and is shown.
     */
    private HSNRelativeLayout _promoPortRelativeLayout = null;
    private HSNRelativeLayout _promoLandRelativeLayout = null;
    /**
     * White cells holding the top/left and bottom/right promo; their backgrounds are replaced by
     * the CMS image when it loads.
     */
    private HSNRelativeLayout _promoLeftTopLayout = null;
    private HSNRelativeLayout _promoRightBottomLayout = null;
    /**
     * Transparent gutter-sized view placed between the two promo cells.
     */
    private LinearLayout _promoSpacerLinearLayout = null;

    private LinearLayout _billboardLayout = null;

    /**
     * Every list web view created by populateList, kept so pause, resume and rotation can reach
     * them.
     */
    private ArrayList<HSNWebView2> _listWebViewItems = new ArrayList<HSNWebView2>();

    /**
     * Tap-to-reload message, created on the first error cancel and reused after that.
     */
    private SansTextView _noResultsText = null;

    private LoadingProgressBar2 _loadingProgressBar = null;

    private static final int NO_RESULTS_TEXT_SIZE = 40;

    // Billboard Widgets
    private BillboardFlipper _billboardFlipper = null;

    // Promo Widgets
    private MobileProductStackWidget _promoLeftTop = null;
    private MobileProductStackWidget _promoRightBottom = null;
    private SansTextView _promoLeftTopTitle = null;
    private SansTextView _promoRightBottomTitle = null;
    // Scroll view list
    private ScrollView _listScrollView = null;

    /**
     * Last page delivered by the loader; populateViews reads it.
     */
    private CMSPage _cmsPage = null;
    private CMSPageLoader _cmsPageLoader = null;

    /**
     * Scale factor from the resource helper; zero until createViews sets it.
     */
    private float _screenSizeMultiplier = 0f;
    private int _gutterBetweenItemsMarginSize = MDPI_GUTTER_MARGIN_SIZE;
    private int _mainContainerLeftRightPaddingSize = MDPI_GUTTER_MARGIN_SIZE;
    private int _mainContainerTopBottomPaddingSize = MDPI_GUTTER_MARGIN_SIZE;

    // Sizes
    private int _billboardWidth = 0;
    /**
     * These pixel sizes are filled by calculatParams and stay zero until attachViews or a rotation
     * runs it, so layout params built earlier would have zero size.
     */
    private int _billboardHeight = 0;
    private int _listWidth = 0;
    private int _listHeight = 0;
    private int _promoWidth = 0;
    private int _promoHeight = 0;
    /**
     * Size of one promo cell: in landscape the two cells split the width, in portrait they split
     * the height.
     */
    private int _promoEachWidth = 0;
    private int _promoEachHeight = 0;

    /**
     * Set once attachViews has added the views; populateViews does nothing before then.
     */
    private boolean _viewsAttached = false;

    // Overrides
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the home page view and builds the views, unless getIsCloseApp reports true, in
        // which case no views are created.
        super.onCreate(savedInstanceState);

        // When the enable setting is true, the page view also carries an A/B label taken from the
        // experiences object: the enabled label when the variant value equals "true" ignoring
        // case, the disabled label for any other value, and an empty label when the experiences
        // object or the variant value is null.
        if (Boolean.parseBoolean(HSNSettings.getSettingValue("EnableWelvara", false))) {
            String enabledString_TPObj = "IsEnabled";
            String tpExptString = "VelsaRex";
            String enabledVariantString = "TPEnabled";
            String disabledVariantString = "TPDisabled";

            String velsaRexABString = "";

            Experiences experiences = HSNSettings.getExperiences();
            if (experiences != null) {
                String isActive = experiences.getVariantName(tpExptString, enabledString_TPObj);

                if (isActive != null) {
                    if (isActive.equalsIgnoreCase("true")) {
                        velsaRexABString = enabledVariantString;
                    } else {
                        velsaRexABString = disabledVariantString;
                    }
                }
            }

            // Both branches do the same work except for the label passed with the page view.
            if (!getIsCloseApp()) {
                CoreMetricsHlpr.recordCoreMetricsPageView(this, "TABLETAPP|Home Page", "", velsaRexABString, "");
                createViews();
            }
        } else {
            if (!getIsCloseApp()) {
                CoreMetricsHlpr.recordCoreMetricsPageView(this, "TABLETAPP|Home Page", "", "", "");
                createViews();
            }
        }

    }

    @Override
    protected void afterResumeAsyncTasks() {

    }


    /**
     * For a home link, finishes the activity when the close-app extra is set on the activity's
     * current intent; other link types are ignored.
     */
    @Override
    protected void onHandleNewIntent(Intent intent) {
        BaseIntentHelper intHlpr = new BaseIntentHelper(intent);

        switch (intHlpr.getLinkType()) {
            case HomeLink:
                // If the intent comes in and its the close app message then close app
                if (getIntent().getBooleanExtra("INTENT_BOOLEAN_CLOSE_APP", false)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the view tree without sizes: a grey full-screen background padded by the scaled
     * gutter, and a centred wrap-content main container that holds everything else. The progress
     * bar is added first, so each later add would cover it, and bringToFront puts it back on top.
     * Data loading starts last, after every view the load callback touches exists.
     */
    private void createViews() {

        _screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();

        // All three spacing values come from the same base and multiplier, so they hold the same
        // value.
        _gutterBetweenItemsMarginSize = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_GUTTER_MARGIN_SIZE, _screenSizeMultiplier);
        _mainContainerLeftRightPaddingSize = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_GUTTER_MARGIN_SIZE, _screenSizeMultiplier);
        _mainContainerTopBottomPaddingSize = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_GUTTER_MARGIN_SIZE, _screenSizeMultiplier);

        RelativeLayout backgrondLayout = new RelativeLayout(this);
        backgrondLayout.setBackgroundColor(0xffcacaca);
        // Clipping is turned off here and on the main container, and padding is not clipped, so
        // children may draw beyond their own bounds and into the padding area.
        backgrondLayout.setClipChildren(false);
        backgrondLayout.setPadding(0, _mainContainerTopBottomPaddingSize, 0, _mainContainerTopBottomPaddingSize);
        backgrondLayout.setClipToPadding(false);
        setContentView(backgrondLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _mainLayout = new RelativeLayout(this);
        _mainLayout.setBackgroundColor(Color.TRANSPARENT);
        _mainLayout.setClipChildren(false);

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgrondLayout.addView(_mainLayout, relParams);

        addLoadingAnimation();

        createBillboardLayout();
        createListLayout();
        createPromoLayout(_screenSizeMultiplier);

        _loadingProgressBar.bringToFront();

        getDisplayData();

    }

    /**
     * Computes the sizes first, because every layout params getter reads the size fields, then
     * attaches billboard, list and promos, raising the progress bar after each add so it stays
     * above them. Setting the flag before populateViews lets a page that arrived earlier be shown
     * now.
     */
    @Override
    protected void attachViews() {

        calculatParams();

        // Promo product images are square at 60% of one cell's width; with a 336-pixel cell that
        // is (int)201.6 = 201 pixels. Only this method sets the image size.
        int imageWidth = (int)(0.6f * _promoEachWidth);

        Dimen imageDimen = new Dimen(imageWidth, imageWidth);
        _promoRightBottom.setImageDimen(imageDimen);
        _promoLeftTop.setImageDimen(imageDimen);

        _loadingProgressBar.bringToFront();

        attachBillboardLayout();

        _loadingProgressBar.bringToFront();

        attachListLayout();

        _loadingProgressBar.bringToFront();

        attachPromoLayout();

        _loadingProgressBar.bringToFront();

        _viewsAttached = true;
        populateViews();

    }

    /**
     * Adds both orientation containers below the billboard with the same params, then places the
     * two cells in the container matching the current orientation and fills each cell with its
     * title and product widget.
     */
    private void attachPromoLayout() {

        _mainLayout.addView(_promoPortRelativeLayout, getPromoLayoutParams());
        _mainLayout.addView(_promoLandRelativeLayout, getPromoLayoutParams());

        updatePromoLayout(true);
        attachPromoWidgets();

    }

    /**
     * Creates the two promo containers hidden, plus the two white cells and the spacer; a
     * container becomes visible only when a promo is populated. The ids set here are what other
     * layout params name in BELOW, RIGHT_OF and LEFT_OF rules, so changing one means changing
     * those rules too.
     */
    private void createPromoLayout(float screenSizeMultiplier) {
        _promoPortRelativeLayout = new HSNRelativeLayout(this);
        _promoPortRelativeLayout.setId(561348);
        _promoPortRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        _promoPortRelativeLayout.setClipChildren(false);
        _promoPortRelativeLayout.setVisibility(View.GONE);

        _promoLandRelativeLayout = new HSNRelativeLayout(this);
        _promoLandRelativeLayout.setId(561349);
        _promoLandRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        _promoLandRelativeLayout.setClipChildren(false);
        _promoLandRelativeLayout.setVisibility(View.GONE);

        _promoLeftTopLayout = new HSNRelativeLayout(this);
        _promoLeftTopLayout.setBackgroundColor(Color.WHITE);
        _promoLeftTopLayout.setId(561352);
        _promoLeftTopLayout.setClipChildren(false);

        _promoSpacerLinearLayout = new LinearLayout(this);
        _promoSpacerLinearLayout.setId(561356);
        _promoSpacerLinearLayout.setBackgroundColor(Color.TRANSPARENT);

        _promoRightBottomLayout = new HSNRelativeLayout(this);
        _promoRightBottomLayout.setBackgroundColor(Color.WHITE);
        _promoRightBottomLayout.setId(561353);
        _promoRightBottomLayout.setClipChildren(false);

        createPromoWidgets(screenSizeMultiplier);

    }

    /**
     * Each cell gets its title first and its product widget second; the widget's rules place it
     * below or to the right of the title by the title's id.
     */
    private void attachPromoWidgets() {

        _promoRightBottomLayout.addView(_promoRightBottomTitle, getPromoRightBottomTitleLayoutParams());
        _promoRightBottomLayout.addView(_promoRightBottom, getPromoRightBottomWidgetLayoutParams());

        _promoLeftTopLayout.addView(_promoLeftTopTitle, getPromoLeftTopTitleLayoutParams());
        _promoLeftTopLayout.addView(_promoLeftTop, getPromoLeftTopWidgetLayoutParams());

    }

    /**
     * Creates both titles, bold, black and padded on the left, right and bottom, and both product
     * stack widgets; the ids 561354 and 561355 on the titles are the anchors used by the widget
     * params.
     */
    private void createPromoWidgets(float screenSizeMultiplier) {

        int titlePadding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PROMO_TEXT_PADDING, screenSizeMultiplier);

        _promoRightBottomTitle = new SansTextView(this, true);
        _promoRightBottomTitle.setBackgroundColor(Color.TRANSPARENT);
        _promoRightBottomTitle.setId(561355);
        _promoRightBottomTitle.setTextColor(MDPI_PROMO_TEXT_COLOR);
        _promoRightBottomTitle.setTextSize(MDPI_PROMO_TEXT_SIZE);
        _promoRightBottomTitle.setTypeface(_promoRightBottomTitle.getTypeface(), Typeface.BOLD);
        _promoRightBottomTitle.setPadding(titlePadding, 0, titlePadding, titlePadding);

        _promoRightBottom = new MobileProductStackWidget(this, true, screenSizeMultiplier);
        _promoRightBottom.setBackgroundColor(Color.TRANSPARENT);
        _promoRightBottom.setId(561351);
        _promoRightBottom.setClipChildren(false);

        _promoLeftTopTitle = new SansTextView(this, true);
        _promoLeftTopTitle.setBackgroundColor(Color.TRANSPARENT);
        _promoLeftTopTitle.setId(561354);
        _promoLeftTopTitle.setTextSize(MDPI_PROMO_TEXT_SIZE);
        _promoLeftTopTitle.setTextColor(MDPI_PROMO_TEXT_COLOR);
        _promoLeftTopTitle.setTypeface(_promoLeftTopTitle.getTypeface(), Typeface.BOLD);
        _promoLeftTopTitle.setPadding(titlePadding, 0, titlePadding, titlePadding);

        _promoLeftTop = new MobileProductStackWidget(this, true, screenSizeMultiplier);
        _promoLeftTop.setBackgroundColor(Color.TRANSPARENT);
        _promoLeftTop.setId(561350);
        _promoLeftTop.setClipChildren(false);

    }

    /**
     * The scroll view starts hidden and is shown by populateList; the 1-pixel top and bottom
     * padding surrounds the vertical cell column.
     */
    private void createListLayout() {

        _listScrollView = new ScrollView(this);
        _listScrollView.setBackgroundColor(Color.TRANSPARENT);
        _listScrollView.setId(561346);
        _listScrollView.setPadding(0, 1, 0, 1);
        _listScrollView.setVisibility(View.GONE);

        _listLayout = new LinearLayout(this);
        _listLayout.setOrientation(LinearLayout.VERTICAL);
        _listLayout.setId(561347);

    }

    /**
     * The column's frame params size it to the list size fields inside the scroll view.
     */
    private void attachListLayout() {

        // Attach the scroll view
        _mainLayout.addView(_listScrollView, getListScrollViewLayoutParams());
        // Attach the linear layout to the scroll view
        _listScrollView.addView(_listLayout, getListLayoutLayoutParams());

    }

    /**
     * The billboard container starts hidden; populateBillboards shows it when there is at least
     * one billboard.
     */
    private void createBillboardLayout() {

        _billboardLayout = new LinearLayout(this);
        _billboardLayout.setBackgroundColor(Color.TRANSPARENT);
        _billboardLayout.setId(561345);
        _billboardLayout.setVisibility(View.GONE);

    }

    /**
     * The flipper is created here rather than in createBillboardLayout because it takes the
     * billboard width, which exists only after calculatParams.
     */
    private void attachBillboardLayout() {

        _mainLayout.addView(_billboardLayout, getBillboardLayoutParams());

        _billboardFlipper = new BillboardFlipper(this, _billboardWidth, _screenSizeMultiplier);
        _billboardFlipper.setBackgroundColor(Color.WHITE);
        _billboardLayout.addView(_billboardFlipper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Forwards pause to the billboard flipper, both promo widgets and every list web view; the
     * null checks cover a pause that comes before the widgets are created.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(_billboardFlipper != null) { _billboardFlipper.onPause(); }

        if(_promoLeftTop != null) { _promoLeftTop.onPause(); }
        if(_promoRightBottom != null) { _promoRightBottom.onPause(); }

        for(HSNWebView2 webView: _listWebViewItems) {
            webView.onPause();
        }

    }

    /**
     * Resumes the billboard and the list web views, unless the app is closing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(!this.getIsCloseApp()) {
            if (_billboardFlipper != null) { _billboardFlipper.onResume();}

            for(HSNWebView2 webView: _listWebViewItems) {
                webView.onResume();
            }
        }

    }

    /**
     * Full-size progress bar over the main container; populateViews and the error cancel path hide
     * it.
     */
    private void addLoadingAnimation() {
        _loadingProgressBar = new LoadingProgressBar2(this);
        _mainLayout.addView(_loadingProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the page loader and registers the completion listener; results reach the activity
     * only through this listener.
     */
    private void getDisplayData() {

        _cmsPageLoader = new CMSPageLoader(TabletHomeViewActNew.this);
        _cmsPageLoader.registerListener(102, new Loader.OnLoadCompleteListener<CMSPage>() {

            @Override
            public void onLoadComplete(Loader<CMSPage> cmdPageLoader, CMSPage cmsPage) {

                CMSPageLoader loader = (CMSPageLoader)cmdPageLoader;

                // On failure, either a dialog offering retry or cancel is shown, with its callback
                // from getCMSPageLoaderErrorCallback, or the base network error handling runs. On
                // success a null page is ignored, which leaves the progress bar showing.
                if (loader.getHasException()) {
                    // This is the case where we can "show" the error and allow the user to attempt a relaod
                    if (loader.showDataError()) {
                        showDataErrorDialog(getCMSPageLoaderErrorCallback(cmdPageLoader), "Home");
                    } else {// Handle network error
                        handleNetworkError();
                    }
                } else {
                    if(cmsPage != null) {
                        parseCMSPage(cmsPage);
                    }
                }

            }

        });
    }

    /**
     * Callback for the data error dialog, bound to the loader that failed, so both retry paths
     * reload that same loader.
     */
    private ErrorCallback getCMSPageLoaderErrorCallback(final Loader<?> cmsPageLoader) {
        return new ErrorCallback() {

            @Override
            public void onCancel() {

                // Created only once; later cancels just make the existing message visible again.
                // Tapping it forces another load, and parseCMSPage hides it when a page arrives.
                if (_noResultsText == null) {
                    _noResultsText = new SansTextView(TabletHomeViewActNew.this, true);
                    _noResultsText.setText("Data not avaliable. Tab here to try reload.");
                    _noResultsText.setTextSize(NO_RESULTS_TEXT_SIZE);
                    _noResultsText.setTextColor(Color.BLACK);
                    _noResultsText.setGravity(Gravity.CENTER);
                    _noResultsText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            cmsPageLoader.forceLoad();
                        }
                    });


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;

                    _mainLayout.addView(_noResultsText, params);


                }
                _noResultsText.setVisibility(View.VISIBLE);
                _loadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onTryAgain() {
                cmsPageLoader.forceLoad();
            }

        };
    }

    /**
     * Stores the page and tries to populate; if the views are not attached yet, attachViews does
     * the populate later.
     */
    private void parseCMSPage(CMSPage cmsPage) {

        if (_noResultsText != null) {
            _noResultsText.setVisibility(View.GONE);
        }

        _cmsPage = cmsPage;
        populateViews();

    }

    /**
     * Called from two places, load completion and attachViews, and fills the widgets only when
     * both the page and the attached views exist; the progress bar is hidden only after such a
     * fill.
     */
    private void populateViews() {

        _loadingProgressBar.bringToFront();

        if(_cmsPage != null && _viewsAttached) {

            populateBillboards(_cmsPage.getBillboardLayouts());
            populatePromos(_cmsPage.getTabletPromoLayouts());
            populateList(_cmsPage.getWidgetLayouts());

            _loadingProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty billboard list leaves the billboard hidden.
     */
    private void populateBillboards(ArrayList<BillboardLayout> billboardLayouts) {

        if(billboardLayouts != null) {
            int billBoardSize = billboardLayouts.size();

            if (billBoardSize > 0) {
                _billboardFlipper.populate(billboardLayouts);
                _billboardLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills at most two promo slots from the Stack-style entries, in list order; entries of other
     * styles are skipped without using a slot. For example, with a non-Stack entry followed by
     * Stack entries A, B and C, A goes top/left as promo 1, B goes bottom/right as promo 2, and C
     * is ignored.
     */
    private void populatePromos(ArrayList<WidgetLayout> tabletPromoLayouts) {

        if(tabletPromoLayouts != null) {
            int promoCount = 0;
            for (WidgetLayout widget : tabletPromoLayouts) {
                if (promoCount == 2) break;
                if (widget.getViewStyle() == CMSMobileViewStyle.Stack) {
                    if (promoCount == 0) { // The top left promo
                        populatePromo(_promoLeftTop, _promoLeftTopLayout, _promoLeftTopTitle, widget, 1);
                    } else { // The bottom right promo
                        populatePromo(_promoRightBottom, _promoRightBottomLayout, _promoRightBottomTitle, widget, 2);
                    }
                    promoCount++;
                }
            }

        }

    }

    /**
     * Records a manual link event for a promo tap. The tag is Promo<n>-_-<link type>-_-<link>,
     * with all in place of a blank link; for promo 2 with link type T and a blank link it is
     * Promo2-_-T-_-all, and it is sent in both query fragments.
     */
    private void coreMetricsPromo(WidgetLayout widgetLayout, int promoNum) {

        String nm = widgetLayout.getLinkType() + "|";
        String ul = UrlHlpr.addBaseBrowseApiUrl(widgetLayout.getLinkType() + "");

        String cm_re = "";
        if(widgetLayout.getLink().trim().length() == 0) {
            cm_re = "Promo" + promoNum + "-_-" + widgetLayout.getLinkType() + "-_-all";
        } else {
            cm_re = "Promo" + promoNum + "-_-" + widgetLayout.getLinkType() + "-_-" + widgetLayout.getLink();
        }

        CoreMetricsHlpr.recordCoreMetricsManualLink(this, "TABLETAPP|Home Page",
                nm,
                ul,
                ul,
                "?cm_sp=" + cm_re,
                "&cm_re=" + cm_re);
    }

    /**
     * Fills one promo cell: product widget, click handling, then title text, colour and size from
     * the CMS entry, then the background image, and finally shows the container for the current
     * orientation.
     */
    private void populatePromo(MobileProductStackWidget stackWidget, RelativeLayout promoLayout, SansTextView titleView, final WidgetLayout widgetLayout, int promoNum) {

        final int currentPromo = promoNum;

        stackWidget.setCoreMetricsInfo(widgetLayout.getLinkType().toString(), promoNum, "TABLETAPP|Home Page");

        // The drawable helper is captured by the image callback, which may run after this method
        // returns.
        final DrawableHlpr drawableHlpr = DrawableHlpr.newInstance(this);
        stackWidget.populateProduct(widgetLayout.getMobileProducts(), widgetLayout.getShowSaving());

        // The whole cell is the tap target; a tap blinks the cell, records the promo event and
        // follows the entry's link.
        promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHlpr.getBlinkAnimation());
                coreMetricsPromo(widgetLayout, currentPromo);
                LinkHlpr.handleWidgetLayoutLink(v.getContext(), widgetLayout, -1);
            }
        });

        String title = widgetLayout.getTitle();
        String titleFontSize = widgetLayout.getTitleFontSize();
        String titleFontColor = widgetLayout.getTitleColor();

        // Null or empty CMS values leave the title defaults untouched.
        if (title != null && !GenHlpr.isStringEmpty(title)) {
            titleView.setText(title);
        }

        if (titleFontColor != null && !GenHlpr.isStringEmpty(titleFontColor)) {
            // CMS colours are stored without the leading #, so "ff0000" becomes "#ff0000"; any
            // string Color.parseColor rejects falls back to black.
            String s = "#" + titleFontColor.trim();

            int parsedColor = MDPI_PROMO_TEXT_COLOR;
            try {
                parsedColor = Color.parseColor(s);
            } catch (IllegalArgumentException excp) {
                parsedColor = MDPI_PROMO_TEXT_COLOR;
            }

            titleView.setTextColor(parsedColor);
        }
        // The font size must be integer text. If it cannot be parsed, the default size is kept.
        if (titleFontSize != null && !GenHlpr.isStringEmpty(titleFontSize)) {
            try {
                // Integer.valueOf("18") gives 18, which times the multiplier is 18.0 scaled
                // pixels; "18.5" throws, and only a debug line is logged.
                titleView.setTextSize((Integer.valueOf(titleFontSize) * PROMO_CMS_FONT_SIZE_MULTIPLIER));
            } catch (NumberFormatException excp) {
                HSNLog.logDebugMessage2(LOG_TAG, "Title font size not parsed: " + titleFontSize);
            }
        }

        // Loads the promo image by its full URL; on success the image becomes the cell background,
        // and on failure the white background stays.
        HSNImageHlpr.loadLazyBitmapOnlyByFullUrl_5_8_0(widgetLayout.getImageName(), new AsyncImageLoader2.ImageCallback() {

            @Override
            public void imageLoaded(Bitmap bitmap, String imageUrl, String imgName) {
                BackgroundHlpr.setBackgroundDrawable(promoLayout, drawableHlpr.getDrawableFromBitmap(bitmap));
            }

            @Override
            public void imageFailedLoad(String imageUrl, String imgName) {

            }

        }, null);

        // Shows the container matching the current orientation; the other container keeps its
        // current visibility.
        if(HSNScreen.getIsLandScape()) {
            _promoLandRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            _promoPortRelativeLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Records a list cell tap with the tag List-_-Cell<n>-_-<link>, where n is the 1-based
     * position among the cells that had HTML; for the third such cell with link L the tag is
     * List-_-Cell3-_-L. The URL is built from the link type and link joined by a slash.
     */
    private void coreMetricsListCell(int counter, WidgetLayout widgetLayout) {

        String nm = widgetLayout.getLinkType() + "/" + widgetLayout.getLink();
        String ul = UrlHlpr.addBaseBrowseApiUrl(nm);

        String cm_re = "List-_-Cell" + counter + "-_-" + widgetLayout.getLink();

        CoreMetricsHlpr.recordCoreMetricsManualLink(TabletHomeViewActNew.this, "TABLETAPP|Home Page",
                nm,
                ul,
                ul,
                "?cm_sp=" + cm_re,
                "&cm_re=" + cm_re);
    }

    /**
     * Re-lays out in place on a configuration change instead of rebuilding the views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        showRotatedLayout();
    }

    /**
     * Recomputes the sizes for the new orientation and reapplies params to each sized view. The
     * landscape check reads the screen helper, so it relies on that helper already reflecting the
     * new configuration.
     */
    private void showRotatedLayout() {

        _loadingProgressBar.bringToFront();

        calculatParams();

        _billboardLayout.setLayoutParams(getBillboardLayoutParams());
        _listScrollView.setLayoutParams(getListScrollViewLayoutParams());
        _listLayout.setLayoutParams(getListLayoutLayoutParams());

        // List cells get the new width and the matching ratio height; only the cell at the end of
        // the list drops its bottom gutter.
        int height = getListItemHeight();
        int i = 1;
        for(HSNWebView2 webView: _listWebViewItems){
            webView.setLayoutParams(getListItemLayoutParams(_listWidth, height, i == _listWebViewItems.size()));
            i++;
        }

        // Only the container for the current orientation gets new params; updatePromoLayout then
        // swaps visibility and moves the cells.
        if(HSNScreen.getIsLandScape()) {
            _promoLandRelativeLayout.setLayoutParams(getPromoLayoutParams());
        } else {
            _promoPortRelativeLayout.setLayoutParams(getPromoLayoutParams());
        }

        updatePromoLayout(false);
        // Widget and title params depend on orientation, side by side in landscape and stacked in
        // portrait, so they are rebuilt after the cells move.
        _promoLeftTop.setLayoutParams(getPromoLeftTopWidgetLayoutParams());
        _promoLeftTopTitle.setLayoutParams(getPromoLeftTopTitleLayoutParams());
        _promoRightBottom.setLayoutParams(getPromoRightBottomWidgetLayoutParams());
        _promoRightBottomTitle.setLayoutParams(getPromoRightBottomTitleLayoutParams());

        // Handle the screen rotation stuff for the promo product layouts
        _promoLeftTop.handleScreenRotation();
        _promoRightBottom.handleScreenRotation();

    }

    private void updatePromoLayout(boolean isInit) {

        // On first attach the cells have no parent yet, so only the add step below runs. On
        // rotation both containers are hidden, the current one is shown again, and the cells are
        // pulled out of both containers before being added again.
        if(!isInit) {

            // Set the visibilities for the promo layouts.
            _promoLandRelativeLayout.setVisibility(RelativeLayout.GONE);
            _promoPortRelativeLayout.setVisibility(RelativeLayout.GONE);

            if (HSNScreen.getIsLandScape()) {
                _promoLandRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
                // Remove all the views
                _promoPortRelativeLayout.removeView(_promoLeftTopLayout);
                _promoPortRelativeLayout.removeView(_promoSpacerLinearLayout);
                _promoPortRelativeLayout.removeView(_promoRightBottomLayout);
            } else {
                _promoPortRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
                _promoLandRelativeLayout.removeView(_promoLeftTopLayout);
                _promoLandRelativeLayout.removeView(_promoSpacerLinearLayout);
                _promoLandRelativeLayout.removeView(_promoRightBottomLayout);
            }
            // Clearing both containers after the targeted removes leaves the cells without a
            // parent whatever the previous orientation was; adding a view that still has a parent
            // would throw.
            _promoLandRelativeLayout.removeAllViews();
            _promoPortRelativeLayout.removeAllViews();

        }

        // The spacer and right cell rules name sibling ids (561352, 561353, 561356), so all three
        // views must sit in the same container.
        if (HSNScreen.getIsLandScape()) {
            _promoLandRelativeLayout.addView(_promoSpacerLinearLayout, getPromoLandSpacerLayoutParams());
            _promoLandRelativeLayout.addView(_promoRightBottomLayout, getPromoLandRightLayoutParams());
            _promoLandRelativeLayout.addView(_promoLeftTopLayout, getPromoLandLeftLayoutParams());
        } else {
            _promoPortRelativeLayout.addView(_promoLeftTopLayout, getPromoPortLeftLayoutParams());
            _promoPortRelativeLayout.addView(_promoSpacerLinearLayout, getPromoPortSpacerLayoutParams());
            _promoPortRelativeLayout.addView(_promoRightBottomLayout, getPromoPortRightLayoutParams());
        }

    }

    /**
     * Portrait cells span the promo width and take one cell height each: the first sits at the
     * top, the spacer below it, and the second below the spacer.
     */
    private RelativeLayout.LayoutParams getPromoPortLeftLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth, _promoEachHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    private RelativeLayout.LayoutParams getPromoPortRightLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth, _promoEachHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, 561356);
        return params;
    }

    private RelativeLayout.LayoutParams getPromoPortSpacerLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth, _gutterBetweenItemsMarginSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.BELOW, 561352);
        return params;
    }

    /**
     * Landscape cells each take one cell width at the full promo height, pinned to the left and
     * right edges of the container.
     */
    private RelativeLayout.LayoutParams getPromoLandLeftLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoEachWidth, _promoHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * Gutter-wide spacer between the landscape cells, at the full promo height.
     */
    private RelativeLayout.LayoutParams getPromoLandSpacerLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_gutterBetweenItemsMarginSize, _promoHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, 561353);
        params.addRule(RelativeLayout.RIGHT_OF, 561352);
        return params;
    }

    private RelativeLayout.LayoutParams getPromoLandRightLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoEachWidth, _promoHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    /**
     * In landscape the product widget fills the space to the right of the title; in portrait it
     * fills the space below the title. Both cases anchor on the title's id.
     */
    private RelativeLayout.LayoutParams getPromoLeftTopWidgetLayoutParams() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(HSNScreen.getIsLandScape()) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.RIGHT_OF, 561354);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, 561354);
        }
        return params;
    }

    private RelativeLayout.LayoutParams getPromoRightBottomWidgetLayoutParams() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(HSNScreen.getIsLandScape()) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.RIGHT_OF, 561355);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, 561355);
        }
        return params;
    }

    /**
     * In landscape the title is a fixed-width column at 30% of a cell's width; for a 336-pixel
     * cell that is (int)100.8 = 100 pixels. Portrait titles wrap their content.
     */
    private RelativeLayout.LayoutParams getPromoLeftTopTitleLayoutParams() {
        RelativeLayout.LayoutParams params = null;
        if(HSNScreen.getIsLandScape()) {
            params = new RelativeLayout.LayoutParams((int)(0.3 * _promoEachWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return params;
    }

    /**
     * Same as the top/left title but at 35% in landscape; for a 336-pixel cell that is (int)117.6
     * = 117 pixels.
     */
    private RelativeLayout.LayoutParams getPromoRightBottomTitleLayoutParams() {

        RelativeLayout.LayoutParams params = null;
        if(HSNScreen.getIsLandScape()) {
            params = new RelativeLayout.LayoutParams((int)(0.35 * _promoEachWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return params;
    }

    /**
     * The billboard sits at the top left with a gutter below it, and in landscape also a gutter to
     * its right, before the list.
     */
    private RelativeLayout.LayoutParams getBillboardLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_billboardWidth, _billboardHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = _gutterBetweenItemsMarginSize;

        if(HSNScreen.getIsLandScape()) {
            params.rightMargin = _gutterBetweenItemsMarginSize;
        }

        return params;
    }

    /**
     * Landscape example with usable width 1280 and gutter and padding of 8: (int)(0.55 × 1280) =
     * 704, minus 8 and 2 × 8, gives 680. Portrait example with width 800: 800 − 16 = 784.
     */
    private int getBillboardWidth() {
        if(HSNScreen.getIsLandScape()) {
            return (int)(BILLBOARD_WIDTH_PERCENT * HSNScreen.getUsableDisplayWidth2()) - _gutterBetweenItemsMarginSize - (_mainContainerLeftRightPaddingSize * 2);
        } else {
            return HSNScreen.getUsableDisplayWidth2() - (_mainContainerLeftRightPaddingSize * 2);
        }
    }

    private int getBillboardHeight(int billboardWidth) {
        return HSNScreen.getBillboardHeight(billboardWidth);
    }

    /**
     * Cell height is the list width divided by a fixed ratio and truncated; a 450-pixel list gives
     * (int)180.48 = 180, and a 388-pixel list gives 155.
     */
    private int getListItemHeight() {
        return (int)(_listWidth/2.4933333f);
    }

    /**
     * Adds one web-view cell per entry with non-empty HTML, in order; each click records the
     * cell's position and follows the entry's link. Entries without HTML add no cell and do not
     * advance the counter. The list is scrolled to the top and shown whenever the input is
     * non-empty.
     */
    private void populateList(ArrayList<WidgetLayout> widgetLayouts) {

        int height = getListItemHeight();

        if (widgetLayouts != null && widgetLayouts.size() > 0) {

            // Loop through all the views
            final int numOfLayouts = widgetLayouts.size();

            int i = 1;

            for (final WidgetLayout widgetLayout : widgetLayouts) {

                final String html = widgetLayout.getHtmlContent();

                if (!GenHlpr.isStringEmpty(html)) {

                    final int cellCounter = i;

                    // onClick returns true, reporting the tap as handled here.
                    HSNWebView2.HSNWebViewListener webViewListener = new HSNWebView2.HSNWebViewListener() {
                        @Override
                        public boolean onClick(View view) {

                            coreMetricsListCell(cellCounter, widgetLayout);

                            LinkHlpr.handleWidgetLayoutLink(view.getContext(), widgetLayout, -1);
                            return true;
                        }

                        @Override
                        public void onCloseWebView() {

                        }

                        @Override
                        public void onGoBack(String link) {

                        }
                    };

                    final HSNWebView2 webView = new HSNWebView2(this, ViewGroup.LayoutParams.MATCH_PARENT, true, webViewListener);
                    webView.loadHtml(widgetLayout.getHtmlContent());
                    // Kept for lifecycle forwarding and for resizing on rotation.
                    _listWebViewItems.add(webView);
                    _listLayout.addView(webView, getListItemLayoutParams(_listWidth, height, i == numOfLayouts));
                    i++;
                }
            }

            _listScrollView.smoothScrollTo(0, 0);
            _listScrollView.setVisibility(View.VISIBLE);
        }

    }

    private ViewGroup.MarginLayoutParams getListItemLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Every cell not flagged as last gets a gutter-sized bottom margin, so the gutter separates
     * the cells without trailing after the column.
     */
    private ViewGroup.MarginLayoutParams getListItemLayoutParams(int width, int height, boolean isLast) {

        ViewGroup.MarginLayoutParams arg = getListItemLayoutParams(width, height);

        if (!isLast) {
            arg.bottomMargin = _gutterBetweenItemsMarginSize;

        }

        return arg;
    }

    /**
     * Frame params, because the column's parent is a ScrollView, which is a FrameLayout.
     */
    private FrameLayout.LayoutParams getListLayoutLayoutParams() {
        return new FrameLayout.LayoutParams(_listWidth, _listHeight);
    }

    /**
     * Landscape: the list sits to the right of the billboard. Portrait: it sits below the
     * billboard and to the right of the portrait promo container, so the promos and the list share
     * the width under the billboard.
     */
    private RelativeLayout.LayoutParams getListScrollViewLayoutParams() {
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(_listWidth, _listHeight);
        if(HSNScreen.getIsLandScape()) {
            listParams.addRule(RelativeLayout.RIGHT_OF, 561345);
        } else {
            listParams.addRule(RelativeLayout.BELOW, 561345);
            listParams.addRule(RelativeLayout.RIGHT_OF, 561348);
        }

        return listParams;
    }

    /**
     * Landscape: the list runs the full usable height less top and bottom padding, e.g. 752 − 16 =
     * 736. Portrait: it also loses the billboard and one gutter, e.g. 1232 − 330 − 8 − 16 = 878.
     */
    private int getListHeight(int billboardHeight) {

        int listHeight = 0;

        if(HSNScreen.getIsLandScape()) {
            listHeight = HSNScreen.getUsableDisplayHeight2() - (_mainContainerTopBottomPaddingSize * 2);
        } else {
            listHeight = HSNScreen.getUsableDisplayHeight2() - billboardHeight - _gutterBetweenItemsMarginSize - (_mainContainerTopBottomPaddingSize * 2);
        }

        return listHeight;
    }

    /**
     * Landscape takes the width left beside the billboard, 1280 − 680 − 8 − 16 = 576; portrait
     * takes half the width after one gutter and the padding, (800 − 8 − 16) / 2 = 388. Either is
     * capped at 450 times the density multiplier, so with a multiplier of 1 the landscape value
     * becomes 450.
     */
    private int getListWidth(int billboardWidth) {

        int listWidth = 0;
        int calWidth = (int)(450 * HSNResHlpr.getDensityMultiplier());

        if(HSNScreen.getIsLandScape()) {
            listWidth = HSNScreen.getUsableDisplayWidth2() - billboardWidth - _gutterBetweenItemsMarginSize - (_mainContainerLeftRightPaddingSize * 2);
        } else {
            listWidth = (HSNScreen.getUsableDisplayWidth2() - _gutterBetweenItemsMarginSize - (_mainContainerLeftRightPaddingSize * 2))/2;
        }

        if(listWidth > calWidth) {
            listWidth = calWidth;
        }

        return listWidth;
    }

    /**
     * Both promo containers share these params: the promo size, placed below the billboard, with a
     * gutter on the right.
     */
    private RelativeLayout.LayoutParams getPromoLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(_promoWidth, _promoHeight);

        params.addRule(RelativeLayout.BELOW, 561345);
        params.rightMargin = _gutterBetweenItemsMarginSize;

        return params;
    }

    /**
     * In either orientation the promo height is the usable height less the billboard, one gutter
     * and both paddings; with height 752 and a 300-pixel landscape billboard, 752 − 300 − 8 − 16 =
     * 428.
     */
    private int getPromoHeight(int billboardHeight) {

        int promoHeight = 0;

        promoHeight = HSNScreen.getUsableDisplayHeight2() - billboardHeight - _gutterBetweenItemsMarginSize - (_mainContainerTopBottomPaddingSize * 2);

        return promoHeight;
    }

    /**
     * Portrait stacks the cells, so each gets half of what remains after the spacer gutter: (878 −
     * 8) / 2 = 435. In landscape each cell keeps the full height.
     */
    private int getEachPromoHeight(int promoHeight) {

        int promoEachHeight = promoHeight;

        // If it is in portriat we want to get both beneeth each other
        if (!HSNScreen.getIsLandScape()) {
            promoEachHeight = (promoHeight - _gutterBetweenItemsMarginSize) / 2;
        }

        return promoEachHeight;
    }

    /**
     * Landscape promos match the billboard width and sit under it; portrait promos take what the
     * list leaves: 800 − 388 − 8 − 16 = 388.
     */
    private int getPromoWidth(int billboardWidth, int listWidth) {

        int promoWidth = 0;

        if(HSNScreen.getIsLandScape()) {
            promoWidth = billboardWidth;
        } else {
            promoWidth = HSNScreen.getUsableDisplayWidth2() - listWidth - _gutterBetweenItemsMarginSize - (_mainContainerLeftRightPaddingSize * 2);
        }

        return promoWidth;
    }

    /**
     * Landscape splits the width between the two cells around the gutter: (680 − 8) / 2 = 336. In
     * portrait each cell keeps the full width.
     */
    private int getEachPromoWidth(int promoWidth) {

        int promoEachWidth = promoWidth;

        if(HSNScreen.getIsLandScape()) {
            promoEachWidth = (promoWidth - _gutterBetweenItemsMarginSize) / 2;
        }

        return promoEachWidth;
    }

    /**
     * The order matters: billboard width feeds its height, both feed the list sizes, list width
     * feeds the promo width, and the per-cell sizes come from the promo totals.
     */
    private void calculatParams() {

        _billboardWidth = getBillboardWidth();
        _billboardHeight = getBillboardHeight(_billboardWidth);

        _listHeight = getListHeight(_billboardHeight);
        _listWidth = getListWidth(_billboardWidth);
        _promoHeight = getPromoHeight(_billboardHeight);
        _promoWidth = getPromoWidth(_billboardWidth, _listWidth);
        _promoEachWidth = getEachPromoWidth(_promoWidth);
        _promoEachHeight = getEachPromoHeight(_promoHeight);

    }

    /**
     * Writes each computed size to the debug log under this class's tag.
     */
    private void logParams() {

        HSNLog.logDebugMessage2(LOG_TAG, "BB Width: " + _billboardWidth);
        HSNLog.logDebugMessage2(LOG_TAG, "BB Height: " + _billboardHeight);
        HSNLog.logDebugMessage2(LOG_TAG, "List Width: " + _listWidth);
        HSNLog.logDebugMessage2(LOG_TAG, "List height: " + _listHeight);
        HSNLog.logDebugMessage2(LOG_TAG, "Promo Width: " + _promoWidth);
        HSNLog.logDebugMessage2(LOG_TAG, "Promo Height: " + _promoHeight);
        HSNLog.logDebugMessage2(LOG_TAG, "Each Promo Width: " + _promoEachWidth);
        HSNLog.logDebugMessage2(LOG_TAG, "Each Promo Height: " + _promoEachHeight);

    }

}
