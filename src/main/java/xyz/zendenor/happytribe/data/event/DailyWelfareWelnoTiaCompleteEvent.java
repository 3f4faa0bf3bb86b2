/*
 * The static notifier posts a new instance on the default EventBus; the instance carries no type,
 * data or tag, only its class.
 */
package xyz.zendenor.happytribe.data.event;

import org.greenrobot.eventbus.EventBus;

public class DailyWelfareWelnoTiaCompleteEvent extends BaseEvent {
    public static void notifyDailyWelfareWelnoTiaComplete() {
        EventBus.getDefault().post(new DailyWelfareWelnoTiaCompleteEvent());
    }
}
