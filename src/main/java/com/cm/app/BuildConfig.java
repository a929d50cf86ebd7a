package com.cm.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cm.app.huiyunzhiying";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors_huiyunzhiying_app";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
