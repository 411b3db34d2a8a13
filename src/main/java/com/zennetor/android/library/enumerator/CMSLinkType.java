/*
 * Maps link-type display strings to enum constants, and returns None for any string that has no
 * exact match. The static block fills a string map and an int-keyed SparseArray once, when the
 * class loads.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum CMSLinkType {
    None(-1, "None"),
    ProductList(0, "ProductList"),
    WebView(1, "WebView"),
    Product(2, "Product"),
    Article(3, "Article"),
    FeaturePage(4, "FeaturePage"),
    Video(5, "Video"),
    InlineWebView(7, "InlineWebView"),
    InlineVideo(8, "InlineVideo"),
    ProgramGuide(9, "ProgramGuide"),
    Watch(10, "Watch"),
    Search(11, "Search"),
    WebViewPopup(12, "WebViewPopup"),
    ExtBrowser(13, "ExtBrowser"),
    AppStore(14, "AppStore"),
    CallToOrder(15, "CallToOrder"),
    ShowProductList(16, "ShowProductList"),
    Spin2Win(17, "Spin2Win");

    /**
     * Its keys come from toString(), so they are the display strings passed to the constructor,
     * not the constant names.
     */
    private static final Map<String, CMSLinkType> stringToEnum = new HashMap<String, CMSLinkType>();
    private final int value;

    private final String string;

    private static final SparseArray<CMSLinkType> intToTypeSparseArray;

    static {
        // values() is safe to use here, because all constants exist before the static block runs.
        for (CMSLinkType op : values()) {
            stringToEnum.put(op.toString(), op);
        }
        // Initializing
        intToTypeSparseArray = new SparseArray<CMSLinkType>();
        for (CMSLinkType type : CMSLinkType.values()) {
            intToTypeSparseArray.put(type.value, type);
        }
    }

    CMSLinkType(int value, String string) {
        this.value = value;
        this.string = string;
    }

    @Override
    public final String toString() { return string; }

    /**
     * The match is exact and case-sensitive, so "webview" returns None. A null symbol finds no
     * entry in the HashMap and also returns None.
     */
    public static CMSLinkType fromString(String symbol) {
        CMSLinkType env = stringToEnum.get(symbol);
        if (env != null)
            return env;
        else
            return CMSLinkType.None;
    }
}
