/*
 * Holds a process-wide session flag in a lazily created singleton, where firstRun stays true until
 * enabled is first set to true.
 */
package app.session;

import lib.quick.core.base.util.AppContext;

import app.helper.PrefHelper;

public class SessionState {

    public volatile static SessionState instance;

    public boolean enabled;

    public boolean firstRun = true;

    public static SessionState getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (null == instance) {
            synchronized (SessionState.class) {
                if (null == instance) {
                    instance = new SessionState();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void setEnabled(boolean enabled) {
        // Disabling never restores firstRun.
        if (enabled) {
            firstRun = false;
        }
        this.enabled = enabled;
        PrefHelper.isTribeLogined(AppContext.getContext());
    }
}
