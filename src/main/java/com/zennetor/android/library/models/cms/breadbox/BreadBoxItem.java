/*
 * Holds the scalar fields of one entry from a BreadBox Items array and reads them from a JSON
 * object. It carries the same keys and fields as BreadBox except the nested list, and
 * BreadBox.parseJSON calls parseJSON here once per array element. Keys are read one by one in a
 * fixed order from Count to Url, and each is copied only when present and not JSON null. A
 * JSONException here is logged and not rethrown, so the caller receives an object, possibly only
 * partly filled, instead of an exception.
 */
package com.zennetor.android.library.models.cms.breadbox;

import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.refinements.RestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadBoxItem {
    /**
     * Case-sensitive keys identical to those BreadBox uses at its own level, so an item and its
     * container share one JSON shape apart from Items.
     */
    private static final String JSON_COUNT = "Count";
    private static final String JSON_TITLE = "Title";
    private static final String JSON_META_DESCRIPTION = "MetaDescription";
    private static final String JSON_META_KEYWORDS = "MetaKeywords";
    private static final String JSON_SHORT_DESCRIPTION = "ShortDescription";
    private static final String JSON_PROMO_IMAGE_PATH = "PromoImagePath";
    private static final String JSON_POSITION = "Position";
    private static final String JSON_NAME = "Name";
    private static final String JSON_TYPE = "Type";
    private static final String JSON_ID = "Id";
    private static final String JSON_DIMENSION_ID = "DimensionId";
    private static final String JSON_PARENT_ID = "ParentId";
    /**
     * REST is read as a plain string and RestInfo as a nested object; both may be present at once.
     */
    private static final String JSON_REST = "REST";
    private static final String JSON_REST_INFO = "RestInfo";
    private static final String JSON_PARENT_NAME = "ParentName";
    private static final String JSON_IMAGE_NAME = "ImageName";
    private static final String JSON_URL = "Url";
    
    
    /**
     * Tag passed to HSNLog when an item fails to parse; it differs from BreadBox.LOG_TAG, so item
     * errors can be told apart in the log.
     */
    public static final String LOG_TAG = "Items";
    
    
    /**
     * Ints default to 0 and references to null; parseJSON leaves them so for every key that is
     * missing, JSON null, or not reached before a failure.
     */
    private int _count;
    private String _title;
    private String _metaDescription;
    private String _metaKeywords;
    private String _shortDescription;
    private String _promoImagePath;
    private int _position;
    private String _name;
    private int _type;
    private String _id;
    private String _dimensionId;
    private String _parentId;
    private String _rest;
    private RestInfo _restInfo;
    private String _parentName;
    private String _imageName;
    private String _url;


    /**
     * @return the count
     */
    public int getCount() {
        return _count;
    }
    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this._count = count;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return _title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this._title = title;
    }

    /**
     * @return the metaDescription
     */
    public String getMetaDescription() {
        return _metaDescription;
    }
    /**
     * @param metaDescription the metaDescription to set
     */
    public void setMetaDescription(String metaDescription) {
        this._metaDescription = metaDescription;
    }

    /**
     * @return the metaKeywords
     */
    public String getMetaKeywords() {
        return _metaKeywords;
    }
    /**
     * @param metaKeywords the metaKeywords to set
     */
    public void setMetaKeywords(String metaKeywords) {
        this._metaKeywords = metaKeywords;
    }

    /**
     * @return the shortDescription
     */
    public String getShortDescription() {
        return _shortDescription;
    }
    /**
     * @param shortDescription the shortDescription to set
     */
    public void setShortDescription(String shortDescription) {
        this._shortDescription = shortDescription;
    }

    /**
     * @return the promoImagePath
     */
    public String getPromoImagePath() {
        return _promoImagePath;
    }
    /**
     * @param promoImagePath the promoImagePath to set
     */
    public void setPromoImagePath(String promoImagePath) {
        this._promoImagePath = promoImagePath;
    }

    /**
     * @return the postion
     */
    public int getPostion() {
        // Returns the Position value; it pairs with setPosition.
        return _position;
    }
    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this._position = position;
    }

    /**
     * @return the name
     */
    public String getName() {
        return _name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this._name = name;
    }

    /**
     * @return the type
     */
    public int getType() {
        return _type;
    }
    /**
     * @param type the Type to set
     */
    public void setType(int type) {
        this._type = type;
    }

    /**
     * @return the id
     */
    public String getId() {
        return _id;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this._id = id;
    }

    /**
     * @return the dimensionId
     */
    public String getDimensionId() {
        return _dimensionId;
    }
    /**
     * @param dimensionId the dimensionId to set
     */
    public void setDimensionId(String dimensionId) {
        this._dimensionId = dimensionId;
    }

    /**
     * @return the parentId
     */
    public String getParentId() {
        return _parentId;
    }
    /**
     * @param parentId the parentId to set
     */
    public void setParentId(String parentId) {
        this._parentId = parentId;
    }

    /**
     * @return the REST
     */
    public String getREST() {
        return _rest;
    }
    /**
     * @param rest the REST to set
     */
    public void setREST(String rest) {
        this._rest = rest;
    }

    /**
     * @return the restInfo
     */
    public RestInfo getRestInfo() {
        return _restInfo;
    }
    /**
     * @param restInfo the restInfo to set
     */
    public void setRestInfo(RestInfo restInfo) {
        this._restInfo = restInfo;
    }

    /**
     * @return the parentName
     */
    public String getParentName() {
        return _parentName;
    }
    /**
     * @param parentName the parentName to set
     */
    public void setParentName(String parentName) {
        this._parentName = parentName;
    }

    /**
     * @return the imageName
     */
    public String getImageName() {
        return _imageName;
    }
    /**
     * @param imageName the imageName to set
     */
    public void setImageName(String imageName) {
        this._imageName = imageName;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return _url;
    }
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this._url = url;
    }



    /**
     * 
     * @param jsonObj
     * @return BreadBoxItem object
     */
    public static BreadBoxItem parseJSON(JSONObject jsonObj) {
        // A fresh instance, so fields stay at their defaults unless a key below is read.
        BreadBoxItem obj = new BreadBoxItem();
        
        // The order of the checks matters on failure: keys read before the one that throws keep
        // their values, and all later ones stay at their defaults.
        try {
            // Example: {"Count":"abc","Title":"X"} makes getInt throw here, so Title is never read
            // and the returned item has count 0 and title null; with {"Count":2,"Title":"X"} both
            // are set.
            if (!jsonObj.isNull(JSON_COUNT))
                obj.setCount(jsonObj.getInt(JSON_COUNT));
            
            if (!jsonObj.isNull(JSON_TITLE))
                obj.setTitle(jsonObj.getString(JSON_TITLE));
            
            if (!jsonObj.isNull(JSON_META_DESCRIPTION))
                obj.setMetaDescription(jsonObj.getString(JSON_META_DESCRIPTION));
            
            if (!jsonObj.isNull(JSON_META_KEYWORDS))
                obj.setMetaKeywords(jsonObj.getString(JSON_META_KEYWORDS));
            
            if (!jsonObj.isNull(JSON_SHORT_DESCRIPTION))
                obj.setShortDescription(jsonObj.getString(JSON_SHORT_DESCRIPTION));
            
            if (!jsonObj.isNull(JSON_PROMO_IMAGE_PATH))
                obj.setPromoImagePath(jsonObj.getString(JSON_PROMO_IMAGE_PATH));
            
            // Position and Type also go through getInt, so a non-numeric string in either stops
            // parsing at that key; a bad Type, for instance, leaves Id through Url unset while
            // Count through Name keep their values.
            if (!jsonObj.isNull(JSON_POSITION))
                obj.setPosition(jsonObj.getInt(JSON_POSITION));
            
            if (!jsonObj.isNull(JSON_NAME))
                obj.setName(jsonObj.getString(JSON_NAME));
            
            if (!jsonObj.isNull(JSON_TYPE))
                obj.setType(jsonObj.getInt(JSON_TYPE));
            
            if (!jsonObj.isNull(JSON_ID))
                obj.setId(jsonObj.getString(JSON_ID));
            
            if (!jsonObj.isNull(JSON_DIMENSION_ID))
                obj.setDimensionId(jsonObj.getString(JSON_DIMENSION_ID));
            
            if (!jsonObj.isNull(JSON_PARENT_ID))
                obj.setParentId(jsonObj.getString(JSON_PARENT_ID));
            
            if (!jsonObj.isNull(JSON_REST))
                obj.setREST(jsonObj.getString(JSON_REST));
            
            // A RestInfo value that is not an object makes getJSONObject throw, leaving
            // ParentName, ImageName and Url unset; otherwise RestInfo.parseJSON builds the nested
            // object.
            if (!jsonObj.isNull(JSON_REST_INFO))
                obj.setRestInfo(RestInfo.parseJSON(jsonObj.getJSONObject(JSON_REST_INFO)));
            
            if (!jsonObj.isNull(JSON_PARENT_NAME))
                obj.setParentName(jsonObj.getString(JSON_PARENT_NAME));
            
            if (!jsonObj.isNull(JSON_IMAGE_NAME))
                obj.setImageName(jsonObj.getString(JSON_IMAGE_NAME));
            
            if (!jsonObj.isNull(JSON_URL))
                obj.setUrl(jsonObj.getString(JSON_URL));

        } catch (JSONException ex) {
            // Only logs: the exception is not rethrown, so BreadBox.parseJSON still adds this item
            // to its list.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        
        // Returned both after a clean parse and after a JSONException; a null jsonObj instead
        // fails with NullPointerException at the first isNull call, which the catch does not
        // handle.
        return obj;
    }
}
