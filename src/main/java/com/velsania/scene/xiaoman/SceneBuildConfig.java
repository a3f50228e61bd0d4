/*
 * Fixed build metadata for the scene module: a release, non-debug build with its id and version.
 */
package com.velsania.scene.xiaoman;

public final class SceneBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.obraren.content.xiaoman.scene";
  public static final String buildType = "release";
  public static final String versionName = "2.1.3.4";
  public static final int versionCode = 213;
}
