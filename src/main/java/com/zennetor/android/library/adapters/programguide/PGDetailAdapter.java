/*
 * Builds and binds the rows of a TV show detail list, where each ProgramGuideDetailsItem becomes
 * one reusable ShowProductsView. getView hides all three sections of the row, then shows one
 * according to the item's detail type: 1 to 5 give a titled horizontal product gallery, 6 gives
 * the "SHOW TIMES" header, and 7 gives one upcoming airing with its time range and reminder
 * toggle. The adapter constructor computes the scaling settings and shared padding that every row
 * view reads while it builds itself, so it must finish before any row exists. Product taps open
 * the product, and reminder toggles set or cancel an alarm through HSNProgGuide.
 */
package com.zennetor.android.library.adapters.programguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.AnimationHlpr;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.ProductHelper;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.models.programguide.TVUpcomingShow;
import com.zennetor.android.library.models.programguide.TvShowDetail;
import com.zennetor.android.library.widgets.HorizontialListView;
import com.zennetor.android.library.widgets.api.HSNToggleBtn;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.programguide.ProgramGuideDetailsItem;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter whose rows are always ShowProductsView instances; getView casts convertView back to that
 * type, so the list is expected to hand back only views this adapter created.
 */
public class PGDetailAdapter extends ArrayAdapter<ProgramGuideDetailsItem> {

    /**
     * One row view that holds three stacked, initially hidden sections (product gallery,
     * show-times header, upcoming show with reminder), so any detail type can be shown by toggling
     * visibility instead of inflating a different layout.
     */
    private class ShowProductsView extends RelativeLayout {

        /**
         * Section title text, set by getView from formatTitle.
         */
        private SansTextView _title = null;
        /**
         * Icon at the right of the title; loaded from the item's image path or drawable.
         */
        private HSNImage _titleImage = null;
        /**
         * Scrolling product gallery, placed below the title layout through TITLE_LAYOUT_ID.
         */
        private HorizontialListView _horizontialListView = null;
        private RelativeLayout _productsMainLayout = null;
        private RelativeLayout _titleLayout = null;

        /**
         * Container for the bold "SHOW TIMES" header, made visible for detail type 6.
         */
        private RelativeLayout _upcomingShowsHeaderMainLayout = null;
        /**
         * Container for the reminder label, toggle and date text, made visible for detail type 7.
         */
        private RelativeLayout _upcomingShowsMainLayout = null;

        private HSNToggleBtn _reminderBtn = null;
        private SansTextView _showDateTime = null;

        /**
         * Builds the whole view tree once; it reads the outer adapter's _generalPadding,
         * _densityOnly, _screenSizeMultiplier2, _mainListView and _productImageGalleryReceipe,
         * which the adapter constructor has already set.
         */
        public ShowProductsView(Context ctx,
                                ArrayList<TVProgramDetailProduct> simpleProducts) {
            super(ctx);

            this.setPadding(0, _generalPadding, 0, _generalPadding);

            RelativeLayout.LayoutParams params;

            /*************************************************************************
             * MAIN PRODUCT LAYOUT
             *************************************************************************/
            _productsMainLayout = new RelativeLayout(ctx);
            // The id lets RelativeLayout rules refer to this view; all ids here come from the
            // adapter's constants so they stay distinct within the row.
            _productsMainLayout.setId(PROD_MAIN_LAYOUT_ID);
            _productsMainLayout.setPadding(0, 0, _generalPadding, 0);
            // Hidden until getView finds a product detail type.
            _productsMainLayout.setVisibility(View.GONE);
            _productsMainLayout.setBackgroundColor(-3487030);

            // Main layout params.
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            this.addView(_productsMainLayout, params);

            /*************************************************************************
             * TITLE LAYOUT
             *************************************************************************/
            _titleLayout = new RelativeLayout(ctx);
            // Needed so the gallery below can use the BELOW rule with TITLE_LAYOUT_ID.
            _titleLayout.setId(TITLE_LAYOUT_ID);
            _titleLayout.setPadding(0, 0, _generalPadding, 0);
            _titleLayout.setBackgroundColor(-3487030);

            // Main layout params.
            params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            _productsMainLayout.addView(_titleLayout, params);

            /*************************************************************************
             * TITLE CONTROLS.
             *************************************************************************/
            // Title text.
            _title = new SansTextView(ctx, true);
            _title.setId(TITLE_ID);
            _title.setTextColor(Color.BLACK);
            _title.setTextSize(MDPI_IMPORTANT_TEXT_SIZE);
            _title.setTypeface(_title.getTypeface(), Typeface.BOLD);

            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            _titleLayout.addView(_title, params);

            // Image.
            this._titleImage = new IconImage(ctx, _densityOnly, _screenSizeMultiplier2);

            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            // Margin base value 10 is scaled either by density alone or by density and the
            // screen-size multiplier, the same switch used for every dimension in this view.
            int padding;
            if (_densityOnly) {
                padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT);
            } else {
                padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, _screenSizeMultiplier2);
            }

