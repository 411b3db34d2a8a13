/*
 * Builds, entirely in code, a vertical panel for one TV program's detail: a header with the month
 * and day, the time range, the title, and either a reminder toggle or a live-watch button,
 * followed by a list of product, people and upcoming-show rows. The constructor builds the view
 * tree first and then starts a Volley GSON request. The request's success handler fills the header
 * and replaces the list adapter. UpdateIntent either hides the panel or requests again for a new
 * program. configChange adjusts the title width and button label, and the reminder toggle sets or
 * cancels an alarm through HSNProgGuide for the loaded program.
 */
package com.zennetor.android.library.widgets.programguide;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.programguide.PGDetailAdapter;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.models.programguide.TVProgramDetail;
import com.zennetor.android.library.models.programguide.TVProgramDetailProduct;
import com.zennetor.android.library.models.programguide.TVProgramDetailTopLevel;
import com.zennetor.android.library.models.programguide.TVUpcomingShow;
import com.zennetor.android.library.models.programguide.TvShowDetail;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.widgets.buttons.HSNButton;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ProgGuideDetailWidget extends LinearLayout {
	
	public static final String LOG_TAG = "ProgGuideDetailWidget";

	/**
	 * Sizes are given at mdpi scale; only the max widths below go through the HSNResHlpr scaling
	 * helpers, while these text sizes go to setTextSize unscaled.
	 */
	private static final int MDPI_PROGRAM_GUIDE_DETAIL_SHOW_NAME_TEXT_SIZE = 24;
	private static final int MDPI_REGULAR_TEXT_SIZE = 16;
	private static final int MDPI_PROGRAM_GUIDE_DETAIL_MONTH_TEXT_SIZE = 20;
	private static final int MDPI_PROGRAM_GUIDE_DETAIL_DAY_TEXT_SIZE = 40;
	
	/**
	 * Caps on the title width, chosen by orientation both at build time and in configChange. The
	 * value is scaled before use, so 400 becomes whatever the chosen helper returns for 400 mdpi
	 * units.
	 */
	private static final int MDPI_PORTRAIT_MAX_WIDTH = 250;
	private static final int MDPI_LANDSCAPE_MAX_WIDTH = 400;

	// top items
	private SansTextView _showMonth;
	private SansTextView _showDay;
	private SansTextView _showDateTime;
	private SansTextView _showTitle;
	private SansTextView _showHosts;

	private SansTextView _reminderText;

	private ToggleButton _reminderButton;

	private LinearLayout _remindLayout;
	
	private HSNImage _hostImage;
	private Context _ctx = null;
	
	/**
	 * Together with _densityOnly, this picks how every dimension is scaled: when _densityOnly is
	 * true, getDensityOnlyLayoutDimenInt(x) is used; otherwise getScreenSizeLayoutDimenInt(x, this
	 * multiplier) is used.
	 */
	private final float _screenSizeMultiplier2;
	private final boolean _densityOnly;

	/**
	 * Detail from the latest response. It is null until the first response arrives, and again
	 * after a response without detail. The reminder click listener reads it to build the alarm.
	 */
	private TVProgramDetail tvProgram;

	private boolean _isLandScape = true;
	private ListView _itemsListView = null;
	/**
	 * Adapter created by the latest successful response, or null before one arrives; refreshData
	 * uses it.
	 */
	private PGDetailAdapter _programGuideDetailAdapter = null;
	private final ImageRecipe _productImageGalleryReceipe;
	
	private TvShowDetail _tvShowDetail;
	
	private HSNButton _watchLiveButton = null;
	
	/**
	 * Supplies the network, date, start and end that make up the request URL; UpdateIntent
	 * replaces it.
	 */
	private ProgramGuideIntentHelper _programGuideIntentHelper;

	/**
	 * The scaling flags and orientation are stored before inflateView, because it reads them.
	 * Views exist before populateDetails starts the request, which fills them when its response
	 * arrives.
	 */
	public ProgGuideDetailWidget(Context ctx, Intent programGuideIntent, ImageRecipe productImageGalleryReceipe, boolean isLandScape, boolean densityOnly, float screenSizeMultiplier2) {
		super(ctx);
		
		_screenSizeMultiplier2 = screenSizeMultiplier2;
		_densityOnly = densityOnly;
		
		_isLandScape = isLandScape;
		_ctx = ctx;
		
		_programGuideIntentHelper = new ProgramGuideIntentHelper(programGuideIntent);
		
		_productImageGalleryReceipe = productImageGalleryReceipe;
		
		inflateView();
		
		populateDetails();
	}

	public void onResume() {

	}
	
	/**
	 * Does nothing until a response has created an adapter; after that, it makes the list re-read
	 * the current adapter's data.
	 */
	public void refreshData() {
		if (_programGuideDetailAdapter != null)
			_programGuideDetailAdapter.notifyDataSetChanged();
	}
	
	public void onPause()
	{
		HSNProgGuide.onPause();
	}

	/**
	 * Mirrors the orientation choice made in inflateView. For example, switching to portrait caps
	 * the title at the scaled width for 250 units and splits the button label onto two lines.
	 */
	public void configChange(boolean isLandScape){

		_isLandScape = isLandScape;
		if (_isLandScape) {

			if (_densityOnly)
				_showTitle.setMaxWidth(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LANDSCAPE_MAX_WIDTH));
			else
				_showTitle.setMaxWidth(HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_LANDSCAPE_MAX_WIDTH, _screenSizeMultiplier2));

			if (_watchLiveButton != null) 
				_watchLiveButton.setText("WATCH LIVE");

		} else {

			if (_densityOnly)
				_showTitle.setMaxWidth(HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_PORTRAIT_MAX_WIDTH));
			else
				_showTitle.setMaxWidth(HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_PORTRAIT_MAX_WIDTH, _screenSizeMultiplier2));

			if (_watchLiveButton != null) 
				_watchLiveButton.setText("WATCH \nLIVE");
		}
	}

	private void populateDetails() {

		PopulateTVProgramDetails();
	}
	
	/**
	 * A network value of "NO TV SHOW", compared ignoring case, hides the panel without a request;
	 * any other value triggers a new request built from the new intent.
	 */
	public void UpdateIntent(Intent programGuideIntent) {
		_programGuideIntentHelper = new ProgramGuideIntentHelper(programGuideIntent);
		if (_programGuideIntentHelper.getNetwork().equalsIgnoreCase("NO TV SHOW"))
			clearDetails();
		else
			populateDetails();
	}
	
	/**
	 * INVISIBLE keeps the panel's space in its parent's layout, unlike GONE; a later response with
	 * detail makes it visible again.
	 */
	private void clearDetails() {
		this.setVisibility(View.INVISIBLE);
	}

	private void PopulateTVProgramDetails() {

		ProgressDialog progress = new ProgressDialog(getContext());

		// The URL is built from the network text looked up for the intent's network plus the
		// intent's date, start time and end time.
		String URL = HSNProgGuide.getGuideDetailUrl(HSNProgGuide.getNetworkText(_programGuideIntentHelper.getNetwork()), _programGuideIntentHelper.getUrlDate(), _programGuideIntentHelper.getStartTime(), _programGuideIntentHelper.getEndTime());

		GsonRequest<TVProgramDetailTopLevel> myReq = new GsonRequest<TVProgramDetailTopLevel>(URL, TVProgramDetailTopLevel.class, VolleyHelper.getApiHeadersWithCookies(),
				new Response.Listener<TVProgramDetailTopLevel>() {
			// Volley delivers this callback on the main thread by default, so the handler can
			// change views directly.
			@Override
			public void onResponse(TVProgramDetailTopLevel response) {
				handleTVProgramDetail(response);
			}
		}, new Response.ErrorListener() {
			// On a failed request the error is only logged, and the panel keeps whatever it showed
			// before.
			@Override
			public void onErrorResponse(VolleyError error) {
				HSNLog.logErrorMessage2(LOG_TAG, error);
			}
		});
		
		VolleySingleton.getInstance(getContext()).addToRequestQueue(myReq);
	}

	/**
	 * Always returns true, whatever the response holds.
	 */
	private boolean handleTVProgramDetail(TVProgramDetailTopLevel topLevel) {

		// The field is overwritten even when null, so the reminder toggle then reverts instead of
		// setting an alarm for a stale program.
		tvProgram = topLevel.tvProgamDetail;
		boolean showDateTimeInAdapt = true;
		
		if (tvProgram != null) {
			
			this.setVisibility(View.VISIBLE);
			
			try {

				// The header date has the form yyyy-MM-ddTHH:mm:ss; if parsing fails, the catch
				// below logs it, the header text keeps its earlier values, and the list below is
				// still rebuilt.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				Date date = sdf.parse(tvProgram.getTvProgramDetailShowHeader().getShowDate());

				Calendar startCal = TimeHlpr.getTimeZoneDate(date.getTime());
				Calendar endCal = Calendar.getInstance();
				endCal.setTime(startCal.getTime());
				// The end is always one hour after the start, whatever range the response holds; a
				// show starting at 11:00 gives an end of 12:00.
				endCal.add(Calendar.HOUR, 1);

				Format formatterMonth;
				formatterMonth = new SimpleDateFormat("MMM");
				String outputMonth = String.format("%s" , formatterMonth.format(startCal.getTime()));
				// The month is upper-cased, so in an English locale "Mar" shows as "MAR".
				_showMonth.setText(outputMonth.toUpperCase());

				Format formatterDay;
				// The pattern "d" has no leading zero, so the seventh shows as "7".
				formatterDay = new SimpleDateFormat("d");
				String outputDay = String.format("%s" , formatterDay.format(startCal.getTime()));
				_showDay.setText(outputDay);
				
				Format formatterStartTime;
				Format formatterEndTime;
				formatterStartTime = new SimpleDateFormat("h");
				formatterEndTime = new SimpleDateFormat("h a");
				// Only the end carries AM/PM. For example, a start of 11:00 and end of 12:00 gives
				// "11-12 PM".
				String outputTime = String.format("%s-%s" , formatterStartTime.format(startCal.getTime()), formatterEndTime.format(endCal.getTime()));
				_showDateTime.setText(outputTime);
				
				// Hidden first so that a blank title, or a show that has already ended, leaves no
				// reminder control on screen.
				_remindLayout.setVisibility(View.GONE);

				if (tvProgram.getTvProgramDetailShowHeader().getShowTitle() != null && tvProgram.getTvProgramDetailShowHeader().getShowTitle().trim().length() != 0) {
					_showTitle.setText(Html.fromHtml(tvProgram.getTvProgramDetailShowHeader().getShowTitle()));

					Calendar currentCal = Calendar.getInstance();
					boolean replaceShowLink = false;
					
					// The live window counts both its ends as live: a current time equal to the
					// start or end, or between them, means the show is on now.
					if (currentCal.equals(startCal) || currentCal.equals(endCal))
						replaceShowLink = true;
					else if (currentCal.after(startCal) && currentCal.before(endCal))
						replaceShowLink = true;

					// For a live show, the watch button replaces the reminder. For a future show,
					// the reminder is shown with its state taken from the alarm store. For a past
					// show, this block changes nothing further.
					if (replaceShowLink) {
						_remindLayout.setVisibility(View.GONE);
						_watchLiveButton.setVisibility(View.VISIBLE);
					} else if (currentCal.compareTo(startCal) < 0) {

						// Cleared before the lookup so that a state left over from an earlier
						// program does not carry over when no alarm exists for this show date.
						_reminderButton.setChecked(false);
						if (HSNProgGuide.getHasAlarmSet(tvProgram.getTvProgramDetailShowHeader().getShowDate()))
							_reminderButton.setChecked(true);

						_remindLayout.setVisibility(View.VISIBLE);
						_watchLiveButton.setVisibility(View.GONE);

					}

				} else {
					_showTitle.setText("Show Information Not Available");
				}

			} catch (ParseException ex) {
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}

			// The host image is hidden on every response that has detail.
			_hostImage.setVisibility(View.INVISIBLE);

			
			// Rows are built in a fixed order, distinguished by the first argument: 0 first, then
			// 1 through 5 for the in-show, hosts, guests, models and on-set product lists.
			ArrayList<ProgramGuideDetailsItem> programDetailItems = new ArrayList<ProgramGuideDetailsItem>();

			ProgramGuideDetailsItem programDetailsItem = null;
			programDetailsItem = new ProgramGuideDetailsItem(0, null, "", null, null);
			programDetailItems.add(programDetailsItem);

			ArrayList<TVProgramDetailProduct> productsInShow = tvProgram.getTVProgramDetailProductsInShow();
			programDetailsItem = new ProgramGuideDetailsItem(1, "", "", productsInShow, null);
			programDetailItems.add(programDetailsItem);

			ArrayList<TVProgramDetailProduct> hostsProducts = tvProgram.getTVProgramDetailProductsHosts();
			programDetailsItem = new ProgramGuideDetailsItem(2, "", "", hostsProducts, null);
			programDetailItems.add(programDetailsItem);

			ArrayList<TVProgramDetailProduct> guestsProducts = tvProgram.getTVProgramDetailProductsGuests();
			programDetailsItem = new ProgramGuideDetailsItem(3, "", "", guestsProducts, null);
			programDetailItems.add(programDetailsItem);

			ArrayList<TVProgramDetailProduct> modelsProducts = tvProgram.getTVProgramDetailProductsModels();
			programDetailsItem = new ProgramGuideDetailsItem(4, "", "", modelsProducts, null);
			programDetailItems.add(programDetailsItem);

			ArrayList<TVProgramDetailProduct> productsOnSet = tvProgram.getTVProgramDetailProductsOnSet();
			programDetailsItem = new ProgramGuideDetailsItem(5, "", "", productsOnSet, null);
			programDetailItems.add(programDetailsItem);

			int numShows = tvProgram.getTVUpcomingShows().size();
			// The heading row (6) is added only when at least one upcoming show exists, followed
			// by one row (7) for each show. With three upcoming shows, the list has 6 + 1 + 3 = 10
			// rows.
			if (numShows > 0) {

				programDetailsItem = new ProgramGuideDetailsItem(6, null, "", null, null);
				programDetailItems.add(programDetailsItem);

				for (int i = 0; i < numShows; i++) {
					programDetailsItem = new ProgramGuideDetailsItem(7, null, "", null, (TVUpcomingShow) tvProgram.getTVUpcomingShows().get(i));
					programDetailItems.add(programDetailsItem);

				}
			}

			// Removes the views of the previous adapter's rows before a new adapter takes their
			// place.
			if (_itemsListView.getAdapter() != null)
				_itemsListView.removeAllViewsInLayout();

			// A new adapter is created on each response, and the field below is updated so
			// refreshData targets the current one.
			PGDetailAdapter adapterRef = new PGDetailAdapter(getContext(), programDetailItems,
					_productImageGalleryReceipe, showDateTimeInAdapt, _tvShowDetail,
					_itemsListView, _densityOnly, _screenSizeMultiplier2);
			_programGuideDetailAdapter = adapterRef;

			_itemsListView.setAdapter(adapterRef);

			
		} else {
			
			// no detail to show. 
			this.setVisibility(View.INVISIBLE);
			
		}

		return true;
	}

	private void inflateView()
	{
		// The same background integer is used for the root, the header and the list, so they share
		// one background color.
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(-3487030);
		
		int topBottomPadding;
		
		if (_densityOnly)
			topBottomPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(8);
		else
			topBottomPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(8, _screenSizeMultiplier2);
		
		// The numeric ids set on these views are what the RelativeLayout rules below refer to, for
		// example RIGHT_OF 561257 for the date block.
		RelativeLayout showInfoLayout = new RelativeLayout(getContext());
		showInfoLayout.setId(561256);
		showInfoLayout.setBackgroundColor(-3487030);
		
		if (_densityOnly)
			showInfoLayout.setPadding(0, topBottomPadding, HSNResHlpr.getDensityOnlyLayoutDimenInt(15), topBottomPadding);
		else
			showInfoLayout.setPadding(0, topBottomPadding, HSNResHlpr.getScreenSizeLayoutDimenInt(15, _screenSizeMultiplier2), topBottomPadding);
		
		// The root is a vertical LinearLayout, so children are stacked in the order they are
		// added: the header, then the separator, then the list.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		addView(showInfoLayout, params);
		
		RelativeLayout dateInfoLayout = new RelativeLayout(getContext());
		dateInfoLayout.setId(561257);
		dateInfoLayout.setBackgroundColor(Color.WHITE);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		

		// The date block holds the month above the day, pinned to the header's left edge.
		showInfoLayout.addView(dateInfoLayout, params);

		LinearLayout dateLayout = new LinearLayout(getContext());

		dateLayout.setBackgroundColor(Color.WHITE);
		dateLayout.setOrientation(LinearLayout.VERTICAL);

		new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		int margins;
		if (_densityOnly)
			margins = HSNResHlpr.getDensityOnlyLayoutDimenInt(7);
		else
			margins = HSNResHlpr.getScreenSizeLayoutDimenInt(7, _screenSizeMultiplier2);
		
		// applies to the date info layout's params, which are already attached
		params.setMargins(margins, margins, margins, margins);
		
		dateInfoLayout.addView(dateLayout);


		_showMonth = new SansTextView(_ctx, true);
		_showMonth.setBackgroundColor(Color.WHITE);
		_showMonth.setId(561258);
		_showMonth.setTextColor(HSNColors.getHsnGray(_ctx));
		_showMonth.setTextSize(MDPI_PROGRAM_GUIDE_DETAIL_MONTH_TEXT_SIZE);
		_showMonth.setText("");
		_showMonth.setTypeface(_showMonth.getTypeface(), Typeface.BOLD);
		_showMonth.setVisibility(View.VISIBLE);
		_showMonth.setGravity(Gravity.CENTER_HORIZONTAL);
		_showMonth.setPadding(margins, margins, margins, margins);

		LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linParams.weight = 1;
		dateLayout.addView(_showMonth, linParams);


		_showDay = new SansTextView(_ctx, true);
		_showDay.setId(561259);
		_showDay.setBackgroundColor(Color.WHITE);
		_showDay.setTextColor(HSNColors.getHsnGray(_ctx));
		_showDay.setTextSize(MDPI_PROGRAM_GUIDE_DETAIL_DAY_TEXT_SIZE);
		_showDay.setText("");
		_showDay.setTypeface(_showDay.getTypeface(), Typeface.BOLD);
		_showDay.setVisibility(View.VISIBLE);
		_showDay.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// A negative top padding pulls the day number up toward the month; it is scaled the same
		// way as every other dimension.
		if (_densityOnly)
			_showDay.setPadding(margins, HSNResHlpr.getDensityOnlyLayoutDimenInt(-10), margins, margins);
		else
			_showDay.setPadding(margins, HSNResHlpr.getScreenSizeLayoutDimenInt(-10, _screenSizeMultiplier2), margins, margins);
		
		linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linParams.weight = 1;
		dateLayout.addView(_showDay, linParams);


		// The host image sits at the top of the header, to the right of the date block.
		_hostImage = new IconImage(getContext(), _densityOnly , _screenSizeMultiplier2);
		_hostImage.setId(561260);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.RIGHT_OF, 561257);
		params.setMargins(margins, margins, margins, margins);
		
		showInfoLayout.addView(_hostImage, params);
		_hostImage.setImageReceipe(ImageRecipe.icn45);

		RelativeLayout showLayout = new RelativeLayout(getContext());
		showLayout.setId(561261);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, 561260);
		// This rule names the reminder layout's id even though that layout is added later;
		// RelativeLayout resolves the rule at layout time, so the order in which the views are
		// added does not matter here.
		params.addRule(RelativeLayout.LEFT_OF, 561265);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		params.setMargins(margins, margins, margins, margins);
		
		showInfoLayout.addView(showLayout, params);
		
		LinearLayout storeInfoLayout = new LinearLayout(getContext());
		
		storeInfoLayout.setOrientation(LinearLayout.VERTICAL);

		new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		
		// The margins are re-scaled to 5 units, and applying them to the already attached
		// showLayout params replaces the 7-unit margins set above.
		if (_densityOnly)
			margins = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
		else
			margins = HSNResHlpr.getScreenSizeLayoutDimenInt(5, _screenSizeMultiplier2);
		
		params.setMargins(margins, margins, margins, margins);
		
		showLayout.addView(storeInfoLayout);

		_showDateTime = new SansTextView(_ctx, true);
		_showDateTime.setId(561262);
		_showDateTime.setTextColor(HSNColors.getHsnBlue(_ctx));
		_showDateTime.setTextSize(MDPI_REGULAR_TEXT_SIZE);
		_showDateTime.setText("");
		_showDateTime.setTypeface(_showDateTime.getTypeface(), Typeface.BOLD);
		_showDateTime.setVisibility(View.VISIBLE);

		linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		storeInfoLayout.addView(_showDateTime, linParams);

		
		_showTitle = new SansTextView(_ctx, true);
		
		_showTitle.setId(561263);
		_showTitle.setTextColor(Color.BLACK);
		_showTitle.setTextSize(MDPI_PROGRAM_GUIDE_DETAIL_SHOW_NAME_TEXT_SIZE);
		_showTitle.setSingleLine(false);

		// The title width is chosen by orientation, as configChange does later.
		int maxWidth = MDPI_PORTRAIT_MAX_WIDTH;
		if (_isLandScape)
			maxWidth = MDPI_LANDSCAPE_MAX_WIDTH;
		if (_densityOnly)
			_showTitle.setMaxWidth(HSNResHlpr.getDensityOnlyLayoutDimenInt(maxWidth));
		else
			_showTitle.setMaxWidth(HSNResHlpr.getScreenSizeLayoutDimenInt(maxWidth, _screenSizeMultiplier2));
		// Placeholder text that stays until a response sets the title.
		_showTitle.setText("Show Title");
		
		_showTitle.setTypeface(_showTitle.getTypeface(), Typeface.BOLD);

		linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		storeInfoLayout.addView(_showTitle, linParams);

		_showHosts = new SansTextView(_ctx, true);
		_showHosts.setId(561264);
		_showHosts.setTextColor(HSNColors.getHsnBlack(getContext()));
		_showHosts.setTextSize(MDPI_REGULAR_TEXT_SIZE);
		_showHosts.setText("");
		_showHosts.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams linParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		storeInfoLayout.addView(_showHosts, linParams1);

		// Pinned to the header's top right; it holds the reminder column and the watch button.
		RelativeLayout reminderLayout = new RelativeLayout(getContext());
		reminderLayout.setId(561265);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		if (_densityOnly)
			params.setMargins(margins, margins, HSNResHlpr.getDensityOnlyLayoutDimenInt(10), margins);
		else
			params.setMargins(margins, margins, HSNResHlpr.getScreenSizeLayoutDimenInt(10, _screenSizeMultiplier2), margins);
		
		showInfoLayout.addView(reminderLayout, params);
		
		_remindLayout = new LinearLayout(getContext());

		_remindLayout.setOrientation(LinearLayout.VERTICAL);

		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		if (_densityOnly)
			margins = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
		else
			margins = HSNResHlpr.getScreenSizeLayoutDimenInt(5, _screenSizeMultiplier2);
		
		// Same params object as the reminder layout's, so these equal margins replace the ones set
		// in the branch above, including the 10-unit right margin.
		params.setMargins(margins, margins, margins, margins);
		
		reminderLayout.addView(_remindLayout);

		// The reminder column stacks a label above the toggle, each row given equal weight.
		_reminderText = new SansTextView(_ctx, true);
		_reminderText.setId(561266);
		_reminderText.setTextColor(Color.BLACK);
		_reminderText.setTextSize(MDPI_REGULAR_TEXT_SIZE);
		_reminderText.setText("REMIND ME");
		_reminderText.setTypeface(_reminderText.getTypeface(), Typeface.BOLD);
		_reminderText.setVisibility(View.VISIBLE);
		_reminderText.setGravity(Gravity.CENTER_HORIZONTAL);

		linParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linParams1.weight = 1;
		_remindLayout.addView(_reminderText, linParams1);

		_reminderButton = new ToggleButton(getContext());
		_reminderButton.setId(561269);
		_reminderButton.setTextColor(Color.WHITE);
		_reminderButton.setBackgroundColor(HSNColors.getHsnBlue(_ctx));
		_reminderButton.setTypeface(_reminderButton.getTypeface(), Typeface.BOLD);
		_reminderButton.setTextSize(MDPI_PROGRAM_GUIDE_DETAIL_MONTH_TEXT_SIZE);
		_reminderButton.setTextOn("ON");
		_reminderButton.setTextOff("OFF");
		
		_reminderButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// ToggleButton flips its checked state before this listener runs. With no loaded
				// detail, the flip is undone and no alarm is touched.
				if (ProgGuideDetailWidget.this.tvProgram == null) {
					((ToggleButton) v).setChecked(!((ToggleButton) v).isChecked());
					return;
				}

				// The local TVProgram shadows the field, so the field is reached through
				// ProgGuideDetailWidget.this. Start time, range and title are copied from the
				// header.
				TVProgram tvProgram = new TVProgram();
				tvProgram.setStartTime(ProgGuideDetailWidget.this.tvProgram.getTvProgramDetailShowHeader().getShowDate());
				tvProgram.setShowRange(ProgGuideDetailWidget.this.tvProgram.getTvProgramDetailShowHeader().getShowRange());
				tvProgram.setTitle(ProgGuideDetailWidget.this.tvProgram.getTvProgramDetailShowHeader().getShowTitle());

				// The new checked state decides the action: a checked toggle sets the alarm and an
				// unchecked one cancels it.
				if (((ToggleButton) v).isChecked())
					HSNProgGuide.setAlarm(tvProgram);
				else
					HSNProgGuide.cancelAlarm(tvProgram);
				
				// Runs after both setting and cancelling, with an empty intent.
				LinkHlpr.processLink(_ctx, LinkType.PGDetailReminderChange, false, new Intent());
			}
		});
		
		linParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linParams1.weight = 1;
		_remindLayout.addView(_reminderButton, linParams1);


		// Starts hidden; handleTVProgramDetail shows it only while the show is live. It is kept
		// from taking focus in both touch and non-touch modes.
		_watchLiveButton = new HSNButton(getContext());
		_watchLiveButton.setId(561267);
		_watchLiveButton.setTextColor(Color.BLACK);
		_watchLiveButton.setTextSize(MDPI_PROGRAM_GUIDE_DETAIL_MONTH_TEXT_SIZE);
		if (_isLandScape)
			_watchLiveButton.setText("WATCH LIVE");
		else
			 _watchLiveButton.setText("WATCH \nLIVE");
		
		_watchLiveButton.setVisibility(View.GONE);
		_watchLiveButton.setFocusable(false);
		_watchLiveButton.setFocusableInTouchMode(false);
		linParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reminderLayout.addView(_watchLiveButton, linParams1);
		
		_watchLiveButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				VideoHlpr.handleLiveHSNVideo(getContext(), true);
				
			}
		});

		View separator = new View(getContext());
		separator.setId(561270);
		separator.setBackgroundColor(Color.WHITE);

		// The separator height is 2 raw pixels, not scaled like the other dimensions.
		addView(separator, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		
		_itemsListView = new ListView(getContext());
		_itemsListView.setId(561268);
		_itemsListView.setBackgroundColor(-3487030);
		_itemsListView.setCacheColorHint(Color.WHITE);
		_itemsListView.setDrawingCacheBackgroundColor(Color.WHITE);
		_itemsListView.setDrawingCacheEnabled(true);
		_itemsListView.setDrawSelectorOnTop(true);
		_itemsListView.setFooterDividersEnabled(false);
		_itemsListView.setHeaderDividersEnabled(false);

		ColorDrawable dividerDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.divider_color));
		_itemsListView.setDivider(dividerDrawable);
		// A 1-pixel divider in the color taken from the divider_color resource.
		_itemsListView.setDividerHeight(1);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.BELOW, 561256);
		
		// Margins still holds the last 5-unit scaled value set above, so the list's top and bottom
		// margins match the reminder layout's margins.
		params1.topMargin = margins;
		params1.bottomMargin = margins;
		addView(_itemsListView, params1);		
		
	}
	
}
