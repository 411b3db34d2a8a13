/*
 * Maps product flag strings to enum constants, each carrying an int code. The string map and the
 * int-keyed SparseArray are filled once, when the class loads. Any string that does not match
 * returns Unknown.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum  ProductFlagEnum {
    /**
     * The display strings mix styles: early constants use PascalCase ("SoldOut"), while those from
     * PreSale on use lowercase hyphenated forms ("pre-sale").
     */
    Unknown(-1, "Unknown"),
    SoldOut(0, "SoldOut"),
    TodaysSpecial(1, "TodaysSpecial"),
    TS(2, "TS"),
    ThisDayOnly(3, "ThisDayOnly"),
    FreeShipping(4, "FreeShipping"),
    CustomerPick(5, "CustomerPick"),
    ShowStopper(6, "ShowStopper"),
    Waitlist(7, "Waitlist"),
    MoreColors(8, "MoreColors"),
    MoreOptions(9, "MoreOptions"),
    PreSale(10, "pre-sale"),
    TSPresale(11, "tspresale"),
    DailyFix(12, "daily-fix"),
    BonusBuy(13, "bonus-buy"),
    Clearance(14, "clearance"),
    HsnEvent(15, "hsn-event"),
    Extras(16, "extras");

    /**
     * Keyed by toString values, so lookups must use the exact display string.
     */
    private static final Map<String, ProductFlagEnum> stringToEnum = new HashMap<String, ProductFlagEnum>();
    private static final SparseArray<ProductFlagEnum> intToTypeSparseArray;
    private final int value;
    private final String string;

    static {
        for (ProductFlagEnum op : values()) {
            stringToEnum.put(op.toString(), op);
        }
        // Initializing ProductFlagEnum ...
        intToTypeSparseArray = new SparseArray<ProductFlagEnum>();
        for (ProductFlagEnum type : ProductFlagEnum.values()) {
            intToTypeSparseArray.put(type.value, type);
        }
    }

    ProductFlagEnum(int value, String string) {
        this.value = value;
        this.string = string;
    }

    public int getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return string;
    }

    /**
     * The match is exact and case-sensitive. For example, "pre-sale" returns PreSale, but
     * "PreSale" returns Unknown, and "soldout" also returns Unknown.
     */
    public static ProductFlagEnum fromString(String symbol) {
        ProductFlagEnum env = stringToEnum.get(symbol);
        if (env != null) {
            return env;
        } else {
            return ProductFlagEnum.Unknown;
        }
    }
}
