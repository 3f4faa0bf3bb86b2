/*
 * Holds one eagerly created shared instance of this HuiduAdLoader subclass, with adType set to 2.
 */
package ad.fullscreen;

public class VideoAdSingleton extends HuiduAdLoader {

    public static final VideoAdSingleton INSTANCE = new VideoAdSingleton();

    public static VideoAdSingleton getInstance() {
        return INSTANCE;
    }

    public VideoAdSingleton() {
        this.adType = 2;
    }
}
