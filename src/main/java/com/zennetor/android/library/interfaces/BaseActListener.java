/*
 * Callbacks for showing data errors with optional ErrorCallback retry or cancel handling, handling
 * network errors, exposing an ActionBarHelper and updating a bag count.
 */
package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.helpers.api.ActionBarHelper;

public interface BaseActListener {

  void showDataErrorDialog(String message);

  void showDataErrorDialog(ErrorCallback errorCallback, String message);

  void showDataErrorDialog(ErrorCallback errorCallback, String loadingTitle, boolean useSpecializedDialog);

  void handleNetworkError();

  ActionBarHelper getActionBarHelper();

  void updateBagCount(int count);

}
