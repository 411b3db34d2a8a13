/*
 * Classifies entries in a search-suggestion list, each with an integer code and a stored string. A
 * static block indexes the constants by string at class load, and fromString maps incoming text to
 * a constant.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum SuggestiveSearchTypes
{
    Terms(0,"Terms"),
    Products(1,"Products"),
    TopSearchTerm(2, "TopSearchTerm"),
    YourRecentSearchTerm(3, "YourRecentSearchTerm"),
    UserEntered(4, "UserEntered");
    private final String string;
    private final int v;
    
    private static final Map<String, SuggestiveSearchTypes> stringToEnum = new HashMap<String, SuggestiveSearchTypes>();
    private static final SparseArray<SuggestiveSearchTypes> intToTypeSparseArray = new SparseArray<SuggestiveSearchTypes>();
    static
    {
        for (SuggestiveSearchTypes op : values())
        {
            stringToEnum.put(op.toString(), op);
        }
        
        // build values
        for (SuggestiveSearchTypes type : SuggestiveSearchTypes.values())
        {
            // Codes 0 through 4 are distinct, so no entry in the sparse array overwrites another.
            intToTypeSparseArray.put(type.v, type);
        }
    }
    
    SuggestiveSearchTypes(int val, String s)
    {
        v = val;
        string = s;
    }
    
    @Override
    public final String toString()
    {
        return this.string;
    }
    
    public static SuggestiveSearchTypes fromString(String symbol)
    {
        SuggestiveSearchTypes env = stringToEnum.get(symbol);
        if (env == null)
        {            
            // No Unknown constant exists here; any unmatched text, including null, is treated as a
            // term the user typed.
            return UserEntered;
            
        }        
        return env;
    }

}
