package xyz.zendenor.happytribe.quarino.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class RefreshGameAccountEvent extends BaseEvent {

    public static void notifyEvent() {
        RefreshGameAccountEvent event = new RefreshGameAccountEvent();
        // Each call posts a new instance to EventBus.
        EventBus.getDefault().post(event);
    }
}
