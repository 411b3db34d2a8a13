/*
 * Builds each row of a show-detail list, where one row holds a titled horizontal strip of
 * products, a "SHOW TIMES" header or one upcoming airing with a reminder toggle. getView reads the
 * item's detail type, hides all three sections of a recycled or new ShowProductsView, then shows
 * and fills only the section that type needs. Each ShowProductsView creates every section up front
 * in its constructor, so later binds only switch visibility and set text, images, adapters and
 * listeners. The adapter's constructor works out the scaling settings and padding, and the inner
 * view's constructor reads them when a row is first built.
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
import com.zennetor.android.library.helpers.ProductHlpr;
import com.zennetor.android.library.helpers.TimeHlpr;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.progguide.HSNProgGuide;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.programguide.TVProgram;
import com.zennetor.android.library.models.programguide.TvShowDetail;
import com.zennetor.android.library.models.programguide.UpcomingTvShow;
import com.zennetor.android.library.widgets.HorizontialListView;
import com.zennetor.android.library.widgets.api.HSNToggleBtn;
import com.zennetor.android.library.widgets.images.HSNImage;
import com.zennetor.android.library.widgets.images.IconImage;
import com.zennetor.android.library.widgets.programguide.ProgramDetailsItem;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Only ShowProductsView rows are ever returned from getView, which lets recycled convertViews be
 * cast back to that type.
 */
public class ProgramGuideDetailAdapter extends ArrayAdapter<ProgramDetailsItem> {
	
	/**
	 * Multiplier passed to HSNResHlpr's screen-size helpers whenever _densityOnly is false, and
	 * handed on to child adapters and icons.
	 */
	private final float _screenSizeMultiplier2;
	/**
	 * Picks between HSNResHlpr's density-only and screen-size helpers for every size this class
	 * computes.
	 */
	private final boolean _densityOnly;
	
	
	/**
	 * The three text sizes go straight to setTextSize without HSNResHlpr scaling, so the platform
	 * reads them as scaled pixels.
	 */
	private static final int MDPI_IMPORTANT_TEXT_SIZE = 16;
	private static final int MDPI_REGULAR_TEXT_SIZE = 14;
	private static final int MDPI_SMALLER_TEXT_SIZE = 10;
	
	/**
	 * Base unit for row padding, the title icon's margins and the product strip's right margin,
	 * scaled the same way each time.
	 */
	private static final int MDPI_ICON_PADDING_MARGIN_RIGHT = 10;
	private final ImageRecipe _productImageGalleryReceipe;
	
	private TvShowDetail _mainShowData = null;
	
	/**
	 * Passed into every HorizontialListView built for a row.
	 */
	private ListView _mainListView = null;
	
	/**
	 * Scaled padding shared by the row's top and bottom and the right edge of each section; set
	 * before any row view exists.
	 */
	private int _generalPadding = 0;

