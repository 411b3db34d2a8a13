/*
 * Turns a hsnapp: URI into a Deeplink. The scheme is checked, the host (matched
 * case-insensitively) picks the DeeplinkType, path segments supply the value and detail, and the
 * whole input string is wrapped as query-string parameters for the types that carry them. It
 * returns null when the string does not parse as a URI, has another scheme, or lacks a required
 * path key, which lets UniversalDeeplinkParser treat the link as not handled. Any exception thrown
 * while parsing is logged and turned into a PopToRoot link instead.
 */
package com.zennetor.android.library.helpers.deeplink;

import android.content.Context;
import android.util.Log;

import com.zennetor.android.library.enumerator.DeeplinkType;
import com.zennetor.android.library.helpers.DeepLinkQueryStringParameters;
import com.zennetor.android.library.helpers.deeplink.interfaces.DeeplinkParser;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.net.URI;

public class ExternalDeeplinkParser implements DeeplinkParser {
  @Override
  public Deeplink execute(Context context, String deepLinkString) {
    try {
      URI deeplinkURL = convertURL(deepLinkString);

      // A string that fails URI parsing arrives here as null from convertURL and returns null, not
      // PopToRoot.
      if (deeplinkURL == null || !deeplinkURL.getScheme().equals("hsnapp")) {
        return null;
      }

      String deeplinkString = deeplinkURL.getHost();
      // Built from the raw input string rather than the parsed URI, and before the switch, so it
      // exists even for types that ignore it.
      DeepLinkQueryStringParameters queryStringParms = new DeepLinkQueryStringParameters(deepLinkString);

      Deeplink retval = null;

      switch (deeplinkString.toLowerCase()) {
        case "product":
        case "products": {
          String productId = getRedirectKey(deeplinkURL);
          if (productId == null) {
            return null;
          }
          retval = new Deeplink(DeeplinkType.Product, productId);
        }
        break;

        case "login":
          // Login ignores the path and always maps to a WebPage link for /signin.
          retval = new Deeplink(DeeplinkType.WebPage, "/signin");
          break;

        case "checkout": {
          String deeplinkValue = getRedirectKey(deeplinkURL);
          if (deeplinkValue == null) {
            return null;
          }
          retval = new Deeplink(DeeplinkType.Checkout, deeplinkValue, queryStringParms);
        }
        break;

        case "myaccount": {
          String accountLink = getAccountType(deeplinkURL);
          if (accountLink == null) {
            return null;
          }
          String accountDetail = getAccountDetail(deeplinkURL);
          retval = new Deeplink(DeeplinkType.Account, accountLink, accountDetail);
        }
        break;

        case "content": {
          String redirectKey = getRedirectKey(deeplinkURL);
          retval = new Deeplink(DeeplinkType.Content, redirectKey, queryStringParms);
        }
        break;

        case "todaysspecial":
        case "todays-special":
          // Both spellings map to the same fixed value, whatever the path.
          retval = new Deeplink(DeeplinkType.TodaysSpecial, "todays-special", queryStringParms);
          break;

        case "shop": {
          String refinement = getRedirectKey(deeplinkURL);
          if (refinement == null) {
            return null;
          }
          retval = new Deeplink(DeeplinkType.Shop, refinement, queryStringParms);
        }
        break;

        case "watch":
          // The network is the first path segment, or null when the path has none.
          String network = getWatchNetwork(deeplinkURL);
          retval = new Deeplink(DeeplinkType.Watch, network);
          break;

        case "inbox":
          retval = new Deeplink(DeeplinkType.Inbox, "");
          break;

        case "pushsettings":
          retval = new Deeplink(DeeplinkType.PushSettings, "");
          break;

        case "home":
        // Home and any unrecognised host both return to the root screen.
        default:
          retval = new Deeplink(DeeplinkType.PopToRoot, "");
          break;
      }
      return retval;
    } catch (Exception ex) {
      HSNLog.logErrorMessage2("ExternalDeeplinkParser", ex);
      return new Deeplink(DeeplinkType.PopToRoot, "");
    }
  }

  private URI convertURL(String url) {
    try {
      URI convertedURL = new URI(url);
      return convertedURL;
    } catch (Exception ex) {
     Log.w("ExternalDeeplinkParser", ex);
      return null;
    }
  }

  private String[] getPathComponents(URI uri) {
    if (uri.getPath() == null) {
      return null;
    }
    String[] pathComponents = uri.getRawPath().split("/");
    return pathComponents;
  }

  private String getRedirectKey(URI uri) {
    String[] components = getPathComponents(uri);
    if (components == null) {
      return null;
    }
    return components[components.length - 1];
  }

  private String getAccountType(URI uri) {
    String[] components = getPathComponents(uri);
    if (components == null || components.length < 2) {
      return null;
    }
    return components[1];
  }

  private String getAccountDetail(URI uri) {
    String[] components = getPathComponents(uri);
    if (components == null || components.length < 3) {
      return null;
    }
    return components[2];
  }

  private String getWatchNetwork(URI uri) {
    String[] components = getPathComponents(uri);
    if (components == null || components.length < 2) {
      return null;
    }
    return components[1];
  }

  private String getDeeplinkParameters(URI uri) {
    String[] components = getPathComponents(uri);

    if (components == null || components.length <= 3) {
      return "";
    }

    return components[3];
  }
}
