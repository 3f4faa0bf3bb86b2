/*
 * Loads a native ad through the ATNative loader and renders it as a bottom banner inside a
 * caller's container, reporting load, impression and click events to AdunionApi under league 8 and
 * ad type 3. preload builds the loader with size hints and starts a request. show needs the loader
 * from preload; it takes the loaded NativeAd, inflates a panel, renders either the express
 * template or a self-rendered view, and prepares it. The impression listener stores the real
 * network, its placement id and eCPM in fields that the click report later reuses. destroy
 * detaches the loader's listeners and releases the current ad.
 */
package ads.topon.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.R;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import ad.fullscreen.AdunionApi;
import ad.fullscreen.BannerAdHolder;
import app.ad.flow.AdHelper;
import app.ad.flow.AdViewBinder;
import app.ad.flow.ChannelConfig;
import app.ad.flow.TopOnHelper;
import lib.quick.core.base.util.AppContext;
import app.sdk.base.util.common.HashUtil;
import lib.quick.core.util.common.Logger;
import app.ad.flow.AdGlobalConfig;
import lib.quick.core.util.bar.ActivityBarHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TopOnNativeBannerProvider implements BannerAdProvider {

    /**
     * Created anew by every preload. show returns early while it is null.
     */
    public ATNative loader;
    /**
     * The ad currently shown. show destroys the previous one before replacing it.
     */
    public NativeAd nativeAd;
    public ATNativePrepareInfo prepareInfo;
    public ViewGroup container;
    /**
     * Null until the first impression that carries ad info. It also feeds the traffic-group
     * statistics.
     */
    public Double ecpm = null;
    /**
     * Network id mapped by AdunionApi.mapChannelType from the impression info. It is null before
     * the first impression, so a click reported earlier carries null.
     */
    public Integer firmCode; //联盟id
    public String placementId;
    public String uniqueId;
    public String networkAdId;

    public TopOnNativeBannerProvider() {

        // The package name, appId and a fresh UUID are hashed together. Every report from this
        // instance shares this tag, and it differs between instances.
        uniqueId = HashUtil.hash((AppContext.getContext().getPackageName() + AdGlobalConfig.appId + UUID.randomUUID().toString()));
    }

    /**
     * preload reads the container to size the ad, so set it before preload when no show has run
     * yet.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void preload(final Activity ctx, final String placementId, final PreloadCallback callback) {
        this.placementId = placementId;
        loader = new ATNative(ctx, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Logger.log("ToponFeedNativeBanner onNativeAdLoaded");
                // 参数：联盟类型(8)、广告类型(3)、上报动作(6 加载成功)
                AdunionApi.reportActionWithTrueLeague(ctx, placementId, 8, 3,
                        null, 6, uniqueId, null, null);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The full error info is appended only for the one error code tested here; for
                // other codes the last segment is empty.
                String msg = String.format("ToponFeedNativeBanner onNativeAdLoadFail adId:%s,Code:%s,Desc:%s,%s", placementId, adError.getCode(), adError.getDesc(),
                        "4001".equals(adError.getCode()) ? adError.getFullErrorInfo() : "");
                AdunionApi.reportActionWithTrueLeague(ctx, placementId, 8, 3,
                        null, 7, uniqueId, msg, null);
                Logger.log(msg);
                AdHelper.showDebugMessage(msg);

                if (callback != null) callback.onFailure();
            }
        });

        int adViewHeight;
        int adViewWidth;
        // Measured size of the current container, which is the one from setContainer or from the
        // previous show.
        int height = ActivityBarHelper.getHeight(container);
        int width = ActivityBarHelper.getWidth(container);
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;

        // The fallback keeps a 3:2 ratio, so a 1080-pixel-wide screen gives 1080 by 720. Only
        // height decides which size is used: when height is positive, the measured width is kept
        // even if it is zero.
        adViewHeight = (int) (screenWidth * 2.0f / 3);
        adViewWidth = screenWidth;
        // 容器未测量出高度时，使用屏幕宽度及其 2/3 作为广告尺寸
        if (height > 0) {
            Logger.log("frameLayout height: " + height + ",width:" + width);
        } else {
            Logger.log("adViewHeight: " + adViewHeight + ",adViewWidth:" + adViewWidth);
            width = adViewWidth;
            height = adViewHeight;
        }

        // The chosen width and height are attached to the loader as local extras before the
        // request below is made.
        Map<String, Object> config = new HashMap<>();
        config.put("key_width", width);
        config.put("key_height", height);
        config.put("tt_image_height", 0);
        config.put("gdtad_height", -2);
        loader.setLocalExtra(config);
        // While a request is already running, preload returns without issuing another and without
        // calling callback in this call.
        ATAdStatusInfo atAdStatusInfo = loader.checkAdStatus();
        //禁止在广告请求过程中，进行重复人工发起广告请求
        if (atAdStatusInfo != null && atAdStatusInfo.isLoading()) {
            AdHelper.showDebugMessage("ToponFeedNativeBanner isLoading...");
            return;
        }

        loader.makeAdRequest();
    }


    @Override
    public void show(final Activity ctx, ViewGroup container, String placementId, BannerAdHolder.BannerCallback callback) {
        if (loader == null) {
            Logger.log("ToponFeedNativeBanner atNative == null ");
            return;
        }

        this.container = container;
        // Null means nothing has loaded yet. show then returns having changed only the container
        // field.
        NativeAd mOfferAD = loader.getNativeAd();
        if (mOfferAD == null) {
            Logger.log("ToponFeedNativeBanner nativeAd == null");
            return;
        }
        if (nativeAd != null) {
            nativeAd.destory();
        }
        nativeAd = mOfferAD;
//展示广告
        View view = LayoutInflater.from(ctx).inflate(R.layout.hdtoar_item_native_ad, null);
        final View panel = view.findViewById(R.id.rl_panel);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        container.addView(view, flp);

        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger.log("ToponFeedNativeBanner native ad onAdImpressed:\n" + atAdInfo);

                // Without ad info, the fields keep the values from an earlier impression, and the
                // reports below reuse them.
                if (atAdInfo != null) {

                    firmCode = AdunionApi.mapChannelType(atAdInfo.getNetworkFirmId());
                    networkAdId = atAdInfo.getNetworkPlacementId();
                    ecpm = atAdInfo.getEcpm();

                    String chanelName = AdunionApi.channelName(atAdInfo.getNetworkFirmId());
                    String msg = String.format("ToponFeedNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s",
                            atAdInfo.getNetworkFirmId(), chanelName, networkAdId, atAdInfo.getEcpm());
                    Logger.log(msg);
                    AdHelper.showDebugMessage(msg);
                }
                /**------------流量分组统计：展示 start------------*/
                String flowGroupName = null;
                // The eCPM, as a string, becomes the group name and is checked against the traffic
                // grouping under the xxl_level key.
                if (ecpm != null) {
                    flowGroupName = String.valueOf(ecpm);
                    TopOnHelper.checkTrafficGrouping(ctx, "xxl_level", ecpm);
                }
                /**------------流量分组统计 end------------*/

                // 上报动作 3：展示
                AdunionApi.sendAdAction(ctx, TopOnNativeBannerProvider.this.placementId, 8, networkAdId, firmCode,
                        3, placementId, 3, uniqueId, ChannelConfig.getInstance().getFlowGroupName(ctx, "xxl_level"), flowGroupName, null);

                // The show callback runs after the action-3 report, which passes both the
                // provider's placement id from preload and the one given to show.
                if (null != callback) {
                    callback.onAdShown();
                }

            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                // The action-4 report reuses networkAdId and firmCode stored by the impression
                // handler, so a click before any impression sends them as null.
                Logger.log("ToponFeedNativeBanner native ad onAdClicked:\n" + atAdInfo.toString());
                // 上报动作 4：点击
                AdunionApi.reportActionWithLeagueType(ctx, TopOnNativeBannerProvider.this.placementId, 8, networkAdId,
                        firmCode, 3, placementId, 4, uniqueId, null, null);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Logger.log("ToponFeedNativeBanner native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Logger.log("ToponFeedNativeBanner native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                Logger.log("ToponFeedNativeBanner native ad onAdVideoProgress:" + i);
            }


            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                Logger.log("ToponFeedNativeBanner onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }
        });


        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Logger.log("ToponFeedNativeBanner native ad onAdCloseButtonClick");
                // The close removes the ad view from whatever parent holds it, releases the ad and
                // hides the panel, all before the caller hears onAdClose.
                if (atNativeAdView.getParent() != null) {
                    ((ViewGroup) (atNativeAdView.getParent())).removeView(atNativeAdView);
                    atNativeAdView.removeAllViews();
                }
                if (nativeAd != null) nativeAd.destory();
                panel.setVisibility(View.GONE);

                if (null != callback) {
                    callback.onAdClose();
                }
            }
        });

        ATNativeAdView atNativeAdView = view.findViewById(R.id.native_ad_view);
        atNativeAdView.removeAllViews();
        // Cleared before the try, so the field never keeps the previous show's info.
        prepareInfo = null;

        try {
            prepareInfo = new ATNativePrepareExInfo();
            boolean isExpressAd = nativeAd.isNativeExpress();
            Logger.log("isNativeExpress: " + isExpressAd);
            // Express ads render their own template, so no self-render view is passed. Other ads
            // first have their material bound into the self-render view, which fills prepareInfo
            // for prepare below.
            if (isExpressAd) {
                //模版渲染view
                nativeAd.renderAdContainer(atNativeAdView, null);
            } else {
                //自渲染的view
                View ctaView = view.findViewById(R.id.native_selfrender_view);
                AdViewBinder.bindAdViews(ctx, nativeAd.getAdMaterial(), ctaView, prepareInfo);
                //自渲染view传入renderAdContainer
                nativeAd.renderAdContainer(atNativeAdView, ctaView);
            }
        } catch (Exception e) {
            // A render failure removes the inflated view and returns before prepare, so the ad
            // view and panel are never made visible.
            String msg = "ToponFeedNativeBanner render failed: " + e;
            Logger.log(msg);
            AdHelper.showDebugMessage(msg);
            container.removeView(view);
            return;
        }

        // prepare registers the rendered view with the prepare info, and only after that are the
        // ad view and panel made visible.
        nativeAd.prepare(atNativeAdView, prepareInfo);
        atNativeAdView.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
    }


    @Override
    public void destroy() {
        if (loader != null) {
            // Listeners are cleared so a destroyed provider receives no further loader events. The
            // loader reference itself is kept.
            loader.setAdListener(null);
            loader.setAdSourceStatusListener(null);
        }

        if (nativeAd != null) {
            // The field still points to the released ad afterwards.
            nativeAd.destory();
        }

    }
}
