/*
 * Plain set of product display modes, with no codes, strings or lookup helpers.
 */
package com.zennetor.android.library.enumerator;

public enum ProductDisplayType {
    None, Gallery, List
}
