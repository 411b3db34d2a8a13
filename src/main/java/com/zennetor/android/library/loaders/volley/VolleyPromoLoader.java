/*
 * Sends two promotion-related form POSTs through the shared Volley request queue and returns
 * outcomes only through the listeners passed in. sendPromoId posts a promo id and parses the reply
 * as ShowEmailPrompt. sendEmailForPromo posts the promo id, a fixed source id and an email, and
 * parses the reply into GrabEmailResultWithHeaders through a request class that also carries
 * headers. Both attach API headers with cookies and turn response caching off.
 */
package com.zennetor.android.library.loaders.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.privatesale.GrabEmailResultWithHeaders;
import com.zennetor.android.library.models.privatesale.ShowEmailPrompt;
import com.zennetor.android.library.networking.volley.GsonPostRequest;
import com.zennetor.android.library.networking.volley.GsonPostRequestWithHeaders;

import java.util.HashMap;
import java.util.Map;

public class VolleyPromoLoader {

  public static void sendPromoId(
      Context context,
      String promoId,
      Response.Listener<ShowEmailPrompt> listener,
      Response.ErrorListener errorListener) {

    // An empty or null promo id returns without queuing anything, so neither listener is called.
    if (TextUtils.isEmpty(promoId)) {
      return;
    }

    String url = HSNApiPathHelper.getPromoValidateCustomerByEmailUrl();

    Map<String, String> params = new HashMap<String, String>();
    params.put("promoid", promoId);

    GsonPostRequest<ShowEmailPrompt> request = new GsonPostRequest<>(
        url,
        ShowEmailPrompt.class,
        VolleyHelper.getApiHeadersWithCookies(),
        params,
        listener,
        errorListener);

    // Caching is disabled so each call reaches the server instead of reusing a stored response.
    request.setShouldCache(false);
    VolleySingleton.getInstance(context).addToRequestQueue(request);
  }

  public static void sendEmailForPromo(
      Context context,
      String email,
      String promoId,
      Response.Listener<GrabEmailResultWithHeaders> listener,
      Response.ErrorListener errorListener) {

    // If either field is empty or null, the method returns silently with no listener callback.
    if (TextUtils.isEmpty(promoId)
        || TextUtils.isEmpty(email)) {
      return;
    }

    String url = HSNApiPathHelper.getPromoCaptureEmailUrl();

    Map<String, String> params = new HashMap<String, String>();
    params.put("promoid", promoId);
    // The source id is a fixed value sent unchanged on every call.
    params.put("sourceId", "96");
    params.put("emailAddress", email);

    GsonPostRequestWithHeaders<GrabEmailResultWithHeaders> request = new GsonPostRequestWithHeaders<>(
        url,
        GrabEmailResultWithHeaders.class,
        VolleyHelper.getApiHeadersWithCookies(),
        params,
        listener,
        errorListener);


    request.setShouldCache(false);
    VolleySingleton.getInstance(context).addToRequestQueue(request);
  }
}
