package com.localytics.android;

import android.net.Uri;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/**
 * Internal base class for campaigns that have already been loaded to a local Uri instead of requiring a network
 * source.
 */
public abstract class WebViewCampaign extends Campaign
{
    protected Uri localCreativeUri;
    protected Map<String, String> webViewAttributes;

    /**
     * Builder for setting campaign parameters
     *
     * @param builder {@link Builder<?>} with campaign parameters from Marketing
     */
    protected WebViewCampaign(final Campaign.Builder<?> builder)
    {
        super(builder);
    }

    /**
     * Gets the local file path to the creative for the campaign.
     *
     * @return Local {@link Uri} for creative.
     */
    public Uri getCreativeFilePath()
    {
        return this.localCreativeUri;
    }

    /**
     * Gets attributes specific to campaigns consumed by the webview.
     *
     * @return {@link Map<String, String>} for Key-Value pair to parameterize creative.
     */
    protected Map<String, String> getWebViewAttributes()
    {
        return this.webViewAttributes;
    }

    //region Campaign Event Tagging

    /**
     * Tags that a Campaign has triggered and makes an impression on the device.
     *
     * @param localytics
     *            to use to tag the event
     * @param webViewEvent
     *            string for the campaign
     * @param marketingLogger
     *            to use to log errors or messages to device log
     * @param impressionType
     *            type of the impression passed to the marketing logger
     */
    void tagCampaignEvent(LocalyticsDelegate localytics, String webViewEvent, MarketingLogger marketingLogger, String impressionType)
    {
        // Any exception is logged with the event name and not rethrown, so tagging never breaks
        // the calling campaign flow.
        try
        {
            Map<String, String> attributes = new HashMap<String, String>();
            // The client schema version is always sent. The server version is sent only when it is
            // nonzero.
            attributes.put("Schema Version - Client", String.valueOf(5));

            if (this.getSchemaVersion() != 0L)
            {
                attributes.put("Schema Version - Server", Long.toString(this.getSchemaVersion()));
            }

            Map<String, String> eventAttributes = getExtraCampaignEventAttributes(webViewEvent);
            // putAll runs after the schema keys are set, so subclass attributes with the same key
            // replace them.
            attributes.putAll(eventAttributes);

            String eventName = getConversionEventName();
            marketingLogger.logWebViewImpression(this, attributes, impressionType);

            // The event is tagged before upload so that the upload includes it.
            localytics.tagEvent(eventName, attributes);
            localytics.upload();

            // Add logging for troubleshooting
            if (localytics.isLoggingEnabled())
            {
                //Get the dictionary in a string format
                StringBuilder sb = new StringBuilder();
                // Builds the verbose dump only when logging is on, which avoids the string work
                // otherwise.
                for (Map.Entry<String, String> entry : attributes.entrySet())
                {
                    sb.append(" Key = ").append(entry.getKey()).append(", Value = ").append(entry.getValue());
                }
                marketingLogger.log(Logger.LogLevel.VERBOSE, String.format("Marketing event tagged successfully.\n   Attributes Dictionary = \n%s",
                        sb.toString()));
            }
        }
        catch (Exception ex)
        {
            marketingLogger.log(Logger.LogLevel.ERROR, String.format("Failed to tag marketing action: %s", webViewEvent), ex);
        }
    }

    /**
     * Most webview campaigns are impressions of a notification or inbox campaign. Return the name of the
     * impression event that should be tagged.
     *
     * @return The name of the impression event that should be tagged.
     */
    protected abstract String getConversionEventName();

    /**
     * Gets any extra attributes for the campaign.
     *
     * @param webViewEvent to get the extra attributes for
     * @return MAP containing the extra attributes
     */
    protected abstract Map<String, String> getExtraCampaignEventAttributes(String webViewEvent);
    //endregion

    //region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

    protected WebViewCampaign(Parcel in)
    {
        super(in);
    }
    //endregion
}
