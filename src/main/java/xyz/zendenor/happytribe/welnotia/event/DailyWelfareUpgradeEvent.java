/*
 * Declares an event that carries no data; its static helper posts a fresh instance on the default
 * EventBus.
 */
package xyz.zendenor.happytribe.welnotia.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

public class DailyWelfareUpgradeEvent extends BaseEvent {
    public static void notifyDailyWelfareUpgrade() {
        EventBus.getDefault().post(new DailyWelfareUpgradeEvent());
    }
}
