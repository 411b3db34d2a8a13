/*
 * Ensemble data is fetched through the JsonParser base, either converted into an Ensemble or
 * returned as the raw JSONObject, with conversion delegated to Ensemble.parseJSON.
 */
package com.zennetor.android.library.persistance;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.ensemble.Ensemble;

import org.json.JSONObject;

public class EnsembleJsonParser extends JsonParser<Ensemble>  {

    public Ensemble getEnsemble(String ensembleUrl) throws PathUrlException, DataException {
        // The new Ensemble is returned unchanged when the response body is empty.
        return parseJSON(new Ensemble(), ensembleUrl);
    }

    public JSONObject getEnsembleJson(String ensembleUrl) throws PathUrlException, DataException {
        return getJSONObject(ensembleUrl);
    }

    @Override
    public Ensemble parseJSON(JSONObject json) throws DataException {
        return Ensemble.parseJSON(json);
    }
}
