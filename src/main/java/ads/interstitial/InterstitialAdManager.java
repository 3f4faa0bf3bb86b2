/*
 * Manages a single process-wide interstitial ad slot. It asks the ad service for a flow
 * descriptor, picks a platform adapter from the descriptor's league type, loads through that
 * adapter, and shows the loaded ad while passing show, close and error events to the caller's
 * callback. The fields loading, cached, adapter and placementId are state shared across these
 * calls. The usual order is requestAdFlow (through load or ensureCached), then loadFromFlow from
 * the response, then show. Calling show with nothing cached and nothing loading starts a load and
 * reports an error at once.
 */
package ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

import ad.fullscreen.AdService;
import ad.fullscreen.AdunionApi;
import ad.fullscreen.InterstitialAd;
import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ads.reward.AdExposureListener;
import app.ads.reward.RewardCallback;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import java.util.Map;

/**
 * 插屏广告管理
 */
public class InterstitialAdManager {
    public static final String TAG = "c";
    
    /**
     * Eagerly created singleton; getInstance returns this same object, so every caller shares the
     * flags below.
     */
    public static final InterstitialAdManager instance = new InterstitialAdManager();
    public double ecpm;
    /**
     * Set by requestAdFlow and cleared when the request or adapter load ends, or when show hands
     * the ad to the adapter; ensureCached and onAdClose check it to avoid a second load.
     */
    public boolean loading;
    /**
     * Set when the adapter reports a successful load and cleared once show hands the ad over, so
     * each load backs one show.
     */
    public boolean cached;
    /**
     * Changes only the log text for load results and whether onAdClose starts another load.
     */
    public boolean preloadEnabled;
    /**
     * Cleared on flow error, load failure, ad close and show error; onAdClose compares against it
     * and passes it to the next preload.
     */
    public String placementId;
    /**
     * Replaced on every enabled flow response; destroy releases whichever instance is current.
     */
    public InterstitialAdAdapter adapter;
    
    public static InterstitialAdManager getInstance() {
        return instance;
    }
    
    /**
     * Starts a load only when nothing is cached and no load is running, so repeated calls during a
     * load do nothing.
     */
    public void ensureCached(final Activity activity) {
        if (cached) {
            Logger.log(TAG + " 插屏 缓存存在");
        } else if (!loading) {
            // 主动加载 插屏广告
            AdHelper.showDebugMessage("插屏 没有缓存 正在加载中...");
            // With a null placement and null callback, the result only fills the cache.
            load(activity, null, null);
        }
    }
    
    public double getEcpm() {
        return ecpm;
    }
    
