/*
 * Declares an event whose static helper stores the new stage as the event data and posts it on the
 * default EventBus.
 */
package xyz.zendenor.happytribe.welnotia.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * 通知超级红包任务阶段变化
 */
public class WelnoTiaStageChangeEvent extends BaseEvent {
    public static void notifyWelnoTiaStageChanged(int stage) {
        BaseEvent event = new WelnoTiaStageChangeEvent();
        event.setData(stage);
        EventBus.getDefault().post(event);
    }
}
