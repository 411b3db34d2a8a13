/*
 * Records the states of an in-app review prompt, each with an integer code and a stored string. At
 * class load the constants are indexed by that string, and fromString maps saved text back to a
 * constant, defaulting to Unknown.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum ReviewPrompt
{
    Unknown(-1, "Unknown"),
    Prompt(0, "Prompt"),
    Rated(1, "Rated"),
    Dismissed(2, "Dimsmissed"),
    Later(3, "Later");
    
    private final String string;
    private final int v;
    private static final Map<String, ReviewPrompt> stringToEnum = new HashMap<String, ReviewPrompt>();
    private static final SparseArray<ReviewPrompt> intToTypeSparseArray = new SparseArray<ReviewPrompt>();
    static
    {
        for (ReviewPrompt op : values())
        {
            // The key is the constructor string, not the constant name, so Dismissed is found only
            // under the exact text it was built with.
            stringToEnum.put(op.toString(), op);
        }
        
        // build values
        for (ReviewPrompt type : ReviewPrompt.values())
        {
            intToTypeSparseArray.put(type.v, type);
        }
    }
    
    ReviewPrompt(int val, String s)
    {
        v = val;
        string = s;
    }
    
    public final String toString()
    {
        return string;
    }
    
    public static ReviewPrompt fromString(String symbol)
    {
        ReviewPrompt env = stringToEnum.get(symbol);
        if (env == null)
        {
            return Unknown;
        }
        return env;
    }
}
