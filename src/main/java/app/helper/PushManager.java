/*
 * Tracks whether the app is visible by counting started activities through lifecycle callbacks
 * registered on the Application, and runs foreground or background work when that count crosses
 * zero. registerCallbacks must run before activities start for the count to be right. Going to
 * background stores a leave time in PrefHelper, which the next return to foreground reads to
 * detect a new calendar day. Both transitions post an ApplicationHiddenChangeEvent and switch
 * NotificationScheduler between preparing and stopping notifications.
 */
package app.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ad.flow.AdLauncher;
import app.api.HappyTribeApi;
import app.notification.NotificationScheduler;

import app.common.util.clipboard.ClipboardHelper;
import lib.base.util.common.DateUtil;
import lib.quick.core.util.common.Logger;
import quick.lib.core.util.time.TimeManager;

import xyz.zendenor.happytribe.data.event.ApplicationHiddenChangeEvent;
import xyz.zendenor.happytribe.util.init.ThirdAppUtil;

/**
 * Foreground/background lifecycle manager.
 */
public class PushManager {

    public static final PushManager instance = new PushManager();

    /**
     * Number of activities between onStart and onStop; 0 means no activity of the app is started.
     */
    public int activityCount;
    /**
     * Starts false, so the first activity start in a process is not treated as a return to
     * foreground.
     */
    public boolean inBackground;

    public static PushManager getInstance() {
        return instance;
    }

    public void registerCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Only a start after a recorded background transition runs foreground work; moving
                // from one activity to another keeps the count at 1 or more, so inBackground stays
                // false.
                if (inBackground) {
                    handleForeground(activity); }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A stop caused by a configuration change such as rotation drops the count to 0
                // but is skipped, because the recreated activity starts again and raises the count
                // back to 1.
                if (--activityCount == 0 && !activity.isChangingConfigurations()) {
                    handleBackground(activity); }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });

    }

    public final void handleForeground(Activity activity) {
        inBackground = false;

        // Runs before anything writes a new leave time, so it compares the time saved by
        // handleBackground with now.
        checkDayChange(activity);

        ApplicationHiddenChangeEvent.notifyApplicationHiddenChange("foreground");

        NotificationScheduler.getInstance().stopShowNotification();

        PrefHelper.getLeaveAppTime(activity);
        TimeManager.getInstance().getCurrentTime();

        if (PrefHelper.isTribeLogined(activity)) {
            HappyTribeApi.checkRedRefresh(activity);
        }
    }

    public final void handleBackground(Activity activity) {
        inBackground = true;

        // Stored here so checkDayChange can compare it with the current time when the app is next
        // shown.
        PrefHelper.setLeaveAppTime(activity, TimeManager.getInstance().getCurrentTime());

        ApplicationHiddenChangeEvent.notifyApplicationHiddenChange("background");

        NotificationScheduler.getInstance().prepareShowNotification();

        SdkInitializer.cleanMemory(activity);

        // A non-empty ad source key is reported through Umeng and copied to the clipboard; a null
        // or empty key skips both.
        String adCopyKey = AdLauncher.getAdSource(activity);
        Logger.info("adCopyKey: " + adCopyKey);
        if (!TextUtils.isEmpty(adCopyKey)) {
            ThirdAppUtil.postUmengKeyEvent(activity, adCopyKey);
            ClipboardHelper.copyText(activity, adCopyKey, null);
        }
    }

    public final void checkDayChange(Context app) {
        // A different day reruns LogUtil.initAfterLaunch and, for a logged-in user, refreshes user
        // info; the same day does nothing further.
        boolean theSameDay = DateUtil.isTheSameDay(PrefHelper.getLeaveAppTime(app), TimeManager.getInstance().getCurrentTime());

        Logger.info("checkDifferentDay isTheSameDay: " + theSameDay);

        if (!theSameDay) {
            LogUtil.initAfterLaunch(app);

            if (PrefHelper.isTribeLogined(app)) {
                HappyTribeApi.refreshUserInfo(app);
            }
        }
    }

}
