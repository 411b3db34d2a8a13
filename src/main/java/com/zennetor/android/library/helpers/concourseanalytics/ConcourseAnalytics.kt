/*
 * A lazily created singleton that forwards analytics calls to the four providers added in init.
 * General tracking methods loop over every provider in the set. Provider-specific methods look up
 * the first provider that implements a given interface and call it only if one is found, so they
 * silently do nothing otherwise. The last customer passed in is kept so that customer and
 * do-not-sell updates reach the providers only when the customer id changes. init must run first:
 * before it, the set is empty, loops do nothing, lookups return null and the getters fall back to
 * 0 or an empty string.
 */
package com.zennetor.android.library.helpers.concourseanalytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.zennetor.android.library.constants.analytics.GridFilterAnalyticsAction
import com.zennetor.android.library.enumerator.CustomerState
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseAnalyticsInterface
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseBranch
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseFacebook
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseGTM
import com.zennetor.android.library.helpers.concourseanalytics.interfaces.ConcourseLocalytics
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseBranchProvider
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseFacebookProvider
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseGTMProvider
import com.zennetor.android.library.helpers.concourseanalytics.providers.ConcourseLocalyticsProvider
import com.zennetor.android.library.helpers.gapcommand.models.GapEventCustomerData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventData
import com.zennetor.android.library.helpers.gapcommand.models.GapEventProductData
import com.zennetor.android.library.models.bo.CustomerBO

class ConcourseAnalytics private constructor() {

  /**
   * by lazy uses the synchronized mode by default, so even concurrent first reads build only one
   * instance.
   */
  companion object {
      @JvmStatic
      val instance: ConcourseAnalytics by lazy { ConcourseAnalytics() }
  }

  /**
   * A hash set has no defined iteration order, so providers are notified in no particular order.
   */
  private val analyticsProviders: MutableSet<ConcourseAnalyticsInterface> = hashSetOf()
  private var customer: CustomerBO? = null

  /**
   * Returns the shared instance, the hook Java serialization calls to replace a deserialized copy.
   */
  protected fun readResolve(): ConcourseAnalytics = instance

  fun init(app: Application) {
      analyticsProviders.add(ConcourseLocalyticsProvider())
      analyticsProviders.add(ConcourseGTMProvider())
      analyticsProviders.add(ConcourseBranchProvider())
      analyticsProviders.add(ConcourseFacebookProvider())
      // Each provider is initialized only after all four have been added.
      for (concourseAnalyticsInterface in analyticsProviders) {
        concourseAnalyticsInterface.init(app)
      }
  }

  private val GTMInterface: ConcourseGTM?
      get() {
          // find returns the first provider of that type or null; casting null to a nullable type
          // gives null, so callers use ?. and skip the call.
          return analyticsProviders.find { it is ConcourseGTM } as ConcourseGTM?
      }

  private val BranchInterface: ConcourseBranch?
      get() {
          return analyticsProviders.find { it is ConcourseBranch } as ConcourseBranch?
      }

  private val LocalyticsInterface: ConcourseLocalytics?
      get() {
          return analyticsProviders.find { it is ConcourseLocalytics } as ConcourseLocalytics?
      }

  private val FacebookInterface: ConcourseFacebook?
      get() {
          return analyticsProviders.find { it is ConcourseFacebook } as ConcourseFacebook?
      }

  fun updateProvidersWithCustomer(customer: CustomerBO?) {
      // A null customer is ignored and leaves the stored customer unchanged.
      customer ?: return
      //Providers are only notified when the customer id changes.
      if (this.customer?.customerId != customer.customerId) {
          // A null doNotSell is sent as true. Do-not-sell is sent before the customer change.
          trackDoNotSellChange(customer.doNotSell ?: true)
          trackCustomerChange(customer)
          // Stored only after the providers have been told, so the next call compares against this
          // id.
          this.customer = customer
      }
  }