	/**
	 * The resource id -1 is never inflated, because getView is overridden and builds its rows in
	 * code.
	 */
	public ProgramGuideDetailAdapter(Context context, ArrayList<ProgramDetailsItem> items, ImageRecipe productImageGalleryReceipe, boolean showDateTimeInAdapt, TvShowDetail mainShowData, ListView mainListView, boolean densityOnly, float screenSizeMultiplier2) {
		
		super(context, -1, items);
			_screenSizeMultiplier2 = screenSizeMultiplier2;
			_densityOnly = densityOnly;
			_productImageGalleryReceipe = productImageGalleryReceipe;
			
			_mainShowData = mainShowData;
			_mainListView = mainListView;
			
			// Done in the constructor because ShowProductsView reads _generalPadding while
			// building, and that only happens later, inside getView.
			if( _densityOnly ){
				_generalPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT);
        	}else{
        		_generalPadding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, _screenSizeMultiplier2);
        	}
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent ){
		// A null convertView means no row is being recycled; otherwise it is always a
		// ShowProductsView this adapter returned before.
		ShowProductsView v = (ShowProductsView) convertView;

	    ProgramDetailsItem item = getItem(position);
	    
	    if (v == null) {
	    	// The product list handed in here is not what fills the row; the strip's adapter is
	    	// set on each bind below.
	    	v = new ShowProductsView( getContext(), item.getSimpleProducts() );
	    }
	    
	    // All three sections are hidden first so a recycled row shows nothing from its previous
	    // item until its own type turns a section on.
	    RelativeLayout hostGuestModelLayout = v.getProductsMainLayout();
	    hostGuestModelLayout.setVisibility(View.GONE);
	    
	    RelativeLayout upcomingShowHeaderHostGuestModelLayout = v.getUpcomingShowsHeaderMainLayout();
	    upcomingShowHeaderHostGuestModelLayout.setVisibility(View.GONE);
	    
	    RelativeLayout upcomingShowHostGuestModelLayout = v.getUpcomingShowsMainLayout();
	    upcomingShowHostGuestModelLayout.setVisibility(View.GONE);
	   

	    // detail types: 1-5 product lists, 6 upcoming shows header, 7 upcoming show
	    if ( item.getDetailType() != 0 ){
	    
		    if( item.getDetailType() < 6 ){
		    	final ArrayList<SimpleProduct> simpleProducts = item.getSimpleProducts();
		    	
		    	hostGuestModelLayout.setVisibility(View.VISIBLE);
		    	
				SansTextView sansTextView = v.getTitle();
				HSNImage imageLeft = v.getTitleImage();
				// The count in the title comes from the same product list, so a type-2 row with 3
				// products reads "HOST: NAME IS WEARING (3)".
				String title = formatTitle(item.getDetailType(), item.getName(), item.getSimpleProducts().size());
				final HorizontialListView horizontialListView = v.getHorizontialListView();
				RelativeLayout titleLayout = v.getTitleLayout();
				
				// An empty product list hides the title and the strip, but the grey products
				// layout itself stays visible with its padding.
				if( simpleProducts.size() > 0 ){
					// The icon is hidden first and only made visible again when a remote image
					// path or a local drawable is present.
					imageLeft.setVisibility(View.GONE);
					
					sansTextView.setText(title);
					
					// A non-empty remote path wins over a local drawable; with neither, the icon
					// stays hidden.
					String imageToLoad = item.getImagePath2();
					if( imageToLoad!=null && imageToLoad.length()>0 ){
						HSNImageHlpr.loadLazyImage_5_8_0(imageLeft, null, imageToLoad.trim(), -1);
						imageLeft.setVisibility(View.VISIBLE);
					}else{
						if( item.getImageDrawable() != null ){
							imageLeft.setImageDrawable2(item.getImageDrawable());
							imageLeft.setVisibility(View.VISIBLE);
						}
					}
					
					horizontialListView.setVisibility(View.VISIBLE);
					// A fresh strip adapter is built on every bind, so a recycled row never shows
					// the previous item's products.
					final PGProductsListViewAdpt prodsGridAdpt = new PGProductsListViewAdpt( getContext(), simpleProducts, _productImageGalleryReceipe, _densityOnly, _screenSizeMultiplier2 );
					horizontialListView.setAdapter(prodsGridAdpt);
					titleLayout.setVisibility(View.VISIBLE);
				}else{
					titleLayout.setVisibility(View.GONE);
					horizontialListView.setVisibility(View.GONE);
				}
		    	
		    }else{
		    	if( item.getDetailType() == 6 ){
		    		upcomingShowHeaderHostGuestModelLayout.setVisibility(View.VISIBLE);
			    }else if( item.getDetailType() == 7 ){
			    	upcomingShowHostGuestModelLayout.setVisibility(View.VISIBLE);
			    	
			    	// Type-7 rows get an 8-unit top padding in place of the constructor's
			    	// _generalPadding top.
			    	if( _densityOnly ){
			    		v.setPadding(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(8), 0, 0);
		        	}else{
		        		v.setPadding(0, HSNResHlpr.getScreenSizeLayoutDimenInt(8, _screenSizeMultiplier2), 0, 0);
		        	}
			    	
		    		// Declared final because the click listener below reads its times and title
		    		// when the toggle is tapped.
		    		final UpcomingTvShow upcomingShow = item.getUpcomingShow();
		    		SansTextView sansTextView = v.getShowDateTime();
		    		String dateTime = getUpComingShowDateTime(upcomingShow);
		    		sansTextView.setText(dateTime);
		    		
		    		// The toggle is reset to hidden and unchecked first, so a recycled row keeps
		    		// neither state from an earlier show.
		    		HSNToggleBtn reminderBtn = v.getReminderBtn();
		    		reminderBtn.setVisibility(View.GONE);
		    		reminderBtn.setChecked(false);
		    		// Setting a new listener replaces the one from the row's earlier bind, so taps
		    		// always act on this row's show.
		    		reminderBtn.setOnClickListener(new View.OnClickListener(){
		    			@Override
		    			public void onClick(View clickedView) {
		    				// The alarm calls take a TVProgram, so one is built from the upcoming
		    				// show's start, end and title.
		    				TVProgram tvShow = new TVProgram();
		    				tvShow.setStartTime(upcomingShow.getStartTime());
		    				tvShow.setEndTime(upcomingShow.getEndTime());
		    				tvShow.setTitle(upcomingShow.getTitle());
		    				
		    				// For a toggle button, onClick runs after the checked state has
		    				// flipped, so checked means the user has just turned the reminder on.
		    				if( ((CompoundButton)clickedView).isChecked() ){
		    					HSNProgGuide.setAlarm(tvShow);
		    				}else{
		    					HSNProgGuide.cancelAlarm(tvShow);
		    				}
		    				
		    				LinkHlpr.processLink(getContext(), LinkType.PGDetailReminderChange, false, new Intent());
		    			}
		    		});
		    		// The reminder is only offered while the current time is before the show's
		    		// start in the zone TimeHlpr gives; past or started shows keep it hidden.
		    		Calendar today = Calendar.getInstance();
		    		Calendar showDateTime = TimeHlpr.getTimeZoneDate(upcomingShow.getStartTime());
		    		if( today.before(showDateTime) ){
		    			reminderBtn.setVisibility(View.VISIBLE);
		    		}
		    		
		    		// The stored reminder is looked up by start time alone, and the toggle is
		    		// checked before any tap, so onClick is not run here.
		    		boolean hasReminderSet = HSNProgGuide.getHasAlarmSet(upcomingShow.getStartTime());
		    		if( hasReminderSet ){
		    			reminderBtn.setChecked(true);
		    		}
			    }
		    }
	    
	    }
	    
	    return v;
	}
	
	
	/**
	 * Turns both times into calendars through TimeHlpr, then puts a formatted start date before an
	 * hour-only range.
	 */
	private String getUpComingShowDateTime(UpcomingTvShow upcomingTvShow){
		Calendar startTime = TimeHlpr.getTimeZoneDate(upcomingTvShow.getStartTime());
		Calendar endTime = TimeHlpr.getTimeZoneDate(upcomingTvShow.getEndTime());
		
		// Both formatters use the device's default locale, so day and month names follow the
		// user's language.
		Format formatterDate = new SimpleDateFormat("EEE, MMM dd, yyyy");
		String date = formatterDate.format(startTime.getTime());
		
		// Minutes are dropped: a start at 14:30 and an end at 15:30 give "2 PM - 3 PM".
		Format formatter = new SimpleDateFormat("h a");
		// Two spaces separate the date from the time range, and one spaced dash separates start
		// from end.
		return String.format("%s  %s - %s", date, formatter.format(startTime.getTime()), formatter.format(endTime.getTime()));
	}
	
	/**
	 * Types 2 and 3 upper-case the name, so those rows need a non-null name; types outside 1 to 5
	 * return an empty title.
	 */
	private String formatTitle(int detailType, String name, int productsCount){
		String toReturn = "";
		
		if( detailType == 1 ){
			toReturn = "PRODUCTS IN SHOW (" + productsCount + ")";
		}else if( detailType == 2 ){
			toReturn = "HOST: "+ name.toUpperCase() + " IS WEARING (" + productsCount + ")";
		}else if( detailType == 3 ){
			toReturn = "GUEST: "+ name.toUpperCase() + " IS WEARING (" + productsCount + ")";
		}else if( detailType == 4 ){
			toReturn = "WHAT MODELS ARE WEARING" + " (" + productsCount + ")";
		}else if( detailType == 5 ){
			toReturn = "ITEMS ON SET" + " (" + productsCount + ")";
		}
		
		
		return toReturn;
	}

    /**
     * One row view holding a products section, a header section and an upcoming-show section as
     * direct children, each starting hidden.
     */
    private class ShowProductsView extends RelativeLayout {
    	
    	private RelativeLayout _productsMainLayout;
    	private RelativeLayout _upcomingShowsHeaderMainLayout;
    	private RelativeLayout _upcomingShowsMainLayout;
    	private SansTextView _showDateTime;
    	private HSNToggleBtn _reminderBtn;
    	
    	private RelativeLayout _titleLayout;
    	private SansTextView _title;
    	private HSNImage _titleImage;
    	private HorizontialListView _horizontialListView;
    	
    	/**
    	 * Fixed ids so the RelativeLayout rules below can place views BELOW or RIGHT_OF each
    	 * other; each only needs to be unique within its parent.
    	 */
    	private final int _productsMainLayout_id = 561272;
    	private final int _titleLayout_id = 561273;
    	private final int _title_id = 561274;
    	private final int _upcoming_show_id = 561275;
    	private final int _reminder_title_id = 561276;
    	private final int _showDateTime_id = 561287;
    	private final int _reminderBtn_id = 561288;

		/**
		 * Reads the enclosing adapter's fields, so it only works once the adapter's constructor
		 * has set them.
		 */
		public ShowProductsView( Context ctx, ArrayList<SimpleProduct> simpleProducts ){
            super(ctx);
            
            // The same _generalPadding top and bottom applies to every row type, until a type-7
            // bind replaces the top.
            this.setPadding(0, _generalPadding, 0, _generalPadding);
            
            /////////////////////////// PRODUCTS VIEW /////////////////////////////////////////////////
            _productsMainLayout = new RelativeLayout(ctx);
            // Wraps the title layout and the product strip; getView toggles this one layout to
            // show or hide the whole products section.
            _productsMainLayout.setId(_productsMainLayout_id);
            _productsMainLayout.setPadding(0, 0, _generalPadding, 0);
            _productsMainLayout.setVisibility(View.GONE);
            _productsMainLayout.setBackgroundColor(0xFFCACACA);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
            addView( _productsMainLayout, layoutParams );
            
            // TITLE LAYOUT
            _titleLayout = new RelativeLayout(ctx);
            _titleLayout.setId(_titleLayout_id);
            _titleLayout.setPadding(0, 0, _generalPadding, 0);
            // The same grey as the other sections, so a visible section always has this
            // background.
            _titleLayout.setBackgroundColor(0xFFCACACA);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
            _productsMainLayout.addView( _titleLayout, layoutParams2 );
            
            // TITLE TEXT
            _title = new SansTextView(ctx, true);
            _title.setId(_title_id);
            _title.setTextColor(Color.BLACK);
            _title.setTextSize(MDPI_IMPORTANT_TEXT_SIZE);
            // The current typeface is reused with BOLD added, keeping the SansTextView font.
            _title.setTypeface(_title.getTypeface(), Typeface.BOLD);
	  		 RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT );  
	  		 layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
	   		 _titleLayout.addView( _title, layoutParams3 );

	   		 // TITLE IMAGE
	   		_titleImage = new IconImage(ctx, _densityOnly, _screenSizeMultiplier2);
	        // The icon is pinned to the right and centred vertically, so the title text keeps the
	        // left side.
	        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
	        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
	        int padding = 0;
	        if( _densityOnly ){
	        	padding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT);
        	}else{
        		padding = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, _screenSizeMultiplier2);
        	}
	        // The icon gets the scaled padding on top, right and bottom, and none on the left.
	        layoutParams4.setMargins(0, padding,padding,padding);
	         _titleLayout.addView( _titleImage, layoutParams4 );
	         
	         // Icons use the icn45 recipe whether they come from a remote path or a local
	         // drawable.
	         _titleImage.setImageReceipe(ImageRecipe.icn45);
	         
	    	// CREATE HORIZONTIAL LISTVIEW
	         _horizontialListView  = new HorizontialListView(ctx, _mainListView);
	         // The strip's height follows the product image recipe, so taller product images give
	         // a taller strip.
	         RelativeLayout.LayoutParams relativeLayoutProdsList = null;
	         if( _densityOnly ){
	 	   	    // The recipe height is multiplied by 2.1 and truncated before scaling: a height of
	 	   	    // 100 becomes 210 base units.
	 	   	    relativeLayoutProdsList = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, HSNResHlpr.getDensityOnlyLayoutDimenInt((int)(_productImageGalleryReceipe.height() * 2.1f)) );
	 	   	    relativeLayoutProdsList.rightMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT);
	         }else{
	        	 relativeLayoutProdsList = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, HSNResHlpr.getScreenSizeLayoutDimenInt((int)(_productImageGalleryReceipe.height() * 2.1f), _screenSizeMultiplier2) );
	        	 relativeLayoutProdsList.rightMargin = HSNResHlpr.getScreenSizeLayoutDimenInt(MDPI_ICON_PADDING_MARGIN_RIGHT, _screenSizeMultiplier2);
	         }
	   	    // Puts the strip below the title layout, which is why the title layout needs an id.
	   	    relativeLayoutProdsList.addRule(RelativeLayout.BELOW, _titleLayout_id);
	   	    _productsMainLayout.addView( _horizontialListView, relativeLayoutProdsList );
	   	    
	  		// Set once per view, since it reads the product from whatever adapter the strip holds
	  		// at tap time.
	  		_horizontialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	   			@Override
	   			public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
	   				itemView.startAnimation(AnimationHlpr.getBlinkAnimation());
	   				// The tapped product comes from the strip's current adapter, so it matches the
	   				// latest bind.
	   				ProductHlpr.goToProduct(ctx, (SimpleProduct)parentView.getItemAtPosition(position), null, null);
	   			}
	   		});
	   	    
	   	//////////////////////////////////// UPCOMING SHOWS ///////////////////////////
	   		
	   		_upcomingShowsHeaderMainLayout = new RelativeLayout(ctx);
	   		// The header holds only the fixed "SHOW TIMES" text; type 6 rows show this layout with
	   		// no per-item data.
	   		_upcomingShowsHeaderMainLayout.setPadding(0, 0, _generalPadding, 0);
	   		_upcomingShowsHeaderMainLayout.setVisibility(View.GONE);
	        _upcomingShowsHeaderMainLayout.setBackgroundColor(0xFFCACACA);
	        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
	        addView( _upcomingShowsHeaderMainLayout, layoutParams5 );
	   		
	        // CREATE SHOW TEXT
	        SansTextView upcoming_show = new SansTextView(ctx, true);
	        // Left padding of 8 units and top padding of _generalPadding give the header text its
	        // inset from the row edge.
	        upcoming_show.setId(_upcoming_show_id);
	        upcoming_show.setTextColor(Color.BLACK);
	        upcoming_show.setTextSize(MDPI_IMPORTANT_TEXT_SIZE);
	        upcoming_show.setGravity(Gravity.LEFT);
	        upcoming_show.setTypeface(upcoming_show.getTypeface(), Typeface.BOLD);
	        upcoming_show.setText("SHOW TIMES");
	        upcoming_show.setVisibility(View.VISIBLE);
	        if( _densityOnly ){
	        	upcoming_show.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(8), _generalPadding, 0, 0);
        	}else{
        		upcoming_show.setPadding(HSNResHlpr.getScreenSizeLayoutDimenInt(8, _screenSizeMultiplier2), _generalPadding, 0, 0);
        	}
        	RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
     		_upcomingShowsHeaderMainLayout.addView( upcoming_show, layoutParams10 );
	   		
	        _upcomingShowsMainLayout = new RelativeLayout(ctx);
	        // Holds the "Reminder" label, the toggle below it and the date text to the toggle's
	        // right.
	        _upcomingShowsMainLayout.setPadding(0, 0, _generalPadding, 0);
	        _upcomingShowsMainLayout.setVisibility(View.GONE);
	        _upcomingShowsMainLayout.setBackgroundColor(0xFFCACACA);
	        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
	        if( _densityOnly ){
	        	_upcomingShowsMainLayout.setPadding(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10));
        	}else{
        		_upcomingShowsMainLayout.setPadding(0, 0, 0, HSNResHlpr.getScreenSizeLayoutDimenInt(10, _screenSizeMultiplier2));
        	}
	        addView( _upcomingShowsMainLayout, layoutParams6 );
	        
	        // Spacing of 5 base units, scaled, shared by the label's left margin, the toggle's
	        // margins and the date text's left margin.
	        int space = 5;
	        if( _densityOnly ){
	        	space = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
        	}else{
        		space = HSNResHlpr.getScreenSizeLayoutDimenInt(5, _screenSizeMultiplier2);
        	}
	        
	        // CREATE REMINDER TEXT
	        SansTextView reminder_title = new SansTextView(ctx, true);
	        // Fixed text above the toggle, anchored on the left so the toggle can sit BELOW it.
	        reminder_title.setId(_reminder_title_id);
	        reminder_title.setTextColor(Color.BLACK);
	        reminder_title.setTextSize(MDPI_SMALLER_TEXT_SIZE);
	        reminder_title.setGravity(Gravity.LEFT);
	        reminder_title.setText("Reminder");
	        reminder_title.setVisibility(View.VISIBLE);
        	RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
        	layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        	layoutParams7.setMargins(space,0,0,0);
     		_upcomingShowsMainLayout.addView( reminder_title, layoutParams7 );
	   		
	        // CREATE REMINDER BUTTON
	        _reminderBtn = HSNToggleBtn.newInstance(ctx);
	        // The id lets the date text sit RIGHT_OF the toggle.
	        _reminderBtn.setId(_reminderBtn_id);
	        _reminderBtn.setTextOn("On");
	        _reminderBtn.setTextOff("Off");
	        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
	        layoutParams9.setMargins(space,space,space,space);
	        layoutParams9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        // Left-aligned and below the label, so the label and toggle form one column on the
	        // left.
	        layoutParams9.addRule(RelativeLayout.BELOW, _reminder_title_id);
     		 _upcomingShowsMainLayout.addView( _reminderBtn, layoutParams9 );
     		 
        	// CREATE SHOW DATE TEXT
	        _showDateTime = new SansTextView(ctx, true);
	        // Text is set on each type-7 bind from getUpComingShowDateTime.
	        _showDateTime.setId(_showDateTime_id);
	        _showDateTime.setTextColor(Color.BLACK);
	        _showDateTime.setTextSize(MDPI_REGULAR_TEXT_SIZE);
	        RelativeLayout.LayoutParams layoutParams8 = null;
	        if( _densityOnly ){
	  	    	// A fixed height of 23 base units, scaled, centred vertically within the section.
	  	    	layoutParams8 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, HSNResHlpr.getDensityOnlyLayoutDimenInt(23) );  
	    	}else{
	    		layoutParams8 = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, HSNResHlpr.getScreenSizeLayoutDimenInt(23, _screenSizeMultiplier2) ); 
	    	}
	  	    layoutParams8.addRule(RelativeLayout.RIGHT_OF, _reminderBtn_id);
	  	  	layoutParams8.addRule(RelativeLayout.CENTER_VERTICAL);
	  	  	layoutParams8.setMargins(space, 0, 0, 0);
	  	  	_upcomingShowsMainLayout.addView( _showDateTime, layoutParams8 );
	    	
        }
        
        /**
         * Each getter returns a view made once in the constructor, so getView changes these same
         * objects on every bind of a recycled row.
         */
        public SansTextView getTitle(){
  	    	return _title;
        }
        
        public HSNImage getTitleImage(){
        	return _titleImage;
        }
        
        public HorizontialListView getHorizontialListView(){
        	return _horizontialListView;
        }
        
        public RelativeLayout getTitleLayout(){
        	return _titleLayout;
        }
        
        public RelativeLayout getProductsMainLayout(){
        	return _productsMainLayout;
        }
        
        public RelativeLayout getUpcomingShowsHeaderMainLayout(){
        	return _upcomingShowsHeaderMainLayout;
        }
        
        public RelativeLayout getUpcomingShowsMainLayout(){
        	return _upcomingShowsMainLayout;
        }
        
        public SansTextView getShowDateTime(){
        	return _showDateTime;
        }
        
        public HSNToggleBtn getReminderBtn(){
        	return _reminderBtn;
        }
    	
    }

}
