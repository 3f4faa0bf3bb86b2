/*
 * Posts ad playback changes on the default EventBus as VideoAdPlayEvents whose type is one of four
 * constant strings, one per static notifier. Subscribers test the type with the isAd checks, which
 * compare ignoring case, so at most one of them is true for a given event.
 */
package xyz.zendenor.happytribe.data.event;

import org.greenrobot.eventbus.EventBus;

public class VideoAdPlayEvent extends BaseEvent {
    public static void notifyVideoAdClick() {
        EventBus.getDefault().post(new VideoAdPlayEvent(AD_CLICK));
    }

    public static void notifyVideoAdClose() {
        EventBus.getDefault().post(new VideoAdPlayEvent(AD_CLOSE));
    }

    public static void notifyVideoAdError() {
        EventBus.getDefault().post(new VideoAdPlayEvent(AD_ERROR));
    }

    public static void notifyVideoAdShow() {
        EventBus.getDefault().post(new VideoAdPlayEvent(AD_SHOW));
    }


    /**
     * Kept private, so outside code reaches these values only through the notifiers; any other
     * type string makes all four checks false.
     */
    private static final String AD_SHOW = "AD_SHOW";
    private static final String AD_CLICK = "AD_CLICK";
    private static final String AD_ERROR = "AD_ERROR";
    private static final String AD_CLOSE = "AD_CLOSE";

    public boolean isAdShown() {
        return AD_SHOW.equalsIgnoreCase(getType());
    }

    public boolean isAdClicked() {
        return AD_CLICK.equalsIgnoreCase(getType());
    }

    public boolean isAdError() {
        return AD_ERROR.equalsIgnoreCase(getType());
    }

    public boolean isAdClosed() {
        return AD_CLOSE.equalsIgnoreCase(getType());
    }

    public VideoAdPlayEvent(String type) {
        super(type);
    }
}
