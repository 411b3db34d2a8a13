/*
 * Model for one sub-menu entry that can be filled by Gson through its SerializedName keys or by
 * parseJSON from an org.json object. parseJSON copies name, link, type, tag, product count and wap
 * link when each is present and non-null. It never sets IsFeatured or the feature-details flag, so
 * they stay false unless Gson or a setter changes them.
 */
package com.zennetor.android.library.models.navigation;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SubMenu {

    public static final String LOG_TAG = "MenuLayoutSubMenu";

    private static final String JSON_NAME = "Name";
    private static final String JSON_LINK = "Link";
    private static final String JSON_TYPE = "Type";
    private static final String JSON_CMTAG = "CmTag";
    private static final String JSON_PRODUCT_COUNT = "ProductCount";
    private static final String JSON_WAP_LINK = "WapLink";

    @SerializedName("Name")
    private String _name;
    @SerializedName("Link")
    private String _link;
    @SerializedName("Type")
    private String _type;
    @SerializedName("CmTag")
    private String _cmtag;
    /**
     * Both Gson and parseJSON fill it from "ProductCount".
     */
    @SerializedName("ProductCount")
    private int _productCount;
    /**
     * Filled only by Gson from IsFeatured or through setIsFeatured. parseJSON never reads that
     * key.
     */
    @SerializedName("IsFeatured")
    private boolean _isFeatured;
    @SerializedName("WapLink")
    private String _wapLink;

    /**
     * Has no SerializedName and starts false. In this code it changes only through
     * setAddFeatureDetails.
     */
    private boolean _addFeatureDetails = false;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getLink() {
        return _link;
    }

    public void setLink(String link) {
        _link = link;
    }

    public void setType(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

    public void setCmTag(String cmTag) {
        this._cmtag = cmTag;
    }

    public String getCmTag() {
        return _cmtag;
    }

    public int getProductCount() {
        return _productCount;
    }

    public void setProductCount(int productCount) {
        this._productCount = productCount;
    }

    public boolean getIsFeatured() {
        return _isFeatured;
    }

    public boolean getAddFeatureDetails() {
        return _addFeatureDetails;
    }

    /**
     * Boxed parameter stored into a primitive field, so null throws NullPointerException. The same
     * holds for setAddFeatureDetails.
     */
    public void setIsFeatured(Boolean isFeatured) {
        _isFeatured = isFeatured;
    }

    public String getWapLink() {
        return _wapLink;
    }

    public void setWapLink(String wapLink) {
        this._wapLink = wapLink;
    }

    public void setAddFeatureDetails(Boolean addFeatureDetails) {
        _addFeatureDetails = addFeatureDetails;
    }

    /**
     * Builds one entry from a JSON object. Each key is read only when isNull is false, so a
     * missing key and a JSON null are both skipped. Example: {"Name":"Rings","ProductCount":12}
     * gives name Rings and count 12, with the other strings null and isFeatured false.
     */
    public static SubMenu parseJSON(JSONObject menuLayoutSubMenuJsonObj) throws DataException {

        SubMenu subMenu = new SubMenu();

        try {
            if (!menuLayoutSubMenuJsonObj.isNull(JSON_NAME)) {
                subMenu.setName(menuLayoutSubMenuJsonObj.getString(JSON_NAME));
            }

            if (!menuLayoutSubMenuJsonObj.isNull(JSON_LINK)) {
                subMenu.setLink(menuLayoutSubMenuJsonObj.getString(JSON_LINK));
            }

            if (!menuLayoutSubMenuJsonObj.isNull(JSON_TYPE)) {
                subMenu.setType(menuLayoutSubMenuJsonObj.getString(JSON_TYPE));
            }

            if (!menuLayoutSubMenuJsonObj.isNull(JSON_CMTAG)) {
                subMenu.setCmTag(menuLayoutSubMenuJsonObj.getString(JSON_CMTAG));
            }

            // An absent count stays 0, the same as a real zero. A non-numeric value makes getInt
            // throw JSONException, which aborts the whole entry.
            if (!menuLayoutSubMenuJsonObj.isNull(JSON_PRODUCT_COUNT)) {
                subMenu.setProductCount(menuLayoutSubMenuJsonObj.getInt(JSON_PRODUCT_COUNT));
            }

            if (!menuLayoutSubMenuJsonObj.isNull(JSON_WAP_LINK)) {
                subMenu.setWapLink(menuLayoutSubMenuJsonObj.getString(JSON_WAP_LINK));
            }
        } catch (JSONException ex) {
            // Any read error is logged and rethrown as DataException, so MenuSection's loop stops
            // at the first bad entry.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }

        return subMenu;
    }
}
