/*
 * Posts an application visibility change on the default EventBus, typed with one of two public
 * constants; isHidden compares ignoring case, so any type other than background, including null,
 * reads as visible.
 */
package xyz.zendenor.happytribe.data.event;

import org.greenrobot.eventbus.EventBus;

public class ApplicationHiddenChangeEvent extends BaseEvent {
    public ApplicationHiddenChangeEvent(String type) {
        super(type);
    }

    public static final String BACKGROUND = "background";
    public static final String FOREGROUND = "foreground";

    public static void notifyApplicationHiddenChange(String type) {
        EventBus.getDefault().post(new ApplicationHiddenChangeEvent(type));
    }

    public boolean isHidden() {
        return BACKGROUND.equalsIgnoreCase(getType());
    }
}
