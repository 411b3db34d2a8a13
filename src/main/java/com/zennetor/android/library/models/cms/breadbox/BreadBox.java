/*
 * Turns one JSON object into a BreadBox, a plain holder of counts, titles, ids, image and link
 * strings, an optional RestInfo and a list of BreadBoxItem entries. parseJSON fills a new instance
 * through the public setters and copies each key only when it is present and not JSON null, so
 * absent keys leave Java defaults. Each element of the Items array is handed to
 * BreadBoxItem.parseJSON, which fills the same scalar fields for one entry. Any JSONException
 * raised at this level is logged and rethrown as DataException, so a BreadBox is returned only
 * when every read at this level succeeded.
 */
package com.zennetor.android.library.models.cms.breadbox;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.refinements.RestInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreadBox {
    /**
     * Keys looked up in the incoming JSON object; org.json lookups are case-sensitive, and each
     * key maps to the field of the same name below.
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
     * REST and RestInfo are separate keys: the first is read as a string, the second as a nested
     * object handed to RestInfo.parseJSON.
     */
    private static final String JSON_REST = "REST";
    private static final String JSON_REST_INFO = "RestInfo";
    private static final String JSON_PARENT_NAME = "ParentName";
    private static final String JSON_IMAGE_NAME = "ImageName";
    private static final String JSON_URL = "Url";
    private static final String JSON_ITEMS = "Items";
    
    
    /**
     * Tag passed to HSNLog when parsing fails.
     */
    public static final String LOG_TAG = "BreadBox";
    
    
    /**
     * Ints default to 0 and references to null until a setter or parseJSON assigns them, so after
     * parsing a 0 or null may mean the key was missing, was JSON null, or (for ints) really held
     * 0.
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
     * Null on a freshly constructed BreadBox, but any BreadBox returned by parseJSON has a
     * non-null list, empty when Items is missing or null.
     */
    private ArrayList<BreadBoxItem> _items;
    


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
     * @return the items
     */
    public ArrayList<BreadBoxItem> getItems() {
        // Returns the stored list itself, so changes a caller makes to it are seen by this
        // BreadBox.
        return _items;
    }
    /**
     * @param items the items to set
     */
    public void setItems(ArrayList<BreadBoxItem> items) {
        // Keeps the given reference as is; null is accepted and later returned by getItems.
        this._items = items;
    }





    /**
     * 
     * @param jsonObj
     * @return BreadBox object
     */
    public static BreadBox parseJSON(JSONObject jsonObj) throws DataException {
        // Starts from a blank instance so every key not found below keeps its default.
        BreadBox obj = new BreadBox();
        
        // jsonObj must not be null: the catch handles only JSONException, so a null argument fails
        // with NullPointerException at the first isNull call.
        try {
            // Items are collected in array order; for example
            // {"Items":[{"Name":"a"},{"Name":"b"}]} yields two BreadBoxItems named a then b.
            ArrayList<BreadBoxItem> objList = new ArrayList<BreadBoxItem>();
            // isNull is true both when the key is absent and when its value is JSON null, and
            // either way the list stays empty; a present value that is not an array makes
            // getJSONArray throw JSONException.
            if (!jsonObj.isNull(JSON_ITEMS)) {
                JSONArray items = jsonObj.getJSONArray(JSON_ITEMS);
                for (int i = 0; i < items.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole parse; errors inside an item's own fields are caught by
                    // BreadBoxItem.parseJSON instead, so such an item is still added.
                    BreadBoxItem item = BreadBoxItem.parseJSON(items.getJSONObject(i));
                    objList.add(item);
                }
            }
            obj.setItems(objList);

            // Count is taken as given and not derived from Items: {"Count":5,"Items":[]} gives
            // getCount() 5 with an empty list. getInt accepts a number or numeric string and
            // throws JSONException otherwise.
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
            
            // getJSONObject throws JSONException if RestInfo holds a non-object value; otherwise
            // the nested object is turned into a RestInfo by its own parseJSON.
            if (!jsonObj.isNull(JSON_REST_INFO))
                obj.setRestInfo(RestInfo.parseJSON(jsonObj.getJSONObject(JSON_REST_INFO)));
            
            if (!jsonObj.isNull(JSON_PARENT_NAME))
                obj.setParentName(jsonObj.getString(JSON_PARENT_NAME));
            
            if (!jsonObj.isNull(JSON_IMAGE_NAME))
                obj.setImageName(jsonObj.getString(JSON_IMAGE_NAME));
            
            if (!jsonObj.isNull(JSON_URL))
                obj.setUrl(jsonObj.getString(JSON_URL));
            
        } catch (JSONException ex) {
            // Logs the original exception before wrapping it, so the cause is recorded even if the
            // caller discards the DataException.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            // The instance built so far is dropped; the caller gets a DataException built from the
            // JSONException instead of a partly filled BreadBox.
            throw new DataException(ex);
        }
        
        // Reached only when all reads at this level succeed.
        return obj;
    }
}
