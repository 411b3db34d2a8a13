/*
 * Loads deep linking data in the background: it fetches JSON from a fixed API path and parses it
 * into a DeepLinking object, recording any failure in the base loader for the calling controller.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.models.deeplinking.DeepLinking;
import com.zennetor.android.library.persistance.DeepLinkingJsonParser;

import org.json.JSONObject;

/**
 * DeepLinkLoader.java
 * hsn-android-controllers-library
 * <p>
 * Loader helper that retrieves deep linking json
 * and returns the DeepLinking object.
 *
 */
public class DeepLinkLoader
        extends HSNBaseLoader<DeepLinking> {

    /**
     * Built once per instance from the API base URL that is current at construction.
     */
    public String _url = HSNPrefsUrl.getHSNApiUrl() + "/api/get-deep-link";

    /**
     * Constructor for deep linking loader
     *
     * @param context
     */
    public DeepLinkLoader(Context context) {
        super(context);
        // Loading starts as soon as the loader is constructed.
        onForceLoad();
    }

    /*
     * implement loadInBackground
     */
    @Override
    public DeepLinking loadInBackground() {
        DeepLinking deepLinking = null;
        DeepLinkingJsonParser parser = new DeepLinkingJsonParser();
        JSONObject jsonObj = null;
        try {
            jsonObj = parser.getDeepLinkingJson(_url);
            deepLinking = parser.parseJSON(jsonObj);
        } catch (PathUrlException ex) {
            setPathUrlException(ex);
        } catch (DataException ex) {
            setDataException(ex);
        }

        return deepLinking;
    }
}
