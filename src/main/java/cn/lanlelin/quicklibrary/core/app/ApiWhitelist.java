package cn.lanlelin.quicklibrary.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import lib.quick.core.base.util.AppContext;

/**
 * The stack of live activities, fed by the activity lifecycle once {@link AppContext#initApp}
 * has registered it, and the check that a request tag still belongs to a live screen.
 * <p>
 * Requests are tagged with the {@code toString()} of the Context that sent them. A reply for a tag
 * of a live activity, or of the application, is delivered; one for a destroyed screen is not.
 */
public class ApiWhitelist implements Application.ActivityLifecycleCallbacks {

    private static final ApiWhitelist INSTANCE = new ApiWhitelist();

    /** Oldest first; guarded by itself, since replies are checked on network threads. */
    private final List<Activity> activities = new ArrayList<>();

    public static ApiWhitelist getInstance() {
        return INSTANCE;
    }

    /** The activity started last that is still alive, or null. */
    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public void finishAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /** Finishes every live activity that is not of the given class. */
    public void finishAllExcept(Class<? extends Activity> keep) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    /** Whether the tag is that of a live activity or of the application. */
    public boolean isWhitelisted(String tag) {
        if (tag == null) {
            return false;
        }
        Object app = AppContext.getApp();
        if (app != null && tag.equals(app.toString())) {
            return true;
        }
        for (Activity activity : snapshot()) {
            if (tag.equals(activity.toString())) {
                return true;
            }
        }
        return false;
    }

    private List<Activity> snapshot() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
