package com.renvenor.estep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.renvenor.estep";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "renvenor";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "2.8.6";
  public static final String env = "pro";
}
