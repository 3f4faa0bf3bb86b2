/*
 * Shows a banner ad in a container for one ad key. If the excitation switch is off it fails at
 * once, and if routing is allowed and enabled it hands off to AdRouter. Otherwise it requests the
 * ad-policy config through AdService.requestPolicyAdvert and loads a new BannerAdHolder from the
 * returned AdFlowVo. The current holder is kept in bannerView so resume, pause and destroy can be
 * forwarded to it, and each new load destroys the previous holder first.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.util.common.Logger;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.AdRouter;

public class BannerAd {

    /**
     * Null until a config response creates a holder; while it is null, the three lifecycle calls
     * do nothing. destroy() does not clear it.
     */
    public BannerAdHolder bannerView;

    public void resume() {
        if (bannerView != null) bannerView.resume();
    }

    public void pause() {
        if (bannerView != null) bannerView.pause();
    }

    public void destroy() {
        if (bannerView != null) bannerView.destroy();
    }

    @MainThread
    public void show(
            final Activity cx,
            final ViewGroup adContainer,
            String adKey) {
        // Routing is allowed and no listener is passed, so failures are not reported to anyone.
        showWithListener(cx, adContainer, true, adKey, null);
    }

    public void showWithListener(
            final Activity activity,
            final ViewGroup adContainer,
            boolean allowRouter,
            String adKey,
            BannerAdHolder.BannerCallback listener
    ) {
        if (!AdGlobalConfig.isExcitationSwitch) {
            if (listener != null) listener.onAdFailed("isExcitationSwitch");
            return;
        }
        // The container is cleared before either path runs, so an earlier banner disappears even
        // when the new one fails.
        if (adContainer != null) adContainer.removeAllViews();
        if (allowRouter && AdGlobalConfig.routerEnabled) {
            AdRouter.showBannerAd(
                    activity,
                    adContainer,
                    adKey,
                    listener);
            return;
        }

        // The body is the raw query string, and requestPolicyAdvert parses adKey back out of it to
        // decide on its slow-down toast.
        String adSpots = AdunionApi.buildQueryString(activity, adKey);

        HttpRequest requestBuilder = HttpRequest.create();
        requestBuilder.setTag(activity.toString());
        requestBuilder.setBody(adSpots);
        requestBuilder.setCallback(new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        AdunionResponseDto adunionResponse = (AdunionResponseDto) response;
                        // A response with null data skips load and is reported to the listener as a failure.
                        if (adunionResponse != null && adunionResponse.data != null) {
                            AdFlowVo adFlowVo = (AdFlowVo) adunionResponse.data;
                            // A non-empty policy id from the response replaces the stored one,
                            // which later requests and reports then send.
                            if (!TextUtils.isEmpty(adFlowVo.policyId))
                                AdHelper.saveAdPolicyId(activity, adFlowVo.policyId);

                            // The old holder is destroyed before a new one replaces it, so each
                            // BannerAd keeps at most one holder. Any exception thrown while
                            // loading becomes onAdFailed with the exception text.
                            try {
                                if (bannerView != null) bannerView.destroy();
                                bannerView = new BannerAdHolder();
                                bannerView.load(
                                        activity,
                                        adFlowVo,
                                        adContainer,
                                        adKey,
                                        listener);
                            } catch (Exception e) {
                                Logger.error("HuiduBannerAd Exception " + e);
                                AdHelper.showDebugMessage(e.toString());
                                if (listener != null) listener.onAdFailed(e.toString());
                            }
                        } else if (listener != null) {
                            listener.onAdFailed("empty ad data: " + adKey);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean responseBean) {
                        // requestPolicyAdvert also routes here when ads are refused, with the
                        // server's msg as the error description.
                        AdHelper.showDebugMessage("贴片广告配置异常：" + adKey);
                        if (listener != null) listener.onAdFailed(responseBean.getErrorDesc());
                    }
                });
        AdService.getInstance().requestPolicyAdvert(requestBuilder);
    }
}
