/*
 * Installs a process-wide uncaught exception handler. It writes each crash through CrashSaver,
 * then passes the exception on to the handler that was in place before.
 */
package app.crash;

import android.content.Context;

/**
 * Default uncaught exception handler that captures crash details.
 */
public class CrashHandler {
    public static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public CrashHandler(Context ctx) {
        // Keeps the application context so the singleton does not hold on to a short-lived
        // activity.
        context = ctx.getApplicationContext();
        // Captured before the replacement is installed, so the new handler chains to the earlier
        // one instead of calling itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handleCrash(e, true);
                defaultHandler.uncaughtException(t, e);
            }
        });
    }

    public final void handleCrash(Throwable ex, boolean willExit) {
        CrashSaver.saveCrashLog(context, ex, willExit);
    }
}
