/*
 * Holds one product-detail image entry: description, thumbnail and main URLs, zoom URL data kept
 * as raw strings, plus-size variants, a default flag and names. It also carries two pieces of view
 * state that JSON never sets, a selection flag and a load-failure counter. parseJSON builds an
 * empty instance and copies each key that is present and not JSON null through its setter, all
 * inside one try block. A JSONException is logged and the partly filled object is still returned.
 * The failure counter is raised by setImageFailedLoad and read through getImageFailedLoad, which
 * turns true from the third failure on.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailImage {
	public static final String LOG_TAG = "ProductDetailImageModel";
	
    private static final String JSON_DESCRIPTION = "Description";
    private static final String JSON_THUMBNAIL_URL = "ThumbnailUrl";
    private static final String JSON_URL = "Url";
    private static final String JSON_ZOOM_URLS = "JsonZoomUrls";
    private static final String JSON_PLUS_SIZE_PRODUCT_IMAGE_URL = "PlusSizeProductImageUrl";
    private static final String JSON_PLUS_SIZE_ZOOM_URLS = "JsonPlusSizeZoomUrls";
    private static final String JSON_IS_DEFAULT = "IsDefault";
    private static final String JSON_NAME = "Name";
    private static final String JSON_PLUS_NAME = "PlusName";
	
    private String _description;
    private String _thunmbNailUrl;
    private String _url;
    /**
     * Holds the zoom URL value exactly as getString returned it; nothing in this class splits it
     * into separate URLs, and the same holds for the plus-size zoom field below.
     */
    private String _jsonZoomUrls;
    private String _plusSizeProductImageUrl;
    private String _jsonPlusSizeZoomUrls;
    /**
     * A boxed Boolean, so it stays null when the IsDefault key is absent or JSON null, where a
     * primitive would read as false.
     */
    private Boolean _isDefault;
    private String _name;
    private int _webPID;
    private String _plusName;
    /**
     * Counts failed loads reported through setImageFailedLoad; starts at 0 and nothing in this
     * class resets it.
     */
    private int _imageFailCount = 0;
    /**
     * Set only through setIsSeleceted; parseJSON never touches it, so each freshly parsed image
     * starts unselected.
     */
    private boolean _isSelected = false;
    
    public boolean getIsSeleceted() {
        return _isSelected;
    }
    
    public void setIsSeleceted( boolean isSelected ) {
        _isSelected = isSelected;
    }
    
    public String getDescription() {
        return _description;
    }
    
    public void setDescription(String description) {
        _description = description;
    }
    
    public String getThunmbNailUrl() {
        return _thunmbNailUrl;
    }
    
    public void setThunmbNailUrl(String thumbNailUrl) {
        _thunmbNailUrl = thumbNailUrl;
    }
    
    public String getUrl() {
        return _url;
    }
    
    public void setUrl(String url) {
        _url = url;
    }
    
    public String getJsonZoomUrls() {
        return _jsonZoomUrls;
    }
    
    public void setJsonZoomUrls(String jsonZoomUrls) {
        _jsonZoomUrls = jsonZoomUrls;
    }
    
    public String getPlusSizeProductImageUrl() {
        return _plusSizeProductImageUrl;
    }
    
    public void setPlusSizeProductImageUrl(String plusSizeProductImageUrl) {
        _plusSizeProductImageUrl = plusSizeProductImageUrl;
    }
    
    public String getJsonPlusSizeZoomUrls() {
        return _jsonPlusSizeZoomUrls;
    }
    
    public void setJsonPlusSizeZoomUrls(String jsonPlusSizeZoomUrls) {
        _jsonPlusSizeZoomUrls = jsonPlusSizeZoomUrls;
    }
    
    public Boolean getIsDefault() {
        return _isDefault;
    }
    
    public void setIsDefault(Boolean isDefault) {
        _isDefault = isDefault;
    }
    
    public String getName() {
        return _name;
    }
    
    public void setName(String name) {
        _name = name;
    }

    public String getPlusName() {
        return _plusName;
    }
    
    public void setPlusName(String plusName) {
        _plusName = plusName;
    }
    
    public int getWebPID() {
        return _webPID;
    }
    
    public void setWebPID(int webPid) {
        _webPID = webPid;
    }
    
    public static ProductDetailImage parseJSON(JSONObject productDetailImageJsonObj) {
        ProductDetailImage productDetailImage = new ProductDetailImage();
        
        // Keys are read in this order; if one value cannot be converted to the requested type, the
        // JSONException skips every later key, so those fields keep their defaults.
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field null instead of throwing.
            if (productDetailImageJsonObj.isNull(JSON_DESCRIPTION) == false) { productDetailImage.setDescription(productDetailImageJsonObj.getString(JSON_DESCRIPTION)); }
            if (productDetailImageJsonObj.isNull(JSON_THUMBNAIL_URL) == false) { productDetailImage.setThunmbNailUrl(productDetailImageJsonObj.getString(JSON_THUMBNAIL_URL)); }
            if (productDetailImageJsonObj.isNull(JSON_URL) == false) { productDetailImage.setUrl(productDetailImageJsonObj.getString(JSON_URL)); }
            if (productDetailImageJsonObj.isNull(JSON_ZOOM_URLS) == false) { productDetailImage.setJsonZoomUrls(productDetailImageJsonObj.getString(JSON_ZOOM_URLS)); }
            if (productDetailImageJsonObj.isNull(JSON_PLUS_SIZE_PRODUCT_IMAGE_URL) == false) { productDetailImage.setPlusSizeProductImageUrl(productDetailImageJsonObj.getString(JSON_PLUS_SIZE_PRODUCT_IMAGE_URL)); }
            if (productDetailImageJsonObj.isNull(JSON_PLUS_SIZE_ZOOM_URLS) == false) { productDetailImage.setJsonPlusSizeZoomUrls(productDetailImageJsonObj.getString(JSON_PLUS_SIZE_ZOOM_URLS)); }
            if (productDetailImageJsonObj.isNull(JSON_IS_DEFAULT) == false) { productDetailImage.setIsDefault(productDetailImageJsonObj.getBoolean(JSON_IS_DEFAULT)); }
            if (productDetailImageJsonObj.isNull(JSON_NAME) == false) { productDetailImage.setName(productDetailImageJsonObj.getString(JSON_NAME)); }
            if (productDetailImageJsonObj.isNull(JSON_PLUS_NAME) == false) { productDetailImage.setPlusName(productDetailImageJsonObj.getString(JSON_PLUS_NAME)); }
        } catch (JSONException ex) {
        	// The error is only logged; the method still returns the instance with whatever fields
        	// were set before the failing key.
        	HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        
        return productDetailImage;
    }
    
    public void setImageFailedLoad() {
    	_imageFailCount += 1;
    }
    
    /**
     * True once setImageFailedLoad has been called at least three times: after two calls the count
     * is 2 and the result is false, after the third it is 3 and true.
     */
    public boolean getImageFailedLoad() {
    	if( _imageFailCount >= 3 ) {
    		return true;
    	}
    	
    	return false;
    }
}
