/*
 * Builds a page of CMS widgets laid out on a column grid, with a subclass supplying the data.
 * createBaseViews, called from onCreateView, makes a grey background holding _mainLayout and a
 * loading bar; getDisplayData then runs. When a PageLayout is handed to parsePageLayout, grid
 * sizes are derived from the usable screen width and the column count, a QuiltView is added, and
 * each cell becomes a patch whose view depends on its widget type. The bar is then hidden. On a
 * cancelled load, the error callback shows a tappable message that forces the loader again.
 * _mainLayout and _loadingProgressBar must exist before either path runs.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.loader.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.PageLayoutWidgetType;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;
import com.zennetor.android.library.helpers.push.PushHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.BaseIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;
import com.zennetor.android.library.models.pagelayout.PageLayoutPatch;
import com.zennetor.android.library.models.pagelayout.Widget;
import com.zennetor.android.library.widgets.LoadingProgressBar2;
import com.zennetor.android.library.widgets.cms.BreadBox;
import com.zennetor.android.library.widgets.cms.MultiProdCarousel;
import com.zennetor.android.library.widgets.cms.SingleProdCarousel;
import com.zennetor.android.library.widgets.quiltview.QuiltView;
import com.zennetor.android.library.widgets.text.SansTextView;
import com.zennetor.android.library.widgets.webview.BlankHTMLWebView;

import java.util.ArrayList;

public abstract class BasePageLayoutFragement extends BaseFragment {

    private final static String LOG_TAG = "PageLayoutActivity";

    private int _gridWidth;
    /**
     * Column count taken from the layout's grid width; it is the divisor in calculateParams, so a
     * zero value throws ArithmeticException there.
     */
    private int _numberOfColumns;
    /**
     * Pixel width of one grid cell, rounded down by integer division of the screen width.
     */
    private int _gridCellSize;
    /**
     * Half of the pixels left over after whole cells fill the screen width, placed on each side of
     * the quilt.
     */
    private int _gridGutterSize;
    private int _screenWidth;
    private int _screenHeight;
    /**
     * Top and bottom padding of the background layout, in pixels.
     */
    private int _mainContainerTopBottomPaddingSize = 1;
    private RelativeLayout _mainLayout = null;
    /**
     * Created lazily by the error callback; parsePageLayout hides it when data later arrives.
     */
    protected SansTextView _noResultsText = null;
    private LoadingProgressBar2 _loadingProgressBar = null;
    /**
     * Null until parsePageLayout runs; populateViews hides the loading bar only once this is set.
     */
    private PageLayout _pageLayout = null;
    private QuiltView _quilt = null;
    protected BaseActListener baseActListener;
    /**
     * Dimension values.
     */
    private static final int CELL_GUTTER_SIZE = 1;
    private static final int MDPI_GUTTER_MARGIN_SIZE = 1;
    /**
     * Text size handed to setTextSize for the no-results message.
     */
    private static final int MDPI_NO_RESULTS_TEXT_SIZE_2 = 25;

    private boolean _viewsAttached = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast leaves baseActListener null, so code reading it must allow for null.
        try {
            baseActListener = (BaseActListener) activity;
        } catch (ClassCastException e) {
            // activity does not implement BaseActListener; listener stays unset
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base views go into the inflated layout's mainlayout frame, which becomes the
        // fragment's root content.
        final View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);

        RelativeLayout relativeLayout = createBaseViews();
        _frameLayout.addView(relativeLayout);

        // Runs after createBaseViews so that anything the subclass triggers can already use
        // _mainLayout and the loading bar.
        getDisplayData();

        // When the launching intent marks a push notification, its receipt is reported with the
        // send date and message id, each time the view is created.
        BaseIntentHelper helper = new BaseIntentHelper(getActivity().getIntent());
        if (helper.getIsPush()) {
            PushHlpr.NotificationReceived(helper.getPushSendDate(), helper.getPushMessageId());
        }

        return rootView;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HSNScreen.onConfigurationChanged();
        // Only the quilt is refreshed here; the grid sizes stored in this fragment keep the values
        // computed in parsePageLayout.
        showRotatedLayout();
    }

    /**
     * Creates the base layouts and views.
     *
     * @return the background layout that holds the main layout.
     */
    protected RelativeLayout createBaseViews() {
        final RelativeLayout backgroundLayout = new RelativeLayout(getActivity());
        backgroundLayout.setBackgroundColor(0xFFCACACA);
        backgroundLayout.setClipChildren(false);
        backgroundLayout.setPadding(0, _mainContainerTopBottomPaddingSize, 0, _mainContainerTopBottomPaddingSize);
        // With clipping off on both layouts, children may draw into the one-pixel padding band.
        backgroundLayout.setClipToPadding(false);

        _mainLayout = new RelativeLayout(getActivity());
        _mainLayout.setBackgroundColor(0x00000000);
        _mainLayout.setClipChildren(false);
        final RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backgroundLayout.addView(_mainLayout, relParams);

        // Must come after _mainLayout is created, because the bar is added to it.
        addLoadingAnimation();

        _loadingProgressBar.bringToFront();

        return backgroundLayout;
    }

    /**
     * Subclasses start loading here; a loaded PageLayout is shown by passing it to
     * parsePageLayout.
     */
    protected abstract void getDisplayData();

    protected void parsePageLayout(PageLayout pageLayout) {

        if (_noResultsText != null) {
            _noResultsText.setVisibility(View.GONE);
        }

        // Each call adds another QuiltView to _mainLayout without removing an earlier one.
        _pageLayout = pageLayout;

        _numberOfColumns = _pageLayout.getLayout().getGridWidth();

        // Calculate desired parameters from device
        calculateParams();

        // Initialize a new QuiltView to span a portion of the activity's width.
        _quilt = new QuiltView(
                getActivity(), true, _numberOfColumns, _screenWidth, _screenHeight,
                _gridCellSize, _gridGutterSize);
        // Horizontal padding equals the gutter, so the quilt is centred within the screen width.
        _quilt.setChildPadding(4);
        _quilt.setPadding(_gridGutterSize, 0, _gridGutterSize, 0);
        _mainLayout.addView(_quilt);

        // Patches need _quilt and _gridCellSize, both set just above.
        createCellLayout();

        populateViews();
    }

    protected void populateViews() {

        // Keeps the bar above views added after it, such as the quilt.
        _loadingProgressBar.bringToFront();

        if (_pageLayout != null) {
            _loadingProgressBar.setVisibility(View.GONE);
        }
    }

    protected void showRotatedLayout() {
        // Does nothing before the first page layout has been parsed.
        if (_quilt != null) {
            _quilt.refresh();
        }
    }

    /**
     * Creates rectangle layouts from quilt shapes.
     */
    protected void createCellLayout() {

        final ArrayList<PageLayoutPatch> patches = new ArrayList<PageLayoutPatch>();

        // Every cell yields one patch, in cell order, carrying the cell's width and height. A cell
        // with no widget, no type or an unhandled type keeps a patch with no view.
        for (Cell cell : _pageLayout.getLayout().getCells()) {

            final PageLayoutPatch patch = new PageLayoutPatch();
            patch.setHeight(cell.getHeight());
            patch.setWidth(cell.getWidth());


            if (cell.getWidget() != null) {
                if (cell.getWidget().getType() != null) {

                    // The type string is mapped to an enum. Both the "Tagline" and "TagLine"
                    // vertical spellings lead to the single-product carousel.
                    switch (PageLayoutWidgetType.fromString(cell.getWidget().getType())) {
                        case Unknown: {
                            handleUnknownWidgetType(patch, cell);
                            break;
                        }
                        case ProductCardCarouselPrice:
                        case ProductCardCarouselRating:
                        case ProductCardCarouselTagLine: {
                            handleMultiProductCarousel(patch, cell);
                            break;
                        }
                        case ProductCardCarouselPriceVert:
                        case ProductCardCarouselRatingVert:
                        case ProductCardCarouselPromoBadgeVert:
                        case ProductCardCarouselTagLineVert:
                        case ProductCardCarouselTaglineVert:
                            handleVerticalProductCarousel(patch, cell);
                            break;
                        case BlankHtml: {
                            handleBlankHtml(patch, cell);
                            break;
                        }
                        case BreadBox: {
                            handleBreadBox(patch, cell);
                            break;
                        }
                        default: {
                            break;
                        }

                    }
                }
            }

            patches.add(patch);
        }

        // Add patches
        _quilt.addPatchViews(patches);
    }


    /**
     * The web view is attached to the patch even when the cell has no link; in that case nothing
     * is loaded. Worked example: url "/p?a=1" with a preview date set becomes "/p?a=1&preview_dt="
     * plus the encoded date.
     */
    protected void handleBlankHtml(final PageLayoutPatch patch, final Cell cell) {
        final BlankHTMLWebView webView = new BlankHTMLWebView(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        patch.setView(webView);

        String preview = HSNPrefsPreview.getPageLayoutPreviewDateString();
        String abCode = HSNPrefsPreview.getPreviewABCode();
        if (cell != null && cell.getWidget() != null && cell.getWidget().getLink() != null) {
            String url = cell.getWidget().getLink().getUri();

            // add preview date if it is set
            if (!GenHlpr.isStringEmpty(preview) && !GenHlpr.isStringEmpty(url)) {
                // The choice between "?" and "&" depends on whether the URL already has a query
                // string.
                final String urlFormat = url.contains("?") ? "%s&preview_dt=%s" : "%s?preview_dt=%s";
                url = String.format(urlFormat, url, UrlEncodingHlpr.addUrlEncoding(preview));
            }

            // add ab code if it is set
            if (!GenHlpr.isStringEmpty(abCode) && !GenHlpr.isStringEmpty(url)) {
                // Like the preview date, the AB code is only appended when url is not empty.
                final String urlFormat = url.contains("?") ? "%s&ab_cd=%s" : "%s?ab_cd=%s";
                // If the preview date was appended just above, the URL already contains "?", so
                // ab_cd is joined with "&".
                url = String.format(urlFormat, url, UrlEncodingHlpr.addUrlEncoding(abCode));
            }

            webView.loadUrl(url);
        }
    }

    protected void handleMultiProductCarousel(PageLayoutPatch patch, Cell cell) {
        // The carousel height in pixels is the cell's row count times the cell size; for example,
        // 3 rows × 154 px gives 462.
        final MultiProdCarousel multiProdCarousel = new MultiProdCarousel(getActivity(), cell.getWidget(), _pageLayout.getLayout().getPageTheme(), (cell.getHeight() * _gridCellSize));
        patch.setView(multiProdCarousel);
        multiProdCarousel.DisplayMultiProdCarousel();
    }


    protected void handleVerticalProductCarousel(PageLayoutPatch patch, Cell cell) {
        final SingleProdCarousel singleProdCarousel = new SingleProdCarousel(getActivity(), cell.getWidget(), _pageLayout.getLayout().getPageTheme(), (cell.getHeight() * _gridCellSize));
        patch.setView(singleProdCarousel);
        singleProdCarousel.DisplaySingleProdCarousel();
    }


    protected void handleBreadBox(PageLayoutPatch patch, Cell cell) {
        final BreadBox breadbox = new BreadBox(getActivity(), cell.getWidget(), _pageLayout.getLayout().getPageTheme());
        final Widget widget = cell.getWidget();

        int breadBoxHeight = 0;
        // The height is counted in grid rows. Departments add their count plus one, any brand
        // groups add one, and shop-by links add their count plus one. Example: 4 departments, some
        // brand groups and 2 links give 5 + 1 + 3 = 9.
        if (widget.getType().equalsIgnoreCase("breadbox")) {

            if (widget.getDepartments() != null && widget.getDepartments().size() > 0) {
                breadBoxHeight += widget.getDepartments().size() + 1;
            }

            if (widget.getBrandGroups() != null && widget.getBrandGroups().size() > 0) {
                breadBoxHeight += 1;
            }

            if (widget.getShopByLinks() != null && widget.getShopByLinks().size() > 0) {
                breadBoxHeight += widget.getShopByLinks().size() + 1;
            }

            widget.setBreadBoxHeight(breadBoxHeight);
        }


        // On phones the patch height is replaced by the computed row count. That count is 0 when
        // the type is not "breadbox" or all lists are empty.
        if (HSNShop.getDeviceType() == DeviceType.Phone) {
            patch.setHeight(breadBoxHeight * 1);
        }
        patch.setView(breadbox);
        breadbox.DisplayBreadBox();
    }

    protected void handleUnknownWidgetType(PageLayoutPatch patch, Cell cell) {
        // An empty placeholder view, so the cell still occupies its grid area.
        final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        patch.setView(relativeLayout);
    }

    protected void calculateParams() {
        // Screen metrics are re-initialised before reading the usable width.
        HSNScreen.init();
        // Width
        _screenWidth = HSNScreen.getUsableDisplayWidth2();

        // Height
        _screenHeight = -1;

        // Cell size
        _gridCellSize = _screenWidth / _numberOfColumns;

        // Left and Right gutters on screen edge
        _gridGutterSize = (_screenWidth - (_numberOfColumns * _gridCellSize)) / 2;

        // Grid size
        _gridWidth = _screenWidth - (_gridGutterSize * 2);
    }

    /**
     * Adds the loading progress bar to the main layout.
     */
    protected void addLoadingAnimation() {
        _loadingProgressBar = new LoadingProgressBar2(getActivity());
        // The bar fills the main layout and is shown from the start, until populateViews or
        // onCancel hides it.
        _mainLayout.addView(_loadingProgressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Loaded response data is null and causes a cancel.
     */
    protected ErrorCallback getPageLayoutLoaderErrorCallback(final Loader<?> cmsPageLoader) {

        // onCancel builds the message once and reuses it on later cancels. Tapping the message
        // forces the same loader to load again. onTryAgain forces the load directly.
        return new ErrorCallback() {

            @Override
            public void onCancel() {
                if (_noResultsText == null) {
                    _noResultsText = new SansTextView(getActivity(), true);
                    _noResultsText.setText("Data not avaliable. Tab here to try reload.");
                    _noResultsText.setTextSize(MDPI_NO_RESULTS_TEXT_SIZE_2);
                    _noResultsText.setTextColor(0xFF000000);
                    _noResultsText.setGravity(Gravity.CENTER);

                    _noResultsText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cmsPageLoader.forceLoad();
                        }
                    });

                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    _mainLayout.addView(_noResultsText, params);
                }
                // Runs on every cancel, whether or not the message was just created, so a repeat
                // failure shows it again.
                _noResultsText.setVisibility(View.VISIBLE);
                _loadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onTryAgain() {

                cmsPageLoader.forceLoad();

            }
        };
    }
}
