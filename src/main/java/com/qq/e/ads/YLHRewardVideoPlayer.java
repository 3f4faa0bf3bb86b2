/*
 * Wraps one GDT reward video as a reward video provider. preloadVideo creates the ad with a
 * listener and starts loading, and the cache event completes the load through loadCallback. The
 * later exposure, click, reward and close events go to the playCallback that showVideo sets. The
 * rewarded flag is cleared at each show and set by onReward, and at close it decides whether the
 * caller gets onAdClose or an error. Errors go to the play callback once a show has been asked
 * for, and to the load callback before that.
 */
package com.qq.e.ads;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdunionApi;
import app.ad.flow.AdHelper;
import app.ads.reward.AdVideoProvider;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;
import lib.quick.core.util.common.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * YLH (GDT) reward video (league 2, ad type 5): the reward reaches the caller only when the network
 * reports it, before the close.
 */
public class YLHRewardVideoPlayer implements AdVideoProvider {
    public RewardVideoAD rewardVideoAD;
    public RewardLoadCallback loadCallback;
    public RewardCallback playCallback;
    public String codeId;
    public String adKey;
    /** Set by onReward; the close counts as the reward only after it. */
    public boolean rewarded;

    @Override
    public void preloadVideo(final Activity activity, final String adId, RewardLoadCallback callback) {
        codeId = adId;
        loadCallback = callback;
        rewardVideoAD = new RewardVideoAD(activity, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.log("YLHRewardVideo loaded, adId:" + adId);
            }

            @Override
            public void onVideoCached() {
                // Load success is signalled here, not in onADLoad, so onLoaded means the video is
                // already cached.
                AdunionApi.reportAction(activity, adId, 2, 5, adKey, 6, null, null);
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                AdunionApi.reportAction(activity, adId, 2, 5, adKey, 3, null, null);
                if (playCallback != null) {
                    playCallback.onShowInfo(new HashMap<String, Object>());
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The flag is set even when no play callback is present, so the close still sees
                // it.
                rewarded = true;
                if (playCallback != null) {
                    playCallback.onReward();
                }
            }

            @Override
            public void onADClick() {
                AdunionApi.reportAction(activity, adId, 2, 5, adKey, 4, null, null);
                if (playCallback != null) {
                    playCallback.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                if (playCallback != null) {
                    // A close without a prior onReward gives the caller onError(-1) and never
                    // onAdClose, so the caller must treat that error as the end of the show.
                    if (rewarded) {
                        playCallback.onAdClose();
                    } else {
                        playCallback.onError(-1, "no confirm reward");
                        AdHelper.logKsRewardTip(2);
                    }
                }
            }

            @Override
            public void onError(AdError error) {
                String msg = "YLHRewardVideo onError, code=" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                Logger.log(msg);
                AdunionApi.reportActionWithTrueLeague(activity, adId, 2, 5, adKey, 7, null, msg, null);
                if (playCallback != null) {
                    // Once showVideo has set playCallback, every later error goes to it. Only
                    // before the first show does an error count as a load failure.
                    playCallback.onError(error.getErrorCode(), msg);
                } else if (loadCallback != null) {
                    loadCallback.onLoadFailed(error.getErrorCode(), msg);
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    public void showVideo(Activity activity, String channelName, String grantId, RewardCallback callback) {
        adKey = channelName;
        playCallback = callback;
        // Cleared for each show, so a reward from an earlier play does not count for this one.
        rewarded = false;
        rewardVideoAD.showAD(activity);
    }

    @Override
    public void destory() {
        // Drops the references, so any later listener event finds no callbacks to call.
        rewardVideoAD = null;
        playCallback = null;
        loadCallback = null;
    }
}
