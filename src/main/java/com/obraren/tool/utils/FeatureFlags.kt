package com.obraren.tool.utils

/**
 * Debug switches of the tool module (not unnamed.FeatureFlags). One flag, set by the bucket
 * config's debug setting: debug builds turn on the debug panel, the local id records and the
 * test servers.
 */
object FeatureFlags {

    @Volatile
    private var debugOn = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        debugOn = debug
    }

    @JvmStatic
    fun isDebug(): Boolean = debugOn

    @JvmStatic
    val isDebugEnabled: Boolean
        get() = debugOn

    @JvmStatic
    fun isEnabled(): Boolean = debugOn

    /** A debug build talks to the test environment. */
    @JvmStatic
    fun isTestEnv(): Boolean = debugOn

    @JvmStatic
    fun isTestEnvironment(): Boolean = debugOn
}
