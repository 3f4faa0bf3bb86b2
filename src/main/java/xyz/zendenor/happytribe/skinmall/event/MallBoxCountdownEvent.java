package xyz.zendenor.happytribe.skinmall.event;

import xyz.zendenor.happytribe.data.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * One tick of the mall treasure box countdown: the time left as hours, minutes and seconds.
 */
public class MallBoxCountdownEvent extends BaseEvent {
    public final long hours;
    public final long minutes;
    public final long seconds;

    public MallBoxCountdownEvent(long hours, long minutes, long seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    /**
     * The box's state changed inside the mall (opened or refreshed); the mall tab redraws it.
     */
    public static class MallBoxInternalRefreshEvent extends BaseEvent {
        public static void notifyMallBoxInternalRefresh() {
            EventBus.getDefault().post(new MallBoxInternalRefreshEvent());
        }
    }
}
