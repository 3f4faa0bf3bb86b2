/*
 * Keeps one banner preloaded from a policy request so that show can display it without waiting.
 * preload requests the ad-flow policy, then builds a BannerAdHolder and preloads it with no
 * container; its PreloadCallback sets preloaded on success. show does one of three things:
 * displays the cached banner and starts the next preload once it is shown, clears the flags while
 * a load is in flight, or stores the id and starts a preload. The request callbacks and show share
 * the preloaded and loading flags.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import lib.quick.core.util.common.Logger;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import app.ad.flow.AdHelper;
import ads.topon.banner.PreloadCallback;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

public class HuiduAdLoader {
    public BannerAdHolder bannerAd;

    public String codeId;
    /**
     * adType appears only in log and debug text; the request itself passes the literal 3.
     */
    public int adType = 3;
    public boolean preloaded;
    public boolean loading;

    public void preload(final Activity activity) {
        // A response or preload callback clears loading. If preloadBanner returns without calling
        // its PreloadCallback (disabled platform or no provider), loading stays true until show
        // resets it.
        loading = true;

        // 广告策略请求地址
        String uri = AdunionApi.buildUri(activity, codeId, 3);
        HttpRequest builder = HttpRequest.create();
        builder.setTag(activity.toString());
        builder.setBody(uri);
        builder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                AdunionResponseDto response = (AdunionResponseDto) result;
                if (response != null && response.data != null) {
                    AdFlowVo flowVo = (AdFlowVo) response.data;
                    if (!TextUtils.isEmpty(flowVo.policyId)) {
                        AdHelper.saveAdPolicyId(activity, flowVo.policyId);
                    }

                    bannerAd = new BannerAdHolder();
                    // A null container and codeId mean nothing is shown here; the banner waits in
                    // bannerAd for show.
                    bannerAd.preloadBanner(activity, flowVo, null, null, new PreloadCallback() {
                        @Override
                        public void onSuccess() {
                            AdHelper.showDebugMessage("HuiduTpAd 预加载成功 adType:" + adType);
                            Logger.log("HuiduTpAd>>>预加载成功 adType:" + adType);
                            loading = false;
                            preloaded = true;
                        }

                        @Override
                        public void onFailure() {
                            loading = false;
                            Logger.log("HuiduTpAd>>>预加载失败 adType:" + adType);
                        }
                    });
                    return;
                }

                loading = false;
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                loading = false;
            }
        });
        AdService.getInstance().requestPolicyAdvert(builder);
    }

    public void show(final Activity activity,
                     final ViewGroup bannerContainer,
                     String id,
                     final BannerAdHolder.BannerCallback callback) {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }

        if (preloaded && bannerAd != null) {
            Logger.log("HuiduTpAd>>>预加载成功，直接播放 adType:" + adType);
            bannerAd.showBanner(activity, bannerContainer, id, new BannerAdHolder.BannerCallback() {
                @Override
                public void onAdShown() {
                    if (callback != null) {
                        callback.onAdShown();
                    }
                    // codeId is cleared before the next preload, so that request is built with a
                    // null codeId.
                    codeId = null;
                    // 重新预加载
                    Logger.log("HuiduTpAd>>>onAdPresent 进行下一次预加载");
                    preload(activity);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFailed(String msg) {
                    if (callback != null) {
                        // The failure message is replaced with an empty string before it reaches
                        // the caller.
                        callback.onAdFailed("");
                    }
                }
            });

            // The flags are reset as soon as showBanner returns, before its callbacks fire. A
            // second show before onAdShown therefore starts a fresh preload instead of reusing
            // this banner.
            preloaded = false;
            loading = false;
        } else if (loading) {
            // While a request is in flight, nothing is shown and the caller gets no callback. The
            // flags are cleared, yet a later preload success still sets preloaded.
            AdHelper.showDebugMessage("HuiduTpAd loadding");
            Logger.log("HuiduTpAd>>>正在加载中，等待加载完成 adType:" + adType);
            preloaded = false;
            loading = false;
        } else {
            // The id is stored so that the preload below builds its request with it.
            codeId = id;
            // 没有预加载成功，则发起本次加载
            preload(activity);
            Logger.log("HuiduTpAd>>>没有缓存和加载，那么发起重新请求加载 adType:" + adType);
        }
    }
}
