package com.zennetor.android.library.helpers.deeplink;

import android.content.Context;

import com.zennetor.android.library.helpers.deeplink.interfaces.DeeplinkParser;

/**
 * Asks each sub-parser in turn, and the first non-null result wins. It returns null when every
 * parser declines.
 */
public class UniversalDeeplinkParser implements DeeplinkParser {
  private DeeplinkParser[] subParsers;

  public UniversalDeeplinkParser() {
    //Order of deeplink parsers matter.  List them in order of specificity.
    //Put more specific deeplink parsers at the top of the list.
    this.subParsers = new DeeplinkParser[] {
        new ExternalDeeplinkParser()
    };
  }

  @Override
  public Deeplink execute(Context context, String deepLinkString) {
    for (DeeplinkParser parser: this.subParsers) {
      Deeplink dl = parser.execute(context, deepLinkString);
      if (dl != null) {
        return dl;
      }
    }
    return null;
  }
}
