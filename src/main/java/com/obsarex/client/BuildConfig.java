package com.obsarex.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obsarex.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appReleaseAppDebugAppTest";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "1.0.91";
  public static final String FLAVOR_DEBUG = "appDebug"; 
  public static final String FLAVOR_RELEASE = "appRelease"; 
  public static final String FLAVOR_TEST = "appTest"; 
}
