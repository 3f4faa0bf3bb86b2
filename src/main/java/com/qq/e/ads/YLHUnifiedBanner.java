/*
 * Loads one GDT banner view and later places it in a caller's container. preload creates the view
 * with a listener, starts loading and reports success or failure through the PreloadCallback. show
 * stores the container, adKey and delegate in fields that the listener reads, so exposure, click,
 * close and failure reports after it carry that key and reach that delegate. show needs a prior
 * preload, and destroy empties the container and destroys the view.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdunionApi;
import ad.fullscreen.BannerAdHolder;
import ads.topon.banner.BannerAdProvider;
import ads.topon.banner.PreloadCallback;
import app.ad.flow.AdHelper;
import lib.quick.core.util.common.Logger;

/**
 * YLH (GDT) banner (league 2, ad type 2): preload loads the banner view, show puts it into the
 * container. Events are reported like the other networks' banners.
 */
public class YLHUnifiedBanner implements BannerAdProvider {
    public UnifiedBannerView bannerView;
    public ViewGroup container;
    public String adKey;
    public BannerAdHolder.BannerCallback delegate;

    @Override
    public void preload(final Activity activity, final String adId, final PreloadCallback callback) {
        bannerView = new UnifiedBannerView(activity, adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                String msg = "YLH banner onNoAD, code=" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
                Logger.log(msg);
                AdHelper.showDebugMessage(msg);
                // A failure goes to both sides: the delegate exists only if show already ran, and
                // the preload callback is the one passed to preload.
                AdunionApi.reportActionWithTrueLeague(activity, adId, 2, 2, adKey, 7, null, msg, null);
                if (delegate != null) {
                    delegate.onAdFailed(msg);
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onADReceive() {
                AdunionApi.reportAction(activity, adId, 2, 2, adKey, 6, null, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onADExposure() {
                AdunionApi.reportAction(activity, adId, 2, 2, adKey, 3, null, null);
            }

            @Override
            public void onADClicked() {
                AdunionApi.reportAction(activity, adId, 2, 2, adKey, 4, null, null);
            }

            @Override
            public void onADClosed() {
                // The container is null if the close comes before show; otherwise it is emptied so
                // the closed banner leaves the layout.
                if (container != null) {
                    container.removeAllViews();
                }
                if (delegate != null) {
                    delegate.onAdClose();
                }
            }
        });
        bannerView.loadAD();
    }

    @Override
    public void show(Activity activity, ViewGroup container, String adKey, BannerAdHolder.BannerCallback delegate) {
        this.container = container;
        this.adKey = adKey;
        this.delegate = delegate;
        // Clears whatever the container held, so the banner becomes its only child.
        container.removeAllViews();
        container.addView(bannerView);
        if (delegate != null) {
            // onAdShown fires as soon as the view is added, before the network reports exposure.
            delegate.onAdShown();
        }
    }

    @Override
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
