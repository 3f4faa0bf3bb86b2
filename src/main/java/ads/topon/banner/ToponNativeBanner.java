/*
 * Wraps a TopOn banner view as a BannerAdProvider. preload creates the view, gives it a
 * screen-wide layout and a listener, then starts a load unless one is already running; show later
 * attaches that same view to the caller's container. The listener reports load, failure, show and
 * click events to the ad-union service under one per-instance requestId, together with the network
 * id, network placement id and eCPM captured when the load finished. show sets scene and listener,
 * and the listener reads them when events fire, so preload has to run before show.
 */
package ads.topon.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import ad.fullscreen.AdunionApi;
import ad.fullscreen.BannerAdHolder;
import app.ad.flow.AdHelper;
import app.ad.flow.AdLogger;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;

import lib.quick.core.base.util.AppContext;
import app.ad.flow.AdGlobalConfig;
import app.sdk.base.util.common.HashUtil;
import lib.quick.core.util.common.Logger;

import java.util.UUID;

public class ToponNativeBanner implements BannerAdProvider {

    /**
     * Created by preload and reused by show and destroy; null until preload runs.
     */
    public ATBannerView bannerView;
    public BannerAdHolder.BannerCallback listener;
    public ViewGroup container;
    /**
     * Filled from the winning network's ad info in onBannerLoaded and sent with show and click
     * reports; stays null if no top ad info was available.
     */
    public Integer networkFirmId;
    public String networkPlacementId;
    /**
     * Stays null until a load yields top ad info; onBannerShow then sends it as a string, or null.
     */
    public Double ecpm = null;
    /**
     * Set by show; events that fire before show report a null scene.
     */
    public String scene;
    // 本实例上报时携带的唯一标识
    public String requestId = HashUtil.hash(AppContext.getContext().getPackageName() + AdGlobalConfig.appId + UUID.randomUUID().toString());

    @Override
    public void destroy() {
        // Each cleanup step is skipped when preload or show never ran.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (container != null) {
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }

    @Override
    public void preload(final Activity activity, final String placementId, final PreloadCallback callback) {
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placementId);
        // The banner is as wide as the screen in pixels, for example 1080 on a 1080-pixel-wide
        // display, and its height follows the content.
        final int bannerWidthPx = activity.getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidthPx, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerView.setBannerAdListener(new ATBannerExListener() {

            @Override
            public void onBannerLoaded() {
                Logger.log("ToponNativeBanner onBannerLoaded");
                // The loaded ad's details come from the view's status, not from the callback
                // arguments.
                final ATAdStatusInfo adStatusInfo = bannerView.checkAdStatus();
                Logger.log(String.format("ToponNativeBanner adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.getATTopAdInfo() == null));
                if (adStatusInfo != null && adStatusInfo.getATTopAdInfo() != null) {
                    final ATAdInfo topAdInfo = adStatusInfo.getATTopAdInfo();
                    // Stores the mapped channel type, while the debug text below shows the raw
                    // TopOn firm id.
                    networkFirmId = AdunionApi.mapChannelType(topAdInfo.getNetworkFirmId());
                    networkPlacementId = topAdInfo.getNetworkPlacementId();
                    ecpm = topAdInfo.getEcpm();
                    final String platformName = AdunionApi.channelName(topAdInfo.getNetworkFirmId());
                    final String debugMsg = String.format("ToponNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s",
                            topAdInfo.getNetworkFirmId(), platformName,
                            networkPlacementId, topAdInfo.getEcpm());
                    Logger.log(debugMsg);
                    AdHelper.showDebugMessage(debugMsg);
                    // Feeds the loaded eCPM into traffic grouping under the banner_level key,
                    // which onBannerShow reads back through getFlowGroupName.
                    TopOnHelper.checkTrafficGrouping(activity, "banner_level", ecpm);
                }
                // Load success is reported even without top ad info; in that case later reports
                // carry null network fields.
                AdunionApi.reportActionWithTrueLeague(activity, placementId, 8,
                        2, scene, 6,
                        requestId, null, null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Logger.log("ToponNativeBanner onBannerFailed: " + adError.getFullErrorInfo());
                final String loadError = String.format("ToponNativeBanner load adId:%s,%s", placementId, adError.getFullErrorInfo());
                // Same report as a successful load except for event code 7 and the error text.
                AdunionApi.reportActionWithTrueLeague(activity, placementId, 8, 2, scene, 7,
                        requestId, loadError, null);
                Logger.log(loadError);
                AdHelper.showDebugMessage(loadError);
                AdLogger.logInfo(loadError);
                // listener is set only by show, so a failure before show reaches only the preload
                // callback.
                if (listener != null) {
                    listener.onAdFailed(loadError);
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Logger.log("onBannerShow:" + entity.toString());
                final String ecpmStr = ecpm != null ? String.valueOf(ecpm) : null;
                AdunionApi.sendAdAction(activity, placementId, 8, networkPlacementId, networkFirmId,
                        2, scene, 3, requestId,
                        ChannelConfig.getInstance().getFlowGroupName(activity, "banner_level"), ecpmStr,
                        null);
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Logger.log("onBannerClicked:" + entity.toString());
                // Clicks use reportActionWithLeagueType while shows use sendAdAction, each with
                // the same stored network fields.
                AdunionApi.reportActionWithLeagueType(activity, placementId, 8, networkPlacementId,
                        networkFirmId, 2, scene, 4,
                        requestId, null, null);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Logger.log("onBannerClose:" + entity.toString());
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                // Auto-refresh results are only logged; the stored network id, placement id and
                // eCPM keep their values from the first load.
                Logger.log("onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Logger.log("onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isDeeplinkSuccess) {
                Logger.log("onDeeplinkCallback:" + adInfo.toString() + "--status:" + isDeeplinkSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // Calls loadAd unless the view reports a load in progress; a null status also leads to a
        // load.
        final ATAdStatusInfo adStatusInfo = bannerView.checkAdStatus();
        if (adStatusInfo != null && adStatusInfo.isLoading()) {
            AdHelper.showDebugMessage("ToponNativeBanner isLoading...");
        } else {
            bannerView.loadAd();
        }
    }

    @Override
    public void show(final Activity activity, final ViewGroup container, final String scene, final BannerAdHolder.BannerCallback listener) {
        // Stores container, scene and listener for destroy and the event callbacks, then adds the
        // view that preload created.
        this.container = container;
        this.scene = scene;
        this.listener = listener;
        container.addView(bannerView);
    }
}
