/*
 * Hands an exception and its cause straight to CrashHandler.handleException, then reads
 * log/log.txt under the app's files directory back as UTF-8 text.
 */
package app.helper;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lib.quick.core.base.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class CrashSaverTest {

    /** A crash handed to the crash handler lands in the app's log file, causes included. */
    @Test
    public void crashIsWrittenToTheLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is given the application before the handler is obtained.
        AppContext.initApp(app);

        Exception crash = new IllegalStateException("draw failed", new ArithmeticException("zero stock"));
        CrashHandler.getInstance(app).handleException(crash, true);

        File log = new File(app.getFilesDir(), "log/log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Both the top exception and its cause must appear as "class: message" lines, so the
        // handler writes the whole cause chain.
        assertTrue(text.contains("java.lang.IllegalStateException: draw failed"));
        assertTrue(text.contains("java.lang.ArithmeticException: zero stock"));
    }
}
