/*
 * Reports the outcome of a banner preload back to the caller of BannerAdProvider.preload.
 */
package ads.topon.banner;

public interface PreloadCallback {
    void onSuccess(); //预加载成功
    void onFailure();
}
