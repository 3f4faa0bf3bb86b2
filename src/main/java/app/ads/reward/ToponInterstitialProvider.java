/*
 * Loads and shows anythink interstitial ads behind AdVideoProvider. Each instance gets one
 * sessionId at construction, and every report carries it. preloadVideo creates a fresh
 * ATInterstitial with its listener and starts a load unless one is already running. When the load
 * finishes, the winning network's firm, placement id and eCPM are copied into fields that later
 * click and show reports use. showVideo stores the scene and callback before calling show, because
 * the listener created at preload reads those fields when events fire. Events therefore go to the
 * callback from the most recent show.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;
import ad.fullscreen.AdunionApi;
import ad.fullscreen.FullScreenVideoAdType4;
import lib.quick.core.base.util.AppContext;
import app.ad.flow.AdGlobalConfig;
import app.sdk.base.util.common.HashUtil;
import lib.quick.core.util.common.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * topon 全屏视频 广告
 */
public class ToponInterstitialProvider implements AdVideoProvider {

    public ATInterstitial interstitial;
    /**
     * scene stays null until the first show, so load reports carry a null scene. adId holds the
     * winning network's placement id, not the placement passed to preload.
     */
    public String adId, scene, sessionId;
    /**
     * The eCPM found at load time. It stays null when the load has no top ad info.
     */
    public Double ecpm = null;
    public RewardCallback callback;
    /**
     * Set when a video ends; it only feeds the debug message shown on close.
     */
    public boolean playEnd;
    /**
     * Channel type mapped from the winning network's firm id, used in click and show reports.
     */
    public Integer firmId;

    public ToponInterstitialProvider() {
        // Hashes the package name, app id and a random UUID, so each provider instance has its own
        // session id.
        sessionId = HashUtil.hash(AppContext.getContext().getPackageName() + AdGlobalConfig.appId + UUID.randomUUID().toString());
    }

    @Override
    public void preloadVideo(final Activity activity, final String placementId, final RewardLoadCallback loadCallback) {
        // Each preload replaces the interstitial, so showVideo always shows the most recently
        // created one.
        interstitial = new ATInterstitial(activity, placementId);
        interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                Logger.log("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
            }

            @Override
            public void onInterstitialAdLoaded() {
                Logger.log("ToponFullScreenAdLoaded");
                ATAdStatusInfo adStatusInfo = interstitial.checkAdStatus();
                // Logs two flags: whether the status is null, and whether the status or its top ad
                // info is null. When both are present, the line reads
                // "adStatusInfo:false,getATTopAdInfo:false".
                Logger.log(String.format("ToponFullScreenAd adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.getATTopAdInfo() == null));
                if (adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null) {
                    ATAdInfo adInfo = adStatusInfo.getATTopAdInfo();
                    firmId = AdunionApi.mapChannelType(adInfo.getNetworkFirmId());
                    adId = adInfo.getNetworkPlacementId();
                    ecpm = adInfo.getEcpm();
                    String msg = String.format("ToponFullScreenAd 实际平台：%s,%s，id：%s，eCPM：%s", adInfo.getNetworkFirmId(), AdunionApi.channelName(adInfo.getNetworkFirmId()), adId, adInfo.getEcpm());
                    Logger.log(msg);
                    AdHelper.showDebugMessage(msg);
                    // The eCPM is also pushed to the FullScreenVideoAdType4 singleton; the close
                    // handler resets it to 0.0.
                    FullScreenVideoAdType4.getInstance().setEcpm(adInfo.getEcpm());
                    TopOnHelper.checkTrafficGrouping(activity, "qp_level", ecpm);
                }
                // onLoaded fires even when no top ad info was found, leaving firmId, adId and ecpm
                // as before.
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
                AdunionApi.reportAction(activity, placementId, 8, 4, scene, 6, sessionId, null);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Logger.log("ToponFullScreenAdLoadFail:\n" + adError.getFullErrorInfo());
                String errorStr = String.format("ToponFullScreenAd adId:%s,%s", placementId, adError.toString());
                AdunionApi.reportActionWithTrueLeague(activity, placementId, 8, 4, scene, 7, sessionId, errorStr, null);
                Logger.log(errorStr);
                AdHelper.showDebugMessage(errorStr);
                AdLogger.logInfo(errorStr);
                // A non-numeric SDK code leaves errorCode at 0; for example, "4001" gives 4001 and
                // "abc" gives 0.
                int errorCode = 0;
                try {
                    errorCode = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                }
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(errorCode, adError.getDesc());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Logger.log("ToponFullScreenAdClicked:\n" + atAdInfo.toString());
                AdunionApi.reportActionWithLeagueType(activity, placementId, 8, adId, firmId, 4, scene, 4, sessionId, null, null);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Logger.log("ToponFullScreenAdShow:\n" + atAdInfo.toString());
                // Uses the load-time eCPM as a group name, for example 12.5 gives "12.5", or null
                // when no eCPM was found.
                String fluGroupName = null;
                if (ecpm != null) {
                    fluGroupName = String.valueOf(ecpm);
                }
                if (callback != null) {
                    Map map = new HashMap();
                    // This eCPM comes from the show-time ad info, not from the value cached at
                    // load.
                    map.put("ecpm", atAdInfo.getEcpm());
                    callback.onShowInfo(map);
                }
                AdunionApi.sendAdAction(activity, placementId, 8, adId, firmId, 4, scene, 3, sessionId, ChannelConfig.getInstance().getFlowGroupName(activity, "qp_level"), fluGroupName, null);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Logger.log("ToponFullScreenAdClose:\n" + atAdInfo.toString());
                // Clears the eCPM pushed to the singleton at load, so a closed ad leaves no stale
                // value there.
                FullScreenVideoAdType4.getInstance().setEcpm(0.0);
                AdHelper.showDebugMessage("isPlayEnd: " + playEnd);
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Logger.log("ToponFullScreenAdVideoStart:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Logger.log("ToponFullScreenAdVideoEnd:\n" + atAdInfo.toString());
                playEnd = true;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Logger.log("ToponFullScreenAdVideoError:\n" + adError.getFullErrorInfo());
            }
        });
        // When the status reports a load already running, no second load is started for this call.
        ATAdStatusInfo stateInfo = interstitial.checkAdStatus();
        if (stateInfo != null && stateInfo.isLoading()) {
            AdHelper.showDebugMessage("ToponFullScreenAd isLoading...");
            return;
        }
        interstitial.load();
    }

    @Override
    public void showVideo(Activity activity, String channelName, String grantId, RewardCallback callback) {
        this.scene = channelName;
        this.callback = callback;
        // Without a prior preload nothing is shown, and the callback is stored but never called.
        if (interstitial != null) {
            interstitial.show(activity);
        }
    }

    @Override
    public void destory() {

    }
}
