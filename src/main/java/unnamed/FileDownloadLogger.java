/*
 * Static logging helpers that write to Android Log with a tag made of a fixed prefix plus the
 * simple name of a class or of an object's class. Every public method funnels into printLog, which
 * formats the message with the given arguments and drops anything below WARN unless the debug flag
 * is on.
 */
package unnamed;

import android.util.Log;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * 日志
 **/
public class FileDownloadLogger {
    private static final String TAG_PREFIX = "FileDownloader.";

    /**
     * Global switch; when true, VERBOSE, DEBUG and INFO messages are also printed.
     */
    public static boolean debug = false;

    public static void logDebug(Object classifyObject, String message, Object... args) {
        FileDownloadLogger.log(Log.DEBUG, classifyObject, message, args);
    }

    /**
     * classifyObject must be non-null: a Class is used as is, any other object by its runtime
     * class.
     */
    private static String buildTag(Object classifyObject) {
        Class targetClass;
        if (classifyObject instanceof Class) {
            targetClass = (Class) classifyObject;
        } else {
            targetClass = classifyObject.getClass();
        }

        return TAG_PREFIX + targetClass.getSimpleName();
    }

    public static void logError(Object classifyObject, String message, Object... args) {
        FileDownloadLogger.log(Log.ERROR, classifyObject, message, args);
    }


    public static void logWarning(Object classifyObject, String message, Object... args) {
        FileDownloadLogger.log(Log.WARN, classifyObject, message, args);
    }

    /**
     * Logged at ERROR; the throwable's stack trace goes to standard error after the message.
     */
    public static void logThrowable(Object classifyObject, Throwable tr, String message, Object... args) {
        FileDownloadLogger.printLog(Log.ERROR, classifyObject, tr, message, args);
    }

    public static void logVerbose(Object classifyObject, String message, Object... args) {
        FileDownloadLogger.printLog(Log.VERBOSE, classifyObject, null, message, args);
    }

    public static void logInfo(Object classifyObject, String message, Object... args) {
        FileDownloadLogger.printLog(Log.INFO, classifyObject, null, message, args);
    }

    /**
     * 输出日志，WARN以下级别只在debug时输出
     */
    private static void printLog(int priority, Object classifyObject, Throwable tr, String message,
                                 Object... args) {
        // Example: INFO is below WARN, so it passes only when debug is true; WARN and ERROR always
        // pass.
        boolean isErrorLevelEnable = priority >= Log.WARN || debug;
        if (!isErrorLevelEnable) {
            return;
        }

        final String tag = buildTag(classifyObject);
        final String sentMessage = FileDownloadUtils.formatString(message, args);
        Log.println(priority, tag, sentMessage);
        if (tr != null) {
            tr.printStackTrace();
        }
    }


    private static void log(int priority, Object classifyObject, String message, Object... args) {
        FileDownloadLogger.printLog(priority, classifyObject, null, message, args);
    }

}
