/*
 * The static notifier posts a fresh instance on the default EventBus, leaving type, data and tag
 * null.
 */
package xyz.zendenor.happytribe.data.event;

import org.greenrobot.eventbus.EventBus;

public class DailyWelfareUpgradeEvent extends BaseEvent {
    public static void notifyDailyWelfareUpgrade() {
        EventBus.getDefault().post(new DailyWelfareUpgradeEvent());
    }
}
