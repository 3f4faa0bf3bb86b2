package xyz.zendenor.happytribe.quarino.event;

import h.c.a.c_2;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class RefreshGameAccountEvent extends BaseEvent {

    public static void notifyEvent() {
        RefreshGameAccountEvent event = new RefreshGameAccountEvent();
        // Each call sends a new instance to c_2.c().k.
        c_2.c().k(event);
    }
}
