package xyz.zendenor.happytribe.skinmall.event;

import h.c.a.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class MallCalendarTipsEvent extends BaseEvent {
    /**
     * Each call hands a fresh event to EventBus.c().k; the event carries no data.
     */
    public static void notifyMallCalendarEvent() {
        EventBus.c().k(new MallCalendarTipsEvent());
    }
}
