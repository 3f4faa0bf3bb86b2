/*
 * Counts how many badge sources are pending and tells registered listeners whether any badge
 * should show. refreshCount rebuilds the count from AppDataCache and a stored preference, then
 * calls onShow or onDismiss on every listener. A newly added listener gets the current count
 * through onCountChanged at registration.
 */
package app.lifecycle;

import base.util.tool.SharedPrefUtil;

import app.helper.AppDataCache;

import java.util.Stack;

public class RedPointManager {
    public static volatile RedPointManager instance;
    public final Stack<RedPointListener> listeners = new Stack<>();
    public int redPointCount = 0;

    public static RedPointManager getInstance() {
        if (instance == null) {
            synchronized (RedPointManager.class) {
                if (instance == null) {
                    instance = new RedPointManager();
                }
            }
        }
        return instance;
    }

    public RedPointManager() {
        // Runs while the listener stack is still empty, so the first count is stored without any
        // callbacks.
        refreshCount();
    }

    public void refreshCount() {
        redPointCount = 0;
        if (AppDataCache.getInstance().hasVipWelfareRed()) {
            redPointCount ++;
        }

        if (AppDataCache.getInstance().hasSignInRed()) {
            redPointCount ++;
        }

        // The logistics source counts while the stored flag is false or absent; once the flag is
        // stored as true, it stops counting.
        boolean hasLogisticsRedPoint = !SharedPrefUtil.getBoolean("logistics_red_point_key", false);
        if (hasLogisticsRedPoint) {
            redPointCount ++;
        }

        if (AppDataCache.getInstance().hasFeedbackRed()) {
            redPointCount ++;
        }

        // Example: VIP welfare and feedback pending with the logistics flag true gives a count of
        // 2, so each listener gets onShow. A count of 0 gives onDismiss instead, and
        // onCountChanged is never called here.
        if (redPointCount > 0) {
            for (RedPointListener listener : listeners) {
                listener.onShow();
            }
        }

        if (redPointCount == 0 && listeners.size() > 0) {
            for (RedPointListener listener : listeners) {
                listener.onDismiss();
            }
        }
    }

    public void addListener(RedPointListener listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
        listener.onCountChanged(redPointCount);
    }

    public void removeListener(RedPointListener listener) {
        listeners.remove(listener);
    }

    public interface RedPointListener {
        void onShow();

        void onDismiss();

        void onCountChanged(int count);
    }
}