            // Left margin stays 0 because the icon is pinned to the right edge; top, right and
            // bottom get the scaled value.
            params.setMargins(0, padding, padding, padding);
            this._titleLayout.addView(_titleImage, params);

            // Fixes the icon recipe once; getView only changes the image source.
            _titleImage.setImageReceipe(ImageRecipe.icn45);

            /*************************************************************************
             * PRODUCTS LIST VIEW.
             *************************************************************************/
            this._horizontialListView = new HorizontialListView(ctx, _mainListView);

            // Gallery height is the product image recipe height times 2.1, truncated to int before
            // scaling; for example a recipe height of 100 gives a base of 210.
            int height;
            if (_densityOnly) {
                height = HSNResHlpr.getDensityOnlyLayoutDimenInt((int) (_productImageGalleryReceipe.height() * 2.1f));
                params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        height);
                params.rightMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT);
            } else {
                height = HSNResHlpr.getScreenSizeLayoutDimenInt((int) (_productImageGalleryReceipe.height() * 2.1f), _screenSizeMultiplier2);
                params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        height);
                params.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, _screenSizeMultiplier2);
            }

            // Keeps the gallery under the title row regardless of the title's height.
            params.addRule(RelativeLayout.BELOW, TITLE_LAYOUT_ID);
            _productsMainLayout.addView(this._horizontialListView, params);

            // Products gallery OnClick listener.
            this._horizontialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Gives tap feedback on the chosen product before navigating away.
                    view.startAnimation(AnimationHlpr.getBlinkAnimation());

                    // The item comes from the PGProductListViewAdapter that getView sets on this
                    // gallery, whose items are the row's TVProgramDetailProduct list, which makes
                    // the cast hold.
                    ProductHelper.goToProduct(
                            ctx,
                            (TVProgramDetailProduct) parent.getItemAtPosition(position), // The item clicked.
                            null,
                            null,
                            null);
                }
            });

            /*************************************************************************
             * UPCOMING SHOWS HEADER MAIN LAYOUT
             *************************************************************************/
            _upcomingShowsHeaderMainLayout = new RelativeLayout(ctx);
            _upcomingShowsHeaderMainLayout.setPadding(0, 0, _generalPadding, 0);
            // Hidden until getView binds a detail type 6 item.
            _upcomingShowsHeaderMainLayout.setVisibility(View.GONE);
            _upcomingShowsHeaderMainLayout.setBackgroundColor(-3487030);

            params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            this.addView(_upcomingShowsHeaderMainLayout, params);

            // "SHOW TIMES" header
            SansTextView upcomingShowsHeaderText = new SansTextView(ctx, true);
            upcomingShowsHeaderText.setId(UPCOMING_SHOWS_HEADER_TEXT2_ID);
            upcomingShowsHeaderText.setTextColor(Color.BLACK);
            upcomingShowsHeaderText.setTextSize(MDPI_IMPORTANT_TEXT_SIZE);
            upcomingShowsHeaderText.setGravity(Gravity.LEFT);
            upcomingShowsHeaderText.setTypeface(upcomingShowsHeaderText.getTypeface(), Typeface.BOLD);

            upcomingShowsHeaderText.setText("SHOW TIMES");
            upcomingShowsHeaderText.setVisibility(View.VISIBLE);

            // Left padding uses base 10 - 2 = 8 before scaling, so the header text sits slightly
            // inside the other sections' indent.
            if (_densityOnly) {
                upcomingShowsHeaderText.setPadding(
                        HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT - 2),
                        _generalPadding, 0, 0);
            } else {
                upcomingShowsHeaderText.setPadding(
                        HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT - 2, _screenSizeMultiplier2),
                        _generalPadding, 0, 0);
            }

            params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            this._upcomingShowsHeaderMainLayout.addView(upcomingShowsHeaderText, params);

            /*************************************************************************
             * UPCOMING SHOWS MAIN LAYOUT
             *************************************************************************/
            this._upcomingShowsMainLayout = new RelativeLayout(ctx);
            this._upcomingShowsMainLayout.setPadding(0, 0, _generalPadding, 0);
            // Hidden until getView binds a detail type 7 item.
            this._upcomingShowsMainLayout.setVisibility(View.GONE);
            this._upcomingShowsMainLayout.setBackgroundColor(-3487030);

            params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // This call replaces the padding set just above, so the layout ends up with only a
            // scaled bottom padding from base 10.
            if (_densityOnly) {
                _upcomingShowsMainLayout.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT));
            } else {
                _upcomingShowsMainLayout.setPadding(0, 0, 0, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, _screenSizeMultiplier2));
            }
            this.addView(_upcomingShowsMainLayout, params);

            /*************************************************************************
             * REMINDER
             *************************************************************************/

            int textGap = 0;
            // Base gap of 5, scaled, used as the margin between the reminder label, toggle and
            // date text.
            if (_densityOnly) {
                textGap = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
            } else {
                textGap = HSNResHlpr.getScreenSizeLayoutDimenInt(5, _screenSizeMultiplier2);
            }

            // "Reminder"
            SansTextView reminderText = new SansTextView(ctx, true);
            reminderText.setId(UPCOMING_SHOW_REMINDER_TEXT_ID);
            reminderText.setTextColor(Color.BLACK);
            reminderText.setTextSize(MDPI_SMALLER_TEXT_SIZE);
            reminderText.setGravity(Gravity.LEFT);
            reminderText.setText("Reminder");
            reminderText.setVisibility(View.VISIBLE);

            params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Label at the top left; the toggle is placed below it through
            // UPCOMING_SHOW_REMINDER_TEXT_ID.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.setMargins(textGap, 0, 0, 0);
            _upcomingShowsMainLayout.addView(reminderText, params);

            // On/off Button
            this._reminderBtn = HSNToggleBtn.newInstance(ctx);

            this._reminderBtn.setId(UPCOMING_SHOW_REMINDER_BTN_ID);
            this._reminderBtn.setTextOn("On");
            this._reminderBtn.setTextOff("Off");

            // Inside a RelativeLayout subclass this LayoutParams is RelativeLayout.LayoutParams,
            // so the RelativeLayout rules below are accepted.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(textGap, textGap, textGap, textGap);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, UPCOMING_SHOW_REMINDER_TEXT_ID);
            this._upcomingShowsMainLayout.addView(this._reminderBtn, layoutParams);

            // Show date time
            this._showDateTime = new SansTextView(ctx, true);
            this._showDateTime.setId(UPCOMING_SHOW_DATE_TIME_ID);
            this._showDateTime.setTextColor(HSNColors.getHsnBlack(ctx));
            this._showDateTime.setTextSize(MDPI_REGULAR_TEXT_SIZE);

            // Date text height is a scaled base of 23.
            if (_densityOnly) {
                params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        HSNResHlpr.getDensityOnlyLayoutDimenInt(23));

            } else {
                params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        HSNResHlpr.getScreenSizeLayoutDimenInt(23, _screenSizeMultiplier2));
            }

            // Places the date text to the right of the toggle and centers it vertically in the
            // upcoming-show layout.
            params.addRule(RelativeLayout.RIGHT_OF, UPCOMING_SHOW_REMINDER_BTN_ID);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            params.setMargins(textGap, 0, 0, 0);
            _upcomingShowsMainLayout.addView(_showDateTime, params);

        }// end ShowProductsView constructor

        /**
         * The getters below let getView reach the row's controls when it binds recycled or new
         * views.
         */
        public SansTextView getTitle() {
            return _title;
        }

        public HSNImage getTitleImage() {
            return _titleImage;
        }

        public HorizontialListView getHorizontialListView() {
            return _horizontialListView;
        }

        public RelativeLayout getTitleLayout() {
            return _titleLayout;
        }

        public RelativeLayout getProductsMainLayout() {
            return _productsMainLayout;
        }

        public RelativeLayout getUpcomingShowsHeaderMainLayout() {
            return _upcomingShowsHeaderMainLayout;
        }

        public RelativeLayout getUpcomingShowsMainLayout() {
            return _upcomingShowsMainLayout;
        }

        public SansTextView getShowDateTime() {
            return _showDateTime;
        }

        public HSNToggleBtn getReminderBtn() {
            return _reminderBtn;
        }

    }// END SHOWPRODUCTSVIEW

    /**
     * Tag passed to HSNLog when a show date fails to parse.
     */
    private final static String LOG_TAG = "PGDetailAdapter";

    /***************************************
     * Controls Ids.
     ***************************************/
    private final static int PROD_MAIN_LAYOUT_ID = 561272;
    private final static int TITLE_LAYOUT_ID = 561273;
    private final static int TITLE_ID = 561274;
    private final static int UPCOMING_SHOWS_HEADER_TEXT2_ID = 561275;
    private static final int UPCOMING_SHOW_REMINDER_TEXT_ID = 561276;

    private final static int UPCOMING_SHOW_DATE_TIME_ID = 561287;
    private final static int UPCOMING_SHOW_REMINDER_BTN_ID = 561288;

    /***************************************
     * Helpful screen constants.
     ***************************************/
    private final static int MDPI_IMPORTANT_TEXT_SIZE = 16;
    private final static int MDPI_REGULAR_TEXT_SIZE = 14;

    private final static int MDPI_SMALLER_TEXT_SIZE = 10;

    /**
     * Base spacing value of 10, scaled before use; it drives the general padding, icon margins and
     * gallery right margin.
     */
    private final static int MDPI_ICON_PADDING_MARGIN_RIGHT = 10;

    /***********************************************************************
     * CLASS PROPERTIES
     ***********************************************************************/

    private TvShowDetail _mainShowData = null;
    /**
     * Vertical list that holds these rows; handed to each horizontal gallery.
     */
    private ListView _mainListView = null;

    /**
     * Scaled spacing computed once in the constructor and read by every ShowProductsView.
     */
    private int _generalPadding = 0;

    /**
     * Image recipe for gallery products; sets the gallery height and is passed to each
     * PGProductListViewAdapter.
     */
    private final ImageRecipe _productImageGalleryReceipe;

    /**
     * Multiplier used with the screen-size scaling path when _densityOnly is false.
     */
    private final float _screenSizeMultiplier2;
    private final boolean _densityOnly;

    /***********************************************************************
     * CONSTRUCTORS
     ***********************************************************************/
    public PGDetailAdapter(Context ctx,
                           ArrayList<ProgramGuideDetailsItem> programDetailItems,
                           ImageRecipe productImageGalleryReceipe,
                           boolean showDateTimeInAdapt,
                           TvShowDetail mainShowData,
                           ListView mainListView,
                           boolean densityOnly,
                           float screenSizeMultiplier2) {
        // Resource id -1 is passed because getView is overridden and builds every row itself, so
        // ArrayAdapter never inflates a layout.
        super(ctx, -1, programDetailItems);

        _screenSizeMultiplier2 = screenSizeMultiplier2;
        _densityOnly = densityOnly;

        this._productImageGalleryReceipe = productImageGalleryReceipe;

        _mainShowData = mainShowData;
        _mainListView = mainListView;

        // Chooses the same scaling path that every row dimension uses, so padding matches the rest
        // of the layout.
        if (densityOnly) {
            _generalPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT);
        } else {
            _generalPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, screenSizeMultiplier2);
        }
    }

    /***********************************************************************
     * METHODS
     ***********************************************************************/

    /**
     * Get the view of a program guide detail item.
     **/
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views arrive as ShowProductsView, so rows are reused across detail types and
        // must be fully reset on each bind.
        ShowProductsView showProductsView = (ShowProductsView) convertView;

        // Detail data of the current showProductsView.
        ProgramGuideDetailsItem showData = getItem(position);

        // If the view is null, create a new one.
        if (showProductsView == null) {
            // A row view is built only when none is recycled; after that only visibility and
            // content change.
            showProductsView = new ShowProductsView(this.getContext(), showData.getSimpleProducts());
        }

        // Get the main layout.
        RelativeLayout productsMainLayout = showProductsView.getProductsMainLayout();
        // All three sections are hidden first so a recycled row never shows a section left over
        // from a different detail type; a type of 0 or above 7 leaves the row with nothing
        // visible.
        productsMainLayout.setVisibility(View.GONE);

        RelativeLayout upcomingShowsMainHeaderLayout = showProductsView.getUpcomingShowsHeaderMainLayout();
        upcomingShowsMainHeaderLayout.setVisibility(View.GONE);

        RelativeLayout upcomingShowsMainLayout = showProductsView.getUpcomingShowsMainLayout();
        upcomingShowsMainLayout.setVisibility(View.GONE);

        // Set the content to the view.
        if (showData.getDetailType() == 0) {
            // Do nothing.

        } else if (showData.getDetailType() < 6) {

            ArrayList<TVProgramDetailProduct> simpleProducts = showData.getSimpleProducts();

            // Enable this product to show up.
            productsMainLayout.setVisibility(View.VISIBLE);

            // Get the controls.
            SansTextView title = showProductsView.getTitle();
            HSNImage titleImage = showProductsView.getTitleImage();

            // Set default
            String outputTitle = formatTitle(showData.getDetailType(), showData.getName(), showData.getSimpleProducts().size());
            HorizontialListView horizontialListView = showProductsView.getHorizontialListView();

            RelativeLayout titleLayout = showProductsView.getTitleLayout();

            // With no products, both the title and gallery are hidden, so the section stays
            // visible but empty.
            if (simpleProducts.size() > 0) {
                // The icon is hidden first so a recycled row does not keep the previous item's
                // icon when this item has no image path.
                titleImage.setVisibility(View.GONE);

                title.setText(outputTitle);

                String imagePath = showData.getImagePath2();

                // A non-empty image path wins over a drawable; the path is trimmed and loaded
                // lazily into the icon.
                if (imagePath != null && imagePath.length() > 0) {
                    HSNImageHlpr.loadLazyImage_5_8_0(titleImage, null, imagePath.trim(), -1);
                    titleImage.setVisibility(View.VISIBLE);

                } else if (showData.getImageDrawable() != null) {
                    titleImage.setImageDrawable2(showData.getImageDrawable());
                }

                horizontialListView.setVisibility(View.VISIBLE);

                // A new gallery adapter is built on every bind, so a recycled gallery always shows
                // this item's products.
                PGProductListViewAdapter prodsGridAdpt = new PGProductListViewAdapter(
                        getContext(),
                        simpleProducts,
                        _productImageGalleryReceipe,
                        _densityOnly,
                        _screenSizeMultiplier2);

                horizontialListView.setAdapter(prodsGridAdpt);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
                horizontialListView.setVisibility(View.GONE);
            }

        } else if (showData.getDetailType() == 6) {
            // Enable the header layout to show up.
            upcomingShowsMainHeaderLayout.setVisibility(View.VISIBLE);

        } else if (showData.getDetailType() == 7) {
            // Enable this product to show up.
            upcomingShowsMainLayout.setVisibility(View.VISIBLE);

            // Upcoming-show rows use only a scaled top padding of base 8, replacing the padding
            // set when the view was built.
            if (_densityOnly) {
                showProductsView.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(8), 0, 0);
            } else {
                showProductsView.setPadding(0, HSNResHlpr.getScreenSizeLayoutDimenInt(8, _screenSizeMultiplier2), 0, 0);
            }
            SimpleDateFormat format;
            try {
                // Display data upcoming show;
                final TVUpcomingShow upcomingShow = showData.getUpcomingShow();

                SansTextView timeView = showProductsView.getShowDateTime();
                // getUpComingShowDateTime returns null when the date fails to parse, in which case
                // the text is set to null.
                timeView.setText(getUpComingShowDateTime(upcomingShow));

                // The show date string must match this pattern, for example "2014-07-11T14:00:00";
                // any other form throws ParseException and the reminder setup below is skipped.
                format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date startDate = format.parse(upcomingShow.getShowDate());

                // Show if current time is before than the show start time.
                HSNToggleBtn reminderBtn = showProductsView.getReminderBtn();
                // The toggle is hidden and unchecked before its rules run, since the view may be
                // recycled from another airing.
                reminderBtn.setVisibility(View.GONE);
                reminderBtn.setChecked(false);

                // The listener is replaced on each bind and captures this row's upcomingShow, so a
                // tap always acts on the airing being shown.
                reminderBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // A TVProgram is built with just the start time and title, the fields this
                        // click fills before passing it to HSNProgGuide.
                        TVProgram tvShow = new TVProgram();
                        tvShow.setStartTime(upcomingShow.getShowDate());
                        tvShow.setTitle(upcomingShow.getShowTitle());

                        // The toggle's state has already flipped when onClick runs, so checked
                        // means the user just turned the reminder on.
                        if (((CompoundButton) view).isChecked()) {
                            HSNProgGuide.setAlarm(tvShow);
                        } else {
                            HSNProgGuide.cancelAlarm(tvShow);
                        }

                        // After the alarm is set or cancelled, the change is passed to LinkHlpr as
                        // link type PGDetailReminderChange.
                        LinkHlpr.processLink(getContext(), LinkType.PGDetailReminderChange, false, new Intent());
                    }
                });

                // The toggle is shown only while the current time is before the show's start,
                // converted through TimeHlpr; airings that have started or passed show no
                // reminder.
                if (Calendar.getInstance().before(TimeHlpr.getTimeZoneDate(Long.valueOf(startDate.getTime())))) {
                    reminderBtn.setVisibility(View.VISIBLE);
                }

                // Marks the toggle on when HSNProgGuide already has an alarm for this show date
                // string, so existing reminders survive rebinding.
                if (HSNProgGuide.getHasAlarmSet(upcomingShow.getShowDate())) {
                    reminderBtn.setChecked(true);
                }

            } catch (ParseException ex) {
                // Log error.
                HSNLog.logErrorMessage2(LOG_TAG, ex);
            }
        }

        return showProductsView;
    }

    /**
     * Get show date time.
     **/
    private String getUpComingShowDateTime(TVUpcomingShow upcomingTvShow) {
        String value = null;

        try {
            SimpleDateFormat format;
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date startDate = format.parse(upcomingTvShow.getShowDate());

            // Start time is the parsed instant converted by TimeHlpr, the same conversion getView
            // uses to decide whether to show the reminder.
            Calendar start = TimeHlpr.getTimeZoneDate(Long.valueOf(startDate.getTime()));
            // Add one hour.
            Calendar end = Calendar.getInstance();
            // End is a separate Calendar copied from start so adding the hour does not change
            // start.
            end.setTime(start.getTime());
            // A late show rolls past midnight: an 11 PM start gives "11 PM - 12 AM", while the
            // date part still shows the start day.
            end.add(Calendar.HOUR, 1);

            Format formatter = new SimpleDateFormat("EEE, MMM dd, yyyy");

            String date = formatter.format(start.getTime());

            // "h a" gives hour and AM/PM only, so minutes are dropped; a 2:30 PM start prints as
            // "2 PM - 3 PM".
            formatter = new SimpleDateFormat("h a");

            // Example: Fri, Jul 11, 2014  2 PM - 3 PM
            value = String.format(
                    "%s  %s - %s",
                    date,
                    formatter.format(start.getTime()),
                    formatter.format(end.getTime()));

        } catch (ParseException ex) {
            // Log error.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }

        return value;
    }

    /**
     * Format main title.
     **/
    private String formatTitle(int detailType, String name, int numProducts) {
        // Empty default, so an unmapped type still yields a non-null title.
        String output = "";

        if (detailType == 1) {
            output = "PRODUCTS IN SHOW (" + numProducts + ")";

        } else if (detailType == 2) {
            output = "WHAT THE HOSTS ARE WEARING (" + numProducts + ")";

        } else if (detailType == 3) {
            output = "WHAT THE GUESTS ARE WEARING (" + numProducts + ")";
        } else if (detailType == 4) {
            output = "WHAT THE MODELS ARE WEARING (" + numProducts + ")";
        } else if (detailType == 5) {
            output = "WHAT'S ON SET (" + numProducts + ")";
        }
        return output;
    }

}// end PGDetailAdapter
