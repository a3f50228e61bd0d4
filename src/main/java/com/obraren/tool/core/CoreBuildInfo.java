/*
 * Build constants for the core module: package name, release build with debugging off, version
 * 3.0.4 as code 304.
 */
package com.obraren.tool.core;

public final class CoreBuildInfo {
  public static final String PACKAGE_NAME = "com.obraren.tool.core";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.4";
  public static final int VERSION_CODE = 304;
}
