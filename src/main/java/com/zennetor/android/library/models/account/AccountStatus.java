/*
 * Holds an account status that Gson fills from JSON, with each field bound to a JSON key by
 * @SerializedName. The class has only getters, so values arrive through deserialization and
 * callers can only read them. Every field uses a reference type, so a key missing from the JSON
 * makes its getter return null rather than false or zero.
 */
package com.zennetor.android.library.models.account;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.enumerator.CustomerState;

public class AccountStatus {

    @SerializedName("custId")
    private String mCustomerId;

    @SerializedName("name")
    private String mName;

    /**
     * Gson converts the JSON string into a CustomerState constant.
     */
    @SerializedName("custState")
    private CustomerState mCustState;

    /**
     * Declared as Integer, so assigning getAlerts() or getBagItems() to an int throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("alerts")
    private Integer mAlerts;

    @SerializedName("bagItems")
    private Integer mBagItems;

    @SerializedName("session")
    private String mSession;

    @SerializedName("displayEmailCapture")
    private Boolean mDisplayEmailCapture;

    @SerializedName("emailCaptureMethod")
    private String mEmailCaptureMethod;

    @SerializedName("arcadeListenEvent")
    private Boolean mArcadeListenEvent;

    @SerializedName("showKashModal")
    private Boolean mShowKashModal;

    @SerializedName("refUrl")
    private String mRefUrl;

    @SerializedName("showMarketingDrawer")
    private Boolean mShowMarketingDrawer;

    /**
     * Kept as the raw string from the server and not parsed here.
     */
    @SerializedName("serverTime")
    private String mServerTime;

    /**
     * These two keys begin with a capital letter, unlike the others, and Gson matches key names
     * case-sensitively.
     */
    @SerializedName("IsInternalRequest")
    private Boolean mIsInternalRequest;

    @SerializedName("InCACountry")
    private Boolean mInCACountry;

    @SerializedName("emailAddress")
    private String mEmailAddress;

    public Integer getAlerts() {
        return mAlerts;
    }

    public Integer getBagItems() {
        return mBagItems;
    }

    public String getName() {
        return mName;
    }

    public CustomerState getCustState() {
        return mCustState;
    }

    public String getSession() {
        return mSession;
    }

    /**
     * A Boolean that may be null, so test it with Boolean.TRUE.equals rather than unboxing it
     * directly.
     */
    public Boolean getDisplayEmailCapture() {
        return mDisplayEmailCapture;
    }

    public String getEmailCaptureMethod() {
        return mEmailCaptureMethod;
    }

    public Boolean getArcadeListenEvent() {
        return mArcadeListenEvent;
    }

    public Boolean getShowKashModal() {
        return mShowKashModal;
    }

    public String getRefUrl() {
        return mRefUrl;
    }

    public Boolean getShowMarketingDrawer() {
        return mShowMarketingDrawer;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public Boolean getIsInternalRequest() {
        return mIsInternalRequest;
    }

    public Boolean getInCACountry() {
        return mInCACountry;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public String getCustomerId() {
        return mCustomerId;
    }
}