    /**
     * Handles a parsed flow response. Every branch either clears loading or leaves that to the
     * adapter listener, and every branch ends in AdCallbackRouter.loadAd.
     */
    public void loadFromFlow(final Activity activity, final AdFlowVo ret, final String placementId, final ResponseCallback callback, final boolean show) {
        // A league type disabled in the global config ends the attempt with code -1 and leaves
        // adapter untouched.
        if (!AdGlobalConfig.isTypeEnabled(ret.leagueType)) {
            // 不支持
            final String msg = "Interstitial不支持," + AdHelper.getPlatformName(ret.leagueType);
            Logger.log(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            AdHelper.logErrorCode(-1, msg);
            loading = false;
            AdCallbackRouter.loadAd();
        } else {
            // Only the TopOn branch assigns adapter. Other types only log, so adapter stays null
            // and falls to the toast branch.
            adapter = null;
            if (!ret.isHuiduLeagueType()) {
                if (ret.isTTLeagueType()) {
                    AdHelper.showDebugMessage("穿山甲的插屏广告");
                } else if (ret.isYLHLeagueType()) {
                    AdHelper.showDebugMessage("优量汇的插屏广告");
                } else if (ret.isFelinkLeagueType()) {
                    AdHelper.showDebugMessage("风灵的插屏广告");
                } else if (ret.isTTUnionLeagueType()) {
                    AdHelper.showDebugMessage("穿山甲聚合联盟的插屏广告");
                } else if (ret.isTopOnLeagueType()) {
                    AdHelper.showDebugMessage("Topon的插屏广告");
                    adapter = new ToponInterstitialAd();
                } else if (ret.isKuaishouLeagueType()) {
                    AdHelper.showDebugMessage("快手的插屏广告");
                }
            }
            if (adapter != null) {
                String adCodeId = ret.leagueCodeId;
                // The code id is trimmed only when it is non-empty; a null or empty id goes to the
                // adapter unchanged.
                if (!TextUtils.isEmpty(adCodeId)) {
                    adCodeId = ret.leagueCodeId.trim();
                }
                // load interstitial ad
                adapter.load(activity, adCodeId, new InterstitialAd.InterstitialListener() {
                    @Override
                    public void onFail() {
                        // A failed load clears loading but leaves cached as it was, so a later
                        // ensureCached or show can try again.
                        loading = false;
                        Logger.log(TAG + (preloadEnabled ? "预加载失败" : "加载失败"));
                        AdCallbackRouter.loadAd();
                        InterstitialAdManager.this.placementId = null;
                    }
                    
                    @Override
                    public void onSuccess() {
                        loading = false;
                        cached = true;
                        AdHelper.showDebugMessage("PreloadInteractionAd " + (preloadEnabled ? "预加载成功" : "加载成功"));
                        Logger.log(TAG + (preloadEnabled ? "预加载成功" : "加载成功"));
                        // Only requestAdFlow called with show true gets here with show set; load
                        // always passes false, so a plain load fills the cache and never calls
                        // callback.
                        if (show) {
                            show(activity, placementId, callback);
                        }
                        AdCallbackRouter.loadAd();
                    }
                });
            } else {
                // Reached for Huidu and for every league type except TopOn, because adapter is
                // still null.
                final String msg = "Interstitial请检查," + AdHelper.getPlatformName(ret.leagueType);
                ToastUtil.show(msg);
                loading = false;
                AdCallbackRouter.loadAd();
            }
        }
    }
    
    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }
    
    /**
     * Leaves cached and the adapter reference as they are.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }
    
    /**
     * Marks loading before the request is sent, so ensureCached and show see it at once.
     */
    public final void requestAdFlow(final Activity activity, final String placementId, final ResponseCallback callback, final boolean show) {
        loading = true;
        if (show) {
            AdCallbackRouter.showAd(activity);
        }
        final String reqUrl = AdunionApi.buildUri(activity, placementId, 6);
        HttpRequest requestBuilder = HttpRequest.create();
        // Tags the request with the activity's string form, tying it to that activity instance.
        requestBuilder.setTag(activity.toString());
        requestBuilder.setBody(reqUrl);
        requestBuilder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                final AdunionResponseDto responseDto = (AdunionResponseDto) response;
                // A null response or null data ends the attempt here; the router is told only when
                // a show was requested.
                if (responseDto != null && responseDto.data != null) {
                    // 解析广告类型
                    final AdFlowVo ret = (AdFlowVo) responseDto.data;
                    loadFromFlow(activity, ret, placementId, callback, show);
                } else {
                    loading = false;
                    if (show) {
                        AdCallbackRouter.loadAd();
                    }
                }
            }
            
