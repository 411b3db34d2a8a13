/*
 * Plain data holder that Gson fills from the customer part of a GapEvents payload; all four values
 * are text and stay null when their key is missing.
 */
package com.zennetor.android.library.helpers.gapcommand.models;

/**
 * Gson model of a web page's GapEvents payload for the registered and logged in events. Field
 * names are the payload's keys.
 */
public class GapEventCustomerData {

    private String custID;

    private String custEmail;

    private String custFirstName;

    private String nextUrl;

    public String getCustID() {
        return custID;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public String getCustFirstName() {
        return custFirstName;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
