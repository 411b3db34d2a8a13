/*
 * Plain data holder that Gson fills from an account status response, each public field read from
 * the JSON key named in its SerializedName annotation. The Expose marks let a Gson instance set to
 * include only exposed fields still read and write every field here.
 */
package com.zennetor.android.library.models.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.enumerator.CustomerState;

public class AccountStatus {


    @Expose
    @SerializedName("custId")
    public String customerId;

    @Expose
    @SerializedName("custState")
    public CustomerState custState;

    /**
     * Boxed types such as Integer and Boolean let a missing key stay null, so callers can tell it
     * apart from 0 or false.
     */
    @Expose
    @SerializedName("alerts")
    public Integer alerts;

    @Expose
    @SerializedName("bagItems")
    public Integer bagItems;

    @Expose
    @SerializedName("serverTime")
    public String serverTime;


    @Expose
    @SerializedName("session")
    public String session;

    @Expose
    @SerializedName("doNotSell")
    public Boolean doNotSellFlag;

    @Expose
    @SerializedName("name")
    public String name;


    @Expose
    @SerializedName("emailAddress")
    public String emailAddress;

    @Expose
    @SerializedName("emailCaptureMethod")
    public String emailCaptureMethod;

    /**
     * Gson reads this from the key arcadeListenEvent; Java code reaches it only by the field name
     * as written.
     */
    @Expose
    @SerializedName("arcadeListenEvent")
    public Boolean acadeListenEvent;

    @Expose
    @SerializedName("showKashModal")
    public Boolean showKashModal;

    @Expose
    @SerializedName("refUrl")
    public String refUrl;

    @Expose
    @SerializedName("showMarketingDrawer")
    public Boolean showMarketingDrawer;

    @Expose
    @SerializedName("displayEmailCapture")
    public Boolean displayEmailCapture;

    /**
     * The key starts with a capital letter, as does IsInternalRequest below, and must match that
     * case in the JSON.
     */
    @Expose
    @SerializedName("InCACountry")
    public Boolean inCACountry;

    @Expose
    @SerializedName("IsInternalRequest")
    public Boolean isInternalRequest;

}
