/*
 * Renders each MenuSection as a section title row with its name upper-cased; the first position is
 * styled as a blue header with bold white text, and every later row as a light-gray row with
 * normal black text.
 */
package com.zennetor.android.library.adapters.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.models.navigation.MenuSection;

import java.util.List;

public class MenuSectionAdapter extends ArrayAdapter<MenuSection> {
	private Context mContext;	

	public MenuSectionAdapter(Context ctx, List<MenuSection> menuSections) {
		
		// The -1 resource id is never read, because getView inflates its own layout.
		super(ctx, -1, menuSections);
		mContext = ctx;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater infalInflater = (LayoutInflater) mContext
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so styling from an
		// earlier position never carries over.
		View view = infalInflater.inflate(R.layout.navdrawer_section, null);
        MenuSection menuSection = getItem(position);  
        
		TextView title = (TextView) view.findViewById(R.id.drawer_title);	
		Typeface typeHeader = HSNTypefaces.getHsnFontMedium(mContext);
		     
        if (menuSection != null) {
        	if (title != null) {
        		if (menuSection.getName() != null) {
        			title.setText(menuSection.getName().toUpperCase());
        			
        			// Only a section named "community" (any case) gets a 14sp title; other rows
        			// keep the layout's text size.
        			if (menuSection.getName().equalsIgnoreCase("community"))
        				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        		}        		
        		
        		if (position == 0) {
        			view.setBackgroundColor(HSNColors.getHsnBlue(mContext));
        			title.setTypeface(typeHeader, Typeface.BOLD);
        			title.setTextColor(HSNColors.getHsnWhite(getContext()));
        		} else {
        			view.setBackgroundColor(0xFFF5F5F5);
        			title.setTypeface(typeHeader, Typeface.NORMAL);
        			title.setTextColor(HSNColors.getHsnBlack(mContext));
        		}
        	}
        }
        
        return view;
    }

}
