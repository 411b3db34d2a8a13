/*
 * Two argument-free callbacks for an error prompt: try again, or cancel.
 */
package com.zennetor.android.library.interfaces;

public interface ErrorCallback {

  void onTryAgain();

  void onCancel();
}
