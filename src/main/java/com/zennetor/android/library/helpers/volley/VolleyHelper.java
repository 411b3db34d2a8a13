package com.zennetor.android.library.helpers.volley;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.cookie.HSNCookie;

import java.util.Map;

/**
 * Builds request headers for API and Ajax requests
 */
public class VolleyHelper
{

    /**
     * Get API Headers
     *
     * @return Map of Headers
     */
    public static Map<String, String> getApiHeadersWithCookies()
    {
        // Setup Cookies Headers
        String cookieStr = HSNCookie.getLastCookiesString();

        // Header Http
        Map<String, String> headers = HttpHlpr.getHeaders();

        // Cookies Header
        if (!GenHlpr.isStringEmpty(cookieStr))
        {
            // The header is added only when a cookie string exists, so cookie-free requests send
            // none.
            headers.put("Cookie", cookieStr);
        }

        return headers;
    }

    /**
     * GetAjaxHeaders
     *
     * @return Map of Headers
     */
    public static Map<String, String> getAjaxHeadersWithCookies()
    {
        // Setup Cookies Headers
        String cookieStr = HSNCookie.getLastCookiesString();

        // Header Http
        Map<String, String> headers = HttpHlpr.getHeaders();

        // Ajax Header
        headers.put("X-Requested-With", "XMLHttpRequest");

        // Content Type
        headers.put("Content-Type", "application/json");

        // Cookies Header
        headers.put("Cookie", cookieStr);

        return headers;
    }
}
