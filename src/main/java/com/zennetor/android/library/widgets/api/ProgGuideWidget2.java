/*
 * A layout that shows a TV program guide for one date and network, with a header row holding
 * breadcrumbs, a reminders button, a back-to-guide button and a date menu. The constructor builds
 * the views, reads the start date and network from the launching intent and requests that day's
 * guide. Breadcrumbs record the current state. Network, date, search and reminder changes add or
 * trim crumbs, and refreshData and processBreadCrumbSelection rebuild the view from them. Guide
 * and search results arrive through Volley callbacks, and reminders through a background task.
 * Each path stores programs in _tvPrograms and ends in populateTvShows, which fills the adapter
 * through the subclass's addAll.
 */
package com.zennetor.android.library.widgets.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.SearchActivity;
import com.zennetor.android.library.adapters.programguide.ProgramGuideAdapter;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.search.SearchHelper;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.ProgGuideChangeListener;
import com.zennetor.android.library.models.programguide.ProgramGuideTopLevel;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.models.programguide.TvShow;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.widgets.api.API_BASE_01.Api_BASE_01_ProgGuideWidget2;
import com.zennetor.android.library.widgets.api.API_HONEYCOMB_11.Api_HONEYCOMB_11_ProgGuideWidget2;
import com.zennetor.android.library.widgets.breadcrumbs.BreadCrumbWidget;
import com.zennetor.android.library.widgets.buttons.HSNButton;
import com.zennetor.android.library.widgets.navigation.HSNChannelMenuWidget;
import com.zennetor.android.library.widgets.navigation.HSNMenuItem;
import com.zennetor.android.library.widgets.programguide.ProgGuideDateMenuWidget2;
import com.zennetor.android.library.widgets.programguide.ProgramGuideBreadCrumbView;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Subclasses only have to supply addAll; newInstance chooses which subclass to build from the
 * device API level.
 */
public abstract class ProgGuideWidget2 extends RelativeLayout {
    public static final String LOG_TAG = "ProgGuideWidget";

    /**
     * Year, zero-based Calendar month and day of month of the selected guide date; setSelectedDate
     * sets them and PopulateTVPrograms builds its URL from them.
     */
    private int _year;
    private int _month;
    private int _day;

    private BreadCrumbWidget.SansTextResizeHandle _breadCrumbs = null;
    private SansTextView _noResults = null;
    private RelativeLayout _programGuideHeader = null;
    private ProgramGuideBreadCrumbView _breadCrumbWidget = null;
    private RelativeLayout _errorLayout = null;
    private RelativeLayout _headerOverallLayout = null;
    private HSNButton _backToGuideBtn;

    private HSNChannelMenuWidget _networkWidget = null;
    private HSNButton _reminderBtn;

    private ProgGuideDateMenuWidget2 _dateWidget2 = null;
    private ArrayList<String> _availableDates;
    private HSNMenuItem _dateMenuItem;

    /**
     * Formatted date string of the current guide. updateDate ignores a repeat of it, and a value
     * containing TODAY makes the list scroll to and select the current hour.
     */
    private String _lastSelectedDate = "";
    /**
     * Network last chosen; updateNetwork returns early when the same name arrives again, compared
     * ignoring case.
     */
    private String _lastSelectedChannel = "";
    private Calendar _selectedDate = Calendar.getInstance();

    private ListView _listView;
    private ArrayList<TvShow> _tvShows = new ArrayList<TvShow>();
    private ArrayList<TVProgram> _tvPrograms = new ArrayList<TVProgram>();
    private ProgramGuideAdapter _programGuideAdapter = null;
    /**
     * Index into _tvPrograms of the highlighted row, or -1 for none; every reload resets it to -1
     * so updateDateDisplay picks a default row.
     */
    private int _selectedTvShow = -1;
    /**
     * Kept so onPause can cancel a running reminders load and populateReminders can avoid starting
     * a second one while it runs.
     */
    private PopluateRemindersAsyncTask _popluateRemindersAsyncTask = null;
    /**
     * True until updateDateDisplay first runs, so the first load highlights a row without opening
     * its details.
     */
    protected boolean _firstCall = true;
    protected boolean _isLandScape = true;

    /**
     * Static, so every instance of this widget shares one search date; a year of 0 means unset,
     * and PopulateTVProgramsSearch then falls back to today.
     */
    static private int _daySearch;
    static private int _monthSearch;
    static private int _yearSearch;

    /**
     * Wraps the launching intent and holds the current network id; network changes write into it
     * before each guide or search request reads it back.
     */
    private final ProgramGuideIntentHelper _programGuideIntentHelper;
    private final ProgGuideChangeListener _progGuideChangeListener;

    private static final int MDPI_BUTTON_TEXT_SIZE = 18;
    private static final int MDPI_HEADER_TITLE_TEXT_SIZE = 16;
    private static final int MDPI_MENU_ITEM_PADDING = 5;
    
