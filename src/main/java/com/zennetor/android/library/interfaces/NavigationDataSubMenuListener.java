/*
 * Receives loaded sub-menus as a List of SubMenu, or an argument-free signal that loading failed.
 */
package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.List;

public interface NavigationDataSubMenuListener {

  void onNavigationDataSubMenuLoaded(List<SubMenu> subMenuList);

  void onNavigationDataError();

}
