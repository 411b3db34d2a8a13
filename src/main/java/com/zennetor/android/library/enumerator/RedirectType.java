/*
 * Names the destinations a redirect can point at, each backed by a matching string. A static block
 * indexes the constants by that string at class load, and fromString turns incoming text into a
 * constant, never returning null.
 */
package com.zennetor.android.library.enumerator;

import com.zennetor.android.library.helpers.api.GenHlpr;

import java.util.HashMap;
import java.util.Map;

public enum RedirectType
{
    Unknown("Unknown"),
    TodaysSpecial("TodaysSpecial"),
    MyAccount("MyAccount"),
    HsnProgramGuide("HsnProgramGuide"),
    Product("Product"),
    Ensemble("Ensemble"),
    Taxonomy("Taxonomy"),
    Content("Content"),
    Article("Article"),
    Homepage("Homepage"),
    HsnWatchLive("HsnWatchLive");

    private final String string;
    private static final Map<String, RedirectType> stringToEnum = new HashMap<String, RedirectType>();
    static
    {
        for (RedirectType op : values())
        {
            stringToEnum.put(op.toString(), op);
        }
    }
    
    RedirectType(String s)
    {
        string = s;
    }
    
    public final String toString()
    {
        return this.string;
    }
    
    public static RedirectType fromString(String symbol)
    {
        // Input that GenHlpr.isStringEmpty reports as empty skips the lookup and falls through to
        // Unknown.
        if (!GenHlpr.isStringEmpty(symbol))
        {
            RedirectType redirectType = stringToEnum.get(symbol);
            if (redirectType == null)
            {
                // Matching is exact and case-sensitive, so "product" gives Unknown while "Product"
                // gives Product.
                return Unknown;
            }
            return redirectType;
        }
        return Unknown;
    }
}
