/*
 * Static logging front end over android.util.Log and System.out with one global switch and a
 * minimum level. Each public method writes only when enabled is true and level is at or below its
 * own LEVEL_ constant; print methods go to System.out at LEVEL_PRINT. getTag builds every Log tag
 * from the caller's stack frame, which works because each public method calls Log with getTag()
 * directly and so keeps the frame depth fixed. enabled and level are plain static fields shared by
 * all threads without synchronisation.
 */
package unnamed;

import android.util.Log;

/**
 * 工具类
 */
public class Logger {
    /**
     * Levels rise by one from 1 to 7; a message passes when level is at most its constant, e.g.
     * level LEVEL_WARN (5) lets warn, error and wtf through and drops info, debug, verbose and
     * print.
     */
    public static final int LEVEL_PRINT = 1;
    public static final int LEVEL_VERBOSE = LEVEL_PRINT + 1;
    public static final int LEVEL_DEBUG = LEVEL_VERBOSE + 1;
    public static final int LEVEL_INFO = LEVEL_DEBUG + 1;
    public static final int LEVEL_WARN = LEVEL_INFO + 1;
    public static final int LEVEL_ERROR = LEVEL_WARN + 1;
    public static final int LEVEL_WTF = LEVEL_ERROR + 1;
    public static final String TAG = "ZXingLite";
    /**
     * Renders simple class name, method, file and line, e.g. Foo.bar(Foo.java:42).
     */
    public static final String LEVEL_FORMAT = "%s.%s(%s:%d)";
    public static final String SEPARATOR = "|";

    /**
     * With these defaults every message at every level is written.
     */
    private static boolean enabled = true;

    private static int level = LEVEL_PRINT;

    private Logger() {
        // Throwing here stops even reflective instantiation, so the class is used only through its
        // static members.
        throw new AssertionError();
    }

    public static void wtf(Throwable throwable) {
        if (enabled && level <= LEVEL_WTF) {
            Log.wtf(getTag(), getStackTraceString(throwable));
        }
    }

    public static void wtf(String msg, Throwable throwable) {
        if (enabled && level <= LEVEL_WTF) {
            Log.wtf(getTag(), String.valueOf(msg), throwable);
        }
    }

    public static void wtf(String msg) {
        if (enabled && level <= LEVEL_WTF) {
            // String.valueOf turns a null msg into the text "null" instead of failing; the other
            // message overloads rely on this too.
            Log.wtf(getTag(), String.valueOf(msg));
        }
    }


    public static void error(Throwable throwable) {
        if (enabled && level <= LEVEL_ERROR) {
            Log.e(getTag(), getStackTraceString(throwable));
        }
    }

    public static void error(String msg, Throwable throwable) {
        if (enabled && level <= LEVEL_ERROR) {
            Log.e(getTag(), String.valueOf(msg), throwable);
        }
    }

    public static void error(String msg) {
        if (enabled && level <= LEVEL_ERROR) {
            Log.e(getTag(), String.valueOf(msg));
        }
    }

    public static void warn(Throwable throwable) {
        if (enabled && level <= LEVEL_WARN) {
            Log.w(getTag(), getStackTraceString(throwable));
        }
    }

    public static void warn(String msg, Throwable throwable) {
        if (enabled && level <= LEVEL_WARN) {
            Log.w(getTag(), String.valueOf(msg), throwable);
        }
    }

    public static void warn(String msg) {
        if (enabled && level <= LEVEL_WARN) {
            Log.w(getTag(), String.valueOf(msg));
        }
    }


    public static void info(Throwable throwable) {
        if (enabled && level <= LEVEL_INFO) {
            Log.i(getTag(), getStackTraceString(throwable));
        }
    }

    public static void info(String msg, Throwable throwable) {
        if (enabled && level <= LEVEL_INFO) {
            Log.i(getTag(), String.valueOf(msg), throwable);
        }
    }

    public static void info(String msg) {
        if (enabled && level <= LEVEL_INFO) {
            Log.i(getTag(), String.valueOf(msg));
        }
    }


    public static void debug(Throwable throwable) {
        if (enabled && level <= LEVEL_DEBUG) {
            Log.d(getTag(), getStackTraceString(throwable));
        }
    }

    public static void debug(String msg, Throwable throwable) {
        if (enabled && level <= LEVEL_DEBUG) {
            Log.d(getTag(), String.valueOf(msg), throwable);
        }
    }

    public static void debug(String msg) {
        if (enabled && level <= LEVEL_DEBUG) {
            Log.d(getTag(), String.valueOf(msg));
        }
    }


    public static void verbose(Throwable tr) {
        if (enabled && level <= LEVEL_VERBOSE) {
            Log.v(getTag(), getStackTraceString(tr));
        }
    }

    public static void verbose(String msg, Throwable tr) {
        if (enabled && level <= LEVEL_VERBOSE) {
            Log.v(getTag(), String.valueOf(msg), tr);
        }
    }

    public static void verbose(String msg) {
        if (enabled && level <= LEVEL_VERBOSE) {
            Log.v(getTag(), String.valueOf(msg));
        }
    }


    private static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void print(String msg) {
        if (enabled && level <= LEVEL_PRINT) {
            System.out.print(msg);
        }
    }

    public static void print(Object msg) {
        if (enabled && level <= LEVEL_PRINT) {
            System.out.print(msg);
        }
    }

    public static void printf(String format) {
        if (enabled && level <= LEVEL_PRINT) {
            // format is used as a format string with no arguments, so any specifier needing an
            // argument throws MissingFormatArgumentException.
            System.out.printf(format);
        }
    }

    public static void println(String msg) {
        if (enabled && level <= LEVEL_PRINT) {
            System.out.println(msg);
        }
    }

    public static void println(Object msg) {
        if (enabled && level <= LEVEL_PRINT) {
            System.out.println(msg);
        }
    }

    /**
     * An index beyond the current stack depth throws ArrayIndexOutOfBoundsException.
     */
    public static StackTraceElement getStackTraceElement(int index) {
        return Thread.currentThread().getStackTrace()[index];
    }


    /**
     * The depth of 5 counts getStackTraceElement, getTag and the public logging method on top of
     * the caller; adding a wrapper layer between them would tag the wrong frame.
     */
    private static String getTag() {
        String tag = TAG;
        // index 5 is the caller of the public logging method
        StackTraceElement element = getStackTraceElement(5);
        tag += formatTag(element);
        return tag;
    }

    private static String formatTag(StackTraceElement element) {
        // lastIndexOf returns -1 for a name without a package, so substring(0) keeps it whole;
        // nested classes keep the Outer$Inner form.
        String className = element.getClassName();
        return SEPARATOR +
                String.format(LEVEL_FORMAT,
                        className.substring(className.lastIndexOf(".") + 1),
                        element.getMethodName(),
                        element.getFileName(),
                        element.getLineNumber());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void setLevel(int level) {
        // No range check: a value above LEVEL_WTF silences all output and a value of 1 or below
        // lets everything through.
        Logger.level = level;
    }

    public static int getLevel() {
        return level;
    }
}
