/*
 * Names the view styles a CMS mobile view can take, each paired with an int code and a display
 * string. Once the constants exist, a static block indexes every constant by its display string.
 * fromString uses that map to turn text back into a style, falling back to None.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**representation of CMSMobileViewStyle enum*/
public enum CMSMobileViewStyle {
    None(-1, "None"),
    Horizontal(0, "Horizontal"),
    Vertical(1, "Vertical"),
    Carousel(2, "Carousel"),
    Grid(3, "Grid"),
    Stack(4, "Stack"),
    Image(5, "Image"),
    Gallery(6, "Gallery");

    // MEMBERS
    private final String string;
    private final int value;

    // REVERSE-LOOKUP MAPS
    private static final Map<String, CMSMobileViewStyle> stringToEnum;
    private static final SparseArray<CMSMobileViewStyle> intToTypeSparseArray;

    static {

        //init stringToEnum
        stringToEnum = new HashMap<>();
        for (CMSMobileViewStyle s : values()) {
            // Keys come from toString, so the map matches the display string given to the
            // constructor, not the int code.
            stringToEnum.put(s.toString(), s);
        }
        //init intToTypeSparseArray
        intToTypeSparseArray = new SparseArray<>();
        for (CMSMobileViewStyle s : values()) {
            intToTypeSparseArray.put(s.value, s);
        }
    }

    //CONSTRUCTOR
    CMSMobileViewStyle(int value, String string) {
        this.value = value;
        this.string = string;
    }

    @Override
    public final String toString() {
        return string;
    }

    public static CMSMobileViewStyle fromString(String v) {
        CMSMobileViewStyle result = stringToEnum.get(v);

        // Any text that is not a display name, including null since a HashMap lookup of null finds
        // nothing here, yields None rather than null.
        if (result == null) {
            result = None;
        }

        return result;
    }
}
