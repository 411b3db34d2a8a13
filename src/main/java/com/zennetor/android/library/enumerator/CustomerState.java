/*
 * Three customer-state levels, each carrying an int value; Gson reads them from the JSON strings
 * "0", "1" and "2".
 */
package com.zennetor.android.library.enumerator;

import com.google.gson.annotations.SerializedName;

public enum CustomerState {

    /**
     * Gson maps the JSON value "0" to this constant, rather than the constant name.
     */
    @SerializedName("0")
    Cold(0),
    @SerializedName("1")
    Warm(1),
    @SerializedName("2")
    Hot(2);

    private int mValue;

    private CustomerState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Does a linear scan over all constants; any int other than 0, 1 or 2 returns null.
     */
    public static CustomerState fromInt(int i) {
        for (CustomerState customerState : values()) {
            if (customerState.getValue() == i) {
                return customerState;
            }
        }
        return null;
    }
}
