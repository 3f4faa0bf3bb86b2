/*
 * Singleton full-screen ad loader that sets HuiduAdLoader's adType to 3 and adds no other
 * behaviour.
 */
package ad.fullscreen;

public class FullScreenAd extends HuiduAdLoader {

    public final static FullScreenAd instance = new FullScreenAd();

    public FullScreenAd() {
        adType = 3;
    }

    public static FullScreenAd getInstance() {
        return instance;
    }
}