    private fun trackCustomerChange(customer: CustomerBO) {
        for (provider in analyticsProviders) {
            provider.trackCustomerChanged(customer)
        }
    }

    private fun trackDoNotSellChange(isDoNotSell: Boolean) {
        for (provider in analyticsProviders) {
            provider.trackDoNotSellChange(isDoNotSell)
        }
    }

  fun trackInboxViewed(context: Context?) {
      for (provider in analyticsProviders) {
          provider.trackInboxViewed(context)
      }
  }

  /**
   * This overload passes a context, and the next one campaign details. Each is forwarded to the
   * matching provider method.
   */
  fun trackInboxMessageViewed(context: Context?) {
      for (provider in analyticsProviders) {
          provider.trackInboxMessageViewed(context)
      }
  }

  fun trackInboxMessageViewed(campaignId: String?, campaignName: String?) {
      for (provider in analyticsProviders) {
          provider.trackInboxMessageViewed(campaignId, campaignName)
      }
  }

  fun trackPushToInboxMessageViewed(title: String?) {
      for (provider in analyticsProviders) {
          provider.trackPushToInboxMessageViewed(title)
      }
  }

  fun trackProductFavorite(context: Context?, favoriteState: String?, productId: String?) {
      for (provider in analyticsProviders) {
          provider.trackProductFavorite(context, favoriteState, productId)
      }
  }

  fun trackProductShare(context: Context?) {
      for (provider in analyticsProviders) {
          provider.trackProductShare(context)
      }
  }

  fun trackCustomerId(context: Context?, customerId: String?) {
      for (provider in analyticsProviders) {
          provider.trackCustomerId(context, customerId)
      }
  }

  //Localytics Specific Methods
  fun trackEvent(dimension: String) {
      // This one-argument trackEvent goes only to Localytics; the other trackEvent overloads go
      // only to GTM.
      LocalyticsInterface?.trackEvent(dimension)
   }

  fun registerPush() {
    LocalyticsInterface?.registerPush()
  }

  fun trackCustomerState(customerState: CustomerState) {
    LocalyticsInterface?.trackCustomerState(customerState)
  }

  fun tagProductViewed(eventName: String, gapEventData: GapEventData) {
    // Without a single product, no provider receives anything.
    val singleProduct: GapEventProductData = gapEventData.singleProduct ?: return
    LocalyticsInterface?.tagProductViewed(eventName, singleProduct)
    BranchInterface?.tagProductViewed(singleProduct)
    FacebookInterface?.tagProductViewed(singleProduct)
  }

  fun trackGridView(gridPageName: String?) {
      // Only Branch and Facebook receive grid views; Localytics and GTM are not called.
      BranchInterface?.tagGridView(gridPageName)
      FacebookInterface?.tagGridView(gridPageName)
  }

  fun tagAddToBag(eventName: String, gapEventData: GapEventData) {
    val singleProduct: GapEventProductData = gapEventData.singleProduct ?: return
    LocalyticsInterface?.tagAddToBag(eventName, singleProduct)
    BranchInterface?.tagAddToBag(singleProduct)
    FacebookInterface?.tagAddToBag(singleProduct)
  }

  fun tagCompletedCheckout(eventName: String, gapEventData: GapEventData) {
    // Unlike product views and add-to-bag, checkout passes the whole event data rather than a
    // single product.
    LocalyticsInterface?.tagCompletedCheckout(eventName, gapEventData)
    BranchInterface?.tagCompletedCheckout(gapEventData)
    FacebookInterface?.tagCompletedCheckout(gapEventData)
  }

  fun tagCustomerRegisteredAndLoggedIn(eventName: String, customerData: GapEventCustomerData) {
    // Only Localytics receives registration and login.
    LocalyticsInterface?.tagCustomerRegisteredAndLoggedIn(eventName, customerData)
  }


  fun setCustomerInformation(customerId: String?, customerFirstName: String?, customerEmail: String?) {
    LocalyticsInterface?.setCustomerInformation(customerId, customerFirstName, customerEmail)
  }

