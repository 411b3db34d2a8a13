/*
 * Parses a CMS page JSON object into page settings (brief number, layout id, theme color, preview
 * date, title), a global sub-navigation, and three lists of billboard, tablet promo and widget
 * layouts. parseJSON hands nested objects to the GlobalSubNav, BillboardLayout and WidgetLayout
 * parsers and stores each result through a setter. Unlike StoreFront and BillboardLayout, which
 * return partial objects, a JSON error here is logged and rethrown as DataException, so callers
 * get either a full page or an exception.
 */
package com.zennetor.android.library.models.cms;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSPage {

    /**
     * Theme color kept when the JSON has no Theme key or it is null.
     */
    private static final String DefaultThemeColor = "#333333";

    private static final String JSON_BREIF_NUMBER = "BriefNumber";
    private static final String JSON_LAYOUT_ID = "LayoutId";
    private static final String JSON_THEME = "Theme";
    private static final String JSON_PREVIEW_DATE = "PreviewDate";
    private static final String JSON_TITLE = "Title";
    private static final String JSON_MOBILE_GLOBAL_SUBNAV = "MobileGlobalSubnav";
    private static final String JSON_BILLBOARD_LAYOUT_LIST = "BillboardLayoutList";
    private static final String JSON_TABLET_PROMOS_LAYOUT_LIST = "TabletPromosLayoutList";
    private static final String JSON_WIDGET_LAYOUT_LIST = "WidgetLayoutList";

    public static final String LOG_TAG = "CMSPage";

    private String _layoutId;
    private int _briefNumber;
    private String _themeColor;
    private String _storeFrontTitle;
    private String _previewDate;
    private GlobalSubNav _globalSubNav;
    private ArrayList<BillboardLayout> _billboardLayouts;
    private ArrayList<WidgetLayout> _tabletPromoLayouts;
    private ArrayList<WidgetLayout> _widgetLayouts;

    public ArrayList<WidgetLayout> getWidgetLayouts() {
        return _widgetLayouts;
    }

    public void setWidgetLayouts(ArrayList<WidgetLayout> widgetLayouts) {
        this._widgetLayouts = widgetLayouts;
    }

    public ArrayList<WidgetLayout> getTabletPromoLayouts() {
        return _tabletPromoLayouts;
    }

    public void setTabletPromoLayouts(ArrayList<WidgetLayout> tabletPromoLayouts) {
        this._tabletPromoLayouts = tabletPromoLayouts;
    }

    public ArrayList<BillboardLayout> getBillboardLayouts() {
        return _billboardLayouts;
    }

    public void setBillboardLayouts(ArrayList<BillboardLayout> billboardLayouts) {
        this._billboardLayouts = billboardLayouts;
    }

    public GlobalSubNav getGlobalSubNav() {
        return _globalSubNav;
    }

    public void setGlobalSubNav(GlobalSubNav globalSubNav) {
        this._globalSubNav = globalSubNav;
    }

    public String getLayoutId() {
        return _layoutId;
    }

    public void setLayoutId(String layoutId) {
        this._layoutId = layoutId;
    }

    public int getBriefNumber() {
        return _briefNumber;
    }

    public void setBriefNumber(int briefNumber) {
        this._briefNumber = briefNumber;
    }

    public String getThemeColor() {
        return _themeColor;
    }

    public void setThemeColor(String themeColor) {
        this._themeColor = themeColor;
    }

    public String getStoreFrontTitle() {
        return _storeFrontTitle;
    }

    public void setStoreFrontTitle(String storeFrontTitle) {
        this._storeFrontTitle = storeFrontTitle;
    }

    public String getPreviewDate() {
        return _previewDate;
    }

    public void setPreviewDate(String previewDate) {
        this._previewDate = previewDate;
    }

    /**
     * On success, all three layout lists are non-null. Each list is created empty first and only
     * filled when its key is present, so an absent list key gives an empty ArrayList rather than
     * null.
     */
    public static CMSPage parseJSON(JSONObject cmsPageJsonObj) throws DataException {
        CMSPage cmsPage = new CMSPage();
        // Set before parsing so that a page without a Theme key still has a color.
        cmsPage.setThemeColor(DefaultThemeColor);

        try {
            if (!cmsPageJsonObj.isNull(JSON_BREIF_NUMBER)) {
                // getInt accepts a number or a numeric string; anything else throws, which aborts
                // the whole page with DataException instead of falling back per field as
                // StoreFront does.
                cmsPage.setBriefNumber(cmsPageJsonObj.getInt(JSON_BREIF_NUMBER));
            }

            if (!cmsPageJsonObj.isNull(JSON_LAYOUT_ID)) {
                cmsPage.setLayoutId(cmsPageJsonObj.getString(JSON_LAYOUT_ID));
            }

            if (!cmsPageJsonObj.isNull(JSON_THEME)) {
                // The JSON value is stored with a hash prefix added, so "FF0000" becomes
                // "#FF0000".
                cmsPage.setThemeColor("#" + cmsPageJsonObj.getString(JSON_THEME));
            }

            if (!cmsPageJsonObj.isNull(JSON_PREVIEW_DATE)) {
                cmsPage.setPreviewDate(cmsPageJsonObj.getString(JSON_PREVIEW_DATE));
            }

            if (!cmsPageJsonObj.isNull(JSON_TITLE)) {
                cmsPage.setStoreFrontTitle(cmsPageJsonObj.getString(JSON_TITLE));
            }

            // Starts as a new GlobalSubNav, which is kept when MobileGlobalSubnav is absent or
            // null.
            GlobalSubNav globalSubNav = new GlobalSubNav();
            if (!cmsPageJsonObj.isNull(JSON_MOBILE_GLOBAL_SUBNAV)) {
                globalSubNav = GlobalSubNav.parseJSON(cmsPageJsonObj.getJSONObject(JSON_MOBILE_GLOBAL_SUBNAV));
            }
            cmsPage.setGlobalSubNav(globalSubNav);

            ArrayList<BillboardLayout> billboardLayouts = new ArrayList<BillboardLayout>();
            if (!cmsPageJsonObj.isNull(JSON_BILLBOARD_LAYOUT_LIST)) {
                JSONArray jsonArray = cmsPageJsonObj.getJSONArray(JSON_BILLBOARD_LAYOUT_LIST);
                // Each element must be a JSON object, or getJSONObject throws and the page fails.
                // BillboardLayout.parseJSON catches its own JSON errors, so a malformed field
                // inside an element gives a partial billboard, not a failure.
                for (int count = 0; count < jsonArray.length(); count++) {
                    billboardLayouts.add(BillboardLayout.parseJSON(jsonArray.getJSONObject(count)));
                }
            }
            cmsPage.setBillboardLayouts(billboardLayouts);

            ArrayList<WidgetLayout> tabletPromoLayouts = new ArrayList<WidgetLayout>();
            if (!cmsPageJsonObj.isNull(JSON_TABLET_PROMOS_LAYOUT_LIST)) {
                JSONArray jsonArray = cmsPageJsonObj.getJSONArray(JSON_TABLET_PROMOS_LAYOUT_LIST);
                for (int count = 0; count < jsonArray.length(); count++) {
                    // Tablet promos and widgets are both parsed as WidgetLayout but kept in
                    // separate lists, each in JSON array order.
                    tabletPromoLayouts.add(WidgetLayout.parseJSON(jsonArray.getJSONObject(count)));
                }
            }
            cmsPage.setTabletPromoLayouts(tabletPromoLayouts);

            ArrayList<WidgetLayout> widgetLayouts = new ArrayList<WidgetLayout>();
            if (!cmsPageJsonObj.isNull(JSON_WIDGET_LAYOUT_LIST)) {
                JSONArray jsonArray = cmsPageJsonObj.getJSONArray(JSON_WIDGET_LAYOUT_LIST);
                for (int count = 0; count < jsonArray.length(); count++) {
                    widgetLayouts.add(WidgetLayout.parseJSON(jsonArray.getJSONObject(count)));
                }
            }
            cmsPage.setWidgetLayouts(widgetLayouts);
        } catch (JSONException ex) {
            // Logs and then wraps the error, so the partly built page is discarded and callers
            // must handle DataException.
            HSNLog.logErrorMessage2(LOG_TAG, ex);
            throw new DataException(ex);
        }

        return cmsPage;
    }
}
