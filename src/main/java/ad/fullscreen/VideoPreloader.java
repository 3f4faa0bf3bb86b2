/*
 * Fetches an ad policy for a placement, loads the single ad it names and shows that ad as soon as
 * it loads, reporting the outcome to one ResponseCallback. preloadAd requests the policy with
 * adType 4, startLoadFlow builds a controller kept in loader, and once the ad loads, fetchAd
 * reports the event before show runs. No retry is made: a missing policy, a request error or a
 * load failure each end in onErrorResponse.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.util.common.Logger;
import app.ads.reward.RewardCallback;
import app.ads.reward.RewardLoadCallback;
import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdHelper;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.RewardInfo;

import java.util.Map;

public class VideoPreloader {

    public FullScreenVideoController loader;

    /**
     * Built lazily by getInstance under a class-level lock.
     */
    public static VideoPreloader instance;

    public static VideoPreloader getInstance() {
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces loader with a new controller, and the callbacks below use their own local
     * reference to it.
     */
    public final void startLoadFlow(final Activity activity, final AdFlowVo vo, final String placementId, final ResponseCallback callback) {
        final FullScreenVideoController controller = new FullScreenVideoController();
        loader = controller;
        String adId = vo.getLeagueCodeId(); // 获取广告id
        controller.load(activity, vo, adId, new RewardLoadCallback() {
            @Override
            public void onLoaded() { // 加载成功
                // On load the event is reported first, and the ad is then shown at once with null
                // as the second key.
                AdCallbackRouter.loadAd();
                fetchAd(activity, vo);
                controller.show(activity, placementId, null, new RewardCallback() {
                    @Override
                    public void reportBill(String userData, String transId) {
                        // Billing and close both report success with the placement id string, and
                        // errors send an empty ResponseBean.
                        if (callback != null) {
                            RewardInfo info = new RewardInfo();
                            info.adKey = placementId;
                            callback.onSuccessResponse(info.adKey);
                        }
                    }

                    @Override
                    public void onShowInfo(Map ext) {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) {
                            RewardInfo info = new RewardInfo();
                            info.adKey = placementId;
                            callback.onSuccessResponse(info.adKey);
                        }
                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onError(int code, String error) {
                        if (callback != null) {
                            callback.onErrorResponse(new ResponseBean());
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                // A load failure shows the flow's error toast, logs the code and message and
                // reports an empty error; no other id is tried.
                AdCallbackRouter.loadAd();
                vo.showErrorToast(code, msg);
                Logger.log(String.format("onLoadFailed code：%s，msg：%s", code, msg));
                if (callback != null) {
                    callback.onErrorResponse(new ResponseBean());
                }
            }
        });
    }

    /**
     * 广告加载成功后上报
     */
    public final void fetchAd(final Activity activity, final AdFlowVo vo) {
        // Reports action code 6 for the loaded id with its league and ad type; both result
        // callbacks are empty, so the report's outcome has no effect on showing.
        String adsId = vo.getLeagueCodeId();
        AdunionApi.reportAction(activity,
                adsId,
                vo.leagueType,
                vo.adType,
                null,
                6,
                null,
                new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean error) {

                    }

                    @Override
                    public void onSuccessResponse(Object response) {

                    }
                });
    }

    public void preloadAd(final Activity activity, final String placementId, final ResponseCallback callback) {
        AdCallbackRouter.showAd(activity);

        // The request body uses adType 4 whatever the caller wants.
        String url = AdunionApi.buildUri(activity, placementId, 4);
        HttpRequest builder = HttpRequest.create();
        builder.setTag(activity.toString());
        builder.setBody(url);
        builder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto dto = (AdunionResponseDto) response;
                if (dto != null && dto.data != null) {
                    AdFlowVo vo = (AdFlowVo) dto.data;
                    // A non-empty policyId is saved before the flow starts.
                    if (!TextUtils.isEmpty(vo.policyId)) {
                        AdHelper.saveAdPolicyId(activity, vo.policyId);
                    }
                    startLoadFlow(activity, vo, placementId, callback);
                } else {
                    // With no data, the callback is notified of an error.
                    AdCallbackRouter.loadAd();
                    if (callback != null) {
                        callback.onErrorResponse(new ResponseBean());
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                // A request error is passed to the caller unchanged, after
                // AdCallbackRouter.loadAd.
                AdCallbackRouter.loadAd();
                if (callback != null) {
                    callback.onErrorResponse(error);
                }
            }
        });

        AdService.getInstance().requestPolicyAdvert(builder);
    }
}
