/*
 * Feeds an ExpandableListView from a list of Section objects: each section is a group, and its Row
 * list supplies the children. Group views are empty, non-clickable layouts that set only a minimum
 * width, so no section title is drawn. Child rows show the row title with a gray right arrow and
 * optional per-row colours. The range checks in getChild, getGroup and getChildrenCount return
 * null or zero for a null list or an out-of-range position, and all ids are plain positions.
 */
package com.zennetor.android.library.adapters.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.RowViewTextWithRightImage;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.models.settings.Row;
import com.zennetor.android.library.models.settings.Section;
import com.zennetor.android.library.widgets.images.HSNImage;

import java.util.ArrayList;

public class HSNHeaderSectionAdapter extends BaseExpandableListAdapter {
	private final Context _ctx;
	private final ArrayList<Section> _sections;
	private static final int MIN_VIEW_WIDTH = 250;
	/**
	 * The initializer value is replaced in the constructor by
	 * HSNResHlpr.getDensityOnlyLayoutDimenInt(250), and both the child rows and SectionHeaderView
	 * read that converted width.
	 */
	private int _minViewWidth = MIN_VIEW_WIDTH;
	
	public HSNHeaderSectionAdapter(Context ctx, ArrayList<Section> sections){
		this._ctx = ctx;
		this._minViewWidth = HSNResHlpr.getDensityOnlyLayoutDimenInt(MIN_VIEW_WIDTH);
		this._sections = sections;
	}
	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Row getChild(int groupPosition, int childPosition) {
		if(this._sections != null && this._sections.size() > groupPosition){
			ArrayList<Row> rows = this._sections.get(groupPosition).getRows();
			if(rows != null && rows.size() > childPosition){
				return rows.get(childPosition);
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, so they change whenever rows move; hasStableIds returns false to
		// match.
		return childPosition;
	}

	@Override
	public RowViewTextWithRightImage getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The list can hand back a row it built earlier as convertView, so every styling step
		// below must reset whatever the row's previous use left behind.
		RowViewTextWithRightImage sectionRowView = (RowViewTextWithRightImage) convertView;
		if(sectionRowView == null){
			sectionRowView = new RowViewTextWithRightImage(this._ctx, this._minViewWidth);
		}
		
		HSNImage image = sectionRowView.getRightImage();
		image.setVisibility(View.VISIBLE);
		
		Row row = getChild(groupPosition, childPosition);
		sectionRowView.getRowText().setText(row.getUncovertedTitle());
		// Colours go back to their defaults first, or a recycled view would keep the last row's
		// overrides. A colour value of 0 means no override, so for a row with bgColor 0 and a
		// nonzero fgColor only the text colour changes.
		sectionRowView.setDefaultColor();
		sectionRowView.setDefaultBGColor();
		if(row.getBgColor() != 0){
			sectionRowView.setBackgroundColor(row.getBgColor());
		}
		if(row.getFgColor() != 0){
			sectionRowView.getRowText().setTextColor(row.getFgColor());
		}
		image.setImageDrawable2(image.getContext().getResources().getDrawable(R.drawable.gray_arrow_right));
		return sectionRowView;
	}
	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		
		if(this._sections != null && this._sections.size() > groupPosition){
			ArrayList<Row> rows = this._sections.get(groupPosition).getRows();
			if(rows != null){
				return rows.size();
			}
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Section getGroup(int groupPosition) {
		if(this._sections != null && this._sections.size() > groupPosition){
			return this._sections.get(groupPosition);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		return (this._sections != null) ? this._sections.size() : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public SectionHeaderView getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		SectionHeaderView sectionHeaderView = (SectionHeaderView) convertView;
		if(sectionHeaderView == null){
			sectionHeaderView = new SectionHeaderView(this._ctx);
		}
		// Keeping the header non-clickable stops it from taking taps itself, so touches reach the
		// list.
		sectionHeaderView.setClickable(false);
		return sectionHeaderView;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	
	/**
	 * This is an inner, non-static class, so it can read the adapter's converted _minViewWidth.
	 */
	private class SectionHeaderView extends RelativeLayout{
		public SectionHeaderView(Context ctx){
			super(ctx);
			this.setMinimumWidth(HSNHeaderSectionAdapter.this._minViewWidth);
		}
	}
}
