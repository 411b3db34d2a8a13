/*
 * Implements DeeplinkParser without parsing anything: execute always returns null, so it never
 * produces a Deeplink.
 */
package com.zennetor.android.library.helpers.deeplink;

import android.content.Context;

import com.zennetor.android.library.helpers.deeplink.interfaces.DeeplinkParser;

public class GapCommandDeeplinkParser implements DeeplinkParser {
  @Override
  public Deeplink execute(Context context, String deepLinkString) {
    return null;
  }
}
