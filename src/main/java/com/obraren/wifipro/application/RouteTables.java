package com.obraren.wifipro.application;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Hands ARouter its route tables. ARouter finds the tables that arouter-compiler generates
 * (com.alibaba.android.arouter.routes.ARouter$$Root$$app, ...$$Providers$$app, ...) and the ones arouter-api ships
 * (...$$arouterapi) either by scanning the APK's dex files or through the arouter-register Gradle plugin, which calls
 * LogisticsCenter's private static register(String className) for each table. Neither exists here (a Maven build; no
 * dex under Robolectric), so the tables that exist are passed to that same method before ARouter.init. init keeps what
 * was registered and only adds what its dex scan finds, also in debug mode, where openDebug forces a rescan.
 */
final class RouteTables {

    private static final String PREFIX = "com.alibaba.android.arouter.routes.ARouter$$";
    private static final String[] TABLES = {
            "Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app", "Interceptors$$app"
    };

    private static boolean registered;

    private RouteTables() {
    }

    static synchronized void register() {
        if (registered) {
            return;
        }
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                try {
                    Class.forName(PREFIX + table);
                } catch (ClassNotFoundException e) {
                    continue; // no route of this kind in the app
                }
                register.invoke(null, PREFIX + table);
            }
            registered = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables not registered", e);
        }
    }
}
