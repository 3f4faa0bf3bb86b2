/*
 * Loads a splash through ATSplashAd and shows it in the caller's container, with this object
 * serving as the SDK listener. load stores the activity, listener, container and ids, builds a GDT
 * request info from AdGlobalConfig as the fallback source, passes the container's size as local
 * extras, and then either shows an ad that is already ready or starts a request. onAdLoaded
 * records the winning network's platformId, placementId and ecpm, reports the load and shows the
 * ad, and the later show and click reports reuse those fields along with the per-instance
 * requestId. The loader hears onSuccess(platformId) on dismiss, and onError with -2 or -3 on
 * timeouts or the SDK's code on no-fill.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.qq.e.ads.gdt.DownloadApkConfirmDialogWebView;

import ad.fullscreen.AdunionApi;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;
import lib.quick.core.base.util.AppContext;
import app.sdk.base.util.common.HashUtil;
import lib.quick.core.util.common.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ToponSplashAd  implements SplashLoader, ATSplashExListener {
    /**
     * Holds the id passed to load; placementId holds the winning network's own placement id.
     */
    public String adId;
    public String sceneId;
    public Activity activity;
    public SplashLoadListener listener;

    public ViewGroup container;
    public ATSplashAd splashAd;
    public String placementId;
    public Integer platformId;
    public Double ecpm = null;
    /**
     * Computed once per instance from the package name, app id and a random UUID, so every report
     * from this object shares it.
     */
    public String requestId = HashUtil.hash(AppContext.getContext().getPackageName() + AdGlobalConfig.appId + UUID.randomUUID().toString());


    @Override
    public void load(Activity activity, TextView adSwitchDetail, String adId, String sceneId, ViewGroup adContainer, SplashLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = adContainer;
        this.adId = adId;
        this.sceneId = sceneId;
        // The width and height are passed as they stand, so they can be MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) rather than pixels; the layout params must be non-null.
        ViewGroup.LayoutParams layoutParams =  adContainer.getLayoutParams();
        int orientation = activity.getResources().getConfiguration().orientation;
        ATMediationRequestInfo requestInfo = new GDTATRequestInfo(AdGlobalConfig.youlianghuiAppId, AdGlobalConfig.ylhSplashAdId);
        requestInfo.setAdSourceId(AdGlobalConfig.topOnSplashAdId);
        Logger.info("YoulianghuiAppID: " + AdGlobalConfig.youlianghuiAppId + ",ylhSplashAdId:"+AdGlobalConfig.ylhSplashAdId
                +"，topOnSplashAdId："+AdGlobalConfig.topOnSplashAdId);
        splashAd = new ATSplashAd(activity, adId, requestInfo, this, 5000);
        Map<String, Object> serverExtra = new HashMap();
        serverExtra.put("key_width", layoutParams.width);
        serverExtra.put("key_height", layoutParams.height);
        serverExtra.put("ad_click_confirm_status", Boolean.TRUE);

        splashAd.setLocalExtra(serverExtra);

        // An ad that is already ready is shown here without going through onAdLoaded, so
        // platformId, placementId and ecpm stay null and the load-success report is not sent.
        if (splashAd.isAdReady()) {
            Logger.info("SplashAd is ready to show.");
            splashAd.show(activity, container);

        } else {
            Logger.info("SplashAd isn't ready to show, start to request.");
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            if (adStatusInfo != null && adStatusInfo.isLoading()) {
                AdHelper.showDebugMessage("ToponSplashAd isLoading...");
                return;
            }
            splashAd.loadAd();

        }

        // Runs after either branch, but is skipped when the early return above fires.
        ATSplashAd.checkSplashDefaultConfigList(activity, adId, null);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Logger.info("onAdLoaded--------- isTimeout: " + isTimeout);
        // A load that arrives after a timeout is not shown; the loader gets onError(-2).
        if (!isTimeout) {
            ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
            Logger.info(String.format("ToponSplashAd adStatusInfo:%s,getATTopAdInfo:%s",adStatusInfo ==null, adStatusInfo ==null || adStatusInfo.getATTopAdInfo() ==null));

            if(adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null)  {
                ATAdInfo adInfo = adStatusInfo.getATTopAdInfo();
                platformId = AdunionApi.mapChannelType(adInfo.getNetworkFirmId());
                placementId = adInfo.getNetworkPlacementId();
                ecpm = adInfo.getEcpm();
                String fristGroupValue = AdunionApi.channelName(adInfo.getNetworkFirmId());
                String showMessage = String.format("ToponSplashAd 实际平台：%s,%s，id：%s，eCPM：%s",adInfo.getNetworkFirmId(), fristGroupValue,placementId, adInfo.getEcpm());
                Logger.info(showMessage);
                Logger.info(showMessage);
                AdHelper.showDebugMessage(showMessage);
            }

            AdunionApi.reportActionWithTrueLeague(activity, adId, 8, 1, sceneId,
                    6, requestId, null, null);
            // ecpm may still be null here if no top ad info was found.
            TopOnHelper.checkTrafficGrouping(activity, "kp_level", ecpm);
            splashAd.show(activity, container);
        } else {
            if (listener != null) {
                listener.onError(-2, "onAdLoaded isTimeout");
            }
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        Logger.info("onNoAdError---------:" + adError.getFullErrorInfo());
        String errMsg = String.format("TopOn SplashAd adId:%s,%s",adId , adError.getFullErrorInfo());
        AdunionApi.reportActionWithTrueLeague(activity, adId, 8, 1, sceneId,
                7, requestId, errMsg, null);
        Logger.info(errMsg);
        AdHelper.showDebugMessage(errMsg);
        AdLogger.logInfo(errMsg);

        if (listener != null) {
            // Falls back to 0 when the code is null or not numeric: a code of "4001" gives 4001,
            // while "abc" gives 0.
            int code = 0;
            try {
                String adCode = adError.getCode();
                code = Integer.valueOf(adCode);
            } catch (Exception e) {
            }
            listener.onError(code, adError.getDesc());
        }
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Logger.info("onAdShow:\n" + atAdInfo.toString());
        String ecpmStr = null;
        if(ecpm != null){
            ecpmStr = String.valueOf(ecpm);
        }
        // The flow group name is read at show time under the same "kp_level" key used for traffic
        // grouping.
        AdunionApi.sendAdAction(activity, adId, 8, placementId, platformId, 1, sceneId, 3, requestId, ChannelConfig.getInstance().getFlowGroupName(activity, "kp_level"), ecpmStr, null);
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Logger.info("onAdClick:\n" + atAdInfo.toString());

        AdunionApi.reportActionWithLeagueType(activity, adId, 8, placementId, platformId, 1, sceneId, 4, requestId, null, null);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        Logger.info("onAdDismiss:\n" + atAdInfo.toString());
        if (listener != null) {
            // platformId is null when the ad was shown through the ready branch in load, and that
            // null is passed on as is.
            listener.onSuccess(platformId);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Logger.info("onAdLoadTimeout");


        if (listener != null) {
            listener.onError(-3, "onAdLoadTimeout");
        }

    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
        Logger.info("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        // Only GDT confirm infos open the confirmation dialog; other types are ignored, and their
        // confirm callback is never called.
        if(atNetworkConfirmInfo instanceof GDTDownloadFirmInfo){
            new DownloadApkConfirmDialogWebView(context, ((GDTDownloadFirmInfo)atNetworkConfirmInfo).appInfoUrl,((GDTDownloadFirmInfo)atNetworkConfirmInfo).confirmCallBack).show();
            Logger.info("nonDownloadConfirm open confirm dialog");
        }
    }
}
