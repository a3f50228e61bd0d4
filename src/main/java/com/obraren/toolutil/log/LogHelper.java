/*
 * Sends log messages to Android logcat under a tag made of a fixed prefix plus a per-caller name,
 * and drops every message while SDKLogcatUtil reports logging as off. The level helpers and
 * logForObject all work out a tag and then pass it to printWithTag, which holds the only on/off
 * check and picks the matching Log call.
 */
package com.obraren.toolutil.log;

import android.util.Log;

/**
 * @文件名: com.obraren.toolutil.log.LogHelper
 */
public class LogHelper {

    private static final String TAG_PREFIX = "yyq&";

    /**
     * Unlike tagFor, this always uses the class simple name with no suffix, so passing a String
     * gives the tag "String" rather than the string's own text.
     */
    public static void logForObject(LogType logType, Object obj, String msg) {
        String TAG = obj.getClass().getSimpleName();
        printWithTag(logType, TAG, msg);
    }

    /**
     * A String argument is used as the tag itself, and any other object gives its class simple
     * name plus a trailing dollar, so an instance of Foo gives "Foo$". A null obj fails the
     * instanceof test and then throws on getClass.
     */
    private static String tagFor(Object obj) {
        return obj instanceof String
                ? (String) obj
                : obj.getClass().getSimpleName() + "$";
    }

    public static void printWithTag(LogType logType, String tag, String msg) {
        if (!SDKLogcatUtil.isLogcatEnabled()) {
            return;
        }
        switch (logType) {
            case DEBUG:
                Log.d(TAG_PREFIX + tag, msg);
                break;
            case INFO:
                Log.i(TAG_PREFIX + tag, msg);
                break;
            case WARN:
                Log.w(TAG_PREFIX + tag, msg);
                break;
            case ERROR:
                Log.e(TAG_PREFIX + tag, msg);
                break;
            default:
                break;
        }
    }

    public static void warn(Object obj, String msg) {
        String tag = tagFor(obj);
        printWithTag(LogType.WARN, tag, msg);
    }

    public static void info(Object obj, String msg) {
        String tag = tagFor(obj);
        printWithTag(LogType.INFO, tag, msg);
    }

    public static void logTagged(LogType logType, String tag, String str) {
        printWithTag(logType, tag, str);
    }

    public static void error(Object obj, String msg) {
        String tag = tagFor(obj);
        printWithTag(LogType.ERROR, tag, msg);
    }

    public static void debug(Object obj, String msg) {
        String tag = tagFor(obj);
        printWithTag(LogType.DEBUG, tag, msg);
    }
}
