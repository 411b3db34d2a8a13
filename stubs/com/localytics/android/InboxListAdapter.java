/*
 * Refills synchronously from the in-memory Localytics list; the SDK's getData loads
 * asynchronously.
 */
package com.localytics.android;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Stand-in for the Localytics SDK's InboxListAdapter: not the real SDK; only the members the app
 * calls. Subclasses draw the rows (getView); getData loads the inbox campaigns held by
 * {@link Localytics}.
 */
public class InboxListAdapter extends ArrayAdapter<InboxCampaign>
{
    public InboxListAdapter(Context context)
    {
        super(context, 0);
    }

    /** Reloads the campaigns, then runs onLoaded if one is given. */
    public void getData(Runnable onLoaded)
    {
        clear();
        addAll(Localytics.inboxCampaigns);
        if (onLoaded != null)
            onLoaded.run();
    }
}
