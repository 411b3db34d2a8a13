/*
 * Shows plain text from the arguments bundle; the SDK's detail fragment displays the campaign's
 * creative instead.
 */
package com.localytics.android;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Localytics SDK's InboxDetailFragment: not the real SDK; only the members the app
 * calls. It shows the campaign's title and summary as text.
 */
public class InboxDetailFragment extends Fragment
{
    public static InboxDetailFragment newInstance(InboxCampaign campaign)
    {
        InboxDetailFragment fragment = new InboxDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("campaign", campaign);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        InboxCampaign campaign = getArguments().getParcelable("campaign");
        TextView view = new TextView(getActivity());
        view.setText(campaign.title + "\n\n" + campaign.summary);
        return view;
    }
}
