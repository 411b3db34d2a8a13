/*
 * Holds package-private constants for the SDK: two version strings taken from the generated build
 * configuration, and a set of integer codes for request methods.
 */
package com.velsarex.VelsaRexSDK;

/**
 * Contains all constants used in the XCP SDK.
 *
 */
class Constants {
    // Internal
    final static String versionName = BuildConfig.VERSION_NAME;
    /**
     * Both values are compile-time constant strings, so they are fixed into this class when it is
     * compiled.
     */
    final static String versionDate = BuildConfig.BUILD_DATE;

    // XCP used constants
    static final int XCP_HTTP_METHOD_GET = 0;
    /**
     * The method codes are consecutive integers from 0 through 13 with no duplicates, so a code
     * fits a range check or an index into a 14-slot array.
     */
    static final int XCP_HTTP_METHOD_HEAD = 1;
    static final int XCP_HTTP_METHOD_CHECKOUT = 2;
    static final int XCP_HTTP_METHOD_SHOWMETHOD = 3;
    static final int XCP_HTTP_METHOD_PUT = 4;
    static final int XCP_HTTP_METHOD_DELETE = 5;
    static final int XCP_HTTP_METHOD_POST = 6;
    static final int XCP_HTTP_METHOD_LINK = 7;
    static final int XCP_HTTP_METHOD_UNLINK = 8;
    static final int XCP_HTTP_METHOD_CHECKIN = 9;
    static final int XCP_HTTP_METHOD_TEXTSEARCH = 10;
    static final int XCP_HTTP_METHOD_SPACEJUMP = 11;
    static final int XCP_HTTP_METHOD_SEARCH = 12;
    static final int XCP_HTTP_METHOD_OTHER = 13;
}
