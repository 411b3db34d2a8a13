/*
 * Maps price kinds to display strings and back, each constant carrying an integer code and a
 * string. A static block indexes the constants by string once at class load, and fromString
 * resolves input through that index.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum ProductPriceType
{
    Unknown(-1, "Unknown"),
    Price(0, "Price"),
    Sale(1, "Sale");
    
    private final String string;
    private final int v;
    /**
     * Keyed by toString() output, so lookups match the constructor string rather than the constant
     * name.
     */
    private static final Map<String, ProductPriceType> stringToEnum = new HashMap<String, ProductPriceType>();
    private static final SparseArray<ProductPriceType> intToTypeSparseArray = new SparseArray<ProductPriceType>();
    static
    {
        for (ProductPriceType op : values())
        {
            stringToEnum.put(op.toString(), op);
        }
        
        // build values
        for (ProductPriceType type : ProductPriceType.values())
        {
            intToTypeSparseArray.put(type.v, type);
        }
    }
    
    ProductPriceType(int val, String s)
    {
        v = val;
        string = s;
    }
    
    public final String toString()
    {
        return string;
    }
    
    public static ProductPriceType fromString(String symbol)
    {
        ProductPriceType env = stringToEnum.get(symbol);
        if (env == null)
        {
            // Any unmatched input, including null since HashMap accepts a null key, resolves to
            // Unknown rather than null.
            return Unknown;
        }
        return env;
    }
}