  /**
   * Null when no Localytics provider is registered.
   */
  fun getInboxCampaignsUnreadCount(): Int? {
      return LocalyticsInterface?.getInboxCampaignsUnreadCount()
  }

  fun onNewIntent(activity: Activity, intent: Intent?) {
    LocalyticsInterface?.onNewIntent(activity, intent)
  }

  fun triggerInAppMessagesForSessionStart() {
    LocalyticsInterface?.triggerInAppMessagesForSessionStart()
  }

    fun setNotificationsDisabled(value: Boolean) {
      LocalyticsInterface?.setNotificationsDisabled(value)
    }

  //GTM Specific Methods
  fun trackPageView(pageType: String?, pageName: String?) {
    GTMInterface?.trackPageView(pageType, pageName)
  }

  fun trackPageView(context: Context?, pageType: String?, pageName: String?) {
      GTMInterface?.trackPageView(context, pageType, pageName)
  }

  fun trackEvent(context: Context?, category: String?, action: String?, label: String?) {
      GTMInterface?.trackEvent(context, category, action, label)
  }

  fun trackDataLayerPush(campaignMedium: String?, campaignSource: String?, campaignName: String?) {
      GTMInterface?.trackDataLayerPush(campaignMedium, campaignSource, campaignName)
  }

  fun purgeHitCustomDimensions(context: Context) {
    GTMInterface?.purgeHitCustomDimensions(context)
  }

  fun purgeSessionCustomDimensions(context: Context) {
    GTMInterface?.purgeSessionCustomDimensions(context)
  }

  fun trackInappMessageAction(action: String?, campaignId: String?, campaignName: String?) {
      GTMInterface?.trackInappMessageAction(action, campaignId, campaignName)
  }

  fun trackInboxMessageAction(campaignId: String?, creativeId: String?) {
      GTMInterface?.trackInboxMessageAction(campaignId, creativeId)
  }

  fun trackInboxInboxMessageOpenNoCreative(context: Context?, campaignId: String?) {
      GTMInterface?.trackInboxInboxMessageOpenNoCreative(context, campaignId)
  }

  /**
   * All sixteen arguments are passed to GTM unchanged and in the same order.
   */
  fun trackEvent(context: Context?, eventTag: String?, eventAction: String?,
                 eventLabel: String?, eventCategory: String?,
                 eventValue: String?, eventInteraction: String?, pageName: String?,
                 pageType: String?, categoryId: String?, storefront: String?, department: String?,
                 category: String?, subCategory: String?, brandName: String?, brandId: String?) {
      GTMInterface?.trackEvent(context, eventTag, eventAction, eventLabel, eventCategory,
          eventValue, eventInteraction, pageName, pageType, categoryId, storefront, department,
          category, subCategory, brandName, brandId)
  }

  fun trackProductGridAction(context: Context?, gridFilterAction: GridFilterAnalyticsAction?, selectedValue: String?) {
      GTMInterface?.trackProductGridAction(context, gridFilterAction, selectedValue)
  }

  fun trackDeeplinkURL(context: Context?, deeplinkURL: String?) {
      GTMInterface?.trackDeeplinkURL(context, deeplinkURL)
  }

  fun trackSimpleEvent(context: Context?, eventTag: String?, eventKey: String?, eventValue: String?) {
      GTMInterface?.trackSimpleEvent(context, eventTag, eventKey, eventValue)
  }

  fun trackSearchEvent(searchTerm: String?, isNoResults: Boolean) {
      // Search events go only to Facebook.
      FacebookInterface?.trackSearchEvent(searchTerm, isNoResults)
  }

  fun getDefaultContainer(): Int {
      // 0 when there is no GTM provider or it reports no container.
      return GTMInterface?.defaultContainer ?: 0
  }

  /**
   * Empty string when there is no GTM provider or it has no id.
   */
  val googleTagManagerId: String
    get() = GTMInterface?.googleTagManagerId ?: ""
}
