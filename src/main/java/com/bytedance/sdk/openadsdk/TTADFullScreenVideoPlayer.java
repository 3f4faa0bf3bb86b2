/*
 * Loads a full-screen video ad through the TT ad SDK and later shows it once. It forwards show,
 * skip, close and reward events to the caller and sends show and click reports. preloadVideo()
 * records the ad id in codeId and stores the loaded ad in mttFullVideoAd. showVideo() attaches
 * interaction and download listeners to that ad, shows it and clears the field, so each load
 * allows one show. Calling showVideo() without a loaded ad only logs a message.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import lib.quick.core.util.common.Logger;
import ad.fullscreen.AdunionApi;
import app.ads.reward.AdVideoProvider;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;

import java.util.HashMap;

/**
 * 全屏视频功能
 * 包括普通全屏视频广告,Playable全屏视频,纯Playable广告
 */
public class TTADFullScreenVideoPlayer implements AdVideoProvider {

    public TTAdNative mTTAdNative;
    public TTFullScreenVideoAd mttFullVideoAd;
    public boolean mHasShowDownloadActive = false;
    /**
     * Ad id from the last preloadVideo(); the show and bar-click reports in showVideo() use it.
     */
    public String codeId;
    /**
     * Chooses the ad slot shape; only the express slot sets an accepted view size.
     */
    public boolean mIsExpress = false;


    /**
     * Turns the SDK's full-video type code into a log label: for example, 1 gives
     * "Playable全屏视频，type=1", and 5 falls through to the default "未知类型+type=5".
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * Only writes to the log.
     */
    private void logMsg(String msg) {
        Logger.log(msg);
    }

    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadCallback callback) {
        this.codeId = adId;
        //step1:获取TTAdManager
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step2:申请部分权限
        TTAdSdkUtil.requestPermissionIfNecessary(activity);

        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());

        //step4:创建广告请求AdSlot
        AdSlot adSlot = null;
        // The express slot asks for a 500 x 500 view; both slots request orientation 1 and
        // deep-link support.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();
        }

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String msg = "TTADFullScreenVideoPlayer onError,code:" + code + " ; message:" + message + " ; adId:" + adId;
                Logger.log(msg);
                logMsg(msg);
                AdHelper.showDebugMessage(msg);
                AdLogger.logInfo(msg);
                // The failure is reported before the caller's onLoadFailed, with a null ad key
                // because no show key exists at load time.
                AdunionApi.reportActionWithTrueLeague(activity
                        , adId, 1, 4
                        , null, 7, null
                        , msg, null);
                if (callback != null) {
                    callback.onLoadFailed(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //获取广告类型
                Logger.log("TTADFullScreenVideoPlayer onFullScreenVideoAdLoad");
                logMsg("FullVideoAd loaded  广告类型：" + getAdType(ad.getFullVideoAdType()) + "，adId：" + adId);
                // The ad is stored before onLoaded, so a showVideo() started from that callback
                // finds it.
                mttFullVideoAd = ad;
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Only logs; the caller learns the ad is ready through onLoaded, not through this
                // caching callback.
                Logger.log("TTADFullScreenVideoPlayer onFullScreenVideoCached");
                logMsg("FullVideoAd video cached");
                //视频缓存好的回调
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    @Override
    public void destory() {

    }

    @Override
    public void showVideo(Activity activity, String adKey, String uuid, RewardCallback playCallback) {
        if (mttFullVideoAd != null) {
            // Listeners are attached right before showing, so they capture this call's adKey, uuid
            // and playCallback.
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    logMsg("FullVideoAd show");
                    AdunionApi.reportActionWithTrueLeague(activity
                            , codeId, 1, 4
                            , adKey, 3, uuid
                            , null, null);
                    if (playCallback != null) {
                        // The caller always receives an empty map as show info.
                        playCallback.onShowInfo(new HashMap<String, Object>());
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    logMsg("FullVideoAd bar click");
                    AdunionApi.reportActionWithTrueLeague(activity
                            , codeId, 1, 4
                            , adKey, 4, uuid
                            , null, null);
                }

                @Override
                public void onAdClose() {
                    logMsg("FullVideoAd close");
                    // The reward callback runs before onAdClose, and each call is null-checked on
                    // its own.
                    if (playCallback != null) {
                        //关闭按钮是关闭获取积分
                        playCallback.onReward();
                    }
                    if (playCallback != null) {
                        playCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    logMsg("FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    logMsg("FullVideoAd skipped");
                    // Skipping only notifies the caller and gives no reward here, but a close that
                    // follows still runs onReward in onAdClose.
                    if (playCallback != null) {
                        playCallback.onSkippedVideo();
                    }
                }
            });
            mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    // Idle resets the flag, so the next download start is logged again.
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.log("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    // Logs the in-progress message once per download run, until onIdle clears the
                    // flag.
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        logMsg("下载中，点击下载区域暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.log("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    logMsg("下载暂停，点击下载区域继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.log("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    logMsg("下载失败，点击下载区域重新下载");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Logger.log("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    logMsg("下载完成，点击下载区域重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Logger.log("onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    logMsg("安装完成，点击下载区域打开");
                }
            });
            //step5:展示广告
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

            // Clearing the field after showing means a second showVideo() needs a new
            // preloadVideo() first; otherwise it takes the else branch.
            mttFullVideoAd = null;
        } else {
            logMsg("请先加载广告");
        }

    }
}
