/*
 * Builds the row in code as one vertical column, the dot an 8 dp square above three texts;
 * setColor fills that whole square, and times read relative, like "5 minutes ago".
 */
package com.localytics.android;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Localytics SDK's InboxListItem: not the real SDK; only the members the app calls.
 * A row of an unread dot, title, summary and received time.
 */
public class InboxListItem extends LinearLayout
{
    /** The unread dot. */
    public static class UnreadIndicatorView extends View
    {
        public UnreadIndicatorView(Context context)
        {
            super(context);
        }

        public void setColor(int color)
        {
            setBackgroundColor(color);
        }
    }

    private final UnreadIndicatorView unreadIndicatorView;
    private final TextView titleTextView;
    private final TextView summaryTextView;
    private final TextView timeTextView;

    public InboxListItem(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        int dot = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(unreadIndicatorView = new UnreadIndicatorView(context), new LayoutParams(dot, dot));
        addView(titleTextView = new TextView(context));
        addView(summaryTextView = new TextView(context));
        addView(timeTextView = new TextView(context));
    }

    public TextView getTitleTextView() { return titleTextView; }

    public TextView getSummaryTextView() { return summaryTextView; }

    public TextView getTimeTextView() { return timeTextView; }

    public UnreadIndicatorView getUnreadIndicatorView() { return unreadIndicatorView; }

    /** Fills the row; the dot shows only for an unread campaign and only if showUnreadIndicator. */
    public void populateViews(InboxCampaign campaign, boolean showUnreadIndicator)
    {
        titleTextView.setText(campaign.title);
        summaryTextView.setText(campaign.summary);
        timeTextView.setText(DateUtils.getRelativeTimeSpanString(campaign.receivedTime));
        unreadIndicatorView.setVisibility(showUnreadIndicator && !campaign.read ? VISIBLE : INVISIBLE);
    }
}
