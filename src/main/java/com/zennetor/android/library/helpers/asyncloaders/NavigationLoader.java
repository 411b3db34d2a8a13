/*
 * Loads the navigation menu layout in the background. When the Lessman flag is set it reads a
 * bundled asset file; otherwise it fetches from the API path built from the refinement. Both
 * sources are parsed by NavigationJsonParser, which is told the flag first, and failures are
 * recorded in the base loader.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.persistance.NavigationJsonParser;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader helper that retrieves navigation
 */
public class NavigationLoader
        extends HSNBaseLoader<MenuLayout> {

    private Context ctx;

    private boolean _isLessman;

    private String _refinement;

    public String _url;

    /**
     * @param ctx
     */
    public NavigationLoader(Context ctx, boolean isLessman, String refinement) {

        super(ctx);
        this.ctx = ctx;
        // The refinement is placed into the path as given, for example "women" yields the API base
        // followed by /api/navigation/women.
        _url = HSNPrefsUrl.getHSNApiUrl()
                + String.format(
                "/api/navigation/%s",
                refinement);
        _isLessman = isLessman;
        _refinement = refinement;

        onForceLoad();
    }

    /*
     * implement loadInBackground
     */
    @Override
    public MenuLayout loadInBackground() {
        MenuLayout menuLayout = null;
        NavigationJsonParser parser = new NavigationJsonParser();
        JSONObject jsonObj = null;

        parser.IsLessman(_isLessman);
        try {
            if (_isLessman) {
                jsonObj = new JSONObject(loadJSONFromAsset());
            } else {
                jsonObj = parser.getNavigationJson(_url);
            }

            menuLayout = parser.parseJSON(jsonObj);
            // A successful parse clears any exception left from an earlier load.
            clearException();

        } catch (DataException ex) {
            setDataException(ex);
        } catch (JSONException e) {
            // A JSON error from the asset text is only printed; no exception is recorded and null
            // is returned.
            e.printStackTrace();
        } catch (PathUrlException ex) {
            setPathUrlException(ex);
        }

        return menuLayout;
    }

    /**
     * @return the menu json read from the assets, or null on error
     */
    public String loadJSONFromAsset() {

        String json = null;
        try {
            String fileName = "andrew-lessman-app-menu.json";

            // The refinement picks the asset: three known values, compared ignoring case, each
            // select their own file, and any other value falls back to the default menu file.
            if (_refinement.equalsIgnoreCase("andrew-lessman-app-menu-ac"))
                fileName = "andrew-lessman-app-menu-ac.json";
            else if (_refinement.equalsIgnoreCase("andrew-lessman-app-menu-dl"))
                fileName = "andrew-lessman-app-menu-dl.json";
            else if (_refinement.equalsIgnoreCase("andrew-lessman-app-menu-mz"))
                fileName = "andrew-lessman-app-menu-mz.json";

            InputStream is = ctx.getAssets().open(fileName);
            // The buffer is sized from available(), filled by a single read, and then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            // An IO failure is logged and null is returned to the caller.
            HSNLog.logErrorMessage2("NavigationLoader", e);
            return null;
        }
        return json;

    }

}
