/*
 * Search progress callbacks: the searching, error and no-result ones carry an Intent, and the
 * result one carries nothing.
 */
package com.zennetor.android.library.interfaces;

import android.content.Intent;

public interface RunSearchListener {

  void onSearching(Intent intent);

  void onSearchError(Intent intent);

  void onSearchNoResult(Intent intent);

  void onSearchResult();

}
