/*
 * Installs itself as the process-wide default uncaught exception handler, keeping the previous one
 * so that handler still runs after this one reports the throwable. Calling disableInstall before
 * install stops installation, and the logging switch only toggles the extra ue29 call.
 */
package unnamed;

import com.mob.tools.ue29;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static boolean logEnabled = false;
    private static boolean installDisabled = false;

    private static Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static void disableInstall() {
        installDisabled = true;
    }

    public static void disableLogging() {
        logEnabled = false;
    }

    public static void enableLogging() {
        logEnabled = true;
    }

    public static void install() {
        if (!installDisabled) {
            // The current default is captured before it is replaced, so uncaughtException can pass
            // the throwable on to it.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        if (logEnabled) {
            ue29.Ѥ().ଯ(e);
        }
        ue29.Ѥ().Ѥ(e);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
