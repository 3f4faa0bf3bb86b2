/*
 * Posts a new instance of this event on the default EventBus whenever notifyEvent is called.
 */
package cn.lanlelin.happytribe.uninstall_keep.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class MallPageTriggerUninstallKeepEvent extends BaseEvent {
    public static void notifyEvent() {
        EventBus.getDefault().post(new MallPageTriggerUninstallKeepEvent());
    }
}