    /**
     * Adapter mode flags; populateReminders sets the reminders flag and clears the search flag,
     * and populateTvShows passes the search flag to the adapter.
     */
    private boolean _isRemindersDisplayed = false;
    private boolean _isSearchDisplayed = false;

    private static final int MDPI_LIST_VIEW_DIVIDER_HEIGHT = 4;
    
    /**
     * Pixel paddings for the list view and date menu, scaled once in the constructor from base
     * values of 10 and 4.
     */
    private int _sidePadding = 0;
    private int _topBottomPadding = 0;
    

    /**
     * Devices below Honeycomb get Api_BASE_01_ProgGuideWidget2 and all others get
     * Api_HONEYCOMB_11_ProgGuideWidget2; both receive the same arguments unchanged.
     */
    public static ProgGuideWidget2 newInstance(Context context, Intent programGuideIntent, RelativeLayout header, boolean isLandScape, ProgGuideChangeListener progGuideChangeListener, boolean densityOnly, float screenSizeMultiplier) {

        ProgGuideWidget2 progGuideWidget;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            progGuideWidget = new Api_BASE_01_ProgGuideWidget2(context, programGuideIntent, header, isLandScape, progGuideChangeListener, densityOnly, screenSizeMultiplier);
        } else {
            progGuideWidget = new Api_HONEYCOMB_11_ProgGuideWidget2(context, programGuideIntent, header, isLandScape, progGuideChangeListener, densityOnly, screenSizeMultiplier);
        }

