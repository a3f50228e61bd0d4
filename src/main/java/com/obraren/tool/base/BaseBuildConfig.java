package com.obraren.tool.base;

public final class BaseBuildConfig {
  public static final String packageName = "com.obraren.tool.base";

  /**
   * The value of debug
   */
  public static final boolean debug = false;

  public static final String buildType = "release";

  /**
   * The value of versionName
   */
  public static final String versionName = "3.0.3";

  /**
   * The value of versionCode
   */
  public static final int versionCode = 303;
}
