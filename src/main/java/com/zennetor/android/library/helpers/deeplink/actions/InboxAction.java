/*
 * Records an inbox view in analytics, then hands an empty Intent to LinkHlpr.processLink with
 * LinkType.MessageInbox.
 */
package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.deeplink.Deeplink;
import com.zennetor.android.library.helpers.link.LinkHlpr;

public class InboxAction extends BaseAction  {
  public InboxAction(Deeplink dl) {
    super(dl);
  }

  @Override
  public void execute(Context context, String title, Boolean isOffHome, DeeplinkLocation dlLocation) {
    // Tracking runs first, so the view is recorded even if processLink afterwards throws.
    ConcourseAnalytics.getInstance().trackInboxViewed(context);
    LinkHlpr.processLink(context, LinkType.MessageInbox, isOffHome, new Intent());
  }
}
