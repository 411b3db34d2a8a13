/*
 * Lists the layout kinds a CMS widget can use, each with an int code and a display string. After
 * the constants are built, a static block maps each display string to its constant. fromString
 * reads that map to decode text and uses Unknown for anything it cannot match.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**representation of CMSWidgetLayoutType enum*/
public enum CMSWidgetLayoutType {
    Unknown(-1, "Unknown"),
    Link(0, "Link"),
    Product(1, "Product"),
    Billboard(2, "Billboard"),
    Html(3,"Html");

    // MEMBERS
    private final String string;
    private final int value;

    // REVERSE-LOOKUP MAPS
    private static final Map<String, CMSWidgetLayoutType> stringToEnum;
    private static final SparseArray<CMSWidgetLayoutType> intToTypeSparseArray;

    static {

        //init stringToEnum
        stringToEnum = new HashMap<>();
        for (CMSWidgetLayoutType s : values()) {
            stringToEnum.put(s.toString(), s);
        }
        //init intToTypeSparseArray
        intToTypeSparseArray = new SparseArray<>();
        for (CMSWidgetLayoutType s : values()) {
            intToTypeSparseArray.put(s.value, s);
        }
    }

    //CONSTRUCTOR
    CMSWidgetLayoutType(int value, String string) {
        this.value = value;
        this.string = string;
    }

    @Override
    public final String toString() {
        return string;
    }

    public static CMSWidgetLayoutType fromString(String v) {
        CMSWidgetLayoutType result = stringToEnum.get(v);

        // Keys are case-sensitive, so a miss such as "html" in lower case returns Unknown instead
        // of null.
        if (result == null) {
            result = Unknown;
        }

        return result;
    }
}
