/*
 * Model for one menu section and its sub-menus. It can be filled by Gson through the
 * SerializedName keys or by parseJSON, which reads the same keys from an org.json object.
 * parseJSON sets string fields only for present, non-null keys. It builds the sub-menu list
 * through SubMenu.parseJSON and stores the lessman flag handed down from Menu. It leaves both
 * top-level flags false.
 */
package com.zennetor.android.library.models.navigation;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuSection {

    public static final String LOG_TAG = "MenuLayoutMenuSection";

    private static final String JSON_NAME = "Name";
    private static final String JSON_LINK = "Link";
    private static final String JSON_IMAGE_URL = "ImageUrl";
    private static final String JSON_TYPE = "Type";
    private static final String JSON_DISPLAY_TYPE = "DisplayType";
    private static final String JSON_CM_TAG = "CmTag";
    private static final String JSON_SUBMENU = "SubMenu";

    @SerializedName("Name")
    private String _name;
    @SerializedName("Link")
    private String _link;
    @SerializedName("ImageUrl")
    private String _imageUrl;
    @SerializedName("Type")
    private String _type;
    @SerializedName("DisplayType")
    private String _displayType;
    @SerializedName("CmTag")
    private String _cmTag;

    /**
     * Package-private and filled by Gson as SubMenu objects. parseJSON always stores a list,
     * possibly empty, but a Gson-built section whose JSON lacks SubMenu keeps null here.
     */
    @SerializedName("SubMenu")
    ArrayList<SubMenu> _subMenus;

    /**
     * These flags have no SerializedName, so Gson could only match them by field name. parseJSON
     * sets only _isLessman.
     */
    private boolean _isLessman;
    private boolean _isTopLevelMenu;
    private boolean _isTopLevelMenuLessman;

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

    public String getImageUrl() {
        return _imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        _imageUrl = imageUrl;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
    }

    public String getDisplayType() {
        return _displayType;
    }

    public void setDisplayType(String displayType) {
        _displayType = displayType;
    }

    public String getCmTag() {
        return _cmTag;
    }

    public void setCmTag(String cmTag) {
        this._cmTag = cmTag;
    }

    /**
     * The setters take a boxed Boolean but store it in a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsLessman(Boolean isLessman) {
        _isLessman = isLessman;
    }

    public boolean getIsLessman() {
        return _isLessman;
    }

    public void setIsTopLevelMenu(Boolean isTopLevelMenu) {
        _isTopLevelMenu = isTopLevelMenu;
    }

    public boolean getIsTopLevelMenu() {
        return _isTopLevelMenu;
    }

    public void setIsTopLevelMenuLessman(Boolean isTopLevelMenuLessman) {
        _isTopLevelMenuLessman = isTopLevelMenuLessman;
    }

    public boolean getIsTopLevelMenuLessman() {
        return _isTopLevelMenuLessman;
    }

    /**
     * May return null for a Gson-built section without sub-menus. A parseJSON-built one always
     * returns a list.
     */
    public ArrayList<SubMenu> getSubMenu() {
        return _subMenus;
    }

    public void setSubMenus(ArrayList<SubMenu> subMenus) {
        _subMenus = subMenus;
    }

    /**
     * Builds one section from a JSON object. isLessman is stored on the section itself and is not
     * passed on to SubMenu.parseJSON. Example: {"Name":"Shoes","SubMenu":[{},{}]} gives name Shoes
     * and two empty SubMenu entries, with every other string null.
     */
    public static MenuSection parseJSON(JSONObject menuSectionJsonObj, boolean isLessman) throws DataException {

        MenuSection menuSection = new MenuSection();

        try {
            if (!menuSectionJsonObj.isNull(JSON_NAME)) {
                menuSection.setName(menuSectionJsonObj.getString(JSON_NAME));
            }

            if (!menuSectionJsonObj.isNull(JSON_LINK)) {
                menuSection.setLink(menuSectionJsonObj.getString(JSON_LINK));
            }

            if (!menuSectionJsonObj.isNull(JSON_IMAGE_URL)) {
                menuSection.setImageUrl(menuSectionJsonObj.getString(JSON_IMAGE_URL));
            }

            if (!menuSectionJsonObj.isNull(JSON_TYPE)) {
                menuSection.setType(menuSectionJsonObj.getString(JSON_TYPE));
            }

            if (!menuSectionJsonObj.isNull(JSON_DISPLAY_TYPE)) {
                menuSection.setDisplayType(menuSectionJsonObj.getString(JSON_DISPLAY_TYPE));
            }

            if (!menuSectionJsonObj.isNull(JSON_CM_TAG)) {
                menuSection.setCmTag(menuSectionJsonObj.getString(JSON_CM_TAG));
            }
            // Created before the key check, so a section with no SubMenu key still gets an empty
            // list and never null.
            ArrayList<SubMenu> subMenus = new ArrayList<>();

            if (!menuSectionJsonObj.isNull(JSON_SUBMENU)) {
                JSONArray jsonArray = menuSectionJsonObj.getJSONArray(JSON_SUBMENU);

                // A non-object element throws JSONException and aborts the whole section. A
                // DataException from SubMenu.parseJSON is not caught here and reaches the caller
                // unchanged.
                for (int count = 0; count < jsonArray.length(); count++) {
                    subMenus.add(SubMenu.parseJSON(jsonArray.getJSONObject(count)));
                }
            }

            menuSection.setSubMenus(subMenus);
            menuSection.setIsLessman(isLessman);

        } catch (JSONException ex) {
            // Logged and wrapped so that callers handle only DataException and never receive a
            // partly built section.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }
        return menuSection;
    }
}
