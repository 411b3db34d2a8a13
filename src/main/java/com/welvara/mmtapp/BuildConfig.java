package com.welvara.mmtapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String URL_ENDPOINT = "http://service.endpoint.example/cg/v5us/";
    public static final String APPLICATION_ID = "com.welvara.mmtapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "US";
    public static final int VERSION_CODE = 56476;
    public static final String VERSION_NAME = "1.1";
}
