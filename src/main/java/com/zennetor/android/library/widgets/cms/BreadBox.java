/*
 * Builds a white, vertical navigation panel at runtime from a page-layout Widget. It has section
 * headers tinted with a theme color, rows made by BreadBoxAdpt for department and shop-by links,
 * and a brands bar whose taps go through LinkHlpr. The constructor only stores the context, widget
 * and theme; nothing is added until DisplayBreadBox runs inflateView. On phones everything sits in
 * a ScrollView and department rows are listed. On other devices there is no ScrollView and
 * departments collapse into one clickable bar. Every header background parses the same theme
 * string, so it must read as a color once "#" is prepended.
 */
package com.zennetor.android.library.widgets.cms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.adapters.cms.BreadBoxAdpt;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.BrandGroup;
import com.zennetor.android.library.models.pagelayout.Widget;

import java.util.ArrayList;

public class BreadBox  extends LinearLayout {

	/**
	 * Supplies the departments, shop-by links and brand groups. The click handlers call it again
	 * when tapped, so they send the brand groups as they stand at tap time, not as they were at
	 * build time.
	 */
	private  Widget _widget = null;
	private Context _context;
	/**
	 * Hex color digits without a leading '#', e.g. "1a73e8" is parsed as "#1a73e8".
	 * Color.parseColor throws IllegalArgumentException on text it cannot read, which would abort
	 * inflateView at the first header.
	 */
	private  String _theme;

	/**
	 * Reassigned for each adapter-driven section, so after inflateView it holds the last adapter
	 * built, which is the shop-by one in both branches.
	 */
	private BreadBoxAdpt _breadBoxAdpt = null;

	public BreadBox(Context context, Widget widget, String theme) {
		super(context);
		_context = context;	
		_widget = widget;
		
		// An empty theme falls back to the hex form of HSNColors.getHsnBlue. Integer.toHexString
		// gives lowercase digits with no '#', the same form a caller's theme takes. For an opaque
		// color it yields eight digits, which parseColor reads as alpha followed by RGB.
		_theme = GenHlpr.isStringEmpty(theme) ? Integer.toHexString(HSNColors.getHsnBlue(context)) : theme;					
	}

	/**
	 * The only public trigger for building the panel. inflateView adds views without removing any,
	 * so each call appends a fresh set of children; call it once per instance.
	 */
	public void DisplayBreadBox(){		
		inflateView();
	}

	/**
	 * Sets this layout to white and vertical, then picks a layout from HSNShop.getDeviceType().
	 * Only DeviceType.Phone gets the scrolling, fully listed form; every other device type takes
	 * the else branch.
	 */
	private void inflateView(){
		setBackgroundColor(Color.WHITE);
		setOrientation(LinearLayout.VERTICAL);
		
		if(HSNShop.getDeviceType() == DeviceType.Phone) {
			// Departments Header
			TextView textViewDeptHeader = new TextView(_context);
			textViewDeptHeader.setText("DEPARTMENTS");			
			textViewDeptHeader.setBackgroundColor(Color.parseColor("#" + _theme));
			textViewDeptHeader.setTextColor(HSNColors.getHsnWhite(getContext()));         
			LinearLayout.LayoutParams headerDeptParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);        
			Typeface typeDeptHeader =  HSNTypefaces.getHsnFontMedium(_context);			
			textViewDeptHeader.setTypeface(typeDeptHeader,Typeface.BOLD);       
			textViewDeptHeader.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			textViewDeptHeader.setGravity(Gravity.CENTER_VERTICAL);
			// Phone headers use a fixed size; the setTextSize(float) overload reads 16 as scaled
			// pixels.
			textViewDeptHeader.setTextSize(16);
			textViewDeptHeader.setLayoutParams(headerDeptParams);

			// Departments
			LinearLayout linearLayoutDeparments = new LinearLayout(_context);
			linearLayoutDeparments.setOrientation(LinearLayout.VERTICAL);

			// BreadBoxAdpt is used here only as a row factory. Its views are taken out and added
			// to a plain LinearLayout rather than being attached to a ListView.
			_breadBoxAdpt = new BreadBoxAdpt(_context ,_widget.getDepartments());
			int adapterCount = _breadBoxAdpt.getCount();

			for (int i = 0; i < adapterCount; i++) {
				// Passing null for convertView and parent asks the adapter for a brand-new row
				// every time. All rows are built now, so the row count is fixed at this point, and
				// later changes to the widget's lists appear only after a rebuild.
				View item = _breadBoxAdpt.getView(i, null, null);
				linearLayoutDeparments.addView(item);
			}	

			// Shop By Header
			TextView textViewShopByHeader = new TextView(_context);
			textViewShopByHeader.setText("POPULAR LINKS");
			textViewShopByHeader.setBackgroundColor(Color.parseColor("#" + _theme));
			textViewShopByHeader.setTextColor(HSNColors.getHsnWhite(getContext()));         
			LinearLayout.LayoutParams shopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);        
			Typeface typeShopBy =  HSNTypefaces.getHsnFontMedium(_context);			
			textViewShopByHeader.setTypeface(typeShopBy,Typeface.BOLD);       
			textViewShopByHeader.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			textViewShopByHeader.setGravity(Gravity.CENTER_VERTICAL);
			textViewShopByHeader.setTextSize(16);
			textViewShopByHeader.setLayoutParams(shopParams);

