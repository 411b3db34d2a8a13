/*
 * Forwards the app's analytics calls to the Google Tag Manager data layer. Most methods build a
 * map of metrics_event_* keys and push it as a "metric" event, while a few set plain keys
 * (customer id, campaign fields) without an event. A do-not-sell flag, set through
 * trackDoNotSellChange, is shared state: every method that pushes to the data layer checks it
 * first and returns without pushing while it is true. Page views clear the hit-level keys before
 * their push and the session-level keys after it, so values from earlier pushes are not sent with
 * later events.
 */
package com.zennetor.android.library.helpers.concourseanalytics.providers

import android.app.Application
import android.content.Context
import android.net.Uri

import com.google.android.gms.tagmanager.DataLayer
import com.google.android.gms.tagmanager.TagManager
import com.zennetor.android.library.HSNShop
import com.zennetor.android.library.R
import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction
import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction.*
import com.zennetor.android.library.enumerator.DeviceType
import com.zennetor.android.library.helpers.act.HSNAct
import com.zennetor.android.library.helpers.api.GenHlpr
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseGTM
import com.zennetor.android.library.helpers.log.HSNLog
import com.zennetor.android.library.helpers.settings.HSNSettings
import com.zennetor.android.library.models.bo.CustomerBO

/**
 * The TagManager instance is fetched on every call rather than stored, so the only state this
 * provider holds is the log tag and the do-not-sell flag.
 */
class ConcourseGTMProvider : ConcourseGTM {

    /**
     * Tag used only when logging a failed deep-link parse.
     */
    private val LOG_TAG = ConcourseGTMProvider::class.java.simpleName
    /**
     * Starts false, so events are pushed until trackDoNotSellChange(true) is called; setting it
     * back to false resumes pushing.
     */
    private var isDoNotSell: Boolean = false

    /**
     * Only updates the flag; data already pushed to the data layer stays there.
     */
    override fun trackDoNotSellChange(isDoNotSell: Boolean) {
        this.isDoNotSell = isDoNotSell
    }

    /**
     * Both `!!` operators throw a NullPointerException if the app settings or their Tag Manager id
     * are null, so settings must be loaded before this is called.
     */
    override fun getGoogleTagManagerId(): String {
        return HSNSettings.getAppSettings()!!.googleTagManagerId!!
    }

    /**
     * Phones get one bundled default container resource; every other device type gets the other
     * one.
     */
    override fun getDefaultContainer(): Int {
        return if (HSNShop.getDeviceType() == DeviceType.Phone) R.raw.gtm_nqtjd6 else R.raw.gtm_nplh2c
    }

    /**
     * Intentionally empty: Tag Manager setup needs nothing from the Application here.
     */
    override fun init(app: Application) {
    }

