/*
 * Holds a menu's list of sections, and has a static parser that turns a JSON array of section
 * objects into MenuSection instances, passing the lessman flag on to each one.
 */
package com.zennetor.android.library.models.navigation;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Menu {

    public static final String LOG_TAG = "MenuLayoutMenu";

    /**
     * Each Menu instance holds its own section list.
     */
    private ArrayList<MenuSection> _menuSections;

    public ArrayList<MenuSection> getMenuSections() {
        return _menuSections;
    }

    public void setMenuSections(ArrayList<MenuSection> menuSections) {
        _menuSections = menuSections;
    }

    /**
     * Parses the elements in array order, so the result keeps the server's order, and an empty
     * array gives an empty list. It returns the list rather than a Menu, so the caller must store
     * it. A non-object element raises JSONException, which is logged and rethrown as DataException
     * with no partial list. A DataException from MenuSection passes straight through.
     */
    public static ArrayList<MenuSection> parseJSON(JSONArray menuJsonObj, boolean isLessman) throws DataException {

        try {
            ArrayList<MenuSection> menuSections = new ArrayList<>();

            for (int count = 0; count < menuJsonObj.length(); count++) {
                menuSections.add(MenuSection.parseJSON(menuJsonObj.getJSONObject(count), isLessman));
            }
            return menuSections;

        } catch (JSONException ex) {
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }
    }
}
