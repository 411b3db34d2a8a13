/*
 * A plain enum of three constants with no fields or methods.
 */
package com.zennetor.android.library.enumerator;

public enum  GridFilterListItemType {
    Sort,
    Filter,
    Spacer;
}
