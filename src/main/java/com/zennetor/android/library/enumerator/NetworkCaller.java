/*
 * Lists the caller identities for the app and its widgets. Each constant carries the caller string
 * that getCallerStr returns.
 */
package com.zennetor.android.library.enumerator;

/**
 * Identifies which app or widget is making the network calls.
 */
public enum  NetworkCaller {
    PHONE_APP("Phone"),
    TABLET_APP("Tablet"),

    //Widget
    PHONE_WIDGET_NA("PhoneWidgetNA"),
    PHONE_WIDGET_OAN("PhoneWidgetOAN"),
    PHONE_WIDGET_ROA("PhoneWidgetROA"),
    PHONE_WIDGET_FB("PhoneWidgetFV"),
    PHONE_WIDGET_TS("PhoneWidgetTS"),
    TABLET_WIDGET_NA("TabletWidgetNA"),
    TABLET_WIDGET_OAN("TabletWidgetOAN"),
    TABLET_WIDGET_ROA("TabletWidgetROA"),
    TABLET_WIDGET_FB("TabletWidgetFB"),
    TABLET_WIDGET_TS("TabletWidgetTS");

    /**
     * The constructor always replaces this initial value, because field initializers run before
     * the constructor body.
     */
    private String _str = "Unkonw";

    NetworkCaller(String str) {
        _str = str;
    }

    public String getCallerStr() {
        return _str;
    }
}
