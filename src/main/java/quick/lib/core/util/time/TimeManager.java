package quick.lib.core.util.time;

/**
 * The app's clock. Nothing in the app hands it a server time, so it reads the device clock.
 */
public class TimeManager {

    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The current time in milliseconds since the epoch.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
