/*
 * A plain enum of two constants with no fields or methods.
 */
package com.zennetor.android.library.enumerator;

public enum DeviceType {
    Phone,
    Tablet;
}