        return progGuideWidget;
    }

    protected ProgramGuideAdapter getProgramGuideAdapter() {
        return _programGuideAdapter;
    }

    /**
     * The order matters. Paddings must be set before inflateView uses them, and inflateView must
     * create the list view and adapter before setSelectedDate scrolls the list and populateTvShows
     * fills it.
     */
    public ProgGuideWidget2(Context context, Intent programGuideIntent, RelativeLayout header, boolean isLandScape, ProgGuideChangeListener progGuideChangeListener, boolean densityOnly, float screenSizeMultiplier) {
        super(context);

        _progGuideChangeListener = progGuideChangeListener;
        _isLandScape = isLandScape;

        _programGuideIntentHelper = new ProgramGuideIntentHelper(programGuideIntent);

		// densityOnly scales the base paddings by screen density alone; otherwise
		// screenSizeMultiplier is applied as well.
		if (densityOnly) {
		    _sidePadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(10);
		    _topBottomPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(4);
		} else {
		    _sidePadding = HSNResHlpr.getScreenSizeLayoutDimenInt(10, screenSizeMultiplier);
		    _topBottomPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(4, screenSizeMultiplier);
		}
        
        inflateView(header, densityOnly, screenSizeMultiplier);

        // The intent's date is formatted into the same string form the date menu and breadcrumbs
        // use, so later comparisons in updateDate match it.
        _lastSelectedDate = HSNProgGuide.formatDateToString2(_programGuideIntentHelper.getDate(), true, true);
        setSelectedDate(_lastSelectedDate);

        // Load the guide for the selected date
        populateTvShows();

    }

    /**
     * Records the new orientation and asks the adapter to redraw its rows; no data is fetched
     * again.
     */
    public void configChange(boolean isLandScape) {

        _isLandScape = isLandScape;

        if (_programGuideAdapter != null) {
            _programGuideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back handling is left to the date menu, and its boolean result is returned to the caller
     * unchanged.
     */
    public boolean onBackup() {
        return _dateWidget2.handleBack();
    }

    public void onResume() {

        refreshData();

    }

    /**
     * Reloads whichever view the last breadcrumb names. A crumb containing search reruns that
     * search, a reminders crumb reloads reminders, and any other crumb reloads the guide. Nothing
     * happens when there is only one crumb or when the breadcrumb view's text contains a slash.
     */
    public void refreshData() {

        String text = _breadCrumbWidget.getBreadCrumbView().getText().toString();
        ArrayList<String> crumbs = _breadCrumbWidget.getCrumbs();

        if (!text.contains("/") && crumbs.size() > 1) {

            String crumb = crumbs.get(crumbs.size() - 1);

            if (crumb.toLowerCase().contains("search")) {
                // processSearchRequest builds these crumbs as "Search " plus the term, a
                // seven-character prefix, so for "Search Cooking" substring(7) gives "Cooking".
                populateSearch(crumb.substring(7));

            } else if (crumb.trim().equalsIgnoreCase("reminders")) {
                populateReminders();

            } else {
                populateTvShows();

            }// if

        }// if

    }// refreshData

    /**
     * Forwards the pause to HSNProgGuide and cancels an in-flight reminders task, whose
     * onCancelled then dismisses its progress dialog.
     */
    public void onPause() {
        HSNProgGuide.onPause();

        if (_popluateRemindersAsyncTask != null) {
            _popluateRemindersAsyncTask.cancel(true);
        }

    }

    private void populateTvShows() {
        PopulateTVPrograms();
    }

    public void populateSearch(String text) {
        PopulateTVProgramsSearch(text);

    }

    /**
     * A finished or cancelled task is replaced by a new instance because an AsyncTask can be
     * executed only once; while one is running, the call does nothing.
     */
    private void populateReminders() {

        if ((_popluateRemindersAsyncTask == null || _popluateRemindersAsyncTask.getStatus() != PopluateRemindersAsyncTask.Status.RUNNING)) {
            _isRemindersDisplayed = true;
            _isSearchDisplayed = false;
            _popluateRemindersAsyncTask = new PopluateRemindersAsyncTask();
            _popluateRemindersAsyncTask.execute();
        }
    }

    /**
     * Builds the hidden BACK TO GUIDE button at the right of the header; populateTvShows shows it
     * only for search and reminder lists.
     */
    private void addBackToGuideButton() {

        _backToGuideBtn = new HSNButton(getContext());
        _backToGuideBtn.setTextColor(Color.BLACK);
        _backToGuideBtn.setTextSize(MDPI_HEADER_TITLE_TEXT_SIZE);
        _backToGuideBtn.setText("BACK TO GUIDE");
        _backToGuideBtn.setTypeface(_backToGuideBtn.getTypeface(), Typeface.BOLD);

        _backToGuideBtn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        _backToGuideBtn.setVisibility(View.GONE);

        _backToGuideBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // user clicked back, so remove the trailing search and reminders crumbs
                ArrayList<String> crumbs = _breadCrumbWidget.getCrumbs();
                int crumbsNum = crumbs.size();

                // Walks backwards from the last crumb and stops at the first crumb that is neither
                // a search nor a reminders crumb. With crumbs [PROGRAM GUIDE / HSN, Reminders,
                // Search tea], both trailing crumbs are removed and the first stays.
                for (int i = crumbsNum - 1; i > -1; i--) {

                    String breadcrumb = crumbs.get(i);

                    if (breadcrumb.toLowerCase().contains("search") || breadcrumb.trim().equalsIgnoreCase("reminders")) {
                        _breadCrumbWidget.removeBreadCrumb(i, false);
                    } else {
                        break;
                    }
                }

                // reset the search variables to regular date
                Calendar cal = Calendar.getInstance();
                // Resets the shared search date to today, so a later search no longer uses a date
                // picked earlier.
                setSearchVariables(cal);
                populateTvShows();
            }
        });

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        _headerOverallLayout.addView(_backToGuideBtn, layoutparams);
    }

    /**
     * Copies the year, zero-based month and day of month from cal into the static search date read
     * by PopulateTVProgramsSearch.
     */
    private void setSearchVariables(Calendar cal) {

        _yearSearch = cal.get(Calendar.YEAR);
        _monthSearch = cal.get(Calendar.MONTH);
        _daySearch = cal.get(Calendar.DATE);

    }

    /**
     * The LEFT_OF rule refers to the date menu item by its id program_guide_menu. RelativeLayout
     * resolves such rules at layout time, so that item can be added after this button.
     */
    private void addReminderButton() {

        _reminderBtn = new HSNButton(getContext());
        _reminderBtn.setTextColor(Color.BLACK);
        _reminderBtn.setId(R.id.program_guide_reminder_button);
        _reminderBtn.setTextSize(MDPI_BUTTON_TEXT_SIZE);
        _reminderBtn.setText("REMINDERS");
        _reminderBtn.setTypeface(_reminderBtn.getTypeface(), Typeface.BOLD);
        _reminderBtn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        _reminderBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The Reminders crumb is pushed before loading, so refreshData and
                // processBreadCrumbSelection later recognise this view by its last crumb.
                _breadCrumbWidget.addBreadCrumb("Reminders");
                populateReminders();
            }
        });

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutparams.addRule(RelativeLayout.LEFT_OF, R.id.program_guide_menu);

        _headerOverallLayout.addView(_reminderBtn, layoutparams);
    }

    /**
     * Needs at least seven entries in _availableDates. The seventh is the label shown at start,
     * with its last six characters dropped, the same trimming updateDisplayedDate applies.
     */
    private void addDateButton2() {

        String startChannel = _availableDates.get(6);

        _dateMenuItem = new HSNMenuItem(getContext(), startChannel.substring(0, startChannel.length() - 6), true);

        _dateMenuItem.setId(R.id.program_guide_menu);
        _dateMenuItem.setTextColor(Color.BLACK);

        RelativeLayout.LayoutParams viewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        viewLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        viewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        viewLayoutParam.setMargins(_sidePadding, _topBottomPadding, 0, _topBottomPadding);
        _dateMenuItem.setPadding(MDPI_MENU_ITEM_PADDING);

        _headerOverallLayout.addView(_dateMenuItem, viewLayoutParam);

        // The date menu widget is given the menu item and the date list; onBackup later hands back
        // presses to it.
        _dateWidget2 = new ProgGuideDateMenuWidget2(getContext(), _dateMenuItem, _availableDates);

    }// addDateButton2

    /**
     * Drops the last six characters of the formatted date before showing it, so a string shorter
     * than six characters throws StringIndexOutOfBoundsException.
     */
    public void updateDisplayedDate(String date) {
        _dateMenuItem.changeText(date.substring(0, date.length() - 6));
    }

    /**
     * Places the breadcrumb view between the left edge and the reminder button and seeds it with
     * its first crumb, which the other crumb handlers later scan past.
     */
    private void addBreadCrumbs() {

        int paddingLarge = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);

        // Add "nice crumbs" style layout widget
        _breadCrumbWidget = new ProgramGuideBreadCrumbView(getContext(), _headerOverallLayout, _programGuideHeader, _progGuideChangeListener);
        _breadCrumbs = _breadCrumbWidget.getBreadCrumbView();

        // breadcrumb to the left of the reminder button and will be centered
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, R.id.program_guide_reminder_button);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(paddingLarge, paddingLarge, paddingLarge, paddingLarge);

        _headerOverallLayout.addView(_breadCrumbs, params);

        _breadCrumbWidget.addBreadCrumb("PROGRAM GUIDE / HSN");
    }

    /**
     * Builds the header controls inside the caller's header layout. Below them it adds an error
     * layout that holds both the list view and the no-results text in the same space, and
     * populateTvShows switches between the two by visibility.
     */
    private void inflateView(RelativeLayout header, boolean densityOnly, float screenSizeMultiplier) {

        _programGuideHeader = header;

        // set the layout to the main screen
        _headerOverallLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        _programGuideHeader.addView(_headerOverallLayout);

        // add the back button
        addBackToGuideButton();

        // add the reminder button
        addReminderButton();

        // the network names and ids; the guide has no network button to show its list
        _networkWidget = new HSNChannelMenuWidget(getContext(), 0, new HSNButton(getContext()), true);

        // add the date button
        _availableDates = HSNProgGuide.getAvaliableDates();
        addDateButton2();

        // add bread crumbs
        addBreadCrumbs();

        _errorLayout = new RelativeLayout(getContext());
        _errorLayout.setBackgroundColor(-3487030);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params3.addRule(RelativeLayout.BELOW, R.id.program_guide_header_overallLayout);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(_errorLayout, params3);

        _errorLayout.setId(R.id.program_guide_error_layout);

        _listView = new ListView(getContext());
        _listView.setId(R.id.program_guide_listview);

        _listView.setDrawSelectorOnTop(true);

        // Hint to the list view to use a solid color background
        _listView.setCacheColorHint(0xffffffff);

        // Set the color of the cached content background
        _listView.setDrawingCacheBackgroundColor(0xffffffff);

        _listView.setDrawingCacheEnabled(true);

        _listView.setPadding(_sidePadding, _topBottomPadding, _sidePadding, _topBottomPadding);

        _listView.setBackgroundColor(-3487030);

        // Set divider between list views, so it is visible between rows
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(-3487030);

        // The divider is a solid shape whose height is the base of 4 scaled the same way as the
        // paddings, so rows stay visibly apart on every screen.
        if (densityOnly) {
            shape.setSize(LayoutParams.MATCH_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LIST_VIEW_DIVIDER_HEIGHT));
        } else {
            shape.setSize(LayoutParams.MATCH_PARENT, HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_LIST_VIEW_DIVIDER_HEIGHT, screenSizeMultiplier));
        }
        
        _listView.setDivider(shape);

        // listen to list item clicks
        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicks on positions with no matching entry in _tvPrograms are ignored.
                if (position >= _tvPrograms.size()) {
                    return;
                }

                // CHECK PREVIOUSLY SELECTED ITEM ( will be -1 if no previous is selected
                if (_selectedTvShow > -1 && _tvPrograms.size() > _selectedTvShow) {

                    // Clears the model flag of the earlier program before the new one is flagged,
                    // so at most one program carries it.
                    TVProgram previous = _tvPrograms.get(_selectedTvShow);
                    previous.setIsSeleceted(false);

                    // CHANGE THE STATE VIEW
                    View previousSelectedView = parent.findViewWithTag(String.format("selected_%s", _selectedTvShow));

                    // Rows are found by a tag such as selected_3 for the fourth row;
                    // findViewWithTag returns null when that row is no longer attached, and the
                    // reset is then skipped.
                    if (previousSelectedView != null) {
                        previousSelectedView.setTag("not_selected");
                    }
                }// if

                _selectedTvShow = position;

                // Tags the clicked row so the next click can find and reset it by the same
                // selected_N pattern.
                view.setTag(String.format("selected_%s", _selectedTvShow));
                TVProgram selected = _tvPrograms.get(position);
                selected.setIsSeleceted(true);

                // Opens the detail for the chosen program, then redraws so the changed selection
                // flags show.
                processPGDetailRequest(selected);
                _programGuideAdapter.notifyDataSetChanged();

            }// onItemClick
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        _errorLayout.addView(_listView, params);

        // The adapter is built with the orientation known at this point; configChange later only
        // asks it to redraw.
        _programGuideAdapter = new ProgramGuideAdapter(getContext(), _isLandScape, densityOnly, screenSizeMultiplier);

        // tell the listview to use the program guide adapter
        _listView.setAdapter(_programGuideAdapter);

        // add the no results text, shown in place of the listview when there is nothing to list
        _noResults = new SansTextView(getContext(), true);
        // Starts empty and hidden; populateTvShows sets the message and shows it only when there
        // are no programs.
        _noResults.setText("");
        _noResults.setTextColor(Color.BLACK);
        _noResults.setTextSize(MDPI_HEADER_TITLE_TEXT_SIZE);
        _noResults.setTypeface(_noResults.getTypeface(), Typeface.BOLD);

        _noResults.setId(R.id.program_guide_no_results_textview);

        // make links clickable
        _noResults.setMovementMethod(LinkMovementMethod.getInstance());
        _noResults.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        _errorLayout.addView(_noResults, params);
    }// inflateView

    /**
     * Points the guide at a new network. It stores the network id in the intent helper, replaces a
     * trailing network crumb instead of stacking a second one, and reloads. It reads the last
     * crumb, so at least one crumb must exist; addBreadCrumbs adds one at start.
     */
    public void updateNetwork(String network) {

        if (_lastSelectedChannel.equalsIgnoreCase(network))
            return;

        // Set the last selected channel
        _lastSelectedChannel = network;

        _programGuideIntentHelper.setNetwork(_networkWidget.getNetworkID(network));
        ArrayList<String> breadCrumbs = _breadCrumbWidget.getCrumbs();

        int numCrumbs = breadCrumbs.size();
        String checkNetwork = breadCrumbs.get(numCrumbs - 1);

        // if the last breadcrumb is really a network, then get rid of it
        if (_networkWidget.isNetwork(checkNetwork)) {
            _breadCrumbWidget.removeBreadCrumb(numCrumbs - 1, false);
        }

        // Add breadcrumb
        _breadCrumbWidget.addBreadCrumb(network);

        populateTvShows();

    }// updateNetwork

    /**
     * A repeated date is ignored. Otherwise the shared search date follows the new date too, so a
     * search made afterwards searches that day. Then the date fields, header label and list scroll
     * are updated before reloading.
     */
    public void updateDate(String selectedDate) {

        if (_lastSelectedDate.equalsIgnoreCase(selectedDate))
            return;

        // The formatted string is turned back into a Calendar by the same parser setSelectedDate
        // uses, so both dates agree.
        Calendar tmp = HSNProgGuide.getCalendarForFormattedDate(selectedDate);
        setSearchVariables(tmp);

        // Set the last selected date
        _lastSelectedDate = selectedDate;

        setSelectedDate(selectedDate);
        updateDisplayedDate(selectedDate);

        populateTvShows();

    }// updateDate

    public void processSearchRequest(String searchTerm) {
        if (searchTerm.contains("-")) {
            String tmp = searchTerm;
            tmp.replace("-", "");
        }

        // A term accepted by GenHlpr.isNumber leaves this widget and opens SearchActivity with the
        // term in its intent. Any other term adds a Search crumb and is searched in the guide in
        // place.
        if (GenHlpr.isNumber(searchTerm)) {

            Intent searchIntent = new Intent();
            RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(searchIntent);
            refinementIntentHelper.setSearchTerm(searchTerm);

            searchIntent.setClass(getContext(), SearchActivity.class);
            getContext().startActivity(searchIntent);
        } else {

            // Add breadcrumb
            _breadCrumbWidget.addBreadCrumb("Search " + searchTerm);
            populateSearch(searchTerm);

        }// if

    }

    /**
     * Trims the trail at the chosen index and re-adds the chosen crumb, then rebuilds state from
     * the trail. Reminders reloads reminders, a network name restores that network with the
     * nearest date crumb, and any other crumb is taken as a date paired with the nearest network
     * crumb.
     */
    public void processBreadCrumbSelection(String breadCrumb, int breadCrumbIndex) {
        _breadCrumbWidget.removeBreadCrumb(breadCrumbIndex, true);
        _breadCrumbWidget.addBreadCrumb(breadCrumb);

        ArrayList<String> breadCrumbs = _breadCrumbWidget.getCrumbs();
        int numCrumbs = breadCrumbs.size();

        // if reminders, then show reminders
        if (breadCrumb.equalsIgnoreCase("Reminders")) {
            populateReminders();
        } else {

            // if a network, then get the date
            if (_networkWidget.isNetwork(breadCrumb)) {

                // Scans from the end, skipping Reminders and network crumbs. The first other crumb
                // is taken as the date, and the load happens only inside this loop, on that first
                // crumb.
                for (int i = numCrumbs - 1; i > -1; i--) {

                    String bd = breadCrumbs.get(i);

                    if (bd.equalsIgnoreCase("Reminders") || _networkWidget.isNetwork(bd)) {
                        continue;
                    }

                    // if here, then we found the date value
                    _programGuideIntentHelper.setNetwork(_networkWidget.getNetworkID(breadCrumb));

                    // Set the last selected date
                    _lastSelectedDate = bd;

                    setSelectedDate(bd);
                    updateDisplayedDate(bd);

                    // Set the last selected channel
                    _lastSelectedChannel = breadCrumb;

                    populateTvShows();

                    break;

                }// for

            } else {

                // Note network should be in bread crumbs, but if not default it
                _programGuideIntentHelper.setNetwork("1");

                // Takes the network from the nearest network crumb, scanning backwards past
                // Reminders; if none is found, the default of "1" set above stays.
                for (int i = numCrumbs - 1; i > -1; i--) {

                    String bd = breadCrumbs.get(i);

                    if (bd.equalsIgnoreCase("Reminders")) {
                        continue;
                    }

                    if (_networkWidget.isNetwork(bd)) {
                        _programGuideIntentHelper.setNetwork(_networkWidget.getNetworkID(bd));

                        break;
                    }
                }

                // Set the last selected date
                _lastSelectedDate = breadCrumb;

                setSelectedDate(breadCrumb);
                updateDisplayedDate(breadCrumb);

                populateTvShows();

            }// if - else

        }// if - else

    }// processBreadCrumbSelection

    /**
     * Builds the guide URL from the current network text and the selected year, month and day,
     * then queues a Volley GSON request. Both callbacks end in populateTvShows with a null search
     * term and isReminders false, so the regular guide layout appears.
     */
    private void PopulateTVPrograms() {
        ProgressDialog _progressDialog = new ProgressDialog(getContext());
        

        String network = HSNProgGuide.getNetworkText(_programGuideIntentHelper.getNetwork());
        String url = HSNProgGuide.getGuideUrl(network, _year, _month, _day);

        GsonRequest<ProgramGuideTopLevel> programGuideRequest = new GsonRequest<ProgramGuideTopLevel>(url, ProgramGuideTopLevel.class, VolleyHelper.getApiHeadersWithCookies(), new Response.Listener<ProgramGuideTopLevel>() {

            @Override
            public void onResponse(ProgramGuideTopLevel response) {

                handleTVPrograms(response);

            }// onResponse
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                HSNLog.logErrorMessage2(LOG_TAG, error);

                // Error, so set tv programming to empty array list
                _tvPrograms = new ArrayList<TVProgram>();
                _selectedTvShow = -1;
                populateTvShows(_progressDialog, null, false);
            }
        });

        // The request runs asynchronously and Volley delivers its callbacks later on the main
        // thread, so code after this call cannot rely on _tvPrograms being updated.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(programGuideRequest);
    }// PopulateTVPrograms

    /**
     * Handles the response to prog guide request
     */
    private boolean handleTVPrograms(ProgramGuideTopLevel programGuideResponse) {
        ProgressDialog _progressDialog = new ProgressDialog(getContext());
        // Takes the response's show list as the new _tvPrograms without copying it, and clears the
        // selection so updateDateDisplay chooses a default row; the method always returns true.
        _tvPrograms = programGuideResponse.tvPrograms.getShows();
        _selectedTvShow = -1;
        populateTvShows(_progressDialog, null, false);
        return true;
    }

    /**
     * Process program guide detail link
     */
    private void processPGDetailRequest(TVProgram tvProgram) {

        if (tvProgram == null) {
            // since there were no results, then we want to update the program guide details with the NO RESUlTS FOUND message
            Intent intent = new Intent();
            new ProgramGuideIntentHelper(intent).setNetwork("NO TV SHOW");
            LinkHlpr.processLink(getContext(), LinkType.ProgramGuideDetailLink, false, intent);

        } else {

            try {

                // Start and end times are parsed with this pattern in the device's default zone,
                // then turned into Calendars by TimeHlpr.getTimeZoneDate.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date tmpDate = sdf.parse(tvProgram.getStartTime());
                Calendar startTI = TimeHlpr.getTimeZoneDate(tmpDate.getTime());
                Calendar endTI = null;

                if (tvProgram.getEndTime() != null) {
                    tmpDate = sdf.parse(tvProgram.getEndTime());
                    endTI = TimeHlpr.getTimeZoneDate(tmpDate.getTime());

                } else {
                    endTI = Calendar.getInstance();
                    endTI.setTime(startTI.getTime());
                    // Without an end time the show is taken to last one hour: a 14:00 start gives
                    // an end hour of 15, and a 23:00 start gives 0 because only HOUR_OF_DAY is
                    // passed on.
                    endTI.add(Calendar.HOUR, 1);// add 1 hour to the start time
                }

                if (startTI != null) {

                    Intent intent = new Intent();
                    ProgramGuideIntentHelper pgiHelper = new ProgramGuideIntentHelper(intent);
                    pgiHelper.setNetwork(_programGuideIntentHelper.getNetwork());
                    pgiHelper.setStartTime(startTI.get(Calendar.HOUR_OF_DAY));
                    pgiHelper.setEndTime(endTI.get(Calendar.HOUR_OF_DAY));
                    pgiHelper.setDate(startTI);

                    LinkHlpr.processLink(getContext(), LinkType.ProgramGuideDetailLink, false, intent);

                }// if

            } catch (ParseException e) {
                // An unparseable time is logged and no detail link is sent.
                HSNLog.logErrorMessage2(LOG_TAG, e);
            }// try - catch

        }// if - else

    }// processPGDetailRequest

    /**
     * Clears the current list at once and falls back to today when the shared search date was
     * never set. It then queries the search URL with the network, the search date and the term as
     * converted by SearchHelper.getApiSearchTerm. Both callbacks pass the term on, so
     * populateTvShows lays out the search view.
     */
    private void PopulateTVProgramsSearch(final String searchTerm) {
        ProgressDialog _progressDialog = new ProgressDialog(getContext());
        _tvPrograms.clear();
        if (_yearSearch == 0) {
            Calendar cal = Calendar.getInstance();
            setSearchVariables(cal);
        }

        String network = HSNProgGuide.getNetworkText(_programGuideIntentHelper.getNetwork());
        String url = HSNProgGuide.getSearchUrl(network, _yearSearch, _monthSearch, _daySearch, SearchHelper.getApiSearchTerm(searchTerm));

        GsonRequest<ProgramGuideTopLevel> programGuideRequest = new GsonRequest<ProgramGuideTopLevel>(url, ProgramGuideTopLevel.class, VolleyHelper.getApiHeadersWithCookies(), new Response.Listener<ProgramGuideTopLevel>() {

            @Override
            public void onResponse(ProgramGuideTopLevel response) {

                handleTVProgramsSearch(response, searchTerm);

            }// onResponse
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                HSNLog.logErrorMessage2(LOG_TAG, error);
                
                // Error, so set tv programming to empty array list
                _tvPrograms.clear();
                _selectedTvShow = -1;
                populateTvShows(_progressDialog, searchTerm, false);

            }
        });

        VolleySingleton.getInstance(getContext()).addToRequestQueue(programGuideRequest);
    }

    /**
     * Handles the response to prog guide search request
     */
    private boolean handleTVProgramsSearch(ProgramGuideTopLevel programGuideResponse, String searchTerm) {

        ProgressDialog _progressDialog = new ProgressDialog(getContext());
        _tvPrograms = programGuideResponse.tvPrograms.getShows();
        _selectedTvShow = -1;
        populateTvShows(_progressDialog, searchTerm, false);
        return true;
    }

    /**
     * The single end point for guide, search and reminder loads. It sets the adapter's mode flags,
     * refills the adapter through the subclass's addAll and sets the header buttons for the mode.
     * It then shows either the list or the no-results text and dismisses the given dialog.
     * isReminders wins over searchTerm when both are set.
     */
    private void populateTvShows(ProgressDialog progressDialog, String searchTerm, boolean isReminders) {

        // Pass information needed to adjust layout to program guide adapter
        _programGuideAdapter.showingReminders(isReminders);
        _programGuideAdapter.showingSearch(_isSearchDisplayed);

        // Populate the list view
        _programGuideAdapter.clear();
        addAll(_tvPrograms);

        // Guide mode is the default. The branches below hide the date menu and reminders button
        // and show the back button for reminders or search.
        _reminderBtn.setVisibility(View.VISIBLE);
        _dateMenuItem.setVisibility(View.VISIBLE);
        _backToGuideBtn.setVisibility(View.GONE);

        if (isReminders) {
            _dateMenuItem.setVisibility(View.INVISIBLE);
            _reminderBtn.setVisibility(View.INVISIBLE);
            _backToGuideBtn.setVisibility(View.VISIBLE);

        } else if (searchTerm != null) {
            _listView.setSelection(0);
            _reminderBtn.setVisibility(View.INVISIBLE);
            _dateMenuItem.setVisibility(View.INVISIBLE);
            _backToGuideBtn.setVisibility(View.VISIBLE);

        }

        // Only a non-empty list reaches updateDateDisplay, which indexes into _tvPrograms.
        if (_tvPrograms.size() > 0) {
            _noResults.setVisibility(View.GONE);
            _listView.setVisibility(View.VISIBLE);

            updateDateDisplay(isReminders, searchTerm);

        } else {

            // no shows, so show the empty state in the program guide details
            processPGDetailRequest(null);

            _listView.setVisibility(View.GONE);
            _noResults.setVisibility(View.VISIBLE);
            // UNKNOWN is the message for an empty guide; the reminders and search cases replace
            // it.
            _noResults.setText("UNKNOWN");

            if (isReminders) {
                _noResults.setText("NO REMINDERS");
            } else if (searchTerm != null) {
                _noResults.setText("NO RESULTS");
            }
        }

        // Close the progress dialog
        progressDialog.dismiss();
    }

    /**
     * Parses the formatted date into _selectedDate and the fields used by the next guide request.
     * Scrolling is decided from _lastSelectedDate, not from the argument, so each caller sets
     * _lastSelectedDate first, as all three callers do.
     */
    private void setSelectedDate(String selectedDate) {
        _selectedDate = HSNProgGuide.getCalendarForFormattedDate(selectedDate);

        _year = _selectedDate.get(Calendar.YEAR);
        _month = _selectedDate.get(Calendar.MONTH);
        _day = _selectedDate.get(Calendar.DATE);

        // for today scroll to the current hour, otherwise to the top of the list view
        if (_lastSelectedDate.contains("TODAY")) {
            Calendar today = Calendar.getInstance();
            // For a TODAY date the list scrolls to the row whose index equals the current hour,
            // for example row 14 at 14:30.
            _listView.setSelectionFromTop((today.get(Calendar.HOUR_OF_DAY)), 0);

        } else {
            _listView.setSelection(0);

        }

    }

    /**
     * When no row is selected, it highlights a default one: the current hour's row for today's
     * plain guide, otherwise the first row. An existing selection is only scrolled into view. From
     * the second call on, it also opens a program's detail.
     */
    private void updateDateDisplay(boolean isReminders, String searchTerm) {
        // if the date is today AND not search or reminders, then select the show at the current hour
        if (_lastSelectedDate.contains("TODAY") && searchTerm == null && !isReminders) {

            if (_selectedTvShow == -1) {
                Calendar today = Calendar.getInstance();
                _listView.setSelectionFromTop((today.get(Calendar.HOUR_OF_DAY)), 0);

                int selected = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Uses the hour of day as a list index, so the list needs at least hour plus one
                // entries; at 23:10 that is 24.
                TVProgram tvProgram = _tvPrograms.get(selected);
                tvProgram.setIsSeleceted(true);
                _tvPrograms.set(selected, tvProgram);
                _selectedTvShow = selected;

            } else {
                _listView.setSelectionFromTop(_selectedTvShow, 0);

            }

            // On first page load, don't process the program guide detail
            if (!_firstCall) {
                // The detail opened here is the program at the current hour's index, read the same
                // way as above.
                processPGDetailRequest(_tvPrograms.get(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
            }// if

        } else {
            if (_selectedTvShow == -1) {
                _listView.setSelection(0);
                // populateTvShows calls this only for a non-empty list, so index 0 exists.
                TVProgram tvProgram = _tvPrograms.get(0);
                tvProgram.setIsSeleceted(true);
                _tvPrograms.set(0, tvProgram);
                _selectedTvShow = 0;

                // On first page load, don't process the program guide detail
                if (!_firstCall) {
                    processPGDetailRequest(_tvPrograms.get(0));
                }

            } else {
                _listView.setSelectionFromTop(_selectedTvShow, 0);
            }
        }// if

        // Cleared after the first display, so later loads open the default row's detail
        // automatically.
        _firstCall = false;
    }

    /**
     * Implemented per API level by the subclasses; populateTvShows clears the adapter just before
     * passing it the full program list.
     */
    protected abstract void addAll(ArrayList<TVProgram> tvPrograms);

    /**
     * Loads reminder programs off the main thread behind a progress dialog; onPostExecute hands
     * that dialog to populateTvShows, which dismisses it.
     */
    class PopluateRemindersAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog _progressDialog = new ProgressDialog(getContext());

        public PopluateRemindersAsyncTask() {
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.setMessage("Loading reminders ...");
            _progressDialog.show();

        }// onPreExecute

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread and replaces _tvPrograms there; populateTvShows reads
            // the list only after onPostExecute.
            _tvPrograms = HSNProgGuide.getAlaramTvShows();

            return null;
        }// doInBackground

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            _selectedTvShow = -1;
            // Clears the selection and lays out reminders mode, which hides the date menu and
            // reminders button and shows the back button.
            populateTvShows(_progressDialog, null, true);

        }// onPostExecute

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the dialog is dismissed here instead.
            _progressDialog.dismiss();
        }

    }// PopluateRemindersAsyncTask

}// ProgGuideWidget2
