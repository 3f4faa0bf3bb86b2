package xyz.zendenor.happytribe.skinmall.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class MallCalendarTipsEvent extends BaseEvent {
    /**
     * Each call hands a fresh event to EventBus.getDefault().post; the event carries no data.
     */
    public static void notifyMallCalendarEvent() {
        EventBus.getDefault().post(new MallCalendarTipsEvent());
    }
}
