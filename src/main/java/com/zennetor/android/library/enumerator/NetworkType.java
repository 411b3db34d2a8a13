/*
 * Converts network labels to the two network constants, and returns HSN whenever the input is
 * empty or unrecognised.
 */
package com.zennetor.android.library.enumerator;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum NetworkType {
	HSN("hsn"),
    HSN2("hsn2");

	private static final Map<String, NetworkType> stringToEnum = new HashMap<String, NetworkType>();
	private String string;

	static {
        for (NetworkType nt : values()) {
        	stringToEnum.put(nt.toString(), nt);
        }
    }

	NetworkType(String string) {
        this.string = string;
    }

	@Override
    public final String toString() { return string; }

	/**
	 * The match is exact and case-sensitive against "hsn" and "hsn2", so "HSN2" returns HSN.
	 */
	public static NetworkType fromString(String symbol) {
		if (!TextUtils.isEmpty(symbol)) {
            NetworkType networkType = stringToEnum.get(symbol);
            if (networkType == null) {
            	return NetworkType.HSN;
            } else {
            	return networkType;
            }
		} else {
			return NetworkType.HSN;
		}
	}
	
	/**
	 * Only "hsn2live", in any letter case, returns HSN2. Plain "hsn2" passed here returns HSN.
	 */
	public static NetworkType fromDeeplink(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.equalsIgnoreCase("hsn2live")) {
                return NetworkType.HSN2;
            }
        }

        return NetworkType.HSN;
    }
}
