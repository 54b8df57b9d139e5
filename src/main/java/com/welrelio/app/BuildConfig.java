package com.welrelio.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welrelio.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "welrelio";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "4.5.31.5";
  public static final String UPDATE_CODE = "welrelio";
}
