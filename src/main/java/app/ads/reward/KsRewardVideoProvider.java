/*
 * Wraps kwad SDK reward video ads behind AdVideoProvider. Loading works as in the full-screen
 * provider: clear the cache, record the slot id, request ads and keep the first. showVideo resets
 * rewardVerified before attaching its listener. onRewardVerify sets the flag, and onPageDismiss
 * reads it when AdGlobalConfig.checkRewardVerify is on. A dismissal then becomes onAdClose for a
 * verified reward and onError otherwise. Clicks and play start are reported with the adId from the
 * last preload.
 */
package app.ads.reward;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import ad.fullscreen.AdunionApi;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 快手激励 广告
 */
public class KsRewardVideoProvider implements AdVideoProvider {

    public KsRewardVideoAd rewardAd;
    public String adId;
    /**
     * Shared between showVideo, which clears it, and the listener, which sets it on verification
     * and reads it on dismissal.
     */
    public boolean rewardVerified;

    @Override
    public void preloadVideo(final Activity activity, final String adsSoltid, final RewardLoadCallback callback) {
        rewardAd = null;
        this.adId = adsSoltid;
        // A non-numeric or null slot id makes Long.valueOf throw before any callback runs.
        long posId = Long.valueOf(adsSoltid);
        KsScene scene = new KsScene.Builder(posId).build();

        // callback is called here without a null check, so it must be non-null when the SDK is not
        // ready.
        if (KsAdSDK.getLoadManager() == null) {
            callback.onLoadFailed(-1, "init failed");
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorStr = "KSRewardVideoAd loadFullScreenVideoAd onError,code:" + code + " ; message:" + msg + " ; adId:" + adsSoltid;
                Logger.log(errorStr);
                AdHelper.showDebugMessage(errorStr);
                AdLogger.logInfo(errorStr);
                AdunionApi.reportActionWithTrueLeague(activity, adsSoltid, 7, 5, null, 7, null, errorStr, null);
                if (callback != null) {
                    callback.onLoadFailed(code, msg);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // A null or empty list is reported through onLoadFailed.
                if (list != null && list.size() > 0) {
                    // Only the first ad in the list is kept.
                    rewardAd = list.get(0);
                    Logger.log("KSRewardVideoAd 激励视频广告请求成功");
                    if (callback != null) {
                        callback.onLoaded();
                    }
                } else if (callback != null) {
                    callback.onLoadFailed(-1, "empty ad list");
                }
            }
        });
    }

    @Override
    public void showVideo(final Activity activity, final String channelName, final String grantId, final RewardCallback callback) {
        if (rewardAd != null && rewardAd.isAdEnable()) {
            // Reset before each show so that a verification from an earlier playback cannot
            // satisfy this one.
            rewardVerified = false;
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.log("KSRewardVideoAd 激励视频广告点击");
                    AdunionApi.reportActionWithTrueLeague(activity, adId, 7, 5, channelName, 4, grantId, null, null);
                }

                @Override
                public void onPageDismiss() {
                    Logger.log("KSRewardVideoAd 激励视频广告关闭");
                    // This provider has no onReward call, so onAdClose is the reward signal. When
                    // checking is on, it is sent only after onRewardVerify. Otherwise a tip is
                    // shown and the caller gets an error, as TopOnRewardAdapter does.
                    if (AdGlobalConfig.checkRewardVerify) {
                        if (rewardVerified) {
                            if (callback != null) {
                                callback.onAdClose();
                            }
                        } else {
                            AdHelper.logKsRewardTip(7);
                            if (callback != null) callback.onError(-1, "no confirm reward");
                        }
                    } else {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    Logger.log("KSRewardVideoAd 激励视频广告播放出错");
                    if (callback != null) {
                        // The second SDK code is passed as the message string, for example (3, 7)
                        // gives onError(3, "7").
                        callback.onError(i, String.valueOf(i1));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.log("KSRewardVideoAd 激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.log("KSRewardVideoAd 激励视频广告播放开始");
                    AdunionApi.reportActionWithTrueLeague(activity, adId, 7, 5, channelName, 3, grantId, null, null);
                    if (callback != null) {
                        // An empty map is sent because no eCPM detail is read from this ad.
                        callback.onShowInfo(new HashMap<String, Object>());
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onRewardVerify() {
                    // Must arrive before onPageDismiss for the dismissal to count as rewarded when
                    // checking is on.
                    rewardVerified = true;
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(int i) {

                }
            });
            rewardAd.showRewardVideoAd(activity, null);
        } else {
            Logger.log("KSRewardVideoAd 暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            ToastUtil.show("Ks,暂无可用,请重试");
        }
    }

    @Override
    public void destory() {

    }

}
