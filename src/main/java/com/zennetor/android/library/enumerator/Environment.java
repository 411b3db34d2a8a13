/*
 * Resolves environment labels to enum constants. It tries an exact match on the display string
 * first, then a case-insensitive substring search. The string map and the int-keyed SparseArray
 * are both filled once, when the class loads.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum Environment {

    /**
     * Unknown and Custom both use -1, so when the SparseArray is filled, Custom overwrites Unknown
     * at key -1.
     */
    Unknown(-1, "UNKNOWN"),
    Custom(-1, "CUSTOM"),
    Production(0, "PROD"),
    QA1(1, "QA-1"),
    Development(2, "DEV"),
    Alpha(3, "ALPHA"),
    Lab(4, "LAB"),
    Build(5, "BUILD"),
    QA2(6, "QA-2"),
    QA4(7, "QA-4"),
    Local(8, "LOCAL");

    private static final Map<String, Environment> stringToEnum = new HashMap<String, Environment>();
    private final int value;

    private final String string;

    private static final SparseArray<Environment> intToTypeSparseArray;

    static {
        for (Environment op : values()) {
            stringToEnum.put(op.toString(), op);
        }
        // Initializing
        intToTypeSparseArray = new SparseArray<Environment>();
        for (Environment type : Environment.values()) {
            intToTypeSparseArray.put(type.value, type);
        }
    }

    Environment(int value, String string) {
        this.value = value;
        this.string = string;
    }

    @Override
    public final String toString() { return string; }

    /**
     * A null symbol finds no entry in the map and then throws NullPointerException at toUpperCase.
     */
    public static Environment fromString(String symbol) {

        Environment env = stringToEnum.get(symbol);

        if (env != null) {
            return env;
        } else {
            // The substring checks run in a fixed order, so the first hit wins. For example,
            // "prod-dev" becomes "PROD-DEV", matches PROD, and returns Production. Custom and
            // Local are reached only by the exact strings "CUSTOM" and "LOCAL".
            String upperSymbol = symbol.toUpperCase();
            if (upperSymbol.contains("PROD")) {
                return Production;
            } else if (upperSymbol.contains("QA-1")) {
                return QA1;
            } else if (upperSymbol.contains("DEV")) {
                return Development;
            } else if (upperSymbol.contains("ALPHA")) {
                return Alpha;
            } else if (upperSymbol.contains("AB")) {
                return Lab;
            } else if (upperSymbol.contains("BUILD")) {
                return Build;
            } else if (upperSymbol.contains("QA-2")) {
                return QA2;
            } else if (upperSymbol.contains("QA-4")){
                return QA4;
            } else {
                return Unknown;
            }
        }
    }
}
