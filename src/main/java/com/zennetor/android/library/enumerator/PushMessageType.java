/*
 * Maps the target names carried by push messages to message types, defaulting to HomePage when a
 * name is empty or unknown.
 */
package com.zennetor.android.library.enumerator;

import com.zennetor.android.library.helpers.api.GenHlpr;

import java.util.HashMap;
import java.util.Map;

public enum PushMessageType {
    WebView("WEBVIEW"),
    Search("SEARCH"),
    StoreFront("STOREFRONT"),
    WebViewPopup("WEBVIEWPOPUP"),
    ContentPage("CONTENTPAGE"),
    ProgramGuide("PROGRAMGUIDE"),
    LiveVideo("LIVEVIDEO"),
    HomePage("HOMEPAGE");

    private final String string;
    private static final Map<String, PushMessageType> stringToEnum;

    static {
        stringToEnum = new HashMap<>();
        for (PushMessageType s : values()) {
            stringToEnum.put(s.toString(), s);
        }
    }

    PushMessageType(String s) {
        string = s;
    }

    @Override
    public final String toString() {
        return string;
    }

    public static PushMessageType fromString(String value) {
        PushMessageType messageType = HomePage;
        // A value that GenHlpr.isStringEmpty does not report as empty is trimmed and upper-cased
        // before the lookup, so " search " becomes "SEARCH" and yields Search.
        if (!GenHlpr.isStringEmpty(value)) {
            messageType = stringToEnum.get(value.trim().toUpperCase());
            // A non-empty name with no match, such as "CART", also falls back to HomePage, so the
            // method never returns null.
            if (messageType == null) {
                messageType = HomePage;
            }
        }
        return messageType;
    }
}
