package com.sw.chargingbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sw.app46";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ChargingBox";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.0.1.1";
}
