/*
 * Holds one inbox message. The public constructor replaces a null attribute map with an empty one,
 * records the current clock time as the received time, and marks the message unread. writeToParcel
 * and CREATOR write and read the same fields in one fixed order, with the attribute map stored as
 * its size followed by key and value pairs, so the two must always change together.
 */
package com.localytics.android;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Localytics SDK's InboxCampaign: not the real SDK; only the members the app calls,
 * plus a constructor for runs and tests that add campaigns with {@link Localytics#addInboxCampaign}.
 */
public class InboxCampaign implements Parcelable
{
    final long campaignId;
    final String name;
    final String title;
    final String summary;
    final boolean creative;
    final boolean pushToInbox;
    final String deepLinkUrl;
    final Map<String, String> attributes;
    final long receivedTime;
    boolean read;

    /**
     * @param hasCreative   whether the message has a detail view to open
     * @param pushToInbox   a push message kept in the inbox, which opens deepLinkUrl
     * @param attributes    may hold "deeplink" for a message without creative; null for none
     */
    public InboxCampaign(long campaignId, String name, String title, String summary, boolean hasCreative,
                         boolean pushToInbox, String deepLinkUrl, Map<String, String> attributes)
    {
        this(campaignId, name, title, summary, hasCreative, pushToInbox, deepLinkUrl,
                attributes == null ? new HashMap<String, String>() : attributes, System.currentTimeMillis(), false);
    }

    private InboxCampaign(long campaignId, String name, String title, String summary, boolean creative, boolean pushToInbox,
                          String deepLinkUrl, Map<String, String> attributes, long receivedTime, boolean read)
    {
        this.campaignId = campaignId;
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.creative = creative;
        this.pushToInbox = pushToInbox;
        this.deepLinkUrl = deepLinkUrl;
        this.attributes = attributes;
        this.receivedTime = receivedTime;
        this.read = read;
    }

    public long getCampaignId() { return campaignId; }

    public String getName() { return name; }

    public String getTitle() { return title; }

    public boolean hasCreative() { return creative; }

    public boolean isPushToInboxCampaign() { return pushToInbox; }

    public String getDeepLinkUrl() { return deepLinkUrl; }

    public Map<String, String> getAttributes() { return attributes; }

    /** Counted by {@link Localytics#getInboxCampaignsUnreadCount} while false. */
    public void setRead(boolean read) { this.read = read; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(campaignId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeInt(creative ? 1 : 0);
        dest.writeInt(pushToInbox ? 1 : 0);
        dest.writeString(deepLinkUrl);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> entry : attributes.entrySet())
        {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeLong(receivedTime);
        dest.writeInt(read ? 1 : 0);
    }

    public static final Creator<InboxCampaign> CREATOR = new Creator<InboxCampaign>()
    {
        @Override
        public InboxCampaign createFromParcel(Parcel in)
        {
            long campaignId = in.readLong();
            String name = in.readString(), title = in.readString(), summary = in.readString();
            boolean creative = in.readInt() == 1, pushToInbox = in.readInt() == 1;
            String deepLinkUrl = in.readString();
            Map<String, String> attributes = new HashMap<>();
            for (int i = in.readInt(); i > 0; i--)
                attributes.put(in.readString(), in.readString());
            return new InboxCampaign(campaignId, name, title, summary, creative, pushToInbox, deepLinkUrl, attributes,
                    in.readLong(), in.readInt() == 1);
        }

        @Override
        public InboxCampaign[] newArray(int size) { return new InboxCampaign[size]; }
    };
}
