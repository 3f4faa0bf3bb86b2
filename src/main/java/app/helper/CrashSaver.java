/*
 * Turns a throwable into text: its printed stack trace followed by the full trace of each nested
 * cause. That text is written through LogFileWriter and then to Logger. If building the text
 * fails, an empty string is written in its place.
 */
package app.helper;

import android.content.Context;

import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashSaver {
     public static final void saveCrash(Context context, Throwable throwable, boolean flag) {
          String content;
          StringWriter stringWriter = null;
          PrintWriter printWriter = null;
          try {
               stringWriter = new StringWriter();
               printWriter = new PrintWriter(stringWriter);
               // printStackTrace already prints the "Caused by" chain, so the loop below adds each
               // cause's trace a second time in full.
               throwable.printStackTrace(printWriter);
               // 依次写入各层 cause 的堆栈
               for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                    cause.printStackTrace(printWriter);
               }
               content = stringWriter.toString();
          } catch (Exception e) {
               Logger.error(e);
               Logger.log("CrashSaver catch: " + e.toString());
               // The empty string still goes through both writes below, so a failure here logs an
               // empty entry rather than skipping the write.
               content = "";
          } finally {
               // Closing a StringWriter leaves its buffer intact, and content has already been
               // copied out, so the order of these closes does not matter.
               if (stringWriter != null) {
                    try {
                         stringWriter.close();
                    } catch (IOException e) {
                         Logger.error(e);
                         Logger.log("CrashSaver finally: " + e.toString());
                    }
               }
               if (printWriter != null) {
                    printWriter.close();
               }
          }
          LogFileWriter.write(content);
          Logger.log("CrashSaver: " + content);
     }
}