			// Shop By
			LinearLayout linearLayoutShopBy = new LinearLayout(_context);
			linearLayoutShopBy.setOrientation(LinearLayout.VERTICAL);

			// Replaces the departments adapter in the field; the department rows already added
			// keep their views.
			_breadBoxAdpt = new BreadBoxAdpt(_context ,_widget.getShopByLinks());
			int adapterShopByCount = _breadBoxAdpt.getCount();

			for (int i = 0; i < adapterShopByCount; i++) {
				View item = _breadBoxAdpt.getView(i, null, null);
				linearLayoutShopBy.addView(item);
			}

			// Brands Header
			LinearLayout linearLayoutBrands = new LinearLayout(_context);
			linearLayoutBrands.setOrientation(LinearLayout.HORIZONTAL);		
			linearLayoutBrands.setBackgroundColor(Color.parseColor("#" + _theme));

			LinearLayout.LayoutParams brandsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The phone brands bar gets 5 units of margin above and below, from HSNResHlpr; the
			// tablet bar further down has only the bottom margin.
			brandsParams.setMargins(0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5));
			linearLayoutBrands.setLayoutParams(brandsParams);

			TextView brandsTextView = new TextView(_context);
			brandsTextView.setText("BRANDS");
			brandsTextView.setBackgroundColor(Color.parseColor("#" + _theme));			
			brandsTextView.setTextColor(HSNColors.getHsnWhite(getContext()));		
			Typeface typeBrand =  HSNTypefaces.getHsnFontMedium(_context);			
			brandsTextView.setTypeface(typeBrand,Typeface.BOLD);
			brandsTextView.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			brandsTextView.setGravity(Gravity.LEFT);	
			brandsTextView.setTextSize(16);			
			// LinearLayout.addView converts AbsListView params into its own type and keeps only
			// width and height. WRAP_CONTENT leaves the rest of the bar's width to the carat.
			AbsListView.LayoutParams brandTextViewParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			brandsTextView.setLayoutParams(brandTextViewParams);
			brandsTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes true as the third argument, while the carat beside it and both tablet
					// brand handlers pass false.
					LinkHlpr.processLink(getContext(), LinkType.BrandsLink, true, IntentHlpr.getBrandsLinkIntent(_widget.getBrandGroups() , true));		    
				}
			});
			Boolean displayBrands = true;
			ArrayList<BrandGroup> brandGroups = _widget.getBrandGroups();
			// Brands are hidden only when the groups are null or there is exactly one group with
			// zero links. Traces: null gives false and one empty group gives false. An empty list
			// gives true, because its size is 0, not 1. Two empty groups also give true.
			if(brandGroups == null || (brandGroups.size() == 1 && brandGroups.get(0).getLinks().size() == 0)){
				displayBrands = false;
			}
			// When hidden, neither the label nor the carat is added, but linearLayoutBrands is
			// still appended to the container below, as a bar with no children.
			if(displayBrands) {
				TextView brandsCaratTextView = new TextView(_context);
				brandsCaratTextView.setText(">");
				brandsCaratTextView.setBackgroundColor(Color.parseColor("#" + _theme));     
				brandsCaratTextView.setTextColor(HSNColors.getHsnWhite(getContext()));      
				// The phone carat uses the bold font; the tablet carat uses the medium one.
				Typeface typeBrandCarat =  HSNTypefaces.getHsnFontBold(_context);			
				brandsCaratTextView.setTypeface(typeBrandCarat,Typeface.BOLD);
				brandsCaratTextView.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
				brandsCaratTextView.setGravity(Gravity.RIGHT);  
				brandsCaratTextView.setTextSize(16);            
				// A MATCH_PARENT child after a WRAP_CONTENT sibling in a horizontal LinearLayout
				// takes the remaining width. RIGHT gravity then puts the '>' at the far edge of
				// the bar.
				AbsListView.LayoutParams brandCaratParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				brandsCaratTextView.setLayoutParams(brandCaratParams);
				brandsCaratTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LinkHlpr.processLink(getContext(), LinkType.BrandsLink, false, IntentHlpr.getBrandsLinkIntent(_widget.getBrandGroups() , true));                    
					}
				});

				linearLayoutBrands.addView(brandsTextView);
				linearLayoutBrands.addView(brandsCaratTextView);
			}

			// A ScrollView accepts only one direct child, so all five sections go inside a single
			// vertical container.
			ScrollView scrollViewBreadBox = new ScrollView(_context);
			LinearLayout linearLayoutContainer = new LinearLayout(_context);
			linearLayoutContainer.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayoutContainer.setLayoutParams(containerParams);			
			// The order of these calls is the on-screen order from top to bottom: departments
			// header, department rows, popular links header, shop-by rows, brands bar.
			linearLayoutContainer.addView(textViewDeptHeader);
			linearLayoutContainer.addView(linearLayoutDeparments);
			linearLayoutContainer.addView(textViewShopByHeader);
			linearLayoutContainer.addView(linearLayoutShopBy);
			linearLayoutContainer.addView(linearLayoutBrands);

			scrollViewBreadBox.addView(linearLayoutContainer);
			addView(scrollViewBreadBox);
		}
		else {					   
			// Departments Header
			LinearLayout linearLayoutDept = new LinearLayout(_context);
			linearLayoutDept.setOrientation(LinearLayout.HORIZONTAL);		
			linearLayoutDept.setBackgroundColor(Color.parseColor("#" + _theme));

			LinearLayout.LayoutParams deptsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			deptsParams.setMargins(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5));
			linearLayoutDept.setLayoutParams(deptsParams);
			TextView textViewDeptHeader = new TextView(_context);
			textViewDeptHeader.setText("DEPARTMENTS");
			
			textViewDeptHeader.setBackgroundColor(Color.parseColor("#" + _theme));
			textViewDeptHeader.setTextColor(HSNColors.getHsnWhite(getContext()));		
			// WRAP_CONTENT width lets the carat added next fill the rest of the bar.
			LinearLayout.LayoutParams headerDeptParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			Typeface typeDeptHeader =  HSNTypefaces.getHsnFontMedium(_context);
			textViewDeptHeader.setTypeface(typeDeptHeader,Typeface.BOLD);
			textViewDeptHeader.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			textViewDeptHeader.setGravity(Gravity.CENTER_VERTICAL);
			// Text size depends on the smallest screen width: 600dp or less gives 12sp, anything
			// wider gives 22sp. For example, 600 gives 12 and 720 gives 22. Every tablet header
			// and carat below repeats the same test.
			textViewDeptHeader.setTextSize(getResources().getConfiguration().smallestScreenWidthDp <= 600 ? 12 : 22);
			textViewDeptHeader.setLayoutParams(headerDeptParams);
			textViewDeptHeader.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The header and the carat run the same call, so either tap opens the same
					// destination.
					LinkHlpr.processLink(getContext(), LinkType.DepartmentsLink, false, IntentHlpr.getDepartmentsLinkIntent(_widget.getDepartments() , true));
				}
			});

			TextView deptsCaratTextView = new TextView(_context);
			deptsCaratTextView.setText(">");
			deptsCaratTextView.setBackgroundColor(Color.parseColor("#" + _theme));	    	
			deptsCaratTextView.setTextColor(HSNColors.getHsnWhite(getContext()));		
			Typeface typeDeptCarat =  HSNTypefaces.getHsnFontMedium(_context);
			deptsCaratTextView.setTypeface(typeDeptCarat,Typeface.BOLD);
			deptsCaratTextView.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			deptsCaratTextView.setGravity(Gravity.RIGHT);	
			deptsCaratTextView.setTextSize(getResources().getConfiguration().smallestScreenWidthDp <= 600 ? 12 : 22);
			AbsListView.LayoutParams deptCaratParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			deptsCaratTextView.setLayoutParams(deptCaratParams);
			deptsCaratTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LinkHlpr.processLink(getContext(), LinkType.DepartmentsLink, false, IntentHlpr.getDepartmentsLinkIntent(_widget.getDepartments() , true));
				}
			});

			linearLayoutDept.addView(textViewDeptHeader);
			linearLayoutDept.addView(deptsCaratTextView);

			// Shop By Header
			TextView textViewShopByHeader = new TextView(_context);
			textViewShopByHeader.setText("POPULAR LINKS");
			textViewShopByHeader.setBackgroundColor(Color.parseColor("#" + _theme));
			textViewShopByHeader.setTextColor(HSNColors.getHsnWhite(getContext()));
			LinearLayout.LayoutParams shopParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);        
			Typeface typeShopBy =  HSNTypefaces.getHsnFontMedium(_context);			
			textViewShopByHeader.setTypeface(typeShopBy,Typeface.BOLD);       
			textViewShopByHeader.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			textViewShopByHeader.setGravity(Gravity.CENTER_VERTICAL);
			textViewShopByHeader.setTextSize(getResources().getConfiguration().smallestScreenWidthDp <= 600 ? 12 : 22);
			textViewShopByHeader.setLayoutParams(shopParams);

			// Shop By
			LinearLayout linearLayoutShopBy = new LinearLayout(_context);
			linearLayoutShopBy.setOrientation(LinearLayout.VERTICAL);

			// Shop-by rows are built the same way as on phones. No ScrollView wraps them here, so
			// nothing in this view scrolls them if they run past the screen.
			_breadBoxAdpt = new BreadBoxAdpt(_context ,_widget.getShopByLinks());
			int adapterShopByCount = _breadBoxAdpt.getCount();

			for (int i = 0; i < adapterShopByCount; i++) {
				View item = _breadBoxAdpt.getView(i, null, null);
				linearLayoutShopBy.addView(item);
			}

			// Brands Header
			LinearLayout linearLayoutBrands = new LinearLayout(_context);
			linearLayoutBrands.setOrientation(LinearLayout.HORIZONTAL);		
			linearLayoutBrands.setBackgroundColor(Color.parseColor("#" + _theme));

			LinearLayout.LayoutParams brandsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			brandsParams.setMargins(0, 0, 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(5));
			linearLayoutBrands.setLayoutParams(brandsParams);

			TextView brandsTextView = new TextView(_context);
			brandsTextView.setText("BRANDS");
			brandsTextView.setBackgroundColor(Color.parseColor("#" + _theme));		
			brandsTextView.setTextColor(HSNColors.getHsnWhite(getContext()));			
			Typeface typeBrand =  HSNTypefaces.getHsnFontMedium(_context);
			brandsTextView.setTypeface(typeBrand,Typeface.BOLD);
			brandsTextView.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
			brandsTextView.setGravity(Gravity.LEFT);	
			brandsTextView.setTextSize(getResources().getConfiguration().smallestScreenWidthDp <= 600 ? 12 : 22);
			AbsListView.LayoutParams brandTextViewParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			brandsTextView.setLayoutParams(brandTextViewParams);
			brandsTextView.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					LinkHlpr.processLink(getContext(), LinkType.BrandsLink, false, IntentHlpr.getBrandsLinkIntent(_widget.getBrandGroups() , true));		    			    			
				}
			});

			// Uses the same visibility rule as the phone branch; a hidden result again leaves an
			// empty brands bar in the container.
			Boolean displayBrands = true;
			ArrayList<BrandGroup> brandGroups = _widget.getBrandGroups();
			if(brandGroups == null || (brandGroups.size() == 1 && brandGroups.get(0).getLinks().size() == 0)){
				displayBrands = false;
			}

			if(displayBrands) {	
				TextView brandsCaratTextView = new TextView(_context);
				brandsCaratTextView.setText(">");		
				brandsCaratTextView.setBackgroundColor(Color.parseColor("#" + _theme));	    	
				brandsCaratTextView.setTextColor(HSNColors.getHsnWhite(getContext()));			
				Typeface typeBrandCarat =  HSNTypefaces.getHsnFontMedium(_context);
				brandsCaratTextView.setTypeface(typeBrandCarat,Typeface.BOLD);
				brandsCaratTextView.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15), HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(15));
				brandsCaratTextView.setGravity(Gravity.RIGHT);	
				brandsCaratTextView.setTextSize(getResources().getConfiguration().smallestScreenWidthDp <= 600 ? 12 : 22);
				AbsListView.LayoutParams brandCaratParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				brandsCaratTextView.setLayoutParams(brandCaratParams);
				brandsCaratTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LinkHlpr.processLink(getContext(), LinkType.BrandsLink, false, IntentHlpr.getBrandsLinkIntent(_widget.getBrandGroups() , true));
					}
				});

				linearLayoutBrands.addView(brandsTextView);
				linearLayoutBrands.addView(brandsCaratTextView);

			}

			// The container holds, in order: department bar, popular links header, shop-by rows,
			// brands bar. It is added straight to this layout with no ScrollView around it.
			LinearLayout linearLayoutContainer = new LinearLayout(_context);
			linearLayoutContainer.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayoutContainer.setLayoutParams(containerParams);		
			linearLayoutContainer.addView(linearLayoutDept);
			linearLayoutContainer.addView(textViewShopByHeader);
			linearLayoutContainer.addView(linearLayoutShopBy);
			linearLayoutContainer.addView(linearLayoutBrands);
			addView(linearLayoutContainer);				
		}
	}

}
