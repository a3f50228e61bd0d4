package com.obraren.sceneadsdk.umengcore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obraren.sceneadsdk.umengcore";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1011;
  public static final String VERSION_NAME = "1.1.1.0";
}
