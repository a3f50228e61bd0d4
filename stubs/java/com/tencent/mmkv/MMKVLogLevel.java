// Stand-in for Tencent MMKV (com.tencent.mmkv): the served AAR needs its native store, which does not load on the JVM.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
