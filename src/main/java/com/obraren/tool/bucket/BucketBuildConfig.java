package com.obraren.tool.bucket;

public final class BucketBuildConfig {
  public static final String packageName = "com.obraren.tool.bucket";

  /**
   * The value of debug
   */
  public static final boolean debug = false;

  public static final String buildType = "release";

  /**
   * The value of versionName
   */
  public static final String versionName = "3.2.6.2";

  /**
   * The value of versionCode
   */
  public static final int versionCode = 326;
}
