/*
 * Logging hooks whose bodies are empty, so calls record nothing.
 */
package app.ad.flow;

/**
 * No-op log hooks.
 */
public class AdLogger {

    public static void logInfo(String msg) {
    }

    public static void logWarning(String msg) {
    }


}
