package com.obraren.tool;

public final class ToolBuildConfig {
  public static final String packageName = "com.obraren.tool";

  /**
   * The value of debug
   */
  public static final boolean debug = false;

  public static final String buildType = "release";

  /**
   * The value of versionName
   */
  public static final String versionName = "3.0.0";

  /**
   * The value of versionCode
   */
  public static final int versionCode = 300;
}
