/*
 * Wraps one GDT unified interstitial, shown full screen, as a reward video provider. preloadVideo
 * builds the ad with a listener and starts loading. The listener reports each event to AdunionApi
 * and forwards it to loadCallback while loading, or to playCallback once showVideo has set it.
 * adKey and playCallback are fields that the listener reads when an event fires, so events after a
 * showVideo carry that show's key and reach that caller. showVideo needs a prior preloadVideo, and
 * destory drops both callbacks so that later events reach no caller.
 */
package com.qq.e.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdunionApi;
import app.ads.reward.AdVideoProvider;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;
import lib.quick.core.util.common.Logger;

import java.util.HashMap;

/**
 * YLH (GDT) full-screen video (league 2, ad type 4). Like the other full-screen videos, closing it
 * counts as watched.
 */
public class YLHFullScreenVideoPlayer implements AdVideoProvider {
    public UnifiedInterstitialAD interstitialAD;
    public RewardLoadCallback loadCallback;
    public RewardCallback playCallback;
    public String adKey;

    @Override
    public void preloadVideo(final Activity activity, final String adId, RewardLoadCallback callback) {
        // Kept in a field instead of being captured by the listener, so that destory can null it
        // and silence a late load result.
        loadCallback = callback;
        interstitialAD = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.log("YLHFullScreenVideo received, adId:" + adId);
            }

            @Override
            public void onVideoCached() {
                // The load succeeds only here, once the video is cached, not at onADReceive.
                // Events before the first showVideo carry a null adKey, since only showVideo sets
                // it.
                AdunionApi.reportAction(activity, adId, 2, 4, adKey, 6, null, null);
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = "YLHFullScreenVideo onNoAD, code=" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                Logger.log(msg);
                AdunionApi.reportActionWithTrueLeague(activity, adId, 2, 4, adKey, 7, null, msg, null);
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(error.getErrorCode(), msg);
                }
            }

            @Override
            public void onADExposure() {
                AdunionApi.reportAction(activity, adId, 2, 4, adKey, 3, null, null);
                if (playCallback != null) {
                    playCallback.onShowInfo(new HashMap<String, Object>());
                }
            }

            @Override
            public void onADClicked() {
                AdunionApi.reportAction(activity, adId, 2, 4, adKey, 4, null, null);
                if (playCallback != null) {
                    playCallback.onAdClick();
                }
            }

            @Override
            public void onADClosed() {
                // There is no reward check. onReward always comes directly before onAdClose, so
                // the caller sees the reward before the close.
                if (playCallback != null) {
                    playCallback.onReward();
                    playCallback.onAdClose();
                }
            }
        });
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public void showVideo(Activity activity, String channelName, String grantId, RewardCallback callback) {
        adKey = channelName;
        playCallback = callback;
        // Needs preloadVideo first, because interstitialAD is only created there.
        interstitialAD.showFullScreenAD(activity);
    }

    @Override
    public void destory() {
        // interstitialAD is null when preloadVideo never ran.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        playCallback = null;
        loadCallback = null;
    }
}
