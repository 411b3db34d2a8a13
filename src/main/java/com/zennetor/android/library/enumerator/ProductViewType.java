/*
 * Lists how products can be laid out, each constant carrying an integer code and a string. The
 * static block indexes the constants by string at class load. fromString resolves passed-in
 * strings through that index, and getDefault supplies the layout to use when nothing has been
 * chosen.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import com.zennetor.android.library.HSNShop;

import java.util.HashMap;
import java.util.Map;

public enum ProductViewType
{
    Grid(0, "Grid"),
    List(1, "List"),
    Gallery(2, "Gallery"),
    Image(3, "Image");
    
    private final String string;
    private final int v;
    private static final Map<String, ProductViewType> stringToEnum = new HashMap<String, ProductViewType>();
    private static final SparseArray<ProductViewType> intToTypeSparseArray = new SparseArray<ProductViewType>();
    
    static
    {
        for (ProductViewType op : values())
        {
            stringToEnum.put(op.toString(), op);
        }
        
        // build values
        for (ProductViewType type : ProductViewType.values())
        {
            // Codes come from getValue, so Grid 0 through Image 3 map to their own constants.
            intToTypeSparseArray.put(type.getValue(), type);
        }
    }
    
    ProductViewType(int val, String s)
    {
        v = val;
        string = s;
    }

    /**
     * Returns an integer value associated with the ProductViewType
     */
    public int getValue()
    {
        return v;
    }

    public final String toString()
    {
        return string;
    }
    
    public static ProductViewType fromString(String symbol)
    {
        ProductViewType env = stringToEnum.get(symbol);
        if (env == null)
        {
            // An unrecognised string such as "Table" returns List on phones and on other device
            // types alike, matching getDefault.
            if (HSNShop.getDeviceType() == DeviceType.Phone)
            {
                return List;
            }
            else
            {
                return List;
            }
        }
        
        return env;
    }
    
    public static ProductViewType getDefault()
    {
        // Both device branches yield List, so callers get List whatever the device type.
        if (HSNShop.getDeviceType() == DeviceType.Phone)
        {
            return List;
        }
        else
        {
            return List;
        }
    }
    
}
