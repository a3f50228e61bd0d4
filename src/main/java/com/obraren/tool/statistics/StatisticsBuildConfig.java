/*
 * Fixed build constants for the statistics module; initSensorsData sends VERSION_CODE as a super
 * property with every event.
 */
package com.obraren.tool.statistics;

public final class StatisticsBuildConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obraren.tool.statistics";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 302;
    public static final String VERSION_NAME = "3.0.2";


}
