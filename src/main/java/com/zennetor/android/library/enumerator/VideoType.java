/*
 * Identifies the kinds of video stream, each with an integer code and a stored string. The static
 * block indexes the constants by string at class load, and fromString resolves text to a constant,
 * defaulting to UNKNOWN.
 */
package com.zennetor.android.library.enumerator;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * - Video Type
 * 
 */
public enum VideoType {

	UNKNOWN(0, "UNKNOWN"),
	HSNLiveHLS(2, "HSNLiveHLS"),
	HSN2LiveHLS(4, "HSN2LiveHLS");

	private final int v;
	private final String string;
	private static final Map<String, VideoType> stringToEnum = new HashMap<String, VideoType>();
	private static final SparseArray<VideoType> intToTypeSparseArray = new SparseArray<VideoType>();
	static {
		for (VideoType op : values()) {
			stringToEnum.put(op.toString(), op);
		}

		// build values
		for (VideoType type : values()) {
			// Codes are 0, 2 and 4, so the sparse array keys are not contiguous.
			intToTypeSparseArray.put(type.getValue(), type);
		}
	}

	VideoType(int val, String s) {
		v = val;
		string = s;
	}

	/**
	 * returns the enumeration from the String parameter
	 */
	public static VideoType fromString(String symbol) {
		VideoType env = stringToEnum.get(symbol);
		if (env == null) {
			return UNKNOWN;
		}
		return env;
	}

	public int getValue() {
		return this.v;
	}

	@Override
	public final String toString() {
		return this.string;
	}
}
