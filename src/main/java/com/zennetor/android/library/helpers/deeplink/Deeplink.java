/*
 * Immutable value holding one parsed deep link: its DeeplinkType, a main value, and optionally
 * either query-string parameters or a detail string. Parsers build it and action classes read it
 * back through the getters. There are no setters, so the fields are fixed at construction.
 */
package com.zennetor.android.library.helpers.deeplink;

import com.zennetor.android.library.enumerator.DeeplinkType;
import com.zennetor.android.library.helpers.DeepLinkQueryStringParameters;

public class Deeplink {
  private String deeplinkValue;
  private DeeplinkType deeplinkType;
  private DeepLinkQueryStringParameters queryStringParameters;
  private String deeplinkDetail;

  //For basic deep link types where there is no additional data
  public Deeplink(DeeplinkType deeplinkType, String deeplinkValue) {
    this.deeplinkValue = deeplinkValue;
    this.deeplinkType = deeplinkType;
    // Each constructor sets at most one of queryStringParameters and deeplinkDetail and leaves the
    // other null; this one leaves both null, so actions must null-check before using either.
    this.queryStringParameters = null;
  }

  //For deep link types with standard querystring params
  public Deeplink(DeeplinkType deeplinkType, String deeplinkValue, DeepLinkQueryStringParameters queryStringParameters) {
    this.deeplinkValue = deeplinkValue;
    this.deeplinkType = deeplinkType;
    this.queryStringParameters = queryStringParameters;
    this.deeplinkDetail = null;
  }

  //For deep link types that contain detail values
  public Deeplink(DeeplinkType deeplinkType, String deeplinkValue, String deeplinkDetails) {
    this.deeplinkValue = deeplinkValue;
    this.deeplinkType = deeplinkType;
    this.deeplinkDetail = deeplinkDetails;
    this.queryStringParameters = null;
  }

  public String getDeeplinkValue() {
    return this.deeplinkValue;
  }

  public DeeplinkType getDeeplinkType() {
    return this.deeplinkType;
  }

  public DeepLinkQueryStringParameters getQueryStringParameters() {
    return this.queryStringParameters;
  }

  public String getDeeplinkDetail() {
    return this.deeplinkDetail;
  }
}
