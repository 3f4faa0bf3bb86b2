/*
 * Keeps five independent listener lists and offers one dispatch method per event. Each dispatch
 * method calls every listener in the matching list, in registration order. Callers reach the
 * shared lists through getInstance, which creates the instance lazily under a class lock.
 * Registration skips a listener already present by equals, so each listener appears at most once
 * per list, and removing an absent listener has no effect.
 */
package app.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single entry point that fans app-wide events out to registered listeners. The lists are plain
 * ArrayLists and nothing here synchronizes them. Pause and resume go over a copy of their list; a
 * listener that adds or removes itself during any other dispatch makes the for-each throw
 * ConcurrentModificationException.
 */
public class LifecycleDispatcher {
    public final List<ActivityCallback> activityCallbacks = new ArrayList<>();
    public final List<ActivityListener> activityListeners = new ArrayList<>();
    public final List<DataListener> dataListeners = new ArrayList<>();
    public final List<ActionListener> actionListeners = new ArrayList<>();
    public final List<ForegroundListener> foregroundListeners = new ArrayList<>();

    public static LifecycleDispatcher instance;

    /**
     * Synchronized so that concurrent first calls build only one instance; every later call still
     * takes the lock.
     */
    public static synchronized LifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new LifecycleDispatcher();
        }

        return instance;
    }

    public LifecycleDispatcher() {

    }

    /**
     * The class has no add method for actionListeners, so entries can only come in through the
     * public field.
     */
    public void runActions() {
        for (ActionListener listener : actionListeners) {
            listener.execute();
        }
    }

    public void dispatchPause() {
        for (ForegroundListener listener : new ArrayList<>(foregroundListeners)) {
            listener.onPause();
        }
    }

    public void dispatchResume() {
        for (ForegroundListener listener : new ArrayList<>(foregroundListeners)) {
            listener.onResume();
        }
    }

    /**
     * Both activity lists receive the same Activity argument; which lifecycle moment each one
     * stands for is decided by whoever calls these two methods.
     */
    public void notifyActivityListeners(Activity activity) {
        for (ActivityListener listener : activityListeners) {
            listener.onActivityEnter(activity);
        }
    }

    public void notifyActivityCallbacks(Activity activity) {
        for (ActivityCallback callback : activityCallbacks) {
            callback.onActivityCreate(activity);
        }
    }

    /**
     * Passes the object unchanged, null included, to every DataListener; notifyDataRefresh walks
     * the same list, so one listener handles both events.
     */
    public void dispatchData(Object data) {
        for (DataListener callback : dataListeners) {
            callback.onData(data);
        }
    }

    public void notifyDataRefresh() {
        for (DataListener dataListener : dataListeners) {
            dataListener.onRefresh();
        }
    }

    /**
     * contains compares with equals, so two distinct listener objects that compare equal count as
     * one registration.
     */
    public void addForegroundListener(ForegroundListener listener) {
        if (foregroundListeners.contains(listener)) {
            return;
        }

        foregroundListeners.add(listener);
    }

    public void addActivityListener(ActivityListener listener) {
        if (activityListeners.contains(listener)) {
            return;
        }

        activityListeners.add(listener);
    }

    public void addActivityCallback(ActivityCallback callback) {
        if (activityCallbacks.contains(callback)) {
            return;
        }

        activityCallbacks.add(callback);
    }

    public void addDataListener(DataListener listener) {
        if (dataListeners.contains(listener)) {
            return;
        }

        dataListeners.add(listener);
    }

    /**
     * The contains check does not change the outcome, since List.remove already returns quietly
     * when the item is absent, as the two activity removals below rely on.
     */
    public void removeDataListener(DataListener listener) {
        if (!dataListeners.contains(listener)) {
            return;
        }

        dataListeners.remove(listener);
    }

    public void removeForegroundListener(ForegroundListener listener) {
        if (!foregroundListeners.contains(listener)) {
            return;
        }

        foregroundListeners.remove(listener);
    }

    public void removeActivityListener(ActivityListener listener) {
        activityListeners.remove(listener);
    }

    public void removeActivityCallback(ActivityCallback callback) {
        activityCallbacks.remove(callback);
    }

    public interface ForegroundListener {
        void onResume();

        void onPause();
    }

    public interface ActivityCallback {
        void onActivityCreate(Activity activity);
    }

    public interface ActivityListener {
        void onActivityEnter(Activity activity);
    }

    public interface DataListener {
        void onRefresh();
        void onData(Object data);
    }

    public interface ActionListener {
        void execute();
    }
}
