/*
 * Wraps a TopOn rewarded video: preloadVideo builds and loads the ad, and showVideo plays it.
 * preloadVideo tags the request with a random id and attaches the SDK listeners. On load, those
 * listeners store the winning network's type, placement and eCPM in public fields. During playback
 * they record the play time and the reward flag. At close the adapter either sends a bill through
 * the RewardCallback or reports an error. preloadVideo must run before showVideo, which
 * dereferences rewardVideoAd and sets the callback, screen and reward flag that the listener reads
 * later.
 */
package app.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import app.sdk.base.util.common.HashUtil;
import lib.quick.core.util.common.Logger;
import ad.fullscreen.AdunionApi;
import ad.fullscreen.FullScreenVideoAdType5;
import app.ad.callback.DownloadCallback;
import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;
import app.ad.flow.UserPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TopOn 聚合平台
 */
public class TopOnRewardAdapter implements AdVideoProvider {

    /**
     * Replaced by a fresh instance on each preloadVideo call; showVideo plays whichever instance
     * was created last.
     */
    public ATRewardVideoAd rewardVideoAd;

    /**
     * Set from the top ad info when the ad loads; reportShowBill fills it from the ad info JSON if
     * it is still null.
     */
    public Integer leagueType;
    public String leagueCodeId;
    /**
     * The winning network's eCPM from the load; passed to traffic grouping, while reports read
     * eCPM from the ad info instead.
     */
    public Double ecpm = null;
    /**
     * Stamped at play start and copied into the bill; it stays 0 if a bill is built before any
     * play start.
     */
    public long showTime;

    /**
     * Cleared by showVideo and set by onReward or, for whitelisted slots, by a click; the close
     * handler reads it to choose between a bill and an error.
     */
    public boolean rewarded;

    /**
     * Slot id given to showVideo, which can differ from the TopOn placement id passed to
     * preloadVideo; the listener reaches it as TopOnRewardAdapter.this.adSlotId.
     */
    public String adSlotId;
    public RewardCallback callback;
    /**
     * The screen that shows the ad, set by showVideo. The show's reports carry its tag: the
     * screen that preloaded the ad may have closed since.
     */
    public Activity showActivity;
    /**
     * Random request id from preloadVideo, sent as tid in user_custom_data and attached to the
     * load, fail, play and click reports.
     */
    public String requestMd5;

    /**
     * Receives the SDK download events; while it is null those events are only logged.
     */
    public DownloadCallback downloadListener;

