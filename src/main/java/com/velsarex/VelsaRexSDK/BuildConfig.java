package com.velsarex.VelsaRexSDK;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.velsarex.VelsaRexSDK";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.14.1";
  public static final String BUILD_DATE = "5/26/15 6:10:29 PM";
}
