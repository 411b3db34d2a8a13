/*
 * Resolves a link-type string to an enum constant through a map built from display strings when
 * the class loads. An empty string or any string that does not match returns HomeLink, not
 * Unknown. Several constants have display strings that differ from their names, and two pairs
 * share the same display string.
 */
package com.zennetor.android.library.enumerator;

import com.zennetor.android.library.helpers.api.GenHlpr;

import java.util.HashMap;
import java.util.Map;

public enum LinkType {

    Unknown("Unknown"),
    ErrorLink("ErrorLink"),
    HomeLink("HomeLink"),
    WidgetLink("WidgetLink"),
    StoreFrontLink("StoreFrontLink"),
    StoreDepartmentLink("StoreDepartmentLink"),
    /**
     * Its display string is "ProductsListLink", so fromString("ProductsViewLink") does not find it
     * and returns HomeLink.
     */
    ProductsViewLink("ProductsListLink"),
    WebViewLink("WebViewLink"),
    ProgramGuideLink("ProgramGuideLink"),
    ProgramGuideDetailLink("ProgramGuideDetailLink"),
    ItemsRecentlyAiredLink("ItemsRecentlyAiredLink"),
    ProductZoomLink("ProductZoomLink"),
    PDVariantLink("PDVariantLink"),
    TabletWatchLink("TabletWatchLink"),
    VideoLink("VideoLink"),
    ProductVideoLink("ProductVideoLink"),
    LoadingActView("LoadingActView"),
    /**
     * This constant shares "ExtBrowserLink" with ExtBrowserLink. The later constant overwrites it
     * in the map, so fromString never returns SettingsLink.
     */
    SettingsLink("ExtBrowserLink"),
    ExtBrowserLink("ExtBrowserLink"),
    AppStoreLink("AppStoreLink"),
    PGReminderChange("PGReminderChange"),
    PGDetailReminderChange("PGDetailReminderChange"),
    PGNetworkChange("PGNetworkChange"),
    PGDateChange("PGDateChange"),
    PGSearchRequest("PGSearchRequest"),
    /**
     * This constant shares "InlineWebView" with the next constant, which overwrites it in the map,
     * so fromString never returns InlineVideo.
     */
    InlineVideo("InlineWebView"),
    InlineWebView("InlineWebView"),
    ChangeImageSize("ChangeImageSize"),
    AkamaiPlayerVideoLink("AkamaiPlayerVideoLink"),
    BrandsLink("BrandsLink"),
    ContentPage("ContentPage"),
    PageLayout("PageLayout"),
    DepartmentsLink("DepartmentsLink"),
    YouTubeVideoLink("YouTubeVideoLink"),
    SpecialProductView("SpecialProductView"),
    /**
     * Its display string is "AccountView", so that string, not the constant name, resolves to it.
     */
    AccountViewLink("AccountView"),
    MessageInbox("MessageInbox");

    private static final Map<String, LinkType> stringToEnum = new HashMap<String, LinkType>();
    private final String string;

    static {
        for (LinkType op : values()) {
            stringToEnum.put(op.toString(), op);
        }
    }

    LinkType(String string) {
        this.string = string;
    }

    @Override
    public final String toString() { return string; }

    /**
     * The empty check is delegated to GenHlpr.isStringEmpty. After that, the match is exact and
     * case-sensitive.
     */
    public static LinkType fromString(String symbol) {

        if (!GenHlpr.isStringEmpty(symbol)) {
            LinkType env = stringToEnum.get(symbol);
            if (env != null) {
                return env;
            } else {
                return LinkType.HomeLink;
            }
        } else {
            return LinkType.HomeLink;
        }
    }
}
