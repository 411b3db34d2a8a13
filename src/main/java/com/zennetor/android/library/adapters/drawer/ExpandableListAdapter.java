/*
 * Feeds a navigation drawer's ExpandableListView: each group is a ReturnObject from the header
 * list, and its children are the SubMenu entries of the MenuSection that the child map holds under
 * that header's Value1 string. getChildrenCount returns 0 when the map has no section or no
 * submenu for a key, so getChild and getChildView are only reached for groups that have one.
 * getGroupView picks a layout from the header's fields (divider names, promo flags, plain item),
 * and getChildView renders divider rows or text rows with an optional featured-links title. Group
 * and child ids are plain positions, so hasStableIds reports false.
 */
package com.zennetor.android.library.adapters.drawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.ReturnObject;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final String LOG_CAT = "ExpandableListAdapter";

	private Context _context;
	/**
	 * Group rows in display order; each entry's Value1 is both the title shown in getGroupView and
	 * the key into _listDataChild.
	 */
	private List<ReturnObject> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, MenuSection> _listDataChild;
	
	private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET =
            {android.R.attr.state_expanded};
    /**
     * Lookup indexed 0 for no state and 1 for the android.R.attr.state_expanded state.
     */
    private static final int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET // 1
    };     

	/**
	 * Stores references to the caller's header list and child map without copying them, so later
	 * changes to either are seen when rows are next bound.
	 */
	public ExpandableListAdapter(Context context, List<ReturnObject> listDataHeader,
			HashMap<String, MenuSection> listChildData) {
		this._listDataHeader = new ArrayList<ReturnObject>();
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Resolves the header at groupPosition, then the MenuSection keyed by its Value1, then the
		// SubMenu at childPosititon, and returns only its name string; getChildView casts the
		// result back to String.
		String key = this._listDataHeader.get(groupPosition).Value1;
		return ((SubMenu) this._listDataChild.get(key).getSubMenu().get(childPosititon)).getName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, so they shift whenever rows are inserted or removed, which is why
		// hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A child named "divider" (any case) is inflated from the divider layout on every bind.
		String childText = (String) getChild(groupPosition, childPosition);
		getItem(groupPosition);
		boolean isDivider = childText.equalsIgnoreCase("divider");
		// A recycled view is reused only for a text child and only if it contains lblListItem; a
		// recycled divider row lacks that id, so it forces a fresh text-row inflate.
		if (convertView == null || isDivider || convertView.findViewById(R.id.lblListItem) == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Text children reuse a recycled text row; dividers and non-text rows are inflated anew.
			if (!isDivider)
				convertView = infalInflater.inflate(R.layout.navdrawer_childitem, null);
			else
				convertView = infalInflater.inflate(R.layout.navdrawer_divider, null);
            
			// Newly inflated rows start white; reused rows keep the background they already had.
			convertView.setBackgroundColor(HSNColors.getHsnWhite(_context));
		} 
		// Divider rows get no further binding.
		if (!isDivider) {
			
			try {
				TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
				View view = (View) convertView.findViewById(R.id.horizontalLine);
	
				if (txtListChild != null) {
					Typeface typeHeader = HSNTypefaces.getHsnFontMedium(_context);
					
					if (typeHeader != null) {
						txtListChild.setTypeface(typeHeader, Typeface.NORMAL);
						txtListChild.setTextColor(HSNColors.getHsnGray(_context));
                        txtListChild.setText(childText);
                        
						TextView txtFeatureTitle = (TextView) convertView.findViewById(R.id.feature_title);
						View viewFeatureLine = (View) convertView.findViewById(R.id.horizontalLineFeature);
						
						// A name such as "Sale:addfeature" has the marker at index 4, so the row
						// shows "Sale" and also reveals the "Featured Links" title and the blue
						// feature line.
						if (childText.indexOf(":addfeature") >= 0) {
							int index = childText.indexOf(":addfeature");
							txtListChild.setText(childText.substring(0, index));
							
							if (txtFeatureTitle != null) {
								txtFeatureTitle.setVisibility(View.VISIBLE);
								Typeface typeHeaderFeature = HSNTypefaces.getHsnFontMedium(_context);
								
								if (typeHeaderFeature != null) {
									txtFeatureTitle.setTypeface(typeHeaderFeature, Typeface.BOLD);
								}
								txtFeatureTitle.setTextColor(HSNColors.getHsnBlue(_context));
								txtFeatureTitle.setText("Featured Links");
							}
							
							if (view != null) {
								viewFeatureLine.setVisibility(View.VISIBLE);
								viewFeatureLine.setBackgroundColor(HSNColors.getHsnBlue(_context));
							}							
						} else {
							// Recycled rows may have shown the feature title, so it is hidden
							// again for names without the marker.
							txtFeatureTitle.setVisibility(View.GONE);
							viewFeatureLine.setVisibility(View.GONE);
						}
					} else {
						// Without the medium typeface, the text, color and feature views keep
						// whatever the layout or the recycled row held.
						HSNLog.logErrorMessage2(LOG_CAT, "typeHeader is null");
					}
	
					if (view != null) {
						// The horizontalLine view is set light gray on every bind of a text child.
						view.setBackgroundColor(Color.LTGRAY);
					} else {
						HSNLog.logErrorMessage2(LOG_CAT, "txtHorzLine is null");
					}
				} else {
					HSNLog.logErrorMessage2(LOG_CAT, "txtListChild is null");
				}
			} catch (Exception ex) {
				HSNLog.logErrorMessage2(LOG_CAT, ex);
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = this._listDataHeader.get(groupPosition).Value1;
		if (this._listDataChild.get(key) == null || 
			this._listDataChild.get(key).getSubMenu() == null) { return 0; }
		
		return this._listDataChild.get(key).getSubMenu().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Typed form of getGroup used by the view methods.
	 */
	public ReturnObject getItem(int position) {
		return _listDataHeader.get(position);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group views are inflated fresh on every call and convertView is never reused, so no
		// styling carries over between rows.
		View view = null;
		ReturnObject item = getItem(groupPosition);
		// Headers whose Value1 is "divider" or "headerdivider" (any case) both use the divider
		// layout and differ only in their gray shade.
		if (item.Value1.equalsIgnoreCase("divider")) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.navdrawer_divider, null);
 
			view.setBackgroundColor(0xFFE6E6E6);
		} else if (item.Value1.equalsIgnoreCase("headerdivider")) {

			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.navdrawer_divider, null);

			view.setBackgroundColor(0xFFF5F5F5);			
		} else {
			// The header-promo test selects navdrawer_promo_item, a non-empty Value06 selects
			// navdrawer_promo, and anything else gets navdrawer_item; the second if-chain below
			// repeats the same tests so each branch binds the views of the layout it inflated.
			if (item.Value07 == "header" && item.Value08) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = infalInflater.inflate(
						R.layout.navdrawer_promo_item, null);				
			} else if (item.Value06 != null && !item.Value06.isEmpty()) {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = infalInflater.inflate(
						R.layout.navdrawer_promo, null);
			} else {
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = infalInflater.inflate(R.layout.navdrawer_item, null);

				view.setBackgroundColor(HSNColors.getHsnWhite(_context));
			}
			
			if (item.Value07 == "header" && item.Value08) {
				LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.linear_icon);
				headerLayout.setVisibility(View.GONE);
								
				ImageView icon = (ImageView) view.findViewById(R.id.drawer_promo_icon);
				// Zero width with weight 0.99 sizes the promo image by its share of the row's
				// space once the icon column is gone.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.99f);
				icon.setImageResource(R.drawable.andrew_navmenu);
				icon.setLayoutParams(params);	
			} else if (item.Value06 != null && !item.Value06.isEmpty()) {
				TextView name = (TextView) view.findViewById(R.id.textViewPromoName);
				// Promo rows show Value1 in black medium type; Value06 only selects this layout.
				name.setText(item.Value1);
				name.setTextColor(HSNColors.getHsnBlack(_context));
				Typeface typeHeader = HSNTypefaces.getHsnFontMedium(_context);
				name.setTypeface(typeHeader, Typeface.NORMAL);
			} else {
				TextView title = (TextView) view.findViewById(R.id.drawer_title);
				Typeface typeHeader = HSNTypefaces.getHsnFontMedium(_context);
				// Value09 marks an emphasized row: bold blue title, visible blue bottom border, a
				// minimum height of 200 pixels on phones, and its group expanded when the row is
				// drawn.
				if (item.Value09) {
					if (HSNShop.getDeviceType() == DeviceType.Phone) {
						view.setMinimumHeight(200);
					}					
					title.setTypeface(typeHeader, Typeface.BOLD);
					
					View view1 = (View) view.findViewById(R.id.bottom_border);
					view1.setVisibility(View.VISIBLE);
					view1.setBackgroundColor(HSNColors.getHsnBlue(_context));
				} else {
					title.setTypeface(typeHeader, Typeface.NORMAL);
				}
								
				TextView seeAll = (TextView) view.findViewById(R.id.drawer_see_all);			
				// "See all" appears only when Value11 is set and both Value13 and Value10 are
				// clear; the title and label then split the row 0.8 to 0.2 by weight. Otherwise
				// the title takes weight 1 and the hidden label weight 0.
				if (item.Value11 && !item.Value13 && !item.Value10) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
					title.setText(item.Value1);
					title.setLayoutParams(params);
					seeAll.setVisibility(View.VISIBLE);
					seeAll.setTextColor(HSNColors.getHsnBlue(_context));
					
					params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.20f);
					seeAll.setLayoutParams(params);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
					title.setText(item.Value1);
					title.setLayoutParams(params);
					seeAll.setVisibility(View.GONE);
					params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
					seeAll.setLayoutParams(params);
				}
				
				if (item.Value09) {
					title.setTextColor(HSNColors.getHsnBlue(_context));
				} else {	
					title.setTextColor(HSNColors.getHsnBlack(_context));
				}
				
				if (item.Value09) {
					// Casts parent to ExpandableListView, so this adapter must be attached to one;
					// a Value09 group is expanded again each time its row is bound.
					ExpandableListView expandableListView = ((ExpandableListView) parent);
					expandableListView.expandGroup(groupPosition); 
				}
			}
			
		}
		return view;
	}
}
