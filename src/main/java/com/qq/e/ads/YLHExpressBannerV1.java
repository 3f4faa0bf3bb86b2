/*
 * Loads one GDT express feed ad on preload and puts it into a container on show. preload keeps the
 * loaded view in adView, reports the outcome to the ad server and tells the PreloadCallback. show
 * stores the container, placement key and delegate in fields, which the listener later reads for
 * exposure, click, render failure and close. show adds adView directly, so it needs a successful
 * preload first. The listener's adKey is the field, so reports made during preload carry whatever
 * key an earlier show left there, or null.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdunionApi;
import ad.fullscreen.BannerAdHolder;
import ads.topon.banner.BannerAdProvider;
import ads.topon.banner.PreloadCallback;
import app.ad.flow.AdHelper;
import lib.quick.core.util.common.Logger;

import java.util.List;

/**
 * YLH (GDT) express feed ad as a banner (league 2, ad type 3): preload loads one ad, show renders
 * it into the container.
 */
public class YLHExpressBannerV1 implements BannerAdProvider {
    /**
     * Set by onADLoaded; null until a load has succeeded.
     */
    public NativeExpressADView adView;
    /**
     * These three fields stay null until show, so until then a render failure or a close reaches
     * no delegate.
     */
    public ViewGroup container;
    public String adKey;
    public BannerAdHolder.BannerCallback delegate;

    @Override
    public void preload(final Activity activity, final String adId, final PreloadCallback callback) {
        NativeExpressAD expressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        // The message is logged, shown as a debug message and sent with the report
                        // through reportActionWithTrueLeague.
                        String msg = "YLH express onNoAD, code=" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                        Logger.log(msg);
                        AdHelper.showDebugMessage(msg);
                        AdunionApi.reportActionWithTrueLeague(activity, adId, 2, 3, adKey, 7, null, msg, null);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> ads) {
                        // A null or empty list is treated like onNoAD, with action 7, but no
                        // message is reported.
                        if (ads == null || ads.isEmpty()) {
                            AdunionApi.reportAction(activity, adId, 2, 3, adKey, 7, null, null);
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        // Only the first ad is kept, matching the single ad requested by
                        // loadAD(1).
                        adView = ads.get(0);
                        AdunionApi.reportAction(activity, adId, 2, 3, adKey, 6, null, null);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                        if (delegate != null) {
                            delegate.onAdFailed("YLH express render fail, adId:" + adId);
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                        Logger.log("YLH express render success");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        AdunionApi.reportAction(activity, adId, 2, 3, adKey, 3, null, null);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        AdunionApi.reportAction(activity, adId, 2, 3, adKey, 4, null, null);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        // The banner is removed from the screen before the delegate hears of the
                        // close.
                        if (container != null) {
                            container.removeAllViews();
                        }
                        if (delegate != null) {
                            delegate.onAdClose();
                        }
                    }
                });
        expressAD.loadAD(1);
    }

    @Override
    public void show(Activity activity, ViewGroup container, String adKey, BannerAdHolder.BannerCallback delegate) {
        this.container = container;
        this.adKey = adKey;
        this.delegate = delegate;
        // Clears any earlier banner so the container holds only this ad. onAdShown is called right
        // after render is requested, not on exposure.
        container.removeAllViews();
        container.addView(adView);
        adView.render();
        if (delegate != null) {
            delegate.onAdShown();
        }
    }

    @Override
    public void destroy() {
        // Detaches the view before the SDK destroys it; adView stays set afterwards.
        if (container != null) {
            container.removeAllViews();
        }
        if (adView != null) {
            adView.destroy();
        }
    }
}
