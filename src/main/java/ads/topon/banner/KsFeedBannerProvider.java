/*
 * Loads one feed ad through the KsAdSDK load manager and shows its view as a banner. preload
 * parses the placement id as a number, requests a single ad, keeps the first result in feedAd and
 * wires click and exposure reports. show must follow a successful preload because it reads feedAd
 * directly. Every report goes through AdunionApi with league 7 and ad type 3.
 */
package ads.topon.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import ad.fullscreen.AdunionApi;
import ad.fullscreen.BannerAdHolder;
import app.ad.flow.AdHelper;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.Logger;

import java.util.List;

public class KsFeedBannerProvider implements BannerAdProvider {

    public KsFeedAd feedAd;
    /**
     * Filled only by show, yet passed as the ad id in every report. Reports sent during preload
     * therefore carry null unless show ran earlier on this instance, while click and exposure
     * reports fire after show and see it set.
     */
    public String placementId; //广告位id

    public KsFeedBannerProvider() {

    }


    @Override
    public void preload(Activity ctx, String placementId, PreloadCallback callback) {
        // The id must be a decimal number; a non-numeric or null id throws here before any
        // callback runs.
        long adId = Long.valueOf(placementId);
        KsScene scene = new KsScene.Builder(adId).adNum(1).build();
        // Without a load manager the request is abandoned. This path calls callback directly, so
        // callback must be non-null here.
        if (KsAdSDK.getLoadManager() == null) {
            callback.onFailure();
            return;
        }
//		加载广告
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {

                String msg = "TTUnion loadFeedBanner onError,code:" + i
                        + " ; message:" + s + " ; adId:" + placementId;
                // 参数：联盟类型、广告类型(3)、广告位id、上报动作(7 加载失败)
                AdunionApi.reportActionWithTrueLeague(ctx, placementId, 7, 3, KsFeedBannerProvider.this.placementId,
                        7, null, msg, null);

                Logger.log(msg);
                AdHelper.showDebugMessage(msg);
                LogFileWriter.write(msg);
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // An empty result counts as failure but, unlike onError, sends no report.
                if (list == null || list.isEmpty()) {
                    Logger.log("KsFeedAd 广告数据为空");
                    if (callback != null) callback.onFailure();
                    return;
                }

//                上报加载广告成功
                AdunionApi.reportActionWithTrueLeague(ctx, placementId, 7, 3, KsFeedBannerProvider.this.placementId,
                        6, null, null, null);

                // adNum(1) asks for one ad, and only the first entry is ever used. A later
                // successful preload replaces it.
                feedAd = list.get(0);
//                2、注册广告交互监听器
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        Logger.log("KsFeedAd 广告点击回调");
                        AdunionApi.reportActionWithTrueLeague(ctx, placementId, 7, 3, KsFeedBannerProvider.this.placementId,
                                4, null, null, null);
                    }

                    @Override
                    public void onAdShow() {
                        Logger.log("KsFeedAd 广告曝光回调");
                        AdunionApi.reportActionWithTrueLeague(ctx, placementId, 7, 3, KsFeedBannerProvider.this.placementId,
                                3, null, null, null);

                    }

                    @Override
                    public void onDislikeClicked() {
                        Logger.log("KsFeedAd 广告不喜欢回调");
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });

                // Success is signalled only after the interaction listener is attached, so show
                // never displays an ad that lacks click and exposure reporting.
                if (callback != null) callback.onSuccess();
            }
        });
    }


    @Override
    public void show(Activity ctx, ViewGroup container, String placementId, BannerAdHolder.BannerCallback callback) {
        this.placementId = placementId;
        // feedAd is null until a preload succeeds, so calling show earlier throws. The callback
        // parameter is never used.
        View feedView = feedAd.getFeedView(ctx);
//        3、将广告的View添加到页面上再展示
        if (feedView != null && feedView.getParent() == null) {
            container.removeAllViews();
            container.addView(feedView);
        }
    }


    @Override
    public void destroy() {

    }

}
