/*
 * Builds a MenuLayout from a JSON object by picking one menu array, LessmanMenu when isLessman is
 * true and Menu otherwise. That array is parsed through Menu.parseJSON into the sections of a
 * single Menu. The array that was not picked is never read.
 */
package com.zennetor.android.library.models.navigation;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuLayout {

    public static final String LOG_TAG = "MenuLayout";

    private static final String JSON_MENU = "Menu";
    private static final String JSON_LESSMAN_MENU = "LessmanMenu";
    private Menu _menu;

    public Menu getMenu() {
        return _menu;
    }

    public void setMenu(Menu menu) {
        _menu = menu;
    }

    /**
     * The result always holds a Menu. A missing or null array under the chosen key gives a Menu
     * with an empty section list rather than null. Example: isLessman true with only a Menu key
     * present yields zero sections.
     */
    public static MenuLayout parseJSON(JSONObject menuLayoutJsonObj, boolean isLessman) throws DataException {

        MenuLayout menuLayout = new MenuLayout();
        ArrayList<MenuSection> menuSections_Base;
        ArrayList<MenuSection> menuSections_Lessman = null;
        ArrayList<MenuSection> menuSections = new ArrayList<>();

        try {
            Menu menu = new Menu();

            if (isLessman) {
                if (!menuLayoutJsonObj.isNull(JSON_LESSMAN_MENU)) {
                    menuSections_Lessman = Menu.parseJSON(menuLayoutJsonObj.getJSONArray(JSON_LESSMAN_MENU), true);
                }
                menuLayout.setMenu(menu);
                if (menuSections_Lessman != null) {
                    menuSections.addAll(menuSections_Lessman);
                }
            } else {
                if (!menuLayoutJsonObj.isNull(JSON_MENU)) {
                    menuSections_Base = Menu.parseJSON(menuLayoutJsonObj.getJSONArray(JSON_MENU),false);
                    menuSections.addAll(menuSections_Base);
                }
            }

            // Sections were copied into this fresh list, so the Menu keeps this list rather than
            // the one Menu.parseJSON returned.
            menu.setMenuSections(menuSections);
            menuLayout.setMenu(menu);
        } catch (JSONException ex) {
            // JSONException from getJSONArray, for example when the key holds something other than
            // an array, is logged and rethrown as DataException.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }
        return menuLayout;
    }
}
