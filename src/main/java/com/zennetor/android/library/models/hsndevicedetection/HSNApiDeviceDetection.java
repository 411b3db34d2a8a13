package com.zennetor.android.library.models.hsndevicedetection;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.exceptions.DataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Gson model of the device detection response. Each field maps to the PascalCase key in its
 * annotation, and boxed types stay null when a key is absent.
 */
public class HSNApiDeviceDetection {

    /**
     * The tag string does not match the class name; search logs for this exact value.
     */
    public static final String LOG_TAG = "HSPApiDeviceDetection";

    @SerializedName("Vendor")
    private String mVendor;

    @SerializedName("Model")
    private String mModel;

    @SerializedName("Version")
    private String mVersion;

    @SerializedName("OsName")
    private String mOsName;

    /**
     * Integer, so an absent screen size reads as null rather than 0; check before doing
     * arithmetic.
     */
    @SerializedName("ScreenHeight")
    private Integer mScreenHeight;

    @SerializedName("ScreenWidth")
    private Integer mScreenWidth;

    @SerializedName("BrowserName")
    private String mBrowserName;

    @SerializedName("BrowserVendor")
    private String mBrowserVendor;

    @SerializedName("BrowserVersion")
    private String mBrowserVersion;

    @SerializedName("LayoutEngine")
    private String mLayoutEngine;

    /**
     * The device flags are Boolean, so each may be null as well as true or false; compare with
     * Boolean.TRUE rather than unboxing.
     */
    @SerializedName("IsMobile")
    private Boolean mIsMobile;

    @SerializedName("IsSmartPhone")
    private Boolean mIsSmartPhone;

    @SerializedName("IsTablet")
    private Boolean mIsTablet;

    @SerializedName("IsTouchScreen")
    private Boolean mIsTouchScreen;

    @SerializedName("IsCrawler")
    private Boolean mIsCrawler;

    @SerializedName("IsForcedFullSite")
    private Boolean mIsForcedFullSite;

    @SerializedName("SupportsHtml5Video")
    private Boolean mSupportsHtml5Video;

    @SerializedName("SupportsSvg")
    private Boolean mSupportsSvg;

    @SerializedName("IsAndroidPhone")
    private Boolean mIsAndroidPhone;

    @SerializedName("IsAndroidTablet")
    private Boolean mIsAndroidTablet;

    @SerializedName("DeviceKey")
    private String mDeviceKey;

    @SerializedName("IsNativeApp")
    private Boolean mIsNativeApp;

    /**
     * Nested object, deserialized by Gson only when the key is present; otherwise null.
     */
    @SerializedName("NativeAppVersion")
    private NativeAppVersion mNativeAppVersion;

    @SerializedName("DisplayOptions")
    private DisplayOptions mDisplayOptions;

    /**
     * Starts as an empty list, so a response without this key still gives a non-null list; a JSON
     * null value overwrites it with null.
     */
    @SerializedName("AppCapabilities")
    private List<Object> mAppCapabilities = new ArrayList<>();

    @SerializedName("NativeAppHeaders")
    private String mNativeAppHeaders;

    /**
    *
    * @return
    * The Vendor
    */
    public String getVendor() {
    return mVendor;
    }

    /**
    *
    * @param Vendor
    * The Vendor
    */
    public void setVendor(String Vendor) {
    this.mVendor = Vendor;
    }

    /**
    *
    * @return
    * The Model
    */
    public String getModel() {
    return mModel;
    }

    /**
    *
    * @param Model
    * The Model
    */
    public void setModel(String Model) {
    this.mModel = Model;
    }

    /**
    *
    * @return
    * The Version
    */
    public String getVersion() {
    return mVersion;
    }

    /**
    *
    * @param Version
    * The Version
    */
    public void setVersion(String Version) {
    this.mVersion = Version;
    }

    /**
    *
    * @return
    * The OsName
    */
    public String getOsName() {
    return mOsName;
    }

    /**
    *
    * @param OsName
    * The OsName
    */
    public void setOsName(String OsName) {
    this.mOsName = OsName;
    }

