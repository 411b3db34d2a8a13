package com.zennetor.android.library.helpers.googletagmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.settings.HSNSettings;

@SuppressLint("MissingPermission")
public class GoogleTagManagerHelper
{
    private static final String CAMPAIGN_MEDIUM = "campaignMedium";
    private static final String CAMPAIGN_SOURCE = "campaignSource";
    private static final String CAMPAIGN_NAME = "campaignName";
    public static final String CD_STOREFRONT_NAME = "storefront_name";
    public static final String CD_DEPARTMENT_NAME = "department_name";
    public static final String CD_CATEGORY_NAME = "category_name";
    public static final String CD_SUBCATEGORY_NAME = "subcategory_name";
    public static final String CD_PRODUCT_BRAND_NAME = "product_brand_name";
    public static final String CD_CM_MMCA1 = "cm_mmca1";
    public static final String CD_CM_MMCA2 = "cm_mmca2";
    public static final String CD_CM_MMCA3 = "cm_mmca3";
    public static final String CD_CM_MMCA4 = "cm_mmca4";
    public static final String CD_CM_MMCA5 = "cm_mmca5";
    public static final String CD_CM_MMC = "cm_mmc";
    public static final String CD_CUSTOMER_ID = "customer_id";
    public static final String CD_GOOGLE_ANALYTICS_PROPERTY_NAME = "google_analytics_property_name";

    /**
     * Gets google tag manager container id from the app settings
     * 
     * @return {@link String}
     */
    public static String getGoogleTagManagerId()
    {
        return HSNSettings.getAppSettings().getGoogleTagManagerId();
    }

    /**
     * Gets google tag manager container json file based off the {@link DeviceType}
     * 
     * @return raw resource id of the default container
     */
    public static int getDefaultContainer()
    {

        // Any device type other than Phone gets the second container.
        return HSNShop.getDeviceType() == DeviceType.Phone ? R.raw.gtm_nqtjd6 : R.raw.gtm_nplh2c;

    }

    /**
     * Purge (NULL out) hit values within the GTM Data Layer
     * 
     * @param context
     *            -
     */
    public static void purgeHitCustomDimensions(Context context)
    {
        // The keys are pushed as null rather than left out, so earlier values are cleared from the
        // data layer.
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        /**
         * Reset all variables so past values are not used by Google Tag Manager--we use a map
         * to set these initially to null for the data layer
         */
        dataLayer.push(DataLayer.mapOf(CD_STOREFRONT_NAME, null, CD_DEPARTMENT_NAME, null, CD_CATEGORY_NAME, null, CD_SUBCATEGORY_NAME, null,
                CD_PRODUCT_BRAND_NAME, null));
    }

    /**
     * Purges the custom dimensions related to this methods name
     * 
     * @param context
     *            -
     */
    public static void purgeSessionCustomDimensions(Context context)
    {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        /**
         * Reset all variables so past values are not used by Google Tag Manager--we use a map
         * to set these initially to null for the data layer
         */
        dataLayer.push(DataLayer.mapOf(CAMPAIGN_MEDIUM, null, CAMPAIGN_SOURCE, null, CAMPAIGN_NAME, null, CD_CM_MMCA1, null, CD_CM_MMCA2, null,
                CD_CM_MMCA3, null, CD_CM_MMCA4, null, CD_CM_MMCA5, null, CD_CM_MMC, null));
    }

    /**
     * Purges all other items not associated to having a prefix CD_ and CM_
     * 
     * @param context
     *            -
     */
    public static void purgeNonCustomDimensions(Context context)
    {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();

        /**
         * Reset all variables so past values are not used by Google Tag Manager--we use a map
         * to set these initially to null for the data layer
         */
        dataLayer.push(DataLayer.mapOf("metrics_event_category", null, "metrics_event_action", null, "metrics_event_label", null,
                "metrics_event_value", null, "metrics_event_is_non_interaction", null, "product_brand_id", null,
                "product_primary_category_id", null, "page_type", null, "page_name", null));
    }

    /**
     * Send a screen hit to google by tag manager
     * 
     * @param pageType
     *            -
     * @param pageName
     *            -
     */
    public static void trackPageView(String pageType, String pageName)
    {
        trackPageView(HSNShop.getApp(), pageType, pageName);
    }

