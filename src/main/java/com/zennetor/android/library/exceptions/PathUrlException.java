/*
 * Checked exception for URL path failures that can report whether the device lacks a network.
 */
package com.zennetor.android.library.exceptions;

import com.zennetor.android.library.helpers.network.HSNNetwork;

public class PathUrlException extends Exception {

	private static final long serialVersionUID = -2523523523506377707L;

	public PathUrlException(String detailMessage) {
		super(detailMessage);
	}

	public PathUrlException(Throwable throwable) {
		super(throwable);
	}

	public PathUrlException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public boolean getIsNetworkError() {
		// Evaluated when called, not when the exception was created, so it reflects the network
		// state at the time of the query.
		return (!HSNNetwork.hasNetwork());
	}

}
