package com.lanmerix.packname;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.siteplannermobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.0.2";
  // Fields from build type: release
  public static final boolean CONFIG_BETA = false;
  public static final boolean CONFIG_DEBUG = false;
  public static final boolean CONFIG_LIVE = true;
  public static final boolean DEVELOPMENT = false;
}