    public void setDownloadListener(DownloadCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static void logAdTrade(String msg) {
        Logger.log("adTradeLog", msg);
    }

    /**  白名单检查
     */
    public final boolean isWhitelisted(Context context) {
        // Checks the slot id from showVideo, so before any show the field is null and the result
        // is false.
        return "sp006".equals(adSlotId)
                && "com.example.rewardapp".equals(context.getPackageName());
    }

    @Override
    public void destory() {

    }

    /**
     * TopOn上报流关键步骤广告播放数据
     */
    public final void reportShowBill(Context context, String adSlotId, ATAdInfo atAdInfo) {
        // Built field by field; any exception inside the try stops filling, and the bill is still
        // sent with whatever was put so far.
        JSONObject bill = new JSONObject();
        String showId = null;
        String tid = null;
        String ecpm = null;
        if (atAdInfo != null) {
            // Stays null when atAdInfo is null, so the bill and the action report then carry no
            // eCPM.
            ecpm = String.valueOf(atAdInfo.getEcpm());
        }
        try {
            bill.put("leagueType", leagueType);
            bill.put("leagueCodeId", leagueCodeId);
            bill.put("showTime", showTime);
            bill.put("ecpm", ecpm);

            // The ad info's toString output is parsed as JSON to reach fields such as ext_info and
            // reward_custom_data.
            JSONObject jsonObject = new JSONObject(atAdInfo.toString());
            if (jsonObject.has("ext_info")) {
                bill.put("requestIid", jsonObject.getJSONObject("ext_info").getString("request_id"));
            }
            //showId为展示ID
            if (jsonObject.has("id")) {
                showId = jsonObject.getString("id");
            }
            // The "id" field of the JSON is preferred, and getShowId is used only when that field
            // is missing or empty.
            if (TextUtils.isEmpty(showId)) {
                showId = atAdInfo.getShowId();
            }
            // reward_custom_data is itself a JSON string holding tid; preloadVideo puts a tid into
            // user_custom_data. If either is missing, tid stays null.
            String reward_custom_data = jsonObject.getString("reward_custom_data");
            JSONObject rewardObj = new JSONObject(reward_custom_data);
            tid = rewardObj.getString("tid");
            bill.put("extra", jsonObject);

            // Filling the fields here also updates them for later reports, not just for this bill.
            if (leagueCodeId == null) {
                leagueCodeId = jsonObject.getString("network_placement_id");
                bill.put("leagueCodeId", leagueCodeId);
            }

            if (leagueType == null) {
                leagueType = AdunionApi.mapChannelType(jsonObject.getInt("network_firm_id"));
                bill.put("leagueType", leagueType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For channel type 1 the reward task id joins tid and the placement, e.g. tid "ab12" and
        // placement "9001" give "ab12_9001"; other types use the show id.
        if (leagueType != null && leagueType == 1) {
            //tt 激励视频回传激励id为：tid_leagueCodeId
            String rewardTaskId = String.format("%s_%s", tid, leagueCodeId);
            callback.reportBill(bill.toString(), rewardTaskId);
            logAdTrade("tt tid: " + rewardTaskId + ",bill: " + bill.toString());
        } else {
            callback.reportBill(bill.toString(), showId);
            logAdTrade("topOn showId: " + showId + ",tid: " + tid + ",bill: " + bill.toString());
        }

        AdunionApi.sendAdAction(context, adSlotId, 8,
                leagueCodeId, leagueType, 5, this.adSlotId,
                8, tid, null, ecpm, null);
    }

    @Override
    public void preloadVideo(Activity appActivity, String adSlotId, RewardLoadCallback loadCallback) {
        // Each call creates a new ad object, so listeners and local extras set on an earlier
        // object no longer apply to later shows.
        rewardVideoAd = new ATRewardVideoAd(appActivity, adSlotId);

        Map<String, Object> jsonMap = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            // Package name, app id and a random UUID are hashed, so each preload gets a new
            // request id even for the same slot.
            requestMd5 = HashUtil.hash(appActivity.getPackageName() + AdGlobalConfig.appId + UUID.randomUUID());
            logAdTrade("preloadVideo md5:" + requestMd5);
            jsonObject.put("tid", requestMd5);
            //网络位ID以“{network_placement_id}”占位方式传入
            jsonObject.put("league_code_id", "{network_placement_id}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // user_id and user_custom_data go in as local extras before load() so they apply to this
        // request.
        jsonMap.put("user_id", UserPrefs.getAccountCode(appActivity));
        jsonMap.put("user_custom_data", jsonObject.toString());

        rewardVideoAd.setLocalExtra(jsonMap);

        /**
         * Set RewardVideo listener
         */
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // Counted on every successful load, whether or not the ad is later shown.
                UserPrefs.incrementRewardCount(appActivity);
                Logger.log("onRewardedVideoAdLoaded");
                ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
                Logger.log(String.format("ToponRewardVideoAd adStatusInfo:%s,getATTopAdInfo:%s",
                        atAdStatusInfo == null, atAdStatusInfo == null || atAdStatusInfo.getATTopAdInfo() == null));
                // The fields are updated only when the SDK returns top ad info; otherwise values
                // from an earlier load remain.
                if (atAdStatusInfo != null && atAdStatusInfo.getATTopAdInfo() != null) {
                    ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    leagueType = AdunionApi.mapChannelType(atTopAdInfo.getNetworkFirmId());
                    leagueCodeId = atTopAdInfo.getNetworkPlacementId();
                    ecpm = atTopAdInfo.getEcpm();
                    String channel = AdunionApi.channelName(atTopAdInfo.getNetworkFirmId());
                    String msg = String.format("ToponRewardVideoAd 实际平台：%s,%s，id：%s，eCPM：%s,md5:%s",
                            atTopAdInfo.getNetworkFirmId(), channel,
                            leagueCodeId, atTopAdInfo.getEcpm(), requestMd5);
                    Logger.log(msg);
                    AdHelper.showDebugMessage(msg);

                    // Shared eCPM kept while the ad is available; the close handler resets it to
                    // 0.
                    FullScreenVideoAdType5.getInstance().setEcpm(atTopAdInfo.getEcpm());

                    TopOnHelper.checkTrafficGrouping(appActivity,
                            "sp_level", ecpm);
                    AdCallbackRouter.reportEcpm(atTopAdInfo.getNetworkFirmId(),
                            atTopAdInfo.getNetworkPlacementId(), atTopAdInfo.getTopOnPlacementId(),
                            atTopAdInfo.getEcpm());
                }
                // onLoaded fires even when no top ad info was available.
                if (loadCallback != null) {
                    loadCallback.onLoaded();
                }
                // Inside the listener, adSlotId is preloadVideo's parameter, and the outer field
                // is reached through TopOnRewardAdapter.this.
                AdunionApi.reportAction(appActivity, adSlotId, 8,
                        5, TopOnRewardAdapter.this.adSlotId,
                        6, requestMd5, null);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Logger.log("onRewardedVideoAdFailed error:" + errorCode.getFullErrorInfo());
                if (loadCallback != null) {
                    int code = 0;
                    try {
                        code = Integer.valueOf(errorCode.getCode());
                    } catch (Exception e) {
                        // 错误码非数字时按0处理
                    }
                    loadCallback.onLoadFailed(code, errorCode.getDesc());
                }
                String errorMessage = String.format("ToponRewardVideoAd onError,code:%s,message:%s,adId:%s,fullMsg:%s",
                        errorCode.getCode(), errorCode.getDesc(), adSlotId, errorCode.getFullErrorInfo());
                // The failure report carries the request id and the full formatted error text.
                AdunionApi.reportActionWithTrueLeague(appActivity, adSlotId, 8, 5,
                        TopOnRewardAdapter.this.adSlotId, 7, requestMd5, errorMessage, null);
                Logger.log(errorMessage);
                AdHelper.showDebugMessage(errorMessage);
                AdLogger.logWarning(errorMessage);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Logger.log("onReward:");
                // Whitelisted slots gain the reward by a click instead, so this SDK reward event
                // is ignored for them.
                if (!isWhitelisted(appActivity)) {
                    rewarded = true;
                }
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Logger.log("onRewardedVideoAdPlayStart:\n" + entity.toString());
                // Only the eCPM goes into the show-info map.
                if (callback != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ecpm", entity.getEcpm());
                    callback.onShowInfo(map);
                }
                showTime = System.currentTimeMillis();
                String requestId = null;
                try {
                    JSONObject jsonObject = new JSONObject(entity.toString());
                    if (jsonObject.has("ext_info")) {
                        requestId = jsonObject.getJSONObject("ext_info").getString("request_id");
                    }
                } catch (Exception e) {
                }
                // Yields "requestId:r1,A," for request id r1 and flow group A, or ",A," when no
                // request id was found.
                String sspExt = String.format("%s,%s,",
                        TextUtils.isEmpty(requestId) ? "" : "requestId:" + requestId,
                        ChannelConfig.getInstance().getFlowGroupName(appActivity,
                                "sp_level"));

                // The eCPM is sent as a string taken from this play's ad info, not from the stored
                // field.
                String ecpm = null;
                if (entity != null) {
                    ecpm = String.valueOf(entity.getEcpm());
                }
                AdunionApi.sendAdAction(showActivity, adSlotId, 8, leagueCodeId,
                        leagueType, 5,
                        TopOnRewardAdapter.this.adSlotId, 3,
                        requestMd5, sspExt, ecpm, null);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Logger.log("onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Logger.log("onRewardedVideoAdPlayFailed error:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Logger.log("onRewardedVideoAdClosed:\n" + entity.toString());
                // With bill reporting on, the close produces either a bill or an error, and
                // onAdClose is not called; with it off, only onAdClose fires.
                if (AdGlobalConfig.billReportEnabled) {
                    if (rewarded) {
                        if (callback != null) {
                            // The bill is sent only when a callback is set, but the error-tip log
                            // in the other branch runs even without a callback.
                            reportShowBill(showActivity, adSlotId, entity);
                        }
                    } else {
                        if (callback != null) {
                            // Code -1 marks a close without a reward.
                            callback.onError(-1, "no confirm reward");
                        }
                        AdHelper.logKsRewardTip(8);
                    }
                } else {
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }
                // Cleared on every close, whichever branch ran.
                FullScreenVideoAdType5.getInstance().setEcpm(0);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if (callback != null) {
                    callback.onAdClick();
                }
                Logger.log("onRewardedVideoAdPlayClicked:\n" + entity.toString());
                // Click reports use the stored placement and channel type from the load or from an
                // earlier bill.
                AdunionApi.reportActionWithLeagueType(showActivity, adSlotId, 8, leagueCodeId, leagueType,
                        5, TopOnRewardAdapter.this.adSlotId, 4, requestMd5, null, null);
                // 白名单场景点击即视为获得奖励
                if (isWhitelisted(appActivity)) {
                    // This runs after showVideo has cleared the flag, so a click during the
                    // current show counts.
                    rewarded = true;
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError errorCode, ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Logger.log("onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity,
                                          ATNetworkConfirmInfo networkConfirmInfo) {

            }

        });


        //下载回调
        rewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + entity.toString() + "\nonDownloadStart: totalBytes: " + totalBytes
                        + "\n" + "currBytes:" + currBytes
                        + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadUpdate(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + entity.toString() + "\nonDownloadUpdate: totalBytes: " + totalBytes
                        + "\n" + "currBytes:" + currBytes
                        + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onDownloadUpdate(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadPause(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + entity.toString() + "\nonDownloadPause: totalBytes: " + totalBytes
                        + "\n" + "currBytes:" + currBytes
                        + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onDownloadPause(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinish(ATAdInfo entity, long totalBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + entity.toString() + "\nonDownloadFinish: totalBytes: " + totalBytes
                        + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onDownloadFinish(totalBytes, fileName, appName);
                }

            }

            @Override
            public void onDownloadFail(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("ATAdInfo:" + entity.toString() + "\nonDownloadFail: totalBytes: " + totalBytes
                        + "\n" + "currBytes:" + currBytes
                        + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onDownloadFail(totalBytes, currBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                Logger.log("ATAdInfo:" + entity.toString() + "\nonInstalled:" + "\n" + "fileName:" + fileName + "\n" + "appName:" + appName);
                if (downloadListener != null) {
                    downloadListener.onInstalled(fileName, appName);
                }
            }
        });

        // Checks the status of the newly created object; if it reports loading, load() is skipped
        // and only a debug message is shown.
        ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
        if ((atAdStatusInfo != null) && atAdStatusInfo.isLoading()) {
            AdHelper.showDebugMessage("ToponRewardVideoAd isLoading...");
        } else {
            rewardVideoAd.load();
        }
    }

    @Override
    public void showVideo(Activity ctx, String adSlotId, String groupId, RewardCallback callback) {
        // All state the listener reads is set before show(), since the play and close events use
        // this callback, screen and cleared reward flag.
        this.adSlotId = adSlotId;
        this.callback = callback;
        this.showActivity = ctx;
        this.rewarded = false;
        // If the ad is not ready, nothing is shown and no callback is invoked.
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(ctx);
        }
    }
}
