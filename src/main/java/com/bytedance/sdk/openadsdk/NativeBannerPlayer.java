/*
 * Loads one banner express ad through the TT ad SDK, renders it into a container given by the
 * caller, and sends load, render-success, show and click reports. preload() must succeed before
 * show() is called: it stores the loaded ad in mTTAd and attaches interaction and dislike
 * listeners through bindAdListener, plus download listeners for some ads. show() records the
 * container, key and callback, then starts rendering. The render-success listener is what actually
 * puts the ad view into the container. destroy() clears the container and releases the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lib.quick.core.util.common.Logger;
import lib.common.core.tools.util.ScreenUtil;
import ad.fullscreen.AdunionApi;
import ad.fullscreen.BannerAdHolder;
import ads.topon.banner.BannerAdProvider;
import ads.topon.banner.PreloadCallback;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;

import java.util.List;

public class NativeBannerPlayer implements BannerAdProvider {
    /**
     * Set only by a successful load; show() and destroy() act on whatever ad is stored here.
     */
    public TTNativeExpressAd mTTAd;
    public ViewGroup mExpressContainer;
    /**
     * Load-completion time in milliseconds, used to log how long rendering took after the load.
     */
    public long startTime = 0;
    public String bannerAdKey;
    public BannerAdHolder.BannerCallback delegate;
    public boolean mHasShowDownloadActive = false;

    @Override
    public void destroy() {
        // The container and the ad may each be null if show() or a successful load never happened,
        // so each is checked separately.
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
            mExpressContainer.removeAllViewsInLayout();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void preload(Activity activity, String adId, PreloadCallback callback) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        TTAdSdkUtil.requestPermissionIfNecessary(activity);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int width = screenWidth;
        // Height is 30% of the screen width, truncated; for a 1080-pixel-wide screen the accepted
        // size is 1080 x 324.
        int height = (int) (screenWidth * 0.3f);
        Logger.log("TTBanner Width: " + width + ",Height: " + height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1) //设置拉取的广告数量
                .setExpressViewAcceptedSize(width, height)
                .build();

        // The listeners read delegate and bannerAdKey when they fire, so they see whatever show()
        // last set; if show() has not run yet, both are null.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                String msg = "TT loadBannerExpressAd onError, code=" + i + " ; message:" + s + " ; adId:" + adId;
                AdHelper.showDebugMessage(msg);
                Logger.log(msg);
                //报错
                if (delegate != null) {
                    delegate.onAdFailed(msg);
                }
                if (callback != null) callback.onFailure();
                AdHelper.showDebugMessage("");
                AdLogger.logInfo(msg);
                // The failure report carries the error text, unlike the empty-list branch below,
                // which uses plain reportAction with no message.
                AdunionApi.reportActionWithTrueLeague(activity
                        , adId, 1, 2
                        , bannerAdKey, 7, null
                        , msg, null);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is handled like a load error: the delegate and callback
                // both get a failure, and the report has 7 in the sixth argument, where the
                // success path below sends 6.
                if (list == null || list.size() == 0) {
                    AdHelper.showDebugMessage("穿山甲原生banner广告加载为空 ");
                    AdLogger.logInfo("原生banner广告加载为空 ,id=" + adId);
                    if (delegate != null) {
                        delegate.onAdFailed("");
                    }
                    if (callback != null) callback.onFailure();
                    AdunionApi.reportAction(activity, adId, 1, 2, bannerAdKey, 7, null, null);
                    return;
                }
                AdunionApi.reportAction(activity, adId, 1, 2, bannerAdKey, 6, null, null);
                // Only the first ad is used, which matches the slot's ad count of 1.
                mTTAd = list.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The key passed here is bannerAdKey's value at load time, so the click, show and
                // render reports keep that key even if show() later passes a different one.
                bindAdListener(activity, mTTAd, adId, bannerAdKey);
                startTime = System.currentTimeMillis();
                if (callback != null) callback.onSuccess();
            }

        });
    }

    @Override
    public void show(Activity activity, ViewGroup container, String bannerAdKey, BannerAdHolder.BannerCallback delegate) {
        // The container must be stored before render(), because onRenderSuccess adds the ad view
        // to mExpressContainer.
        mExpressContainer = container;
        this.bannerAdKey = bannerAdKey;
        this.delegate = delegate;
        mTTAd.render();
        // onAdShown is reported as soon as rendering starts, not when the render succeeds.
        if (delegate != null) {
            delegate.onAdShown();
        }
    }


    private void bindAdListener(Activity activity, TTNativeExpressAd ad, String codeId, String adKey) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.log("TTBanner 广告被点击");
                TTADStaticUtil.bannerLog(activity, codeId, adKey, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.log("TTBanner 广告展示");
                TTADStaticUtil.bannerLog(activity, codeId, adKey, 3);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long l = System.currentTimeMillis() - startTime;
                Logger.log("TTBanner render fail:" + (l));
                Logger.error(msg + " code:" + code);
                AdLogger.logInfo("原生banner广告渲染失败 " + msg + ",code=" + code + ",id=" + codeId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long l = System.currentTimeMillis() - startTime;
                Logger.log("TTBanner render suc:" + (l));
                Logger.log("TTBanner 渲染成功");
                // Clearing first leaves at most one ad view in the container when a rendered view
                // arrives.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                TTADStaticUtil.bannerLog(activity, codeId, adKey, 2);
            }
        });
        // Passing false means the SDK's default dislike callback is used instead of DislikeDialog.
        bindDislike(activity, ad, false);
        // Only ads whose interaction type is 4 get a download listener; all others stop here.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is never cleared in this class, so the in-progress message is logged
                // once per player instance.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Logger.error("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("TTBanner 下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.log("TTBanner 点击安装");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("TTBanner 下载暂停，点击继续");
            }

            @Override
            public void onIdle() {
                Logger.log("TTBanner 点击开始下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.log("TTBanner 安装完成，点击图片打开");
            }
        });
    }


    private void bindDislike(Activity activity, TTNativeExpressAd ad, boolean customStyle) {
        // The custom branch needs at least one filter word; with none it returns without attaching
        // any dislike handling.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    Logger.log("TTBanner 点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                Logger.log("TTBanner 点击 " + value);
                // Choosing a dislike reason empties the container and so removes the ad view; the
                // ad itself is not destroyed here.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Logger.log("TTBanner 点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
    }
}
