package com.dranoza.dranoza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zc.avancar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "avancar";
  public static final int VERSION_CODE = 116;
  public static final String VERSION_NAME = "5.9";
}
