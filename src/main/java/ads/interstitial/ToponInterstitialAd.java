/*
 * Wraps an ATInterstitial behind InterstitialAdAdapter so callers can load an interstitial, show
 * it later and hear back through two separate callbacks. load creates the ad, attaches an
 * anonymous listener and starts a request unless one is already running; show stores sceneId and
 * the RewardCallback, then displays the ad. When the load succeeds, the listener copies the
 * winning network's platformId, adId and ecpm into fields that the show and click reports reuse,
 * along with the per-instance requestId. sceneId and listener are only set by show, so load-time
 * reports and failure callbacks see them only if show ran earlier.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import ad.fullscreen.AdunionApi;
import ad.fullscreen.InterstitialAd;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;
import app.ads.reward.AdExposureListener;
import app.ads.reward.RewardCallback;
import lib.quick.core.base.util.AppContext;
import app.ad.flow.AdGlobalConfig;
import app.sdk.base.util.common.HashUtil;
import lib.quick.core.util.common.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ToponInterstitialAd implements InterstitialAdAdapter {

    public static final String TAG = "d";
    public ATInterstitial interstitialAd;
    public Integer platformId;
    public String adId;
    public String sceneId;
    /**
     * Stays null until a load yields top ad info; onInterstitialAdShow then sends a null eCPM
     * string.
     */
    public Double ecpm = null;
    /**
     * Computed once per instance by hashing the package name, app id and a random UUID, so every
     * report from this object carries the same id.
     */
    public String requestId = HashUtil.hash(AppContext.getContext().getPackageName() + AdGlobalConfig.appId + UUID.randomUUID().toString());

    public RewardCallback listener;

    @Override
    public void load(final Activity activity, final String placementId, final InterstitialAd.InterstitialListener adListener) {
        // Each call replaces the previous ad object, and the callbacks read this field, so they
        // query whichever instance the latest load created.
        interstitialAd = new ATInterstitial(activity, placementId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {
                Logger.info(TAG + " onInterstitialAdLoaded");
                // The top-ranked ad in the status tells which network actually filled the request.
                ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
                Logger.info(String.format("ToponInterstitialAd adStatusInfo:%s,getATTopAdInfo:%s",adStatusInfo ==null, adStatusInfo ==null || adStatusInfo.getATTopAdInfo() ==null));

                if(adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null)  {
                    ATAdInfo adInfo = adStatusInfo.getATTopAdInfo();
                    platformId = AdunionApi.mapChannelType(adInfo.getNetworkFirmId());
                    adId = adInfo.getNetworkPlacementId();
                    ecpm = adInfo.getEcpm();
                    String fristGroupValue = AdunionApi.channelName(adInfo.getNetworkFirmId());
                    String showMessage = String.format("ToponInterstitialAd 实际平台：%s,%s，id：%s，eCPM：%s",adInfo.getNetworkFirmId(), fristGroupValue,adId, adInfo.getEcpm());
                    Logger.info(showMessage);
                    AdHelper.showDebugMessage(showMessage);

                    // Shares the eCPM with InterstitialAdManager, which onInterstitialAdClose
                    // later resets to 0.0, and feeds the same value into traffic grouping under
                    // the "cp_level" key.
                    InterstitialAdManager.getInstance().setEcpm(adInfo.getEcpm());
                    TopOnHelper.checkTrafficGrouping(activity, "cp_level", ecpm);
                }
                // Reads the group name for the same "cp_level" key used just above and sends it
                // with the load report.
                String flowGroupId = ChannelConfig.getInstance().getFlowGroupName(activity, "cp_level");
                // This report and onSuccess run even when no top ad info was found, and in that
                // case platformId, adId and ecpm keep whatever values they held before.
                AdunionApi.reportActionWithTrueLeague(activity, placementId, 8, 6, sceneId,
                        6, requestId, flowGroupId, null);
                if (adListener != null) {
                    adListener.onSuccess();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(final AdError adError) {
                Logger.info(TAG + " onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
                String errMsg = String.format("Topon loadInteractionExpressAd adId:%s,%s",placementId , adError.toString());
                AdunionApi.reportActionWithTrueLeague(activity, placementId, 8, 6, sceneId, 7, requestId, errMsg, null);
                Logger.info(errMsg);
                AdHelper.showDebugMessage(errMsg);
                AdLogger.logInfo(errMsg);
                if (adListener != null) {
                    adListener.onFail();
                }
                // The RewardCallback exists only if show was called before this failure, so a load
                // that fails before any show only reaches adListener.
                if(listener != null){
                    listener.onError(Integer.parseInt(adError.getCode()), adError.getDesc());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Logger.info(TAG + " onInterstitialAdClicked:\n" + entity.toString());
                AdunionApi.reportActionWithLeagueType(activity, placementId, 8, adId, platformId, 6, sceneId, 4, requestId, null, null);
                if(listener!=null){
                    listener.onAdClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Logger.info(TAG + " onInterstitialAdShow:\n" + entity.toString());
                // The report uses the eCPM captured at load time, while the map passed to the
                // listener carries the eCPM from this show event.
                String ecpmStr = null;
                if(ecpm != null){
                    ecpmStr = String.valueOf(ecpm);
                }
                if(listener!=null){
                    HashMap m = new HashMap();
                    m.put("ecpm", entity.getEcpm());
                    listener.onShowInfo(m);
                }
                AdunionApi.sendAdAction(activity, placementId, 8, adId, platformId, 6, sceneId, 3, requestId, null, ecpmStr, null);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Logger.info(TAG + " onInterstitialAdClose:\n" + entity.toString());
                if(listener!=null){
                    listener.onAdClose();
                }
                InterstitialAdManager.getInstance().setEcpm(0.0);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Logger.info(TAG + " onInterstitialAdVideoStart:\n" + entity.toString());
                // Only callbacks that also implement AdExposureListener receive the exposure map
                // when the video starts; plain RewardCallbacks get nothing here.
                if(listener!=null && (listener instanceof AdExposureListener)){
                    AdExposureListener l = (AdExposureListener) listener;
                    Map m = new HashMap();
                    m.put("ecpm", entity.getEcpm());
                    l.onAdShow(m);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Logger.info(TAG + " onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Logger.info(TAG + " onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }


            @Override
            public void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                Logger.info(TAG + " onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);

            }


        });
        // If the status reports a request already in flight, load() is skipped, but the new
        // listener has still been attached.
        ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
        if (adStatusInfo != null && adStatusInfo.isLoading()) {
            AdHelper.showDebugMessage("ToponInterstitialAd isLoading...");
            return;
        }
        interstitialAd.load();
    }

    @Override
    public void show(Activity activity, String sceneId, RewardCallback listener) {
        this.sceneId = sceneId;
        this.listener = listener;
        // Does nothing when load has never run, and no callback reports that the show was skipped.
        if(interstitialAd != null) {
            interstitialAd.show(activity);
        }

    }

    @Override
    public void destroy() {
    }
}
