/*
 * Opens the shopping bag or a checkout page in a web view, depending on the Deeplink value.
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

public class CheckoutAction extends BaseAction {

  public CheckoutAction(Deeplink dl) {
    super(dl);
  }

  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    String checkoutURL;

    // An empty value, or bag in any case, opens the bag URL. Otherwise the value becomes a path
    // segment, so payment gives <api base>/checkout/payment.
    if (TextUtils.isEmpty(deeplink.getDeeplinkValue()) || deeplink.getDeeplinkValue().toLowerCase().equals("bag")) {
      checkoutURL = HSNApiPathHelper.getBagLinkUrl();
    } else {
      checkoutURL = String.format("%s/%s/%s", HSNPrefsUrl.getHSNApiUrl(), "checkout", deeplink.getDeeplinkValue());
    }

    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(checkoutURL, false));
  }
}