    /**
     * Send a screen hit to google by tag manager
     * 
     * @param pageType
     *            -
     * @param pageName
     *            -
     */
    public static void trackPageView(Context context, String pageType, String pageName)
    {
        // An empty page name sends nothing and clears nothing.
        if (!TextUtils.isEmpty(pageName))
        {
            // Hit dimensions are cleared first so the screen hit does not carry values from the
            // previous page.
            purgeHitCustomDimensions(context);
            DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
            // Session dimensions are cleared only after the hit is pushed, so this hit still
            // carries the campaign values.
            dataLayer.pushEvent("openScreen", DataLayer.mapOf("page_name", pageName, "page_type", pageType));
            purgeSessionCustomDimensions(context);
        }
    }

    /**
     * Push a event to Google
     * 
     * @param category
     *            - = {@link String}
     * 
     * @param action
     *            - = {@link String}
     * 
     * @param label
     *            - = {@link String}
     */
    public static void trackEvent(Context context, String category, String action, String label)
    {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // The event value is always sent as the string "0".
        dataLayer.pushEvent("metric", DataLayer.mapOf("metrics_event_category", category, "metrics_event_action", action, "metrics_event_label", label, "metrics_event_value", "0"));
    }

    /**
     * Push a unique custom dimension
     * 
     * @param key
     *            - = {@link String}
     * 
     * @param value
     *            - = {@link String}
     */
    public static void setCustomDimension(Context context, String key, String value)
    {
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // Overwrites any earlier value for this key until one of the purge methods clears it.
        dataLayer.push(key, value);
    }

    /**
     * Push session information to google
     * 
     * @param campaignMedium
     *            - = {@link String}
     * 
     * @param campaignSource
     *            - = {@link String}
     * 
     * @param campaignName
     *            - {@link String}
     */
    public static void dataLayerPush(String campaignMedium, String campaignSource, String campaignName)
    {
        DataLayer dataLayer = TagManager.getInstance(HSNShop.getApp()).getDataLayer();
        dataLayer.push(DataLayer.mapOf(CAMPAIGN_MEDIUM, campaignMedium, CAMPAIGN_SOURCE, campaignSource, CAMPAIGN_NAME, campaignName));
    }

    /**
     * add utm parameters to a URL to help track web traffic coming from the app
     * 
     * @param url
     *            {@link String}
     * 
     * @param mmc
     *            {@link String}
     * 
     * @param source
     *            {@link String}
     * 
     * @param medium
     *            {@link String} i.e. mobile
     * 
     * @param content
     *            {@link String} i.e. Android /iPad
     * 
     * @param campaign
     *            {@link String}
     * 
     * @return {@link String}, url with utm params, the url unchanged when no params are given, or null for an empty url
     */
    public static String addUtmParameters(String url, String mmc, String source, String medium, String content, String campaign)
    {
        // An empty url always yields null, even when parameters are given.
        String toReturn = TextUtils.isEmpty(url) ? null : url;

        // If any one parameter is non-empty, all five are appended; the empty ones are written as
        // their string value, so null becomes "null".
        if (!TextUtils.isEmpty(url) && (!TextUtils.isEmpty(mmc) || !TextUtils.isEmpty(source) || !TextUtils.isEmpty(medium) || !TextUtils.isEmpty(content) || !TextUtils.isEmpty(campaign)))
        {
            // A '?' anywhere in the url, fragment included, makes the parameters join with '&'.
            // For example "a?x=1" becomes "a?x=1&cm_mmc=...".
            final char symbolToUse = url.lastIndexOf("?") == -1 ? '?' : '&';
            // Values are appended as given, with no URL encoding.
            toReturn = new StringBuilder(url).append(symbolToUse).append("cm_mmc").append("=").append(mmc).append("&").append("utm_source").append("=").append(source)
                    .append("&").append("utm_medium").append("=").append(medium).append("&").append("utm_content").append("=").append(content).append("&").append("utm_campaign").append("=").append(campaign).toString();
        }

        return toReturn;
    }
}
