package com.zennetor.android;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.zennetor.android.debug";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "qa";
    public static final int VERSION_CODE = 149;
    public static final String VERSION_NAME = "@string/version_name_value";
}
