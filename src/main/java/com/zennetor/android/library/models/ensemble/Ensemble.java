/*
 * Model for an ensemble that parseJSON builds from one org.json object by copying four string keys
 * into fields through the setters. A missing or null key leaves its field null. A read error is
 * logged under LOG_TAG and rethrown as DataException. The Swatches and MatrixLabels lists start
 * empty and change only through their setters.
 */
package com.zennetor.android.library.models.ensemble;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ensemble {

    public static final String LOG_TAG = "Ensemble";
    private static final String JSON_ENSEMBLE_ID = "EnsembleId";
    private static final String JSON_ENSEMBLE_NAME = "Name";
    private static final String JSON_ENSEMBLE_TYPE = "EnsembleType";
    private static final String JSON_DEFAULT_IMAGE_URL = "DefaultImageUrl";
    private static final String JSON_SWATCHES = "Swatches";
    private static final String JSON_MATRIX_LABELS = "MatrixLabels";

    private String _ensembleId;
    private String _ensembleName;
    private String _ensembleType;
    private String _defaultImageUrl;
    /**
     * Both lists start empty, so the getters return a non-null list until a setter stores another
     * reference, which may be null.
     */
    private List<Swatches> _swatches = new ArrayList<>();
    private List<MatrixLabels> _matrixLabels = new ArrayList<>();

    public String getEnsembleId() {
        return _ensembleId;
    }

    public void setEnsembleId(String ensembleId) {
        this._ensembleId = ensembleId;
    }

    public String getEnsembleName() {
        return _ensembleName;
    }

    public void setEnsembleName(String ensembleName) {
        this._ensembleName = ensembleName;
    }

    public String getEnsembleType() {
        return _ensembleType;
    }

    public void setEnsembleType(String ensembleType) {
        this._ensembleType = ensembleType;
    }

    public String getDefaultImageUrl() {
        return _defaultImageUrl;
    }

    public void setDefaultImageUrl(String defaultImageUrl) {
        this._defaultImageUrl = defaultImageUrl;
    }

    public List<Swatches> getSwatches() {
        return _swatches;
    }

    public void setSwatches(List<Swatches> swatches) {
        this._swatches = swatches;
    }

    public List<MatrixLabels> getMatrixLabels() {
        return _matrixLabels;
    }

    public void setMatrixLabels(List<MatrixLabels> matrixLabels) {
        this._matrixLabels = matrixLabels;
    }


    /**
     * Builds a new Ensemble from one JSON object. Each key is read only when isNull is false, and
     * isNull is true for both a missing key and a JSON null. Either case leaves that field null
     * instead of raising an exception. Example: an object with only EnsembleId and Name gives a
     * type and image URL of null.
     */
    public static Ensemble parseJSON(JSONObject ensembleJsonObject) throws DataException {

        //TODO parse Swatches, MatrixLabels
        Ensemble ensemble = new Ensemble();

        try {
            if (!ensembleJsonObject.isNull(JSON_ENSEMBLE_ID)) {
                ensemble.setEnsembleId(ensembleJsonObject.getString(JSON_ENSEMBLE_ID));
            }

            if (!ensembleJsonObject.isNull(JSON_ENSEMBLE_NAME)) {
                ensemble.setEnsembleName(ensembleJsonObject.getString(JSON_ENSEMBLE_NAME));
            }

            if (!ensembleJsonObject.isNull(JSON_ENSEMBLE_TYPE)) {
                ensemble.setEnsembleType(ensembleJsonObject.getString(JSON_ENSEMBLE_TYPE));
            }

            if (!ensembleJsonObject.isNull(JSON_DEFAULT_IMAGE_URL)) {
                ensemble.setDefaultImageUrl(ensembleJsonObject.getString(JSON_DEFAULT_IMAGE_URL));
            }

        } catch (JSONException ex) {
            // Any JSONException is logged and wrapped, so callers see only DataException and never
            // get a partly filled Ensemble.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }

        return ensemble;
    }
}
