/*
 * Turns a throwable into text by printing its stack trace, then the stack trace of each cause in
 * turn. The text is then written to the log file and to the logger.
 */
package app.crash;

import android.content.Context;

import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Collects the stack traces of a throwable and its causes and hands them to the crash log.
 */
public class CrashSaver {

    public static final void saveCrashLog(Context context, Throwable throwable, boolean willExit) {
        Writer sw = null;
        PrintWriter pw = null;
        String content = "";

        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);

            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            // If printing fails, the error is logged, content keeps its initial value, and the
            // write below still runs.
            content = sw.toString();
        } catch (Exception e) {
            Logger.error(e);
            Logger.log("CrashSaver catch: " + e.toString());
        } finally {
            try {
                if (sw != null) sw.close();
            } catch (IOException e) {
                Logger.error(e);
                Logger.log("CrashSaver finally: " + e.toString());
            }
            if (pw != null) pw.close();
        }

        // Runs after the finally block, so it receives whatever text was gathered before any
        // failure.
        LogFileWriter.write(content);
        Logger.log("CrashSaver: " + content);
    }
}
