package xyz.zendenor.happytribe.quarino.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class GameAccountLoadedEvent extends BaseEvent {

    public static void notifyGameAccountLoaded() {
        GameAccountLoadedEvent event = new GameAccountLoadedEvent();
        // Each call posts a new instance to EventBus.
        EventBus.getDefault().post(event);
    }
}