    /**
    *
    * @return
    * The ScreenHeight
    */
    public Integer getScreenHeight() {
    return mScreenHeight;
    }

    /**
    *
    * @param ScreenHeight
    * The ScreenHeight
    */
    public void setScreenHeight(Integer ScreenHeight) {
    this.mScreenHeight = ScreenHeight;
    }

    /**
    *
    * @return
    * The ScreenWidth
    */
    public Integer getScreenWidth() {
    return mScreenWidth;
    }

    /**
    *
    * @param ScreenWidth
    * The ScreenWidth
    */
    public void setScreenWidth(Integer ScreenWidth) {
    this.mScreenWidth = ScreenWidth;
    }

    /**
    *
    * @return
    * The BrowserName
    */
    public String getBrowserName() {
    return mBrowserName;
    }

    /**
    *
    * @param BrowserName
    * The BrowserName
    */
    public void setBrowserName(String BrowserName) {
    this.mBrowserName = BrowserName;
    }

    /**
    *
    * @return
    * The BrowserVendor
    */
    public String getBrowserVendor() {
    return mBrowserVendor;
    }

    /**
    *
    * @param BrowserVendor
    * The BrowserVendor
    */
    public void setBrowserVendor(String BrowserVendor) {
    this.mBrowserVendor = BrowserVendor;
    }

    /**
    *
    * @return
    * The BrowserVersion
    */
    public String getBrowserVersion() {
    return mBrowserVersion;
    }

    /**
    *
    * @param BrowserVersion
    * The BrowserVersion
    */
    public void setBrowserVersion(String BrowserVersion) {
    this.mBrowserVersion = BrowserVersion;
    }

    /**
    *
    * @return
    * The LayoutEngine
    */
    public String getLayoutEngine() {
    return mLayoutEngine;
    }

    /**
    *
    * @param LayoutEngine
    * The LayoutEngine
    */
    public void setLayoutEngine(String LayoutEngine) {
    this.mLayoutEngine = LayoutEngine;
    }

    /**
    *
    * @return
    * The IsMobile
    */
    public Boolean getIsMobile() {
    return mIsMobile;
    }

    /**
    *
    * @param IsMobile
    * The IsMobile
    */
    public void setIsMobile(Boolean IsMobile) {
    this.mIsMobile = IsMobile;
    }

    /**
    *
    * @return
    * The IsSmartPhone
    */
    public Boolean getIsSmartPhone() {
    return mIsSmartPhone;
    }

    /**
    *
    * @param IsSmartPhone
    * The IsSmartPhone
    */
    public void setIsSmartPhone(Boolean IsSmartPhone) {
    this.mIsSmartPhone = IsSmartPhone;
    }

    /**
    *
    * @return
    * The IsTablet
    */
    public Boolean getIsTablet() {
    return mIsTablet;
    }

    /**
    *
    * @param IsTablet
    * The IsTablet
    */
    public void setIsTablet(Boolean IsTablet) {
    this.mIsTablet = IsTablet;
    }

    /**
    *
    * @return
    * The IsTouchScreen
    */
    public Boolean getIsTouchScreen() {
    return mIsTouchScreen;
    }

    /**
    *
    * @param IsTouchScreen
    * The IsTouchScreen
    */
    public void setIsTouchScreen(Boolean IsTouchScreen) {
    this.mIsTouchScreen = IsTouchScreen;
    }

    /**
    *
    * @return
    * The IsCrawler
    */
    public Boolean getIsCrawler() {
    return mIsCrawler;
    }

    /**
    *
    * @param IsCrawler
    * The IsCrawler
    */
    public void setIsCrawler(Boolean IsCrawler) {
    this.mIsCrawler = IsCrawler;
    }

    /**
    *
    * @return
    * The IsForcedFullSite
    */
    public Boolean getIsForcedFullSite() {
    return mIsForcedFullSite;
    }

    /**
    *
    * @param IsForcedFullSite
    * The IsForcedFullSite
    */
    public void setIsForcedFullSite(Boolean IsForcedFullSite) {
    this.mIsForcedFullSite = IsForcedFullSite;
    }

