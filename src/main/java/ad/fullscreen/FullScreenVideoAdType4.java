/*
 * Lazily creates one shared full-screen video loader whose requests carry adType 4, using
 * double-checked locking on the class with a volatile instance.
 */
package ad.fullscreen;

/**
 * 全屏视频
 */
public class FullScreenVideoAdType4 extends FullScreenVideoAd {

    public static volatile FullScreenVideoAdType4 instance;

    public FullScreenVideoAdType4() {
        this.adType = 4;
    }

    public static FullScreenVideoAdType4 getInstance() {
        if (instance == null) {
            synchronized(FullScreenVideoAdType4.class) {
                if (instance == null) {
                    instance = new FullScreenVideoAdType4();
                }
            }
        }
        return instance;
    }

}
