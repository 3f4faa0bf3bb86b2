package xyz.zendenor.happytribe.auto.ad.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on each key or touch of the user, so that an idle timer (of an automatic ad) starts
 * again.
 */
public class AutoAdResetEvent {

    public static void notifyAutoAdReset() {
        EventBus.getDefault().post(new AutoAdResetEvent());
    }
}
