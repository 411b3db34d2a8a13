/*
 * Shows a list of BreadBoxLink entries in a white ListView under a black "DEPARTMENTS" header,
 * with rows supplied by BreadBoxAdpt. The constructor builds the whole view, so the list is in
 * place as soon as the object exists.
 */
package com.zennetor.android.library.widgets.cms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.cms.BreadBoxAdpt;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;

import java.util.ArrayList;

public class Departments  extends RelativeLayout {

	private ArrayList<BreadBoxLink> _breadBoxLinks;
	private Context _context;

	public Departments(Context context, ArrayList<BreadBoxLink> breadBoxLinks) {
		super(context);
		_context = context;	
		_breadBoxLinks = breadBoxLinks;
		// inflateView is public, and calling it again adds a second ListView on top of the first,
		// because nothing is removed.
		inflateView();
	}

	public void inflateView(){

		BreadBoxAdpt breadBoxAdpt = new BreadBoxAdpt(_context ,_breadBoxLinks);
		ListView departmentsList = new ListView(_context);

		// Departments Header
		TextView textViewDeptHeader = new TextView(_context);
		textViewDeptHeader.setText("DEPARTMENTS");
		textViewDeptHeader.setBackgroundColor(HSNColors.getHsnBlack(_context));
		textViewDeptHeader.setTextColor(HSNColors.getHsnWhite(getContext()));
		// A ListView header needs AbsListView params, the type the list uses to lay out its
		// children.
		AbsListView.LayoutParams headerDeptParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Typeface typeDeptHeader =  HSNTypefaces.getHsnFontMedium(_context);
		textViewDeptHeader.setTypeface(typeDeptHeader,Typeface.BOLD);
		textViewDeptHeader.setPadding(HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10));
		textViewDeptHeader.setGravity(Gravity.CENTER_VERTICAL);
		textViewDeptHeader.setTextSize(22);
		textViewDeptHeader.setLayoutParams(headerDeptParams);

		RelativeLayout.LayoutParams departmentsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header is added before setAdapter, which older Android releases require. The header
		// takes position 0, so positions the list reports are one ahead of the adapter's indices.
		departmentsList.addHeaderView(textViewDeptHeader);
		departmentsList.setLayoutParams(departmentsParams);
		departmentsList.setAdapter(breadBoxAdpt);
		departmentsList.setScrollContainer(true);
		departmentsList.setBackgroundColor(Color.WHITE);
		ColorDrawable dividerDrawable = new ColorDrawable(getResources().getColor(R.color.divider_color));
		departmentsList.setDivider(dividerDrawable);
		// Divider height is in raw pixels, so it does not scale with screen density.
		departmentsList.setDividerHeight(2);

		addView(departmentsList);
	}


}
