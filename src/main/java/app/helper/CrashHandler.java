/*
 * Installs a process-wide uncaught-exception handler that saves each crash through CrashSaver with
 * the exit flag set, then passes the throwable to the default handler that was in place when this
 * object was built.
 */
package app.helper;

import android.content.Context;

public class CrashHandler {

    public final Context appContext;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashHandler instance;

    /**
     * Only the first call's context is used; later calls return the same handler and ignore their
     * argument.
     */
    public static CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public CrashHandler(Context context) {
        appContext = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handleException(ex, true);
                // Delegating after saving keeps whatever the earlier handler does with the crash.
                defaultHandler.uncaughtException(thread, ex);
            }
        });
    }

    public final void handleException(Throwable t, boolean exit) {
        CrashSaver.saveCrash(appContext, t, exit);
    }

}
