/*
 * Loads the top-level navigation menu from the API with a cached Volley request parsed by Gson
 * into TopLevelMenu, and reports the result or failure to a NavigationDataListener. getSubMenu
 * then finds one named section in that menu and copies its entries into a new list. A null menu or
 * an unmatched name gives null.
 */
package com.zennetor.android.library.helpers.navigation;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.interfaces.NavigationDataListener;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;
import com.zennetor.android.library.persistance.GsonRequest;

import java.util.ArrayList;

public class NavigationHelper  {

    private static final String LOG_CAT = "MenuViewData";

    public static void loadInitialNavigationData(Context context, final NavigationDataListener navigationDataListener) {
        // Formatting with an empty argument leaves the URL ending in "/api/navigation/".
        String url = HSNPrefsUrl.getHSNApiUrl() + String.format("/api/navigation/%s", "");

        // The request carries the API headers with cookies and is parsed straight into
        // TopLevelMenu.
        GsonRequest<TopLevelMenu> menuLayoutGsonRequest = new GsonRequest<>(url, TopLevelMenu.class, VolleyHelper.getApiHeadersWithCookies(),
                new Response.Listener<TopLevelMenu>() {
                    @Override
                    public void onResponse(TopLevelMenu response) {
                        // null responses are ignored
                        if (response != null) {
                            navigationDataListener.onNavigationDataLoaded(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is told first, and the Volley error is then logged under
                // MenuViewData.
                navigationDataListener.onNavigationDataError();
                HSNLog.logErrorMessage2(LOG_CAT, error);
            }
        });

        // allow caching
        menuLayoutGsonRequest.setShouldCache(true);

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(context).addToRequestQueue(menuLayoutGsonRequest);

    }



    /**
     * Returns a new list, so changing it leaves the menu untouched. The result is null for a null
     * menu or no name match, and empty if the matched section has no entries.
     */
    public static ArrayList<SubMenu> getSubMenu( String subMenuName, TopLevelMenu topLevelMenu ) {
        if (  topLevelMenu == null  ){
            return null;
        }

        ArrayList<SubMenu> returnSubMenu = new ArrayList<>();

        for ( MenuSection menu: topLevelMenu.menuSections ) {
            // Names are compared ignoring case, and the first match in list order wins.
            if ( menu.getName().equalsIgnoreCase(subMenuName)){

                for (SubMenu subMenu: menu.getSubMenu()){
                    returnSubMenu.add(subMenu);
                }

                return returnSubMenu;
            }
        }

        return null;
    }

}
