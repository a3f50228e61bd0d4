/*
 * Build constants for the function module: package name, release build with debugging off, version
 * 3.0.5 as code 305.
 */
package com.obraren.tool.function;

public final class FunctionBuildInfo {
  public static final String PACKAGE_NAME = "com.obraren.tool.function";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.0.5";
  public static final int VERSION_CODE = 305;
}