            @Override
            public void onErrorResponse(ResponseBean error) {
                // On a network or server error, placementId is cleared and loading is reset; the
                // router is told only when show is true.
                if (show) {
                    AdCallbackRouter.loadAd();
                }
                loading = false;
                InterstitialAdManager.this.placementId = null;
            }
        });
        AdService.getInstance().requestPolicyAdvert(requestBuilder);
    }
    
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }
    
    public void setPreloadEnabled(boolean enable) {
        preloadEnabled = enable;
    }
    
    /**
     * 展示插屏广告
     */
    public void show(Activity activity, String placementId, ResponseCallback callback) {
        // Shows only after a successful load with an adapter present; the callbacks below use the
        // activity, id and callback passed to this call.
        if (cached && null != adapter) {
            adapter.show(activity, placementId, new RewardCallback() {
                @Override
                public void reportBill(String bill, String transId) {
                    Logger.log(TAG + " onAdClose transId: " + transId);
                }
                
                @Override
                public void onShowInfo(Map showInfo) {
                    boolean isInterstitialAdCallBack = false;
                    boolean isRewardVideoAdCallBack = false;
                    // A callback that implements both interfaces gets both notifications; the two
                    // flags only feed the log line.
                    if (callback != null && callback instanceof AdShowCallback) {
                        ((AdShowCallback) callback).notifyShown();
                        isInterstitialAdCallBack = true;
                    }
                    if (callback != null && callback instanceof AdExposureListener) {
                        ((AdExposureListener) callback).onAdShow(showInfo);
                        isRewardVideoAdCallBack = true;
                    }
                    Logger.log(TAG + " onAdShow isInterstitialAdCallBack: " + isInterstitialAdCallBack + ",isRewardVideoAdCallBack：" + isRewardVideoAdCallBack);
                }
                
                @Override
                public void onAdClick() {
                    Logger.log(TAG + " onAdClick");
                }
                
                @Override
                public void onAdClose() {
                    Logger.log(TAG + " onAdClose");
                    // The caller learns of a close through onSuccessResponse, carrying the
                    // placement id it passed to show.
                    if (callback != null) {
                        callback.onSuccessResponse(placementId);
                    }
                    // 预加载
                    if (preloadEnabled && !loading && (TextUtils.isEmpty(placementId) || !placementId.equals(InterstitialAdManager.this.placementId))) {
                        // Runs only when preload is enabled, nothing is loading, and the shown id
                        // is empty or differs from the stored one. For example, showing "x" while
                        // the field holds "x" skips the preload, while showing null always
                        // preloads.
                        load(activity, InterstitialAdManager.this.placementId, null);
                        Logger.log(TAG + " 插屏 关闭 进行下一次预加载");
                    }
                    // Cleared after the preload check, which used the previous value.
                    InterstitialAdManager.this.placementId = null;
                }
                
                @Override
                public void onSkippedVideo() {
                    Logger.log(TAG + " onSkippedVideo");
                }
                
                @Override
                public void onReward() {
                    Logger.log(TAG + " onReward");
                }
                
                @Override
                public void onError(int code, String msg) {
                    // Adapter errors reach the caller as a ResponseBean holding the adapter's code
                    // and message.
                    if (callback != null) {
                        final ResponseBean errorBean = new ResponseBean();
                        errorBean.setErrorCode(code);
                        errorBean.setErrorDesc(msg);
                        callback.onErrorResponse(errorBean);
                    }
                    InterstitialAdManager.this.placementId = null;
                    Logger.log(TAG + " onError");
                }
            });
            // Cleared right after the handoff and before any adapter event arrives, so a second
            // show call falls to the loading or reload branch.
            cached = false;
            loading = false;
        } else if (loading) {
            // A load is already running, so the caller gets an empty error response and has to
            // call show again later.
            final String msg = "InteractionAd loadding";
            AdHelper.showDebugMessage(msg);
            if (callback != null) {
                callback.onErrorResponse(ResponseBean.create());
            }
        } else {
            // 没有加载过 主动加载
            load(activity, placementId, callback);
            // The load started here passes show false, so the ad is not shown when it arrives, and
            // the caller is told of failure now.
            Logger.log(TAG + " 插屏 show 没有缓存和加载，那么发起重新请求加载");
            if (callback != null) {
                callback.onErrorResponse(ResponseBean.create());
            }
        }
    }
    
    /**
     * 加载广告
     */
    public void load(Activity activity, String placementId, ResponseCallback callback) {
        // Never shows automatically; callback is forwarded, but requestAdFlow only uses it when
        // show is true.
        requestAdFlow(activity, placementId, callback, false);
    }
}
