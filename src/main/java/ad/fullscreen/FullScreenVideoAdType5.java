/*
 * Lazily creates one shared video loader whose requests carry adType 5, using double-checked
 * locking on the class with a volatile instance.
 */
package ad.fullscreen;

/**
 * 视频
 */
public class FullScreenVideoAdType5 extends FullScreenVideoAd {

    public static volatile FullScreenVideoAdType5 instance;

    public FullScreenVideoAdType5() {
        this.adType = 5;
    }

    public static FullScreenVideoAdType5 getInstance() {
        if (instance == null) {
            synchronized(FullScreenVideoAdType5.class) {
                if (instance == null) {
                    instance = new FullScreenVideoAdType5();
                }
            }
        }
        return instance;
    }
}
