package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import ad.fullscreen.FullScreenVideoAdType5;
import app.ad.flow.AdRouter;
import lib.quick.core.base.callback.ResponseCallback;

/**
 * The app's entry points around the CSJ SDK: its permission request, the reward video preload and
 * a reward video played by placement key.
 */
public class TTAdSdkUtil {

    public static void requestPermissionIfNecessary(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    public static void preloadVideo(Activity activity) {
        FullScreenVideoAdType5.getInstance().preloadAd(activity);
    }

    public static void playAdVideo(Activity activity, String adKey, ResponseCallback callback) {
        AdRouter.showBestAd(activity, adKey, callback);
    }
}
