package app.callback;

import f.m.a.b;

/**
 * No-op bodies for every callback, so subclasses override only what they use.
 */
public abstract class BaseAppListener implements b {
    @Override
    public void b() {

    }

    @Override
    public void a(int index, double v) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {

    }

}