    /**
    *
    * @return
    * The SupportsHtml5Video
    */
    public Boolean getSupportsHtml5Video() {
    return mSupportsHtml5Video;
    }

    /**
    *
    * @param SupportsHtml5Video
    * The SupportsHtml5Video
    */
    public void setSupportsHtml5Video(Boolean SupportsHtml5Video) {
    this.mSupportsHtml5Video = SupportsHtml5Video;
    }

    /**
    *
    * @return
    * The SupportsSvg
    */
    public Boolean getSupportsSvg() {
    return mSupportsSvg;
    }

    /**
    *
    * @param SupportsSvg
    * The SupportsSvg
    */
    public void setSupportsSvg(Boolean SupportsSvg) {
    this.mSupportsSvg = SupportsSvg;
    }

    /**
    *
    * @return
    * The IsAndroidPhone
    */
    public Boolean getIsAndroidPhone() {
    return mIsAndroidPhone;
    }

    /**
    *
    * @param IsAndroidPhone
    * The IsAndroidPhone
    */
    public void setIsAndroidPhone(Boolean IsAndroidPhone) {
    this.mIsAndroidPhone = IsAndroidPhone;
    }

    /**
    *
    * @return
    * The IsAndroidTablet
    */
    public Boolean getIsAndroidTablet() {
    return mIsAndroidTablet;
    }

    /**
    *
    * @param IsAndroidTablet
    * The IsAndroidTablet
    */
    public void setIsAndroidTablet(Boolean IsAndroidTablet) {
    this.mIsAndroidTablet = IsAndroidTablet;
    }

    /**
    *
    * @return
    * The DeviceKey
    */
    public String getDeviceKey() {
    return mDeviceKey;
    }

    /**
    *
    * @param DeviceKey
    * The DeviceKey
    */
    public void setDeviceKey(String DeviceKey) {
    this.mDeviceKey = DeviceKey;
    }

    /**
    *
    * @return
    * The IsNativeApp
    */
    public Boolean getIsNativeApp() {
    return mIsNativeApp;
    }

    /**
    *
    * @param IsNativeApp
    * The IsNativeApp
    */
    public void setIsNativeApp(Boolean IsNativeApp) {
    this.mIsNativeApp = IsNativeApp;
    }

    /**
    *
    * @return
    * The NativeAppVersion
    */
    public NativeAppVersion getNativeAppVersion() {
    return mNativeAppVersion;
    }

    /**
    *
    * @param nativeAppVersion
    * The NativeAppVersion
    */
    public void setNativeAppVersion(NativeAppVersion nativeAppVersion) {
    this.mNativeAppVersion = nativeAppVersion;
    }

    /**
    *
    * @return
    * The DisplayOptions
    */
    public DisplayOptions getDisplayOptions() {
    return mDisplayOptions;
    }

    /**
    *
    * @param displayOptions
    * The DisplayOptions
    */
    public void setDisplayOptions(DisplayOptions displayOptions) {
    this.mDisplayOptions = displayOptions;
    }

    /**
    *
    * @return
    * The AppCapabilities
    */
    public List<Object> getAppCapabilities() {
    // Returns the stored list itself, so changes made by callers change this object.
    return mAppCapabilities;
    }

    /**
    *
    * @param AppCapabilities
    * The AppCapabilities
    */
    public void setAppCapabilities(List<Object> AppCapabilities) {
    // Stores the given reference as is; passing null removes the empty-list default.
    this.mAppCapabilities = AppCapabilities;
    }

    /**
    *
    * @return
    * The NativeAppHeaders
    */
    public String getNativeAppHeaders() {
    return mNativeAppHeaders;
    }

    /**
    *
    * @param NativeAppHeaders
    * The NativeAppHeaders
    */
    public void setNativeAppHeaders(String NativeAppHeaders) {
    this.mNativeAppHeaders = NativeAppHeaders;
    }


    /**
     * Parsing is not implemented; this always returns null.
     */
public static HSNApiDeviceDetection parseJSON(JSONArray menuJsonObj)  throws DataException {
    // Callers get null whatever array they pass and must handle that; the object comes from Gson
    // instead.
    return null;
}
}
