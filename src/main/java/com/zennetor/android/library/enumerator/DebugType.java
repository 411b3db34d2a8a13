/*
 * Enumerates the logging categories used to tag debug output, each with an int code and a matching
 * string. A static block fills a string-keyed map and a SparseArray keyed by code. fromString
 * reads the map, getAll hands out the SparseArray, and getAllAsStringArray lists every category
 * name in declaration order.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**representation of DebugType enum used in debugging to log/debug various logging by category*/
public enum DebugType {
    UNKNOWN(-1, "UNKNOWN"),
    SETTINGS(0, "SETTINGS"),
    APP_UPDATES(1, "APP_UPDATES"),
    COREMETRICS(2, "COREMETRICS"),
    XML_PARSING(3, "XML_PARSING"),
    JSON_PARSING(4, "JSON_PARSING"),
    HTTP_CALL_NO_WEB(5, "HTTP_CALL_NO_WEB"),
    DISK_CACHE(6, "DISK_CACHE"),
    IMAGE(7, "IMAGE"),
    APP_WIDGET(8, "APP_WIDGET"),
    LATCHING(9, "LATCHING"),
    COOKIE(10, "COOKIE"),
    LINKING(11, "LINKING"),
    ACTIVITIES(12, "ACTIVITIES"),
    SAM_TV(13, "SAM_TV"),
    CRASH_LOGGING(14, "CRASH_LOGGING"),
    WEBVIEW(15, "WEBVIEW"),
    GENERAL(16, "GENERAL"),
    PHONE(17, "PHONE");

    // MEMBERS
    private final String string;
    private final int value;

    // REVERSE-LOOKUP MAPS
    private static final Map<String, DebugType> stringToEnum;
    private static final SparseArray<DebugType> intToTypeSparseArray;

    static {

        //init stringToEnum
        stringToEnum = new HashMap<>();
        for (DebugType s : values()) {
            stringToEnum.put(s.toString(), s);
        }
        //init intToTypeSparseArray
        intToTypeSparseArray = new SparseArray<>();
        for (DebugType s : values()) {
            intToTypeSparseArray.put(s.value, s);
        }
    }

    //CONSTRUCTOR
    DebugType(int value, String string) {
        this.value = value;
        this.string = string;
    }

    /**
     * Returns the static SparseArray itself, so all callers share one instance keyed by the codes
     * -1 to 17.
     */
    public static final SparseArray<DebugType> getAll(){
        return intToTypeSparseArray;
    }

    public static final String[] getAllAsStringArray(){
        // values() follows declaration order, so the result has 19 entries, starting with
        // "UNKNOWN" and ending with "PHONE".
        DebugType[] type = DebugType.values();
        String[] result = new String[type.length];
        int i = 0;
        for(DebugType t : type){
            result[i] = t.toString();
            i++;
        }
        return result;
    }

    @Override
    public final String toString() {
        return string;
    }

    public static DebugType fromString(String v) {
        DebugType result = stringToEnum.get(v);

        // An unmatched or differently cased name, such as "settings", falls back to UNKNOWN.
        if (result == null) {
            result = UNKNOWN;
        }

        return result;
    }
}
