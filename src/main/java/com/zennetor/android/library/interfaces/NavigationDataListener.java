/*
 * Receives the loaded TopLevelMenu, or an argument-free signal that loading navigation data
 * failed.
 */
package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.helpers.navigation.TopLevelMenu;

public interface NavigationDataListener {

  void onNavigationDataLoaded(TopLevelMenu topLevelMenu);

  void onNavigationDataError();
}
