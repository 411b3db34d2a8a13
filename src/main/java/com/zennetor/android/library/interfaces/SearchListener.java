/*
 * Three argument-free callbacks for cancel, an error with no result, and a search result.
 */
package com.zennetor.android.library.interfaces;

public interface SearchListener {

  void onCancel();

  void onErrorNoResult();

  void onSearchResult();
}
