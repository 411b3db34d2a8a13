/*
 * Gson target for the navigation response. The "Menu" array fills menuSections, and the
 * constructor starts an empty list that stays when the key is absent.
 */
package com.zennetor.android.library.helpers.navigation;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.models.navigation.MenuSection;

import java.util.ArrayList;
import java.util.List;

public class TopLevelMenu {

    @SerializedName("Menu")
    public List<MenuSection> menuSections;

    public TopLevelMenu() {
        this.menuSections = new ArrayList<MenuSection>();
    }
}
