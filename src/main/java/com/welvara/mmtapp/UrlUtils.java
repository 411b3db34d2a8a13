/*
 * Encodes values for use in URLs.
 */
package com.welvara.mmtapp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class UrlUtils {

    /**
     * URL-encodes the value as UTF-8 (a space becomes "+").
     */
    public static String encode(String value) {
        try {
            // For example, "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
