package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.models.ensemble.Ensemble;
import com.zennetor.android.library.persistance.EnsembleJsonParser;

/**
 * EnsembleLoader.java
 *
 * Ensemble loader helper that retrieves an ensemble
 * and returns the Ensemble object.
 *
 */
public class EnsembleLoader
        extends HSNBaseLoader<Ensemble> {

    /**
     * Stays null with the one-argument constructor, and the load then runs with a null url.
     */
    public String _url;

    /**
     * Constructor for the HSNBaseLoader EnsembleLoader
     *
     * @param ctx
     */
    public EnsembleLoader(Context ctx) {

        super(ctx);
        onForceLoad();
    }

    /**
     * Constructor for the HSNBaseLoader EnsembleLoader
     *
     * @param ctx
     * @param path
     */
    public EnsembleLoader(Context ctx, String path) {

        super(ctx);

        // The url is set before loading starts, because loadInBackground reads it.
        _url = HSNApiPathHelper.getEnsembleUrl(path);

        onForceLoad();
    }

    /*
     * implement loadInBackground
     */
    @Override
    public Ensemble loadInBackground() {

        Ensemble ensembles = null;
        EnsembleJsonParser parser = new EnsembleJsonParser();

        try {
            ensembles = parser.getEnsemble(_url);
            // Clears a failure left from an earlier load once this one succeeds.
            clearException();
        } catch (PathUrlException ex) {
            setPathUrlException(ex);
        } catch (DataException ex) {
            setDataException(ex);
        }

        // Null when either exception was saved.
        return ensembles;
    }
}
