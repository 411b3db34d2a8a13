/*
 * Supplies inbox campaign rows for a list. It reuses a recycled row view when one is passed in and
 * otherwise builds a fresh item, then restyles it with the app's fonts and colour before filling
 * it from the campaign at that position.
 */
package com.zennetor.android.library.adapters.inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxListAdapter;
import com.localytics.android.InboxListItem;

public class HsnInboxListAdapter extends InboxListAdapter {

	public HsnInboxListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InboxListItem listItem = (convertView == null) ?
			new InboxListItem(getContext()) : (InboxListItem)convertView;
				
		final InboxCampaign campaign = getItem(position);
		
		// Styling is reapplied on every call, so a recycled row does not depend on how it was set
		// up earlier; a null campaign skips both styling and population.
		if (campaign != null)
		{
			listItem.getTitleTextView().setTypeface(HSNTypefaces.getHsnFontBold(getContext()));
			listItem.getSummaryTextView().setTypeface(HSNTypefaces.getHsnFontMedium(getContext()));
			listItem.getTimeTextView().setTypeface(HSNTypefaces.getHsnFontMedium(getContext()));
			listItem.getUnreadIndicatorView().setColor(HSNColors.getHsnBlue(getContext()));

			
			listItem.populateViews(campaign, true);
		}
		
		return listItem;
	}
	
}
