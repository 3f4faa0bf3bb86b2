/*
 * Chooses which full-screen ad format to show and hands the request to singleton managers.
 * showBestAd checks flags in AdGlobalConfig first, then the tag's type through ChannelConfig, then
 * compares eCPM values from the reward, full-screen and interstitial singletons. showBannerAd
 * routes by adType to one of two holders and reports exceptions to the banner callback. destroyAds
 * only warms caches when preloading is enabled.
 */
package app.ad.flow;

import android.app.Activity;
import android.view.ViewGroup;

import ad.fullscreen.BannerAdHolder;
import ad.fullscreen.FullScreenAd;
import ad.fullscreen.FullScreenVideoAdType4;
import ad.fullscreen.FullScreenVideoAdType5;
import ad.fullscreen.VideoAdSingleton;
import ads.interstitial.InterstitialAdManager;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.util.common.Logger;

public class AdRouter {

    public static void destroyAds(Activity activity) {
        // When preloadEnabled is set, this asks FullScreenVideoAdType4 to preload and the
        // interstitial manager to ensure a cached ad. When it is not set, the method does nothing.
        if (AdGlobalConfig.preloadEnabled) {
            FullScreenVideoAdType4.getInstance().preloadAd(activity);
            InterstitialAdManager.getInstance().ensureCached(activity);
        }
    }

    /**
     * 支持激励/全屏/插屏加载，策略：epcm最高者优先加载
     */
    public static void showBestAd(Activity activity, String tag, ResponseCallback callback) {
        // With bestEpcmEnabled off, no ad is shown. The global reward callback gets onAdClose and
        // the caller gets onSuccessResponse(tag) at once, just as when an ad has closed.
        if (!AdGlobalConfig.bestEpcmEnabled) {
            if (AdGlobalConfig.rewardCallback != null) {
                AdGlobalConfig.rewardCallback.onAdClose();
            }
            if (callback != null) {
                callback.onSuccessResponse(tag);
            }
            return;
        }
        if (ChannelConfig.getInstance().isAdTypeInterstitial(tag)) {
            FullScreenVideoAdType4.getInstance().showFullScreenAd(activity, tag, callback);
            Logger.log("BestEpcm " + "指定全屏视频");
        } else {
            if (AdGlobalConfig.preloadSupported && AdGlobalConfig.preloadEnabled) {
                // If the full-screen singleton reports isLowerEcpm as false, the price comparison
                // is skipped and the reward video is shown directly.
                if (!FullScreenVideoAdType4.getInstance().isLowerEcpm()) {
                    FullScreenVideoAdType5.getInstance().showFullScreenAd(activity, tag, callback);
                    Logger.log("BestEpcm " + "目前未触发比价，那么默认直接加载激励视频");
                    return;
                }
                double rewardEcpm = FullScreenVideoAdType5.getInstance().getEcpm();
                double fullScreenEcpm = FullScreenVideoAdType4.getInstance().getEcpm();
                double interactionEcpm = InterstitialAdManager.getInstance().getEcpm();
                Logger.log(String.format("BestEpcm " + "rewardVideoEpcm:%s ,fullVideoEpcm:%s ,interactionEpcm:%s", rewardEcpm, fullScreenEcpm,
                        interactionEcpm));
                // Each branch needs a strict maximum, so ties fall through to the final else.
                // Reward 5.0, full 5.0, interstitial 3.0 picks the reward video. So does reward
                // 2.0, full 6.0, interstitial 6.0, because neither 6.0 is strictly greatest.
                if (rewardEcpm > fullScreenEcpm && rewardEcpm > interactionEcpm) {
                    FullScreenVideoAdType5.getInstance().showFullScreenAd(activity, tag, callback);
                    Logger.log("BestEpcm " + "激励视频epcm最大");
                } else if (fullScreenEcpm > rewardEcpm && fullScreenEcpm > interactionEcpm) {
                    FullScreenVideoAdType4.getInstance().showFullScreenAd(activity, tag, callback);
                    Logger.log("BestEpcm " + "全屏视频epcm最大");
                    // After a non-reward ad is shown, the reward video is preloaded. This happens
                    // in both the full-screen and interstitial branches.
                    FullScreenVideoAdType5.getInstance().preloadAd(activity);
                } else if (interactionEcpm > rewardEcpm && interactionEcpm > fullScreenEcpm) {
                    InterstitialAdManager.getInstance().show(activity, tag, callback);
                    Logger.log("BestEpcm " + "插屏epcm最大");
                    FullScreenVideoAdType5.getInstance().preloadAd(activity);
                } else {
                    FullScreenVideoAdType5.getInstance().showFullScreenAd(activity, tag, callback);
                    Logger.log("BestEpcm " + "默认激励视频");
                }
            } else {
                FullScreenVideoAdType5.getInstance().showFullScreenAd(activity, tag, callback);
                Logger.log("BestEpcm " + "不支持预加载，那么默认直接加载激励视频");
            }
        }
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String adType, BannerAdHolder.BannerCallback bannerCallback) {
        try {
            // Video types go to FullScreenAd and banner types go to VideoAdSingleton. Any other
            // type also falls back to FullScreenAd. Only exceptions thrown synchronously inside
            // these calls reach the catch and onAdFailed.
            if (ChannelConfig.getInstance().isAdTypeVideo(adType)) {
                FullScreenAd.getInstance().show(activity, container, adType, bannerCallback);
            } else if (ChannelConfig.getInstance().isAdTypeBanner(adType)) {
                VideoAdSingleton.getInstance().show(activity, container, adType, bannerCallback);
            } else {
                FullScreenAd.getInstance().show(activity, container, adType, bannerCallback);
            }
        } catch (Exception e) {
            Logger.log("HuiduBannerAd Exception " + e);
            AdHelper.showDebugMessage(e.toString());
            if (bannerCallback != null) {
                bannerCallback.onAdFailed(e.toString());
            }
        }
    }

}
