package xyz.zendenor.happytribe.valnoto.event;

import org.greenrobot.eventbus.EventBus;

import xyz.zendenor.happytribe.data.event.BaseEvent;

/**
 * The reward video's state as its type: "ACTION_PLAYING" when one starts, "ACTION_IDLE" when it ends.
 */
public class VideoActionEvent extends BaseEvent {

    public VideoActionEvent(String action) {
        super(action);
    }

    public static void notifyVideoAction(String action) {
        EventBus.getDefault().post(new VideoActionEvent(action));
    }
}
