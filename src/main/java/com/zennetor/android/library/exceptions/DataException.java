/*
 * Checked exception for data failures, built either from a message or by wrapping another
 * exception as its cause.
 */
package com.zennetor.android.library.exceptions;

public class DataException extends Exception {

	private static final long serialVersionUID = -2523523523506377708L;

	public DataException(String detailMessage) {
		super(detailMessage);
	}

	public DataException(Exception exception) {
		super(exception);
	}

}
