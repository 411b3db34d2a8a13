/*
 * Converts layout widget type names to enum constants without regard to case, and returns Unknown
 * when nothing matches.
 */
package com.zennetor.android.library.enumerator;

import java.util.HashMap;
import java.util.Map;

public enum PageLayoutWidgetType {
    Unknown,
    BlankHtml,
    BreadBox,
    ProductCardCarouselPrice,
    ProductCardCarouselTagLine,
    ProductCardCarouselRating,
    ProductCardCarouselRatingVert,
    ProductCardCarouselPromoBadgeVert,
    ProductCardCarouselPriceVert,
    ProductCardCarouselTagLineVert,
    ProductCardCarouselTaglineVert;

    private static final Map<String, PageLayoutWidgetType> stringToEnum = new HashMap<String, PageLayoutWidgetType>();

    static { // Initialize map from constant name to enum constant
        for (PageLayoutWidgetType op : values()) {
            // No toString override exists here, so the keys are the uppercased constant names.
            // ProductCardCarouselTagLineVert and ProductCardCarouselTaglineVert collide, and the
            // later constant wins.
            stringToEnum.put(op.toString().toUpperCase(), op);
        }
    }

    /**
     * Because the symbol is uppercased, "blankhtml" returns BlankHtml. Either spelling of the
     * TagLineVert pair returns ProductCardCarouselTaglineVert. A null symbol throws
     * NullPointerException.
     */
    public static PageLayoutWidgetType fromString(String symbol) {
        PageLayoutWidgetType widgetType = stringToEnum.get(symbol.toUpperCase());
        if (widgetType != null) {
            return widgetType;
        } else {
            return Unknown;
        }
    }
}
