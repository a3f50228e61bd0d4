/*
 * Build constants for the router module: package name, release build with debugging off, version
 * 3.0.3 as code 303.
 */
package com.obraren.tool.router;

public final class RouterBuildInfo {
  public static final String PACKAGE_NAME = "com.obraren.tool.router";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.3";
  public static final int VERSION_CODE = 303;
}
