/*
 * Opens a product page in a web view, addressing the product by the Deeplink value.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;

public class ProductAction extends BaseAction {
  public ProductAction(Deeplink deeplink) {
    super(deeplink);
  }

  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    String productId = deeplink.getDeeplinkValue();
    // The format runs on the string that addBaseHsnApiUrl returns, filling its two placeholders
    // with slug and the id; for id 123 the path part is /products/slug/123.
    String prodUrl = String.format(UrlHlpr.addBaseHsnApiUrl("/products/%s/%s"), "slug", productId);
    LinkHlpr.processLink(context, LinkType.WebViewLink, isOffHome, IntentHlpr.getWebViewIntent(prodUrl, false));
  }
}
