/*
 * Wraps kwad SDK full-screen video ads behind AdVideoProvider. preloadVideo clears any cached ad
 * and records the slot id. It then asks the SDK load manager for ads and caches the first one
 * returned. showVideo uses that cached ad only if it exists and reports itself enabled. It
 * attaches a listener that reports clicks and play start and forwards play events to the
 * RewardCallback; otherwise it only shows a toast. adId set during preload tags the later click
 * and start reports, so preload must run before show.
 */
package app.ads.reward;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import ad.fullscreen.AdunionApi;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 快手 全屏视频 广告
 */
public class KsFullScreenVideoProvider implements AdVideoProvider {

    /**
     * Null until a load succeeds, and reset to null at the start of each preload.
     */
    public KsFullScreenVideoAd fullScreenAd;
    public String adId;

    @Override
    public void preloadVideo(final Activity activity, final String adsSoltid, final RewardLoadCallback callback) {
        // Clearing first means a show during a pending or failed load finds no ad and toasts,
        // instead of replaying an older ad.
        fullScreenAd = null;
        this.adId = adsSoltid;
        // The slot id must be a decimal number. Long.valueOf throws NumberFormatException
        // otherwise, before any callback is called.
        long posId = Long.valueOf(adsSoltid);
        KsScene scene = new KsScene.Builder(posId).build();

        // A null load manager means the SDK is not ready. Here callback is called without a null
        // check, unlike in the listener below, so it must be non-null.
        if (KsAdSDK.getLoadManager() == null) {
            callback.onLoadFailed(-1, "init failed");
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorStr = "KsFullVideoAd loadFullScreenVideoAd onError,code:" + code + " ; message:" + msg + " ; adId:" + adsSoltid;
                Logger.log(errorStr);
                AdHelper.showDebugMessage(errorStr);
                AdLogger.logInfo(errorStr);
                // The failure is reported with the composed error string before the caller is
                // told.
                AdunionApi.reportActionWithTrueLeague(activity, adsSoltid, 7, 4, null, 7, null, errorStr, null);
                if (callback != null) {
                    callback.onLoadFailed(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported to the caller through onLoadFailed.
                if (list != null && list.size() > 0) {
                    // Only the first ad is cached; any others in the list are dropped.
                    fullScreenAd = list.get(0);
                    Logger.log("KsFullVideoAd 全屏视频广告请求成功");
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } else if (callback != null) {
                    callback.onLoadFailed(-1, "no ad returned");
                }
            }
        });
    }

    @Override
    public void showVideo(final Activity activity, final String channelName, final String grantId, final RewardCallback callback) {
        // isAdEnable guards against a cached ad the SDK no longer considers playable.
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.log("KsFullVideoAd 全屏视频广告点击");
                    AdunionApi.reportActionWithTrueLeague(activity, adId, 7, 4, channelName, 4, grantId, null, null);
                }

                @Override
                public void onPageDismiss() {
                    Logger.log("KsFullVideoAd 全屏视频广告关闭");
                    // Every dismissal sends onReward and then onAdClose, whether the video was
                    // finished or skipped. The caller's reward handling therefore runs before its
                    // close handling.
                    if (callback != null) {
                        callback.onReward();
                    }
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    Logger.log("KsFullVideoAd 全屏视频广告播放出错");
                    if (callback != null) {
                        // The second SDK code becomes the message text; for example, (1, 2) gives
                        // onError(1, "2").
                        callback.onError(i, String.valueOf(i1));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.log("KsFullVideoAd 全屏视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.log("KsFullVideoAd 全屏视频广告播放开始");
                    AdunionApi.reportActionWithTrueLeague(activity, adId, 7, 4, channelName, 3, grantId, null, null);
                    if (callback != null) {
                        // No eCPM or other detail is available here, so an empty map is sent.
                        callback.onShowInfo(new HashMap<String, Object>());
                    }
                }

                @Override
                public void onSkippedVideo() {
                    Logger.log("KsFullVideoAd 全屏视频广告播放跳过");
                    if (callback != null) {
                        callback.onSkippedVideo();
                    }
                }

            });
            fullScreenAd.showFullScreenVideoAd(activity, null);
        } else {
            Logger.log("KsFullVideoAd 暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            ToastUtil.show("Ks,暂无可用,请重试");
        }
    }

    /**
     * Nothing is released; the cached ad stays until the next preload replaces it.
     */
    @Override
    public void destory() {

    }
}
