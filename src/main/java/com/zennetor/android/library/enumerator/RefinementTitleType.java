package com.zennetor.android.library.enumerator;

/**RefinementTitleType: whether a supplied title is shown*/
public enum RefinementTitleType {
    /**
     * Plain constants; ordinal follows this order.
     */
    SuppliedTitle, NoTitle
}
