/*
 * Shows inbox campaigns in a pull-to-refresh list and sends a tapped message to a detail screen or
 * a deep link, tagging analytics on the way. onCreateView nests the inbox layout inside a blank
 * frame, installs HsnInboxListAdapter and loads once. The swipe gesture and onActivityResume both
 * lead to initiateRefresh, which reloads the adapter and clears the spinner. onItemClick marks the
 * campaign read and then takes one of three paths: push-to-inbox campaigns are tagged and deep
 * linked, campaigns with creative open InboxMessageDetailActivity, and campaigns with only
 * attributes follow their "deeplink" attribute.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.InboxMessageDetailActivity;
import com.zennetor.android.library.adapters.inbox.HsnInboxListAdapter;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.deeplink.DeepLinker;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.localytics.android.InboxCampaign;
import com.localytics.android.InboxListAdapter;

/**
 * Show messages in your inbox.
 */
public class MessageInboxFragment extends Fragment implements ListView.OnItemClickListener
{
    /**
     * Tag given to HSNLog for each error logged in this fragment.
     */
    private final String LOG_CAT = "MessageInboxFragment";

    /**
     * Kept so initiateRefresh can reload it. It stays null until onCreateView runs, and
     * initiateRefresh checks for that.
     */
    private InboxListAdapter mInboxListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static MessageInboxFragment newInstance()
    {
        return new MessageInboxFragment();
    }

    // ****************************************
    // EVENTS
    // ****************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // fragment_blank supplies the FrameLayout mainlayout, and message_inbox is inflated into
        // it. The swipe container, list and empty view are then looked up from rootView.
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout _frameLayout = (FrameLayout) rootView.findViewById(R.id.mainlayout);

        // Passing _frameLayout as the root attaches the inflated content at once, so the return
        // value is not needed.
        LayoutInflater.from(this.getActivity()).inflate(R.layout.message_inbox, _frameLayout);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        ListView listView = rootView.findViewById(R.id.lv_inbox);
        listView.setOnItemClickListener(this);
        // tv_empty_inbox is shown in place of the list while the adapter has zero items.
        listView.setEmptyView(rootView.findViewById(R.id.tv_empty_inbox));
        mInboxListAdapter = new HsnInboxListAdapter(this.getActivity());
        listView.setAdapter(mInboxListAdapter);

        // The first load runs before the swipe listener is set. mSwipeRefreshLayout is already
        // assigned here, so the spinner reset inside initiateRefresh also runs.
        this.initiateRefresh();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                MessageInboxFragment.this.initiateRefresh();
            }
        });

        return rootView;
    }

    public void onActivityResume()
    {
        this.initiateRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            // The adapter is read back from the parent rather than the field. Any exception here
            // or below, including a failed cast, is caught and logged at the end.
            InboxListAdapter listAdapter = (InboxListAdapter) parent.getAdapter();
            InboxCampaign campaign = (InboxCampaign) listAdapter.getItem(position);

            // A null item is logged and the method returns, so no read state changes.
            if (campaign == null)
            {
                HSNLog.logErrorMessage2(LOG_CAT, "Campaign is null");
                return;
            }

            // The campaign is marked read before any routing, and notifyDataSetChanged redraws the
            // list, so the read state shows even when nothing opens.
            campaign.setRead(true);
            listAdapter.notifyDataSetChanged();

            // Push-to-inbox campaigns return here. They skip the viewed tag and the detail screen.
            if (campaign.isPushToInboxCampaign())
            {
                //Tagging Localytics
                localyticsTagPushToInboxMessage(campaign);
                handleDeepLink(campaign);
                return;
            }

            //Tagging Localytics
            localyticsTagInboxMessageViewed(campaign);

            // Creative wins: a campaign with both creative and attributes opens the detail screen
            // and is not deep linked.
            if (campaign.hasCreative())
            {
                ConcourseAnalytics.getInstance().trackInboxMessageViewed(this.getActivity());
                Intent intent = new Intent(this.getActivity(), InboxMessageDetailActivity.class);
                intent.putExtra("campaign", campaign);
                this.startActivity(intent);
            }

            // Deal with the case where theres no creative
            else if (campaign.getAttributes() != null && campaign.getAttributes().size() > 0)
            {
                String campaignId = Long.toString(campaign.getCampaignId());
                handleDeepLink(campaign);
                ConcourseAnalytics.getInstance().trackInboxInboxMessageOpenNoCreative(HSNShop.getApp(), campaignId);
            }
        }
        catch (Exception ex)
        {
            HSNLog.logErrorMessage2(LOG_CAT, ex);
        }
    }

    /**
     * Helper to tag to Concourse.
     */
    private void localyticsTagPushToInboxMessage(InboxCampaign campaignData)
    {
        // Tag the click
        try
        {
            if(campaignData == null){
                return;
            }

            ConcourseAnalytics.getInstance().trackPushToInboxMessageViewed(campaignData.getTitle());
        }
        catch(Exception ex)
        {
            HSNLog.logErrorMessage2(LOG_CAT, "An error occurred while tagging Push to Inbox Message Viewed", ex);
        }
    }

    /**
     * Helper to tag to Concourse.
     */
    private void localyticsTagInboxMessageViewed(InboxCampaign campaignData)
    {
        // Tag the click
        try
        {
            // There is no null check here. A null campaign throws, and the exception is caught and
            // logged below.
            String campaignId = Long.toString(campaignData.getCampaignId());
            String campaignName = campaignData.getName();

            ConcourseAnalytics.getInstance().trackInboxMessageViewed(campaignId, campaignName);
        }
        catch(Exception ex)
        {
            HSNLog.logErrorMessage2(LOG_CAT, "An error occurred while tagging Inbox Message Viewed", ex);
        }
    }

    /**
     * The deep link source depends on the campaign type. A null or empty result is skipped,
     * because TextUtils.isEmpty treats null as empty.
     */
    private void handleDeepLink(InboxCampaign inboxCampaign) {
        String deepLink = "";

        if (inboxCampaign.isPushToInboxCampaign()) {
            deepLink = getDeepLinkFromPushMessage(inboxCampaign);
        }
        else {
            deepLink = getDeepLinkFromInboxMessage(inboxCampaign);
        }

        if (!TextUtils.isEmpty(deepLink)) {
            DeepLinker deepLinker = new DeepLinker();
            deepLinker.execute(getActivity(), deepLink, "", false, DeeplinkLocation.InboxMessage);
        }
    }

    private String getDeepLinkFromPushMessage(InboxCampaign campaign) {
        return campaign.getDeepLinkUrl();
    }

    private String getDeepLinkFromInboxMessage(InboxCampaign campaign) {
        // This is reached only after onItemClick found the attributes non-null. A value that is
        // not a String makes the cast throw, and onItemClick's catch handles it.
        if (campaign.getAttributes().containsKey("deeplink")) {
            Object deepLink = campaign.getAttributes().get("deeplink");
            return (String) deepLink;
        }

        return null;
    }

    // ****************************************
    // LOCAL METHODS
    // ****************************************
    private void initiateRefresh()
    {
        // Skipped before onCreateView creates the adapter. getData is called with null, then the
        // list is asked to redraw.
        if (mInboxListAdapter != null)
        {
            mInboxListAdapter.getData(null);
            mInboxListAdapter.notifyDataSetChanged();
        }

        // The spinner is cleared right away; it is not tied to the data fetch finishing. This line
        // is skipped until the view exists, since the layout field is set only in onCreateView.
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
