/*
 * Menu layout data is fetched through the JsonParser base, either converted with
 * MenuLayout.parseJSON together with the _isLessman flag or returned as the raw JSONObject.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.navigation.MenuLayout;

import org.json.JSONObject;

public class NavigationJsonParser extends JsonParser<MenuLayout> {

    /**
     * False until IsLessman is called. It must be set before getMenuLayout or parseJSON for the
     * flag to affect conversion.
     */
    private boolean _isLessman;

    public MenuLayout getMenuLayout(String menuLayoutUrl) throws PathUrlException, DataException {
        return parseJSON(new MenuLayout(), menuLayoutUrl);
    }

    @Override
    public MenuLayout parseJSON(JSONObject json) throws DataException {
        return MenuLayout.parseJSON(json, _isLessman);
    }

    public JSONObject getNavigationJson(String menuLayoutUrl) throws PathUrlException, DataException {
        return getJSONObject(menuLayoutUrl);
    }

    public void IsLessman(boolean isLessman_p) {
        _isLessman = isLessman_p;
    }
}
