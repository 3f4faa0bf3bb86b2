/*
 * Schedules one delayed local notification driven by two global config entries: entry 56 must
 * equal 1 to enable it, and entry 57 gives the delay in minutes. prepareShowNotification checks
 * the switch, the system notification permission and a positive delay, in that order, then posts
 * showTask on the shared AppContext handler. stopShowNotification cancels the pending post.
 * Because showTask is one fixed Runnable, removing it before each post leaves at most one run
 * pending.
 */
package app.notification;

import android.content.Intent;

import app.helper.AppDataCache;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.GlobalConfigDto;
import xyz.zendenor.happytribe.dungeon.activity.DungeonTribeActivity;

public class NotificationScheduler {
    public static final String TAG = "b";
    public static NotificationScheduler instance;

    public static NotificationScheduler getInstance() {
        if (instance == null) {
            synchronized (NotificationScheduler.class) {
                if (instance == null) {
                    instance = new NotificationScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Converts minutes to milliseconds, so 30 becomes 1,800,000. A missing entry gives 0, which
     * prepareShowNotification treats as off.
     */
    public final long getDelayMillis() {
        AppDataCache cache = AppDataCache.getInstance();
        GlobalConfigDto config = cache.getGlobalConfig(57);
        if (config == null) {
            return 0;
        }

        int minutes = config.getIntVal();
        return minutes * 60 * 1000L;
    }

    public final boolean isSwitchOn() {
        AppDataCache cache = AppDataCache.getInstance();
        GlobalConfigDto config = cache.getGlobalConfig(56);
        if (config == null) {
            return false;
        }

        // A missing entry, or any value other than 1, means off.
        return config.getIntVal() == 1;
    }

    public void prepareShowNotification() {
        Logger.log(TAG, "processPrepareShowNotification()");

        boolean isNotificationSwitchOn = isSwitchOn();
        Logger.log(TAG, "processPrepareShowNotification()>>>isNotificationSwitchOn = " + isNotificationSwitchOn);
        if (!isNotificationSwitchOn) {
            return;
        }

        boolean isNotificationEnabled = NotificationHelper.areNotificationsEnabled(AppContext.getContext());
        Logger.log(TAG, "processPrepareShowNotification()>>>isNotificationEnabled = " + isNotificationEnabled);
        if (!isNotificationEnabled) {
            return;
        }

        long delay = getDelayMillis();
        Logger.log(TAG, "processPrepareShowNotification()>>>delay = " + delay);
        if (delay <= 0) {
            return;
        }

        // Removing before posting restarts the timer: a second call before the task fires moves it
        // to a full delay after the latest call.
        AppContext.getHandler().removeCallbacks(showTask);
        if (AppContext.isDebug()) {
            // Debug builds always wait three seconds, but only after all three config and
            // permission checks have passed.
            delay = 3000;
        }
        AppContext.getHandler().postDelayed(showTask, delay);
    }

    /**
     * The title, text and layout are read when the task fires, not when it is scheduled.
     */
    public final Runnable showTask = () -> {
        Intent intent = new Intent(AppContext.getContext(), DungeonTribeActivity.class);
        intent.putExtra("KEY_NOTIFICATION_DUNGEON", "KEY_NOTIFICATION_DUNGEON");

        NotificationHelper.showNotification(AppContext.getContext(), AppContext.getString(R.string.notification_title),
                AppContext.getString(R.string.notification_date), intent, R.layout.notification_message_skin);
    };

    /**
     * Only cancels a post that has not fired yet; a notification already shown stays up.
     */
    public void stopShowNotification() {
        Logger.info(TAG, "processStopShowNotification()");
        AppContext.getHandler().removeCallbacks(showTask);
    }
}
