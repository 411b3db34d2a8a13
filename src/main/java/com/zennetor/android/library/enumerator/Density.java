/*
 * A plain enum of five constants with no fields or methods.
 */
package com.zennetor.android.library.enumerator;

public enum Density {
    UNKNOWN,
    LDPI,
    MDPI,
    HDPI,
    XHDPI;
}
