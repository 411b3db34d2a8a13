/*
 * Holds one product image entry from JSON: URLs and names for the regular and plus-size versions,
 * resolution, type, variant code and type, a web PID and two default flags, plus view state for
 * selection and failed loads. parseJSON creates an empty instance and copies each key that is
 * present and not JSON null through its setter inside one try block. It logs a JSONException and
 * returns the partly filled object. Unlike ProductDetailImage, the default flags are primitives,
 * so absent keys read as false. getImageFailedLoad reports true once three load failures have been
 * counted.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductImage {

	private static final String LOG_TAG = "ProductImage";
	
	/**
	 * Public key name for an image array; parseJSON itself does not read it, as it works on one
	 * image object at a time.
	 */
	public static final String PRODUCT_IMAGE_IMAGES 		= "ProductImages";

	private static final String PRODUCT_IMAGE_URL 			= "Url";
	private static final String PRODUCT_IMAGE_IS_DEFAULT 	= "IsDefault";
	private static final String PRODUCT_IMAGE_DEFAULT_FL 	= "DefaultFL";
	private static final String PRODUCT_IMAGE_NAME 			= "Name";
	private static final String PRODUCT_IMAGE_PLUS_NAME 	= "PlusName";
	private static final String PRODUCT_IMAGE_RESOLUTION 	= "Resolution";
	private static final String PRODUCT_IMAGE_TYPE 			= "Type";
	private static final String PRODUCT_IMAGE_VARIANT_CD 	= "VariantCD";
	private static final String PRODUCT_IAMGE_VARIANT_TYPE 	= "VariantType";
	private static final String PRODUCT_IMAGE_WEB_PID 		= "WebPID";
	private static final String PRODUCT_IMAGE_PLUS_URL 		= "PlusUrl";

	private boolean _defaultFL;
	private String _name;
	private int _resolution;
	private int _type;
	private String _variantCD;
	private String _variantType;
	private int _webPID;
	private String _url;
	private String _plusUrl;
	private String _plusImageName;
	private boolean _isDefault;
	/**
	 * Never set by parseJSON; callers toggle it with setIsSeleceted, so parsed images start
	 * unselected.
	 */
	private boolean _isSelected = false;
	/**
	 * Incremented by setImageFailedLoad and never reset in this class; compared against 3 in
	 * getImageFailedLoad.
	 */
	private int _imageFailCount = 0;
	
	public String getUrl() {
        return _url;
    }
    
    public void setUrl(String url) {
        _url = url;
    }
    
    public boolean getIsDefault() {
        return _isDefault;
    }
    
    public void setIsDefault(boolean isDefault) {
        _isDefault = isDefault;
    }
    
    public boolean getIsSeleceted() {
        return _isSelected;
    }
    
    public void setIsSeleceted( boolean isSelected ) {
        _isSelected = isSelected;
    }
    
    public boolean getDefaultFL() {
		return _defaultFL;
	}
	
	public void setDefaultFL(boolean defaultFL) {
		this._defaultFL = defaultFL;
	}
	
	public String getName() {
		return _name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public int getResolution() {
		return _resolution;
	}

	public void setResolution(int resolution) {
		this._resolution = resolution;
	}

	public int getType() {
		return _type;
	}

	public void setType(int type) {
		this._type = type;
	}

	public String getVariantCD() {
		return _variantCD;
	}

	public void setVariantCD(String variantCD) {
		this._variantCD = variantCD;
	}

	public String getVariantType() {
		return _variantType;
	}

	public void setVariantType(String variantType) {
		this._variantType = variantType;
	}

	public int getWebPID() {
		return _webPID;
	}

	public void setWebPID(int webPID) {
		this._webPID = webPID;
	}
	
	public void setPlusUrl(String plusUrl){
		this._plusUrl = plusUrl;
	}
	
	public String getPlusUrl(){
		return this._plusUrl;
	}
	
	public void setPlusName(String plusImageName){
		this._plusImageName = plusImageName;
	}
	
	public String getPlusName(){
		return this._plusImageName;
	}
	
	public static ProductImage parseJSON(JSONObject productImagetJSONObject) {
		
		ProductImage productImage = new ProductImage();
		
		// Url is read last, so a JSONException on any earlier key, for instance a non-boolean
		// DefaultFL, leaves the main URL null even if the JSON had one.
		try {
        	// Missing or JSON-null keys are skipped by isNull, leaving primitives at false or 0
        	// and strings at null.
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_DEFAULT_FL) == false) { productImage.setDefaultFL( productImagetJSONObject.getBoolean(PRODUCT_IMAGE_DEFAULT_FL)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_NAME) == false) { productImage.setName( productImagetJSONObject.getString(PRODUCT_IMAGE_NAME)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_RESOLUTION) == false) { productImage.setResolution(productImagetJSONObject.getInt(PRODUCT_IMAGE_RESOLUTION)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_TYPE) == false) { productImage.setType(productImagetJSONObject.getInt(PRODUCT_IMAGE_TYPE)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_VARIANT_CD) == false) { productImage.setVariantCD(productImagetJSONObject.getString(PRODUCT_IMAGE_VARIANT_CD)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IAMGE_VARIANT_TYPE) == false) { productImage.setVariantType(productImagetJSONObject.getString(PRODUCT_IAMGE_VARIANT_TYPE)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_WEB_PID) == false) { productImage.setWebPID(productImagetJSONObject.getInt(PRODUCT_IMAGE_WEB_PID)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_PLUS_NAME) == false) { productImage.setPlusName(productImagetJSONObject.getString(PRODUCT_IMAGE_PLUS_NAME)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_PLUS_URL) == false) { productImage.setPlusUrl(productImagetJSONObject.getString(PRODUCT_IMAGE_PLUS_URL)); }
        	if(productImagetJSONObject.isNull(PRODUCT_IMAGE_IS_DEFAULT) == false) { productImage.setIsDefault(productImagetJSONObject.getBoolean(PRODUCT_IMAGE_IS_DEFAULT)); }
			if(productImagetJSONObject.isNull(PRODUCT_IMAGE_URL) == false) {productImage.setUrl( productImagetJSONObject.getString(PRODUCT_IMAGE_URL));}
			
		} catch (JSONException ex) {
        	// Logged and swallowed; execution falls through to the return with the fields set so
        	// far.
        	HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
		
		return productImage;
	}
	
	public void setImageFailedLoad() {
    	_imageFailCount += 1;
    }
    
    public boolean getImageFailedLoad() {
    	// Worked example: three setImageFailedLoad calls give a count of 3, so this returns true;
    	// two calls give 2 and false.
    	if( _imageFailCount >= 3 ) {
    		return true;
    	}
    	
    	return false;
    }
	
}
