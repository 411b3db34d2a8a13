/*
 * Identifies each product grid sort by three keys: an int value, a display label and a sort code.
 * It resolves input from any of three sources: display labels, sort codes or deep-link slugs. Each
 * resolver falls back to Featured through getDefault when the input is empty or does not match.
 * The label map and the int-keyed SparseArray are filled once, when the class loads.
 */
package com.zennetor.android.library.enumerator;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zennetor.android.library.helpers.api.GenHlpr;

import java.util.HashMap;
import java.util.Map;

public enum ProductGridSortType {
    /**
     * The three arguments are, in order, the int value, the display label that toString returns,
     * and the sort code that getSort returns.
     */
    Bestselling(0, "Bestselling", "best_sellers"),
    Customer_Ratings(1, "Customer Rating", "rating_sort"),
    /**
     * The default sort; getDefault and every resolver fall back to it.
     */
    Featured(2, "Featured", "default_Sort"),
    Newest(3, "Newest", "new_arrivals"),
    Price_High_To_Low(4, "Price high to low", "priceHighToLow"),
    Price_Low_To_High(5, "Price low to high", "priceLowtoHigh");

    /**
     * Keyed by display label, for example "Price high to low", not by constant name or sort code.
     */
    private static final Map<String, ProductGridSortType> stringToEnum = new HashMap<String, ProductGridSortType>();
    private static final SparseArray<ProductGridSortType> intToTypeSparseArray;
    private final int value;
    private final String string;

    private final String sort;

    static {
        for (ProductGridSortType op : ProductGridSortType.values()) {
            stringToEnum.put(op.toString(), op);
        }
        // Initializing ProductGridSortType...
        intToTypeSparseArray = new SparseArray<ProductGridSortType>();
        for (ProductGridSortType type : ProductGridSortType.values()) {
            intToTypeSparseArray.put(type.value, type);
        }
    }

    ProductGridSortType(int value, String string, final String sort) {
        this.value = value;
        this.string = string;
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public int getValue() {
        return value;
    }

    public static ProductGridSortType getDefault() {
        return ProductGridSortType.Featured;
    }

    @Override
    public final String toString() {
        return string;
    }

    /**
     * The label match is case-sensitive, so "Price high to low" returns Price_High_To_Low, but
     * "price high to low" returns Featured.
     */
    public static ProductGridSortType fromString(String symbol) {
        if (!GenHlpr.isStringEmpty(symbol)){
            ProductGridSortType env = stringToEnum.get(symbol);

            if (env != null) {
                return env;
            } else {
                return getDefault();
            }
        } else {
            return getDefault();
        }
    }

    /**
     * Scans all constants and compares sort codes without regard to case. For example,
     * "PRICEHIGHTOLOW" returns Price_High_To_Low, and "default_sort" returns Featured.
     */
    public static ProductGridSortType fromSort(String sort) {
        if (!GenHlpr.isStringEmpty(sort)){
            for (ProductGridSortType productGridSortType : ProductGridSortType.values()){
                if (productGridSortType.getSort().equalsIgnoreCase(sort)) return productGridSortType;
            }
        }
        return getDefault();
    }
    
    /**
     * Accepts hyphenated slugs without regard to case, such as "price-low-to-high". Featured has
     * no slug of its own, but "featured", or any other unmatched slug, reaches getDefault and
     * returns Featured.
     */
    public static ProductGridSortType fromDeepLinking(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.equalsIgnoreCase("bestselling")) {
                return Bestselling;
            } else if (symbol.equalsIgnoreCase("customer-rating")) {
                return Customer_Ratings;
            } else if (symbol.equalsIgnoreCase("newest")) {
                return Newest;
            } else if (symbol.equalsIgnoreCase("price-high-to-low")) {
                return Price_High_To_Low;
            } else if (symbol.equalsIgnoreCase("price-low-to-high")) {
                return Price_Low_To_High;
            } else {
                return getDefault();
            }
        } else {
            return getDefault();
        }
    }
}
