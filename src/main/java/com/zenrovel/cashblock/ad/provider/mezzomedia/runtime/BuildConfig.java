package com.zenrovel.cashblock.ad.provider.mezzomedia.runtime;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.zenrovel.cashblock.ad.provider.mezzomedia.runtime";
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String X_BUILD_SDK_NAME = "CASHBLOCK:AD:PROVIDER:MEZZO-MEDIA:RUNTIME";
  public static final String X_BUILD_SDK_UNIT_NAME = "cashblock";
  public static final String X_BUILD_SDK_VERSION_NAME = "2.0.0.13";
  public static final int X_BUILD_SDK_VERSION_CODE = 230920;
}
