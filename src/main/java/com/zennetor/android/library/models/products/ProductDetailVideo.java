/*
 * Holds one video entry's data parsed from a JSON object: playback URLs for several formats,
 * runtimes, dimensions, analytics tags, a label and a thumbnail URL. parseJSON is the factory: it
 * builds an empty instance, then copies each non-null key through its setter in a fixed order
 * inside one try block. A JSONException from a mistyped value is logged and the partly filled
 * object is still returned. Numeric fields stay 0 and the inline flag stays null for keys that are
 * absent. ProductDetailVideoComparator orders these objects by their dist type id.
 */
package com.zennetor.android.library.models.products;

import com.zennetor.android.library.helpers.log.HSNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailVideo {
	public static final String LOG_TAG = "ProductDetailVideoModel";
	
    /**
     * JSON key names read by parseJSON; each must match the incoming field names exactly,
     * including case, since JSONObject lookups are case sensitive.
     */
    private static final String JSON_YOU_TUBE_VIDEO_ID = "YouTubeVideoId";
    private static final String JSON_IOS_URL = "IosUrl";
    private static final String JSON_ANDROID_URL = "AndroidUrl";
    private static final String JSON_IOS_RUNTIME = "IosRuntime";
    private static final String JSON_RTMP_URL = "RtmpUrl";
    private static final String JSON_HTTP_URL = "HttpUrl";
    private static final String JSON_HTTP_RUNTIME = "HttpRuntime";
    private static final String JSON_FLV_RUNTIME = "FlvRuntime";
    private static final String JSON_DIST_TYPE_ID = "DistTypeId";
    private static final String JSON_IS_INLINE_VIDEO = "IsInlineVideo";
    private static final String JSON_HEIGHT = "Height";
    private static final String JSON_WIDTH = "Width";
    private static final String JSON_ANALYTIC_NAME = "AnalyticName";
    private static final String JSON_ANALYTIC_CAT = "AnalyticCat";
    private static final String JSON_LABEL = "Label";
    private static final String JSON_THUMBNAIL_URL = "ThumbnailUrl";
    
    private String _youTubeVideoId;
    private String _iosUrl;
    private String _androidUrl;
    /**
     * The runtime and size fields are primitives, so an absent key leaves them at 0 rather than
     * null, and that 0 cannot be told apart from a real zero.
     */
    private int _iosRuntime;
    private String _rtmpUrl;
    private String _httpUrl;
    private int _httpRuntime;
    private int _flvRuntime;
    /**
     * ProductDetailVideoComparator sorts videos by this value in ascending order; an absent key
     * leaves it 0, which sorts before any positive id.
     */
    private int _distTypeId;
    /**
     * Boxed, so it stays null when the IsInlineVideo key is missing or JSON null.
     */
    private Boolean _isInlineVideo;
    private int _height;
    private int _width;
    private String _analyticName;
    private String _analyticCat;
    private String _label;
    private String _thumbNailUrl;
    
    public String getThumbNailUrl() {
        return _thumbNailUrl;
    }
    
    public void setThumbNailUrl(String ThumbNailUrl) {
        _thumbNailUrl = ThumbNailUrl;
    }
    
    public String getIosUrl() {
        return _iosUrl;
    }
    
    public void setIosUrl(String IosUrl) {
        _iosUrl = IosUrl;
    }
    
    public String getAndroidUrl() {
        return _androidUrl;
    }
    
    public void setAndroidUrl(String AndroidUrl) {
        _androidUrl = AndroidUrl;
    }
    
    public String getYouTubeVideoId() {
        return _youTubeVideoId;
    }
    
    public void setYouTubeVideoId(String youTubeVideoId) {
        _youTubeVideoId = youTubeVideoId;
    }
    
    public int getIosRuntime() {
        return _iosRuntime;
    }
    
    public void setIosRuntime(int IosRuntime) {
        _iosRuntime = IosRuntime;
    }
    
    public String getRtmpUrl() {
        return _rtmpUrl;
    }
    
    public void setRtmpUrl(String RtmpUrl) {
        _rtmpUrl = RtmpUrl;
    }
    
    public String getHttpUrl() {
        return _httpUrl;
    }
    
    public void setHttpUrl(String HttpUrl) {
        _httpUrl = HttpUrl;
    }
    
    public int getHttpRuntime() {
        return _httpRuntime;
    }
    
    public void setHttpRuntime(int HttpRuntime) {
        _httpRuntime = HttpRuntime;
    }
    
    public int getFlvRuntime() {
        return _flvRuntime;
    }
    
    public void setFlvRuntime(int FlvRuntime) {
        _flvRuntime = FlvRuntime;
    }
    
    public int getDistTypeId() {
        return _distTypeId;
    }
    
    public void setDistTypeId(int DistTypeId) {
        _distTypeId = DistTypeId;
    }
    
    public Boolean getIsInlineVideo() {
        return _isInlineVideo;
    }
    
    public void setIsInlineVideo(Boolean IsInlineVideo) {
        _isInlineVideo = IsInlineVideo;
    }
    
    public int getHeight() {
        return _height;
    }
    
    public void setHeight(int Height) {
        _height = Height;
    }
    
    public int getWidth() {
        return _width;
    }
    
    public void setWidth(int Width) {
        _width = Width;
    }
    
    public String getAnalyticName() {
        return _analyticName;
    }
    
    public void setAnalyticName(String AnalyticName) {
        _analyticName = AnalyticName;
    }
    
    public String getAnalyticCat() {
        return _analyticCat;
    }
    
    public void setAnalyticCat(String AnalyticCat) {
        _analyticCat = AnalyticCat;
    }
    
    public String getLabel() {
        return _label;
    }
    
    public void setLabel(String Label) {
        _label = Label;
    }

    /**
     * Static factory; jsonObj must be non-null because its methods are called directly without a
     * check.
     */
    public static ProductDetailVideo parseJSON(JSONObject jsonObj) {
        ProductDetailVideo productDetailVideo = new ProductDetailVideo();
        
        // Each key is checked with isNull first, so missing or null keys are skipped rather than
        // throwing; only a value of the wrong type throws, and that abandons every key after it in
        // this order.
        try {
			if(jsonObj.isNull(JSON_THUMBNAIL_URL) == false) { productDetailVideo.setThumbNailUrl(jsonObj.getString(JSON_THUMBNAIL_URL)); }
			if(jsonObj.isNull(JSON_IOS_URL) == false) { productDetailVideo.setIosUrl(jsonObj.getString(JSON_IOS_URL)); }
            if(jsonObj.isNull(JSON_ANDROID_URL) == false) { productDetailVideo.setAndroidUrl(jsonObj.getString(JSON_ANDROID_URL)); }
            if(jsonObj.isNull(JSON_YOU_TUBE_VIDEO_ID) == false) { productDetailVideo.setYouTubeVideoId(jsonObj.getString(JSON_YOU_TUBE_VIDEO_ID)); }
            // getInt throws JSONException when the value cannot be read as a number, which ends
            // parsing at this key.
            if(jsonObj.isNull(JSON_IOS_RUNTIME) == false) { productDetailVideo.setIosRuntime(jsonObj.getInt( JSON_IOS_RUNTIME ));  }
            if(jsonObj.isNull(JSON_RTMP_URL) == false) {productDetailVideo.setRtmpUrl(jsonObj.getString( JSON_RTMP_URL ));  }
            if(jsonObj.isNull(JSON_HTTP_URL) == false) {productDetailVideo.setHttpUrl(jsonObj.getString( JSON_HTTP_URL ));  }
            if(jsonObj.isNull(JSON_HTTP_RUNTIME) == false) {productDetailVideo.setHttpRuntime(jsonObj.getInt( JSON_HTTP_RUNTIME ));  }
            if(jsonObj.isNull(JSON_FLV_RUNTIME) == false) {productDetailVideo.setFlvRuntime(jsonObj.getInt( JSON_FLV_RUNTIME ));  }
            if(jsonObj.isNull(JSON_DIST_TYPE_ID) == false) {productDetailVideo.setDistTypeId(jsonObj.getInt( JSON_DIST_TYPE_ID ));  }
            // getBoolean needs a JSON boolean or a string that reads as one; any other value
            // throws and ends parsing here.
            if(jsonObj.isNull(JSON_IS_INLINE_VIDEO) == false) {productDetailVideo.setIsInlineVideo(jsonObj.getBoolean( JSON_IS_INLINE_VIDEO ));  }
            if(jsonObj.isNull(JSON_HEIGHT) == false) {productDetailVideo.setHeight(jsonObj.getInt( JSON_HEIGHT ));  }
            if(jsonObj.isNull(JSON_WIDTH) == false) {productDetailVideo.setWidth(jsonObj.getInt( JSON_WIDTH ));  }
            if(jsonObj.isNull(JSON_ANALYTIC_NAME) == false) {productDetailVideo.setAnalyticName(jsonObj.getString( JSON_ANALYTIC_NAME ));  }
            if(jsonObj.isNull(JSON_ANALYTIC_CAT) == false) {productDetailVideo.setAnalyticCat(jsonObj.getString( JSON_ANALYTIC_CAT ));  }
            if(jsonObj.isNull(JSON_LABEL) == false) {productDetailVideo.setLabel(jsonObj.getString( JSON_LABEL ));  }
        } catch (JSONException ex) {
        	// The failure is logged and swallowed, so the caller gets an object back, possibly
        	// holding only the fields read before the bad key.
        	HSNLog.logErrorMessage2(LOG_TAG, ex);
        }
        
        return productDetailVideo;
    }
}
