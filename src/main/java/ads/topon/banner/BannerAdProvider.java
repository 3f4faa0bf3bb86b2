/*
 * Contract for banner sources: preload fetches an ad and reports through PreloadCallback, show
 * places it in a container, and destroy releases it.
 */
package ads.topon.banner;

import android.app.Activity;
import android.view.ViewGroup;

import ad.fullscreen.BannerAdHolder;

public interface BannerAdProvider {
    void preload(Activity ctx, String placementId, PreloadCallback callback);

    void show(Activity ctx, ViewGroup container, String placementId, BannerAdHolder.BannerCallback callback);

    void destroy();
}