    /**
     * Pushes fixed values only; the context is used just to reach the Tag Manager instance.
     */
    override fun trackInboxViewed(context: Context) {
        if (isDoNotSell) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        // DataLayer.mapOf takes alternating key and value arguments, so the count must stay even
        // and each key must come before its value.
        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:localytics",
                "metrics_event_action", "message",
                "metrics_event_label", "inbox",
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * The campaign id and name only decide whether to push: if either is null or empty nothing is
     * sent, otherwise the same fixed "read" event as the Context overload is sent.
     */
    override fun trackInboxMessageViewed(campaignId: String?, campaignName: String?) {
        if (isDoNotSell || campaignId.isNullOrEmpty() || campaignName.isNullOrEmpty()) return
        // The `!!` throws if the application from HSNAct has not been set.
        val tagManager = TagManager.getInstance(HSNAct.getApp()!!.applicationContext)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", "read",
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * Pushes the same fixed "RE:message" / "inbox" / "read" event as the other overload, without
     * any campaign checks.
     */
    override fun trackInboxMessageViewed(context: Context) {
        if (isDoNotSell) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", "read",
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * The label joins the two ids with a colon, e.g. campaignId "123" and campaignName "Spring"
     * give "123:Spring", and the caller's action becomes the event action.
     */
    override fun trackInappMessageAction(action: String, campaignId: String?, campaignName: String?) {
        if (isDoNotSell || campaignId.isNullOrEmpty() || campaignName.isNullOrEmpty()) return
        val tagManager = TagManager.getInstance(HSNShop.getApp())
        val dataLayer = tagManager.dataLayer
        val label = String.format("%s:%s", campaignId, campaignName)

        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:inapp",
                "metrics_event_action", action,
                "metrics_event_label", label,
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * Same label format as in-app actions, but joins campaign id and creative id, e.g. "123:456";
     * both must be non-empty or nothing is pushed.
     */
    override fun trackInboxMessageAction(campaignId: String?, creativeId: String?) {
        if (isDoNotSell || campaignId.isNullOrEmpty() || creativeId.isNullOrEmpty()) return
        val tagManager = TagManager.getInstance(HSNShop.getApp())
        val dataLayer = tagManager.dataLayer
        val label = String.format("%s:%s", campaignId, creativeId)

        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", label,
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * Used when a message has no creative: the campaign id alone is the label.
     */
    override fun trackInboxInboxMessageOpenNoCreative(context: Context, campaignId: String?) {
        if (isDoNotSell || campaignId.isNullOrEmpty()) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:message",
                "metrics_event_action", "inbox",
                "metrics_event_label", campaignId,
                "metrics_event_value", "0",
                "metrics_event_is_non_interaction", "1"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * Builds the event map only from arguments that are not null, so absent keys are simply not in
     * the pushed map.
     */
    override fun trackEvent(context: Context?, eventTag: String?, eventAction: String?, eventLabel: String?, eventCategory: String?,
                            eventValue: String?, eventInteraction: String?, pageName: String?, pageType: String?, categoryId: String?,
                            storefront: String?, department: String?, category: String?, subCategory: String?, brandName: String?, brandId: String?) {
        if (isDoNotSell) return
        val dataMap = HashMap<String, Any>()

        if (pageName != null) {
            dataMap["page_name"] = pageName
        }

        if (pageType != null) {
            dataMap["page_type"] = pageType
        }

        if (eventCategory != null) {
            dataMap["metrics_event_category"] = eventCategory
        }

        if (eventAction != null) {
            dataMap["metrics_event_action"] = eventAction
        }

        if (eventLabel != null) {
            dataMap["metrics_event_label"] = eventLabel
        }

        if (categoryId != null) {
            dataMap["product_primary_category_id"] = categoryId
        }

        if (storefront != null) {
            // For this and the next four name fields, "none" in any letter case is sent as an
            // empty string, e.g. "NONE" becomes ""; any other value is sent as given.
            dataMap["storefront_name"] = if (storefront.equals("none", true)) "" else storefront
        }

        if (department != null) {
            dataMap["department_name"] = if (department.equals("none", true)) "" else department
        }

        if (category != null) {
            dataMap["category_name"] = if (category.equals("none", true)) "" else category
        }

        if (subCategory != null) {
            dataMap["subcategory_name"] = if (subCategory.equals("none", true)) "" else subCategory
        }

        if (brandName != null) {
            dataMap["product_brand_name"] = if (brandName.equals("none", true)) "" else brandName
        }

        if (brandId != null) {
            dataMap["product_brand_id"] = brandId
        }

        if (eventValue != null) {
            dataMap["metrics_event_value"] = eventValue
        }

        if (eventInteraction != null) {
            dataMap["metrics_event_is_non_interaction"] = eventInteraction
        }

        // eventTag becomes the event name of the push, so callers choose the event that Tag
        // Manager triggers on.
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        dataLayer.pushEvent(eventTag, dataMap)
    }

    /**
     * All three strings must be non-empty; the single key/value pair is wrapped in a map and sent
     * through trackMappedData, which checks the flag and inputs again.
     */
    override fun trackSimpleEvent(context: Context, eventTag: String?, eventKey: String?, eventValue: String?) {
        if (isDoNotSell || eventTag.isNullOrEmpty() || eventKey.isNullOrEmpty() || eventValue.isNullOrEmpty()) return
        val dataMap = HashMap<String, Any?>()
        // The cast holds because the guard above has already returned for a null key.
        dataMap[eventKey as String] = eventValue
        trackMappedData(context, eventTag, dataMap)
    }

    /**
     * Pushes the map's keys at the top level of the data layer as an event named eventTag, using
     * pushEvent.
     */
    fun trackMappedData(context: Context?, eventTag: String?, data: Map<String, Any?>?) {
        // Returns without pushing when the tag is empty or the map is null or has no entries.
        if (isDoNotSell || eventTag.isNullOrEmpty() || data.isNullOrEmpty()) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.pushEvent(eventTag, data)
    }

    /**
     * Each grid action pushes its own event and then every event that follows it in one fixed
     * order (apply, cancel, clear all, open, back, done, filter, sort back, sort value), so a
     * later action in that list sends only the tail of the chain. For example,
     * BUTTON_FILTER_SELECT pushes filter, sortby "back" and sortby with the value.
     */
    override fun trackProductGridAction(context: Context, gridFilterAction: GridFilterAnalyticsAction, selectedValue: String?) {
        // An empty selected value stops every push, since the filter and sortby labels are built
        // from it.
        if (isDoNotSell || selectedValue.isNullOrEmpty()) return

        when (gridFilterAction) {
            BUTTON_APPLY -> {
                pushProductGridAction(context, "selections", "apply")
                pushProductGridAction(context, "selections", "cancel")
                pushProductGridAction(context, "selections", "clearall")
                pushProductGridAction(context, "open", "")
                pushProductGridAction(context, "selections", "back")
                pushProductGridAction(context, "selections", "done")
                // The label is normalised by trimming leading and trailing whitespace and control
                // characters, lowercasing, then removing inner spaces, e.g. " Top Rated " becomes
                // "toprated".
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_CANCEL -> {
                pushProductGridAction(context, "selections", "cancel")
                pushProductGridAction(context, "selections", "clearall")
                pushProductGridAction(context, "open", "")
                pushProductGridAction(context, "selections", "back")
                pushProductGridAction(context, "selections", "done")
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_CLEAR_ALL -> {
                pushProductGridAction(context, "selections", "clearall")
                pushProductGridAction(context, "open", "")
                pushProductGridAction(context, "selections", "back")
                pushProductGridAction(context, "selections", "done")
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_FILTER -> {
                pushProductGridAction(context, "open", "")
                pushProductGridAction(context, "selections", "back")
                pushProductGridAction(context, "selections", "done")
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_FILTER_CANCEL -> {
                pushProductGridAction(context, "selections", "back")
                pushProductGridAction(context, "selections", "done")
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_FILTER_DONE -> {
                pushProductGridAction(context, "selections", "done")
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_FILTER_SELECT -> {
                pushProductGridAction(context, "filter", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            BUTTON_SORT_CANCEL -> {
                pushProductGridAction(context, "sortby", "back")

                if (!GenHlpr.isStringEmpty(selectedValue)) {
                    pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
                } else {
                    pushProductGridAction(context, "sortby", "")
                }
            }

            // The last step in the chain: only the sort-by push for the selected value.
            BUTTON_SORT_SELECTED -> if (!GenHlpr.isStringEmpty(selectedValue)) {
                pushProductGridAction(context, "sortby", selectedValue.trim { it <= ' ' }.toLowerCase().replace(" ", ""))
            } else {
                pushProductGridAction(context, "sortby", "")
            }
        }
    }

    /**
     * Reads six campaign query parameters from the deep link and pushes them only when every one
     * is non-empty, e.g. a link with cm_mmc and cm_mmca1 to cm_mmca5 all set; if any is missing,
     * nothing is sent.
     */
    override fun trackDeeplinkURL(context: Context, deeplinkURL: String?) {
        if (isDoNotSell || deeplinkURL.isNullOrEmpty()) return
        try {
            val uri = Uri.parse(deeplinkURL)
            val cd_cm_mmca1 = uri.getQueryParameter("cm_mmca1")
            val cd_cm_mmca2 = uri.getQueryParameter("cm_mmca2")
            val cd_cm_mmca3 = uri.getQueryParameter("cm_mmca3")
            val cd_cm_mmca4 = uri.getQueryParameter("cm_mmca4")
            val cd_cm_mmca5 = uri.getQueryParameter("cm_mmca5")
            val cd_cm_mmc = uri.getQueryParameter("cm_mmc")

            if (cd_cm_mmca1.isNullOrEmpty() || cd_cm_mmca2.isNullOrEmpty() || cd_cm_mmca3.isNullOrEmpty()
                    || cd_cm_mmca4.isNullOrEmpty() || cd_cm_mmca5.isNullOrEmpty()
                    || cd_cm_mmc.isNullOrEmpty()) return
            val metricDataMap = HashMap<String, Any>()
            metricDataMap["cm_mmc"] = cd_cm_mmc
            metricDataMap["cm_mmca1"] = cd_cm_mmca1
            metricDataMap["cm_mmca2"] = cd_cm_mmca2
            metricDataMap["cm_mmca3"] = cd_cm_mmca3
            metricDataMap["cm_mmca4"] = cd_cm_mmca4
            metricDataMap["cm_mmca5"] = cd_cm_mmca5
            // Sent through trackMappedData as a "metric" event, so the flag and the map are
            // checked again there; purgeSessionCustomDimensions later clears these same keys.
            trackMappedData(context, "metric", metricDataMap)
        } catch (ex: Exception) {
            HSNLog.logDebugMessage2(LOG_TAG, ex.message)
        }

    }

    /**
     * Sets customer_id as a plain data layer key with no event, so tags read it along with later
     * pushes.
     */
    override fun trackCustomerId(context: Context, customerID: String?) {
        if (isDoNotSell || customerID.isNullOrEmpty()) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer
        dataLayer.push("customer_id", customerID)
    }

    /**
     * Shared by every grid-action case: the category is always "RE:gridfilter" with value "0" and
     * marked non-interaction, and a call with an empty action or label pushes nothing.
     */
    private fun pushProductGridAction(context: Context, eventAction: String?, eventLabel: String?) {
        if (isDoNotSell || eventAction.isNullOrEmpty() || eventLabel.isNullOrEmpty()) return
        val dataMap = HashMap<String, Any>()

        dataMap["metrics_event_category"] = "RE:gridfilter"
        dataMap["metrics_event_action"] = eventAction
        dataMap["metrics_event_label"] = eventLabel
        dataMap["metrics_event_value"] = "0"
        dataMap["metrics_event_is_non_interaction"] = "1"

        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        dataLayer.pushEvent("metric", dataMap)
    }

    /**
     * Acts only on the exact pair "Deeplink" / "Push", which it hands to the Context overload with
     * the application as context; any other pair is dropped.
     */
    override fun trackPageView(pageType: String?, pageName: String?) {
        if (isDoNotSell || pageType.isNullOrEmpty() || pageName.isNullOrEmpty()) return

        if (pageType == "Deeplink" && pageName == "Push") {
            trackPageView(HSNShop.getApp(), "Deeplink", "Push")
        }
    }

    /**
     * Only page types "Content" and "Home" push anything; every other type returns without
     * pushing.
     */
    override fun trackPageView(context: Context, pageType: String?, pageName: String?) {
        if (isDoNotSell || pageType.isNullOrEmpty() || pageName.isNullOrEmpty()) return

        if (pageType == "Content") {
            if (pageName!!.isEmpty()) return
            // Hit-level keys are cleared before the screen push so that names from an earlier
            // product or category view are not sent with this screen.
            purgeHitCustomDimensions(context)
            val tagManager = TagManager.getInstance(context)
            val dataLayer = tagManager.dataLayer

            val map = DataLayer.mapOf(
                    "page_name", pageName + " | HSN",
                    "page_type", "Content"
            )

            dataLayer.pushEvent("openScreen", map)
            // Session campaign keys are cleared only after the screen push, so this screen view
            // still carries them.
            purgeSessionCustomDimensions(context)
        } else if (pageType == "Home") {
            if (pageName!!.isEmpty()) return
            purgeHitCustomDimensions(context)
            val tagManager = TagManager.getInstance(context)
            val dataLayer = tagManager.dataLayer

            // Keeps only the text after the last "|", e.g. "HSN | Home | Featured" gives "
            // Featured" with its leading space; with no "|" the index is -1 + 1 = 0 and the whole
            // name is kept.
            val segmentIndex = pageName.lastIndexOf("|") + 1
            val segmentEnding = pageName.substring(segmentIndex)

            val map = DataLayer.mapOf(
                    "page_name", segmentEnding,
                    "page_type", "Home"
            )

            dataLayer.pushEvent("openScreen", map)
            purgeSessionCustomDimensions(context)
        }
    }

    /**
     * All three strings must be non-empty; unlike the fixed-value events, this map has no
     * non-interaction key.
     */
    override fun trackEvent(context: Context, category: String?, action: String?, label: String?) {
        if (isDoNotSell || category.isNullOrEmpty() || action.isNullOrEmpty() || label.isNullOrEmpty()) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "metrics_event_category", category,
                "metrics_event_action", action,
                "metrics_event_label", label,
                "metrics_event_value", "0"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * Pushes a fixed product-page share event; nothing about the product itself is sent.
     */
    override fun trackProductShare(context: Context) {
        if (isDoNotSell) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "metrics_event_category", "RE:social",
                "metrics_event_action", "productpage",
                "metrics_event_label", "androidshare",
                "metrics_event_value", "0"
        )

        dataLayer.pushEvent("metric", map)
    }

    /**
     * Passes on to trackCustomerId using the application context; the `!!` throws if the app has
     * not been set.
     */
    override fun trackCustomerChanged(customer: CustomerBO) {
        if (isDoNotSell || customer.customerId.isNullOrEmpty()) return
        val context = HSNShop.getApp()!!.applicationContext
        this.trackCustomerId(context, customer.customerId)
    }

    /**
     * Only the exact strings "Favorite" and "Unfavorite" push an event; any other state sends
     * nothing. The product id only decides whether to push and is not in the map, whose label is
     * always "na".
     */
    override fun trackProductFavorite(context: Context, favoriteState: String?, productId: String?) {
        if (isDoNotSell || favoriteState.isNullOrEmpty() || productId.isNullOrEmpty()) return
        if (favoriteState == "Favorite") {
            val tagManager = TagManager.getInstance(context)
            val dataLayer = tagManager.dataLayer

            val map = DataLayer.mapOf(
                    "metrics_event_category", "RE:productpage",
                    "metrics_event_action", "addtofavorites",
                    "metrics_event_label", "na",
                    "metrics_event_value", "0"
            )

            dataLayer.pushEvent("metric", map)
        } else if (favoriteState == "Unfavorite") {
            val tagManager = TagManager.getInstance(context)
            val dataLayer = tagManager.dataLayer

            val map = DataLayer.mapOf(
                    "metrics_event_category", "RE:productpage",
                    "metrics_event_action", "removefromfavorites",
                    "metrics_event_label", "na",
                    "metrics_event_value", "0"
            )

            dataLayer.pushEvent("metric", map)
        }
    }

    /**
     * Pushes only when medium is exactly "Mobile" and source is exactly "Push", sending them
     * lowercased with the given campaign name as plain keys with no event.
     */
    override fun trackDataLayerPush(campaignMedium: String?, campaignSource: String?, campaignName: String?) {
        if (isDoNotSell || campaignMedium.isNullOrEmpty() || campaignSource.isNullOrEmpty() || campaignName.isNullOrEmpty()) return
        if (campaignMedium == "Mobile" && campaignSource == "Push") {
            val tagManager = TagManager.getInstance(HSNShop.getApp())
            val dataLayer = tagManager.dataLayer

            val map = DataLayer.mapOf(
                    "campaignMedium", "mobile",
                    "campaignSource", "push",
                    "campaignName", campaignName
            )

            dataLayer.push(map)
        }
    }

    /**
     * Intentionally empty: this provider sends nothing for this call.
     */
    override fun trackPushToInboxMessageViewed(title: String) {
    }

    /**
     * Pushes a null value under each hit-level name key, replacing whatever the data layer held
     * for it; trackEvent can set these same keys.
     */
    override fun purgeHitCustomDimensions(context: Context) {
        if (isDoNotSell) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "storefront_name", null,
                "department_name", null,
                "category_name", null,
                "subcategory_name", null,
                "product_brand_name", null
        )

        dataLayer.push(map)
    }

    /**
     * Pushes a null value under the campaign keys set by trackDataLayerPush and the deep-link keys
     * set by trackDeeplinkURL, so they are not sent with screens after the current one.
     */
    override fun purgeSessionCustomDimensions(context: Context) {
        if (isDoNotSell) return
        val tagManager = TagManager.getInstance(context)
        val dataLayer = tagManager.dataLayer

        val map = DataLayer.mapOf(
                "campaignMedium", null,
                "campaignSource", null,
                "campaignName", null,
                "cm_mmca1", null,
                "cm_mmca2", null,
                "cm_mmca3", null,
                "cm_mmca4", null,
                "cm_mmca5", null,
                "cm_mmc", null
        )

        dataLayer.push(map)
    }
}
