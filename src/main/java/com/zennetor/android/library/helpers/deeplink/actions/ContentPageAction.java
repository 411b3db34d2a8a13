/*
 * Opens a content page whose refinement is the Deeplink value. It packs the refinement, the
 * default grid sort, the ContentPage link type and any deeplink parameters into an Intent through
 * PageLayoutIntentHelper, then passes the Intent to LinkHlpr.processLink.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;

public class ContentPageAction extends BaseAction {
  public ContentPageAction(Deeplink dl) {
    super(dl);
  }

  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    Intent contentIntent = new Intent();
    PageLayoutIntentHelper pageLayoutIntentHelper= new PageLayoutIntentHelper(contentIntent);
    pageLayoutIntentHelper.setRefinement(deeplink.getDeeplinkValue());
    pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());
    pageLayoutIntentHelper.setLinkType(LinkType.ContentPage);

    // Parameters are forwarded only when present. Deeplinks built with the two-argument or detail
    // constructors have none, and this check avoids calling through null.
    if (deeplink.getQueryStringParameters() != null) {
      pageLayoutIntentHelper.setDeepLinkParms(deeplink.getQueryStringParameters().getDeeplinkParameters());
    }

    LinkHlpr.processLink(context, LinkType.ContentPage, isOffHome, contentIntent);
  }
}
