/*
 * Opens the account web page named by a Deeplink's value in a web view. The lowercased value
 * selects a fixed URL from HSNApiPathHelper for known pages, and order detail also needs the
 * detail string as the order number. Any other value is built into a generic myaccount URL. Every
 * branch hands a web-view intent to LinkHlpr.processLink with LinkType.WebViewLink.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;
import android.text.TextUtils;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;

public class AccountAction extends BaseAction {
  public AccountAction(Deeplink dl) {
    super(dl);
  }

  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    // An empty or null value ends here with no navigation, before toLowerCase could be called on
    // null.
    if (TextUtils.isEmpty(deeplink.getDeeplinkValue())) {
      return;
    }

    // Matching is case-insensitive, and both hyphenated and unhyphenated forms are accepted for
    // order status and order detail, so Order-Status and orderstatus land in the same branch.
    switch (deeplink.getDeeplinkValue().toLowerCase()) {
      case "orderstatus":
      case "order-status":
        processOrderStatus(context, isOffHome);
        break;
      case "orderdetail":
      case "order-detail": {
        String orderNumber = deeplink.getDeeplinkDetail();
        // Without an order number no URL can be built, so the link is dropped instead of falling
        // back to the generic page.
        if (TextUtils.isEmpty(orderNumber)) {
          return;
        }
        processOrderDetail(context, isOffHome);
      }
      break;
      case "email-signup":
        processEmailSignup(context, isOffHome);
        break;
      case "compref":
        processCommPref(context, isOffHome);
        break;
      case "creditcard":
        processCreditCard(context, isOffHome);
        break;
      case "favorites":
        processFavorites(context, isOffHome);
        break;
      default:
        // Unlisted values such as profile still open a page, built from the value itself.
        processAccountGeneric(context, isOffHome);
        break;
    }
  }

  private void processOrderStatus(Context context, Boolean isOffHome) {
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(HSNApiPathHelper.getOrderStatusLinkUrl(), false));
  }

  private void processOrderDetail(Context context, Boolean isOffHome) {
    String orderDetailURL = HSNApiPathHelper.getOrderDetailLinkUrl(deeplink.getDeeplinkDetail());
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(orderDetailURL, false));
  }

  private void processEmailSignup(Context context, Boolean isOffHome) {
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(HSNApiPathHelper.getEmailSignupLinkUrl(), false));
  }

  private void processCommPref(Context context, Boolean isOffHome) {
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(HSNApiPathHelper.getCommunicationPrefsLinkUrl(), false));
  }

  private void processCreditCard(Context context, Boolean isOffHome) {
    String creditCardurl = HSNApiPathHelper.getCreditCardLinkUrl();
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(creditCardurl, false));
  }

  private void processFavorites(Context context, Boolean isOffHome) {
    String favoritesUrl = HSNApiPathHelper.getFavoritesLinkUrl();
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(favoritesUrl, false));
  }

  private void processAccountGeneric(Context context, Boolean isOffHome) {
    // Value profile with no detail gives <api base>/myaccount/profile/ with a trailing slash; with
    // detail 7 it gives <api base>/myaccount/profile/7.
    String accountUrl = String.format("%s/%s/%s/%s", HSNPrefsUrl.getHSNApiUrl(), "myaccount", deeplink.getDeeplinkValue(), !TextUtils.isEmpty(deeplink.getDeeplinkDetail()) ? deeplink.getDeeplinkDetail() : "");
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(accountUrl, false));
  }
}
