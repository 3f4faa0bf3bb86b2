/*
 * Loads and shows one full-screen video ad at a time for one adType, keeping the load and show
 * state in fields that both paths share. requestLoad starts a request round under a fresh
 * requestId. requestAd fetches a policy from AdService, and loadFlow then tries either single-bid
 * ids (loadSingleAd) or priced tiers (loadFlowItem) through a FullScreenVideoController until one
 * loads. onPreloadSuccess marks the cache ready and wakes the one waiting loadListener.
 * showFullScreenAd either plays that cache at once or starts or joins a load and waits with a
 * timeout. A show uses up the cache, billing or closing can start the next round, and each
 * requestId is allowed a single policy request, so retries inside a round end in a failure report
 * instead of another request.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import app.ads.reward.AdExposureListener;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;
import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLauncher;
import app.ad.flow.AdRouter;
import app.ad.flow.ChannelConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.adunion.data.GeneralInfoDto;
import cn.lanlelin.adunion.data.RewardInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FullScreenVideoAd {

    /**
     * Key into requestCounts for the current round; requestLoad sets a fresh one, and
     * onPreloadSuccess and onShowFailed both clear it so the next requestAd starts a new round.
     */
    public String requestId;
    /**
     * hasRequested treats a stored count of 1 or more as a round whose one request is already
     * spent.
     */
    public Map<String, Integer> requestCounts = new HashMap<>();// 广告请求次数，一次预加载开始到广告播放，同一次请求id
    public String requestAdKey;// 标记 当前的广告在请求什么广告id, 关闭同一个广告id时不需要再加载广告

    // 视频广告加载器
    public FullScreenVideoController loader;

    /**
     * Set in requestAd and cleared only when the round ends on success, failure or an empty
     * policy; while it is true, showFullScreenAd and preloadAd start no new load.
     */
    public boolean loading; // 是否在加载中
    /**
     * Set by onPreloadSuccess and cleared by showCachedAd, so isCacheReady reports false after any
     * show until the next load succeeds.
     */
    public boolean cacheReady; // 缓存是否存在
    public String placementKey;// 请求广告 广告位id
    /**
     * Baseline for isLowerEcpm; the first setEcpm call fixes it and later calls do not replace it.
     */
    public Double maxEcpm; // 首次设置的价格, 作为比价基准
    public double ecpm; // 广告商价格

    /**
     * Policy from the last successful load; show events use it to record counts and reset limits.
     */
    public AdFlowVo flowVo;

    /**
     * Only one listener waits at a time: setLoadListener replaces any earlier one, and
     * showCachedAd, the failure paths and the timeout clear it.
     */
    public RewardLoadCallback loadListener;
    /**
     * Id of the tier or single-bid ad that last loaded; show statistics are recorded under it.
     */
    public String currentAdKey;

    /**
     * Passed to AdunionApi.buildUri on every policy request; subclasses set 4 or 5.
     */
    public int adType = 5;

    /**
     * 全屏视频 广告拉起
     *
     * @param adKey    广告id
     * @param callback 广告展示回调
     */
    public void showFullScreenAd(final Activity activity, final String adKey, final ResponseCallback callback) {
        AdCallbackRouter.showAd(activity);
        if (isCacheReady()) { // 广告加载成功,广告有缓存
            AdHelper.showDebugMessage("使用缓存视频广告播放");
            showWithCallback(activity, adKey, callback);
        } else {
            // startTime measures the wait for both the timeout runnable and onLoaded below.
            final long startTime = System.currentTimeMillis();
            // When a load is already running, none is started; the listener set below joins that
            // load, and requestAdKey keeps the key that load began with.
            if (!isLoading()) { // 广告没有缓存 并且没有处于加载中
                AdHelper.showDebugMessage("正在加载中...");
                requestAdKey = adKey;
                requestLoad(activity);
            }
            // Posted whether or not the load later succeeds; it reports an error only while a
            // listener still waits (showCachedAd and a failure clear it) and the time is over.
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null && AdLauncher.isRewardVideoOvertime((System.currentTimeMillis() - startTime))) { // 超时还没播出广告
                        loadListener = null;
                        AdCallbackRouter.loadAd();
                        AdCallbackRouter.closeAd();
                        if (callback != null) callback.onErrorResponse(ResponseBean.create());
                    }
                }
            }, AdLauncher.getRewardVideoOvertime());
            // Replaces any listener from an earlier wait, so only the newest caller hears the
            // result.
            setLoadListener(new RewardLoadCallback() { // 广告加载结果回调
                @Override
                public void onLoaded() { // 广告预加载成功
                    AdHelper.showDebugMessage("加载中回调,视频广告播放");
                    // A late load is not shown here; cacheReady stays true, so a later call plays
                    // it from the cache.
                    if (!AdLauncher.isRewardVideoOvertime((System.currentTimeMillis() - startTime))) { // 广告时间没有超时，播出广告
                        showWithCallback(activity, adKey, callback);
                    }
                }

                @Override
                public void onLoadFailed(int code, String msg) {
                    // Clearing the listener keeps the timeout runnable from reporting a second
                    // error.
                    loadListener = null;
                    AdCallbackRouter.loadAd();
                    if (callback != null) callback.onErrorResponse(ResponseBean.create());
                }
            });
        }
    }

    /**
     * The UUID without dashes gives a new 32-character round id, which hasRequested lets through
     * exactly once.
     */
    public void requestLoad(final Activity activity) {
        this.requestId = UUID.randomUUID().toString().replaceAll("-", "");
        requestAd(activity);
    }

    /**
     * 广告加载
     * 视频广告加载 请求数据，广告加载
     */
    public final void requestAd(final Activity activity) {
        // A second request in the same round ends it through onShowFailed. Example: requestLoad
        // makes id A and its count goes from 0 to 1; a reloadAd under A then sees 1 and stops.
        if (hasRequested()) {
            onShowFailed();
            return;
        }
        // loading stays true through loadFlow and is cleared only when the round ends.
        loading = true;
        incrementRequestCount();
        Logger.log("HuiduFullScreenVideoAd>>>请求uuid = " + requestId + "  当前请求次数 = " + String.valueOf(requestCounts.get(requestId)));
        // The request key and adType go into the request body, and the activity's string form tags
        // the request.
        String url = AdunionApi.buildUri(activity, requestAdKey, adType);
        HttpRequest builder = HttpRequest.create();
        builder.setTag(activity.toString());
        builder.setBody(url);
        builder.setCallback(new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                loading = false;
                if (loadListener != null) {
                    loadListener.onLoadFailed(error.getErrorCode(), error.getErrorDesc());
                }
            }

            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto dto = (AdunionResponseDto) response;
                // With no data there is no ad to load: loading is cleared and loadListener told.
                if (dto != null && dto.data != null) {
                    AdFlowVo flowVo = (AdFlowVo) dto.data;
                    if (!TextUtils.isEmpty(flowVo.policyId)) {
                        AdHelper.saveAdPolicyId(activity, flowVo.policyId);
                    }
                    // When the channel config asks for it, the flow's appointed reward id is
                    // overwritten with AdLauncher's current ad id before loading.
                    boolean isReplaceAppointReward = ChannelConfig.getInstance().isReplaceAppointReward();
                    if (isReplaceAppointReward) {
                        flowVo.setAppointRewardId(AdLauncher.getCurrentAdId());
                    }
                    Logger.log("isReplaceAppointReward ：" + isReplaceAppointReward + " leagueCodeId: " + flowVo.leagueCodeId);
                    loadFlow(activity, flowVo);
                } else {
                    loading = false;
                    if (loadListener != null) {
                        loadListener.onLoadFailed(-1, "no ad policy");
                    }
                }
            }
        });
        AdService.getInstance().requestPolicyAdvert(builder);
    }

    /**
     * 请求广告次数 + 1
     */
    public final void incrementRequestCount() {
        // requestAd can run with no id after a round was cleared; a new id is then made here.
        // Example: an empty id gets a new id mapped to 0, and the stored count becomes 1.
        if (TextUtils.isEmpty(requestId)) {
            this.requestId = UUID.randomUUID().toString().replaceAll("-", "");
            requestCounts.put(requestId, 0);
        }
        Integer requestCount = requestCounts.get(requestId);
        if (requestCount == null) {
            requestCount = 0;
        }
        requestCount++;
        requestCounts.put(requestId, requestCount);
    }

    /**
     * Example: setEcpm(80) and then setEcpm(30) leave maxEcpm at 80 and ecpm at 30.
     */
    public void setEcpm(double price) {
        this.ecpm = price;
        if (maxEcpm == null) {
            maxEcpm = price;
        }
    }

    /**
     * 设置广告的预加载回调
     */
    public void setLoadListener(RewardLoadCallback loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Wraps the caller's callback. Billing passes a RewardInfo holding transId, userData and the
     * key, while a plain close passes only the key string, so onSuccessResponse receives either
     * type.
     */
    public final void showWithCallback(final Activity activity, final String placementKey,
                                       final ResponseCallback callback) {
        AdCallbackRouter.loadAd();
        showCachedAd(activity, placementKey, new RewardCallback() {
            @Override
            public void reportBill(String userData, String transId) {
                if (AdGlobalConfig.rewardCallback != null) AdGlobalConfig.rewardCallback.onAdClose();
                if (callback != null) {
                    RewardInfo info = new RewardInfo();
                    info.transId = transId;
                    info.userData = userData;
                    info.adKey = placementKey;
                    Logger.log("onAdClose reward: transId" + transId);
                    callback.onSuccessResponse(info);
                }
                // The next load starts before requestAdKey is cleared. A later onAdClose sees that
                // load running and does not start another.
                requestLoad(activity); // 关闭广告 加载下个广告
                requestAdKey = null;
            }

            @Override
            public void onShowInfo(Map ext) {
                // Exposure and click events reach the caller only when its callback also
                // implements AdExposureListener.
                if (callback != null && callback instanceof AdExposureListener) {
                    ((AdExposureListener) callback).onAdShow(ext);
                }
            }

            @Override
            public void onAdClick() {
                if (callback != null && callback instanceof AdExposureListener) {
                    ((AdExposureListener) callback).onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                if (AdGlobalConfig.rewardCallback != null)
                    AdGlobalConfig.rewardCallback.onAdClose();
                if (callback != null) {
                    RewardInfo info = new RewardInfo();
                    info.adKey = placementKey;
                    callback.onSuccessResponse(info.adKey);
                }

                // Skips reloading when a load is already running or the closed key matches the key
                // that was requested.
                if (!isLoading() && (TextUtils.isEmpty(placementKey) || !placementKey.equals(requestAdKey))) { // 不是一个广告, 关闭广告 加载下个广告
                    requestLoad(activity);
                }
                // requestAdKey is cleared on every close and error, so the next showFullScreenAd
                // sets it afresh.
                requestAdKey = null;
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onError(int code, String error) {
                // An error passes on the code and message and clears the key but starts no new
                // load.
                if (callback != null) {
                    ResponseBean bean = new ResponseBean();
                    bean.setErrorCode(code);
                    bean.setErrorDesc(error);
                    callback.onErrorResponse(bean);
                }
                requestAdKey = null;
            }
        });
    }

    /**
     * 展示缓存广告
     */
    public final void showCachedAd(final Activity activity, final String placementKey, final RewardCallback callback) {
        // The cache is used up before showing: the listener and cacheReady are cleared first, so a
        // later showFullScreenAd must load again.
        loadListener = null;
        cacheReady = false;
        // With no loader nothing is shown and no callback fires, yet the cache state is still
        // cleared.
        if (loader != null) {
            // Both the given key and the placementKey field are passed; the field is set to null
            // after the call.
            loader.show(activity, placementKey, this.placementKey, new RewardCallback() {
                @Override
                public void reportBill(String userData, String transId) {
                    if (callback != null) callback.reportBill(userData, transId);
                }

                @Override
                public void onShowInfo(Map ext) {
                    // Show statistics are recorded only once a flow has loaded: AdHelper counters
                    // and the last show time are kept per currentAdKey, and flowVo's limits are
                    // reset.
                    if (flowVo != null) {
                        AdHelper.incrementAdClickCount(activity, currentAdKey);
                        AdHelper.incrementAdShowCount(activity, currentAdKey);
                        AdHelper.saveLastShowTime(activity, currentAdKey, System.currentTimeMillis());
                        flowVo.resetLimitTimes(activity);
                    }
                    if (callback != null) callback.onShowInfo(ext);
                }

                @Override
                public void onAdClick() {
                    if (callback != null) callback.onAdClick();
                }

                @Override
                public void onAdClose() {
                    // The controller is destroyed before the outer close handler runs, and that
                    // handler may start the next load.
                    if (loader != null) loader.destroy();
                    if (callback != null) callback.onAdClose();
                }

                @Override
                public void onReward() {
                    if (callback != null) callback.onReward();
                }

                @Override
                public void onSkippedVideo() {
                    if (callback != null) callback.onSkippedVideo();
                }

                @Override
                public void onError(int code, String error) {
                    if (callback != null) callback.onError(code, error);
                }
            });
        }
        this.placementKey = null;
    }

    /**
     * Called for each tier that is skipped or fails. It moves on while flowVo reports another
     * item; otherwise it ends the round with a toast, a limit reset, cleared loading and
     * onLoadFailed.
     */
    public final void handleItemFailed(final Activity activity, String leagueCodeId, FlowPolicyPriceDetailDto item, AdFlowVo flowVo, String msg) {
        String tips = String.format("%s, Id:%s, %s", msg, leagueCodeId, item.getLeagueTypeName());
        AdHelper.showDebugMessage(tips);
        if (flowVo.hasNextAdItem()) {
            loadFlowItem(activity, flowVo);
        } else {
            ToastUtil.show("网络异常，请重试");
            tips = String.format("%s, 并且遍历后全部不符合条件 Id:%s, %s", msg, leagueCodeId, item.getLeagueTypeName());
            AdHelper.showDebugMessage(tips);
            flowVo.resetLimitTimes(activity);
            loading = false;
            if (loadListener != null) {
                loadListener.onLoadFailed(-1, msg);
            }
        }

    }

    /**
     * 加载失败 需要重新加载 请求订单加载
     *
     * @param activity 当前activity
     */
    public final void reloadAd(final Activity activity) {
        // Goes through requestAd without a new id, so inside a round the hasRequested guard turns
        // it into onShowFailed rather than a second request.
        requestAd(activity);
    }

    /**
     * 后台 预加载广告
     */
    public void preloadAd(Activity activity) {
        // Starts a load only when there is neither a cache nor a running load; requestAdKey is
        // used as it is, which is null after a show has ended.
        if (isCacheReady()) {
            Logger.log("视频 缓存存在 adType：" + adType);
        } else {
            if (!isLoading()) {
                AdHelper.showDebugMessage("视频 没有缓存 正在加载中...");
                requestLoad(activity);
            }
        }
    }

    public final void clearRequestId() {
        this.requestId = null;
    }

    /**
     * 广告分层加载
     */
    public final void loadFlow(final Activity activity, final AdFlowVo flowVo) {
        // Each flow gets a fresh controller; isMiniPrice picks the single-bid path, and otherwise
        // tiers are tried in order.
        loader = new FullScreenVideoController();
        if (flowVo.isMiniPrice()) { // 单出价
            loadSingleAd(activity, flowVo);
        } else { // 分层
            loadFlowItem(activity, flowVo);
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    public final void loadFlowItem(final Activity activity, final AdFlowVo flowVo) {
        final FlowPolicyPriceDetailDto item = flowVo.getCurrentAdItem();
        // With no current tier, reloadAd in the same round ends in onShowFailed, which reports the
        // failure.
        if (item == null) {// 全部加载失败
            reloadAd(activity);
            AdHelper.showDebugMessage("分层配置异常,加载次数：" + String.valueOf(requestCounts.get(requestId)));
            return;
        }
        final String leagueCodeId = item.getLeagueCodeId(); // 获取广告id
        // Interval, hourly and daily limits are checked in that order, and the first limit hit
        // skips the tier with its reason.
        boolean isTimeLimited = item.isIntervalTime(activity);
        if (isTimeLimited) {
            handleItemFailed(activity, leagueCodeId, item, flowVo, "分层配置 间隔时间 受限");
            return;
        }
        if (item.isWatchHourMaxTimes(activity)) {
            handleItemFailed(activity, leagueCodeId, item, flowVo, "分层配置单小时受限");
            return;
        }
        if (item.isWatchDayMaxTimes(activity)) {
            handleItemFailed(activity, leagueCodeId, item, flowVo, "分层配置单日受限");
            return;
        }
        loader.load(activity, item, leagueCodeId, new RewardLoadCallback() { // 加载 Loader
            @Override
            public void onLoaded() { // 加载成功
                // The loaded tier's id becomes currentAdKey before onPreloadSuccess, so show
                // statistics are recorded under it.
                currentAdKey = leagueCodeId;
                onPreloadSuccess(activity, flowVo);
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                handleItemFailed(activity, leagueCodeId, item, flowVo, msg);
            }
        });
    }

    public final void loadSingleAd(final Activity activity, final AdFlowVo flowVo) {
        final String adId = flowVo.getCurrentAdId(); // 获取广告id
        loader.load(activity, flowVo, adId, new RewardLoadCallback() {
            @Override
            public void onLoaded() { // 加载成功
                currentAdKey = adId;
                onPreloadSuccess(activity, flowVo);
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                flowVo.showErrorToast(code, msg);
                Logger.log(String.format("onLoadFailed code：%s，msg：%s", code, msg));
                // While flowVo reports another id, the next getCurrentAdId is tried; once none
                // remain, reloadAd ends the round through the hasRequested guard.
                if (flowVo.hasNextAdId(adId)) { // 有下个广告
                    loadSingleAd(activity, flowVo);
                } else {
                    reloadAd(activity);
                }
            }
        });
    }

    /**
     * 判断缓存是否存在
     *
     * @return 缓存是否存在
     */
    public boolean isCacheReady() {
        return cacheReady;
    }

    /**
     * 是否在加载广告中
     *
     * @return 是否在加载中
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 当前价格是否低于比价基准
     */
    public boolean isLowerEcpm() {
        // With no baseline set, the price never counts as lower.
        if (maxEcpm == null) {
            return false;
        }
        boolean isLower = false;
        GeneralInfoDto generalInfoDto = ChannelConfig.getInstance().getChannelGeneralInfo();
        if (generalInfoDto != null) {
            // Configured rule: the price is lower when ecpm is under intVal percent of maxEcpm or
            // under startNum. Example: maxEcpm 100, intVal 50, startNum 30 and ecpm 45 give a
            // limit of 50, and 50 > 45, so it is lower.
            double percent = generalInfoDto.intVal;
            int floorEcpm = generalInfoDto.startNum;
            double limitEcpm = maxEcpm * percent / 100;
            isLower = isLower || limitEcpm > ecpm || ecpm < floorEcpm;
            Logger.log(String.format("epcm:%s,limitEcpm:%s,isLower:%s,lowerEpcm:%s", ecpm, limitEcpm, isLower, floorEcpm));
        } else {
            // Example for the default rule: maxEcpm 100 and ecpm 50 give 100 < 101, so lower; ecpm
            // 60 gives 120, which is not under 101, and 60 is not under 40, so not lower.
            isLower = isLower || ecpm * 2 < maxEcpm + 1 || ecpm < 40; // 没有配置时使用默认规则
        }
        return isLower;
    }

    /**
     * 此处是为了防止请求进入死循环，限制同一次的请求只会请求一次，之后立即返回错误
     *
     * @return 同一次请求已经请求过返回true
     */
    public final boolean hasRequested() {
        if (TextUtils.isEmpty(requestId)) {
            return false;
        }
        // A current id with no entry is registered at 0 and allowed; a count of 1 or more means
        // this round has already sent its request.
        Integer requestCount = requestCounts.get(requestId);
        if (requestCount == null) {
            requestCounts.put(requestId, 0);
            return false;
        }
        return requestCount >= 1;
    }

    /**
     * 同一次请求已经请求过, 结束本次请求并通知加载失败
     */
    public final void onShowFailed() {
        AdHelper.showDebugMessage("广告加载显示失败");
        Logger.log("HuiduFullScreenVideoAd>>>" + "广告加载显示失败");
        clearRequestId();// 已经结束清除 history
        if (loadListener != null) {
            loadListener.onLoadFailed(-1, "广告加载显示失败");
        }
        loading = false;
    }

    /**
     * Ends a round successfully: the flow is kept, the id cleared and the cache marked ready
     * before the listener runs, and loading is cleared after it.
     */
    public final void onPreloadSuccess(Activity activity, AdFlowVo flowVo) {
        String message = "广告预加载成功，总共加载次数：" + String.valueOf(requestCounts.get(requestId));
        AdHelper.showDebugMessage(message);
        Logger.log("HuiduFullScreenVideoAd>>>" + message);
        this.flowVo = flowVo;
        clearRequestId(); // 已经结束清除 history
        cacheReady = true;
        if (loadListener != null) {
            loadListener.onLoaded();
        }
        loading = false;

        // After the listener has run, a price below the baseline passes the activity to
        // AdRouter.destroyAds.
        if (isLowerEcpm()) { // 实时检测预台价格
            AdRouter.destroyAds(activity);
        }
    }

}
