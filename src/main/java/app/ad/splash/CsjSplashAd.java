/*
 * Loads a splash ad through TTAdNative with a 3000 ms fetch timeout and, on success, puts the ad's
 * view into the caller's container and attaches interaction and download listeners. Every outcome
 * that ends the splash reaches the SplashLoadListener: load errors pass on the SDK code, a timeout
 * becomes onError(-1, "timeOut"), and a null ad, a view that cannot be placed, a skip and the end
 * of the countdown all call onSuccess(1). The load result is reported through AdunionApi, while
 * shows and clicks are logged through TTADStaticUtil. showMessage only writes to the log.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTADStaticUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.fullscreen.AdunionApi;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import lib.quick.core.util.common.Logger;

public class CsjSplashAd implements SplashLoader {

    @Override
    public void load(Activity activity,  TextView switchTipTv, String splashAdId, String sceneId, ViewGroup adContainer, SplashLoadListener listener) {
        // Requests the given code id with deep links allowed and a 1080x1920 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();


        TTAdNative tad = TTAdSdk.getAdManager().createAdNative(activity);
        tad.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message){
                String msg = "TT loadSplashAd onError,code:"+code+" ; message:"+message+" ; adId:"+splashAdId;
                AdunionApi.reportActionWithTrueLeague(activity, splashAdId, 1, 1, sceneId, 7, null, msg,null);
                Logger.info(msg);
                AdHelper.showDebugMessage(msg);
                AdLogger.logInfo(msg);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                Logger.info("loadTTSplashAd 开屏广告加载超时");
                AdLogger.logInfo("开屏广告加载超时 ,id="+splashAdId);
                AdunionApi.reportAction(activity, splashAdId, 1, 1, sceneId, 7, null,null);

                if (listener != null) {
                    listener.onError(-1, "timeOut");
                }

            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.info("loadTTSplashAd 开屏广告请求成功");
                AdunionApi.reportAction(activity, splashAdId, 1, 1, sceneId, 6, null, null);
                // A null ad is still passed on as onSuccess(1), so the caller moves on instead of
                // waiting for a splash that will never appear.
                if (ad == null) {
                    if (listener != null) {
                        listener.onSuccess(1);
                    }
                    return;
                }
                displaySplash(activity, adContainer, switchTipTv, ad, sceneId, splashAdId, listener);
            }
        }, 3000);
    }


    /**
     * Puts the splash view in the container only when the view and the container both exist and
     * the activity is not finishing; otherwise it reports onSuccess(1) right away. The interaction
     * listeners are attached in both cases. The view is first detached from any old parent,
     * because Android throws if addView gets a view that already has a parent.
     */
    public final void displaySplash(Activity activity,  ViewGroup adContainer, TextView switchTipTv, TTSplashAd ad, String sceneId, String splashAdId, SplashLoadListener listener) {
        View splashView = ad.getSplashView();
        if (splashView != null && adContainer != null && !activity.isFinishing()) {
            adContainer.removeAllViews();
            if (splashView.getParent() != null) {
                ((ViewGroup) splashView.getParent()).removeView(splashView);
            }
            adContainer.addView(splashView);

        } else {
            if (listener != null) {
                listener.onSuccess(1);
            }
        }
        // Skip and countdown end both finish the splash with onSuccess(1); clicks and shows are
        // only logged and reported.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.info("SplashAd onAdClicked");
                showMessage("开屏广告点击");
                TTADStaticUtil.splashLog(activity, splashAdId, sceneId, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.info("SplashAd onAdShow");
                showMessage("开屏广告展示");
                TTADStaticUtil.splashLog(activity, splashAdId, sceneId, 3);
            }

            @Override
            public void onAdSkip() {
                Logger.info("SplashAd onAdSkip");
                showMessage("开屏广告跳过");
                if (listener != null) {
                    listener.onSuccess(1);
                }
            }

            @Override
            public void onAdTimeOver() {
                Logger.info("SplashAd onAdTimeOver");
                showMessage("开屏广告倒计时结束");
                if (listener != null) {
                    listener.onSuccess(1);
                }
            }

        });


        // The download listener is attached only when getInteractionType() returns 4.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Keeps the "downloading" message to one per ad, because onDownloadActive fires
                // again for every progress update.
                public boolean downloadStarted = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadStarted) {
                        showMessage("下载中...");
                        downloadStarted = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    showMessage("下载暂停...");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    showMessage("下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    showMessage("下载完成...");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showMessage("安装完成...");
                }
            });
        }
    }


    /**
     * Only logs the text with a "showToast" prefix; nothing appears on screen.
     */
    public final void showMessage(final String message) {
        Logger.log("showToast: " + message);
    }
}
