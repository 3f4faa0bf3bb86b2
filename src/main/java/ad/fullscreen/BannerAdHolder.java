/*
 * Picks a banner provider for one ad-flow entry by league type and ad type, preloads it, and then
 * either shows it at once or keeps it for a later showBanner call. load stores a BannerCallback in
 * listener and preloads with no PreloadCallback. Callers can instead call preloadBanner with a
 * PreloadCallback and call showBanner afterwards. adView holds the provider from the last preload.
 * listener receives failures and the automatic show only when a container was given.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import ads.topon.banner.BannerAdProvider;
import ads.topon.banner.KsFeedBannerProvider;
import ads.topon.banner.PreloadCallback;
import ads.topon.banner.ToponNativeBanner;
import ads.topon.banner.TopOnNativeBannerProvider;
import cn.lanlelin.adunion.data.AdFlowVo;
import com.bytedance.sdk.openadsdk.NativeBannerPlayer;
import com.qq.e.ads.YLHExpressBannerV1;
import com.qq.e.ads.YLHUnifiedBanner;

public class BannerAdHolder {
    /**
     * Set by preloadBanner. Branches that create no provider leave any earlier value in place, and
     * a null value makes showBanner do nothing.
     */
    public BannerAdProvider adView;

    public BannerCallback listener;

    public interface BannerCallback {
        void onAdShown();

        void onAdClose();

        void onAdFailed(String msg);
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Exceptions from the provider's destroy are swallowed, so this method does not throw.
     */
    public void destroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void preloadBanner(final Activity activity,
                              AdFlowVo flowVo,
                              final ViewGroup container,
                              final String codeId,
                              final PreloadCallback callback) {
        // A disabled platform stops here. The PreloadCallback is not called on this path either,
        // so a caller waiting on it gets no answer.
        if (!AdGlobalConfig.isTypeEnabled(flowVo.leagueType)) {
            String name = AdHelper.getPlatformName(flowVo.leagueType);
            String msg = "Banner不支持," + name;
            Logger.log(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            AdHelper.logErrorCode(-1, msg);
            notifyFailed(container, msg);
            return;
        }

        // Only some league and ad type pairs create a provider. Huidu, Felink and TT union
        // entries, and Kuaishou native banners, only log a debug message. They then reach the
        // toast path below unless adView already held a provider.
        if (flowVo.isHuiduLeagueType()) {
            // 自营广告
            AdHelper.showDebugMessage("自营的Banner广告");
        } else if (flowVo.isTTLeagueType()) {
            // 穿山甲
            if (flowVo.isDrawBannerAdType()) {
                adView = new NativeBannerPlayer();
                AdHelper.showDebugMessage("穿山甲的信息流Banner广告");
            } else if (flowVo.isNativieBannerAdType()) {
                adView = new NativeBannerPlayer();
                AdHelper.showDebugMessage("穿山甲的原生Banner广告");
            }
        } else if (flowVo.isYLHLeagueType()) {
            // 优量汇
            if (flowVo.isDrawBannerAdType()) {
                adView = new YLHExpressBannerV1();
                AdHelper.showDebugMessage("优量汇的信息流Banner广告");
            } else if (flowVo.isNativieBannerAdType()) {
                adView = new YLHUnifiedBanner();
                AdHelper.showDebugMessage("优量汇的原生Banner广告");
            }
        } else if (flowVo.isFelinkLeagueType()) {
            // 风灵
            AdHelper.showDebugMessage("风灵的Banner广告");
        } else if (flowVo.isTTUnionLeagueType()) {
            // 穿山甲聚合联盟
            if (flowVo.isDrawBannerAdType()) {
                AdHelper.showDebugMessage("穿山甲聚合联盟的信息流Banner广告");
            } else if (flowVo.isNativieBannerAdType()) {
                AdHelper.showDebugMessage("穿山甲聚合联盟的原生Banner广告");
            }
        } else if (flowVo.isTopOnLeagueType()) {
            // Topon
            if (flowVo.isDrawBannerAdType()) {
                TopOnNativeBannerProvider provider = new TopOnNativeBannerProvider();
                adView = provider;
                // The TopOn feed provider gets the container before preload; the other providers
                // receive it only through show.
                provider.setContainer(container);
                AdHelper.showDebugMessage("TopOn的信息流Banner广告");
            } else if (flowVo.isNativieBannerAdType()) {
                adView = new ToponNativeBanner();
                AdHelper.showDebugMessage("TopOn的原生Banner广告");
            }
        } else if (flowVo.isKuaishouLeagueType()) {
            // 快手
            if (flowVo.isDrawBannerAdType()) {
                // 信息流广告
                adView = new KsFeedBannerProvider();
                AdHelper.showDebugMessage("快手的信息流Banner广告");
            }
        }

        if (adView != null) {
            // Only the league code id is trimmed. The codeId parameter is passed to show
            // unchanged.
            String bannerCodeId = flowVo.leagueCodeId;
            if (!TextUtils.isEmpty(bannerCodeId)) {
                bannerCodeId = flowVo.leagueCodeId.trim();
            }

            adView.preload(activity, bannerCodeId, new PreloadCallback() {
                @Override
                public void onSuccess() {
                    // 传入了容器时，预加载完成后直接展示
                    if (container != null) {
                        // With a container, the banner is shown as soon as preload succeeds and
                        // reports to listener. With a null container, as HuiduAdLoader passes,
                        // display waits for showBanner.
                        adView.show(activity, container, codeId, listener);
                    }

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    // notifyFailed reaches listener only when a container was given, so a preload
                    // without a container reports failure through callback alone.
                    notifyFailed(container, "Banner preload failed");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            // The preload callback is not invoked on this path.
            String name = AdHelper.getPlatformName(flowVo.leagueType);
            // With no provider, the user sees a toast, and listener hears of it only when a
            // container was given.
            String msg = "Banner请检查," + name;
            ToastUtil.show(msg);
            notifyFailed(container, msg);
        }
    }

    public void showBanner(final Activity activity,
                           final ViewGroup container,
                           final String codeId,
                           BannerCallback bannerCallback) {
        if (adView != null) {
            // This show reports to the given bannerCallback, not to the listener field.
            adView.show(activity, container, codeId, bannerCallback);
        }
    }

    private void notifyFailed(ViewGroup container, String msg) {
        if (container != null && listener != null) {
            listener.onAdFailed(msg);
        }
    }

    public void load(final Activity activity,
                     AdFlowVo flowVo,
                     final ViewGroup container,
                     final String codeId,
                     BannerCallback bannerCallback) {
        // listener must be set before preloadBanner runs, because its failure paths and the
        // automatic show read this field.
        this.listener = bannerCallback;
        preloadBanner(activity, flowVo, container, codeId, null);
    }
}
