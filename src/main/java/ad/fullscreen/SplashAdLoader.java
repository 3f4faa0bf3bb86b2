/*
 * Gets a splash ad-flow configuration and shows a splash ad from the platform it names, reporting
 * the end through an AdDismissListener. showSplashWhenReady fetches channel info first if none
 * exists. requestSplash requests the policy for slot kp001, and loadSplash picks a SplashLoader
 * for the current ad item and loads it into the container. showSplash, showSplashWithVo and
 * reloadSplash only forward to requestSplash or loadSplash. onADDismissed signals the caller to
 * move on, both after a successful load and when the callback router is not ready. Each failure
 * path shown here ends in onError.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import app.ad.flow.AdCallbackRouter;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.ChannelConfig;
import app.ad.splash.AdDismissListener;
import app.ad.splash.CsjSplashAd;
import app.ad.splash.SplashLoadListener;
import app.ad.splash.SplashLoader;
import app.ad.splash.ToponSplashAd;
import app.ad.fullscreen.provider.splash.YlhSplashAd;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;

public class SplashAdLoader {

    /**
     * 显示开屏广告入口。渠道信息未就绪时，可改用 {@link #showSplashWhenReady}。
     */
    public static void showSplash(Activity activity,
                                  ViewGroup container,
                                  TextView skipView,
                                  AdDismissListener callback) {
        // Skips the channel check in showSplashWhenReady and goes straight to the policy request.
        requestSplash(activity, container, skipView, callback);
    }

    /**
     * 使用已获取的广告流配置展示开屏广告
     */
    public static void showSplashWithVo(Activity activity,
                                        ViewGroup container,
                                        TextView skipView,
                                        final AdFlowVo flowVo,
                                        final AdDismissListener callback) {
        // As with reloadSplash, no request is made, and flowVo must be non-null because loadSplash
        // reads it at once.
        loadSplash(activity, container, skipView, flowVo, callback);
    }

    /**
     * 展示开屏广告实现
     */
    public static void loadSplash(Activity activity,
                                  final ViewGroup container,
                                  TextView skipView,
                                  AdFlowVo flowVo,
                                  final AdDismissListener callback) {
        // A missing current item ends the attempt with onError; flowVo.debugMsg is shown only as a
        // debug message.
        FlowPolicyPriceDetailDto adFlow = flowVo.getCurrentAdItem();
        if (adFlow == null) {
            if (callback != null) {
                callback.onError();
            }
            AdHelper.showDebugMessage(flowVo.debugMsg);
            return;
        }

        String codeId = adFlow.getLeagueCodeId();

        SplashLoader splashAd = null;
        // Disabled platforms fail here, before any loader is created.
        if (!AdGlobalConfig.isTypeEnabled(adFlow.getLeagueType())) {
            String name = AdHelper.getPlatformName(adFlow.getLeagueType());
            String msg = "Splash不支持," + name;
            Logger.log(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            AdHelper.logErrorCode(-1, msg);
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        // Only TT, YLH and TopOn entries create a loader. Huidu, Felink, TT union and Kuaishou
        // entries only log, then fall through to the toast and onError path.
        if (adFlow.isHuiduLeagueType()) {
            // 自营广告
        } else if (adFlow.isTTLeagueType()) {
            // 穿山甲
            AdHelper.showDebugMessage("穿山甲的启动广告");
            splashAd = new CsjSplashAd();
        } else if (adFlow.isYLHLeagueType()) {
            // 优量汇
            AdHelper.showDebugMessage("优量汇的启动广告");
            splashAd = new YlhSplashAd();
        } else if (adFlow.isFelinkLeagueType()) {
            // 风灵
            AdHelper.showDebugMessage("风灵的启动广告");
        } else if (adFlow.isTTUnionLeagueType()) {
            // 穿山甲聚合联盟
            AdHelper.showDebugMessage("穿山甲聚合联盟的启动广告");
        } else if (adFlow.isKuaishouLeagueType()) {
            // 快手
            AdHelper.showDebugMessage("快手的启动广告");
        } else if (adFlow.isTopOnLeagueType()) {
            // Topon
            AdHelper.showDebugMessage("Topon的启动广告");
            splashAd = new ToponSplashAd();
        }

        if (splashAd != null) {
            // Null or empty ids skip trimming and are passed to load as they are.
            if (!TextUtils.isEmpty(codeId)) {
                codeId = codeId.trim();
            }

            try {
                // The slot name kp001 matches the one requested in requestSplash.
                splashAd.load(activity, skipView, codeId, "kp001",
                        container, new SplashLoadListener() {
                            @Override
                            public void onSuccess(Integer downloadFinalState) {
                                if (callback != null) {
                                    // A successful load is reported through onADDismissed, because
                                    // this listener has no separate success call.
                                    callback.onADDismissed();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                        });
            } catch (Exception e) {
                // An exception thrown by load is caught, logged and shown as a debug message, then
                // turned into onError instead of reaching the caller.
                Logger.log("HDSplashAd Exception " + e);
                AdHelper.showDebugMessage(e.toString());
                if (callback != null) {
                    callback.onError();
                }
            }
        } else {
            String name = AdHelper.getPlatformName(adFlow.getLeagueType());
            String msg = "Splash请检查," + name;
            ToastUtil.show(msg);
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * 1、请求开屏配置
     * 2、解析配置，转实体
     * 3、加载广告
     */
    public static void requestSplash(Activity activity,
                                     final ViewGroup container,
                                     final TextView skipView,
                                     final AdDismissListener callback) {
        // When the router is not ready, no request is made, and the caller gets onADDismissed
        // rather than onError, so it goes on as if the ad had ended.
        if (!AdCallbackRouter.isReady()) {
            if (callback != null) {
                callback.onADDismissed();
            }
            return;
        }

        // 广告策略请求地址
        String uri = AdunionApi.buildQueryString(activity, "kp001");
        HttpRequest builder = HttpRequest.create();
        builder.setTag(activity.toString());
        builder.setBody(uri);
        builder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                AdunionResponseDto response = (AdunionResponseDto) result;
                // A null response or null data is reported through onError.
                if (response != null && response.data != null) {
                    AdFlowVo flowVo = (AdFlowVo) response.data;
                    // The policy id is saved before any ad loads, even if loading later fails.
                    if (!TextUtils.isEmpty(flowVo.policyId)) {
                        AdHelper.saveAdPolicyId(activity, flowVo.policyId);
                    }

                    // compatibleSplash runs on the configuration before it reaches loadSplash,
                    // which reads its current ad item.
                    flowVo.compatibleSplash();
                    showSplashWithVo(activity, container, skipView, flowVo, callback);
                } else if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                // The details in error are not used; the debug message names only slot kp001.
                String msg = "开屏广告配置异常：" + "kp001";
                AdHelper.showDebugMessage(msg);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
        // The request is sent here, and every outcome arrives through the callback set above.
        AdService.getInstance().requestPolicyAdvert(builder);
    }

    /**
     * 使用给定的广告流配置重新加载开屏广告
     */
    public static void reloadSplash(Activity activity,
                                    ViewGroup container,
                                    TextView skipView,
                                    final AdFlowVo flowVo,
                                    final AdDismissListener callback) {
        loadSplash(activity, container, skipView, flowVo, callback);
    }

    /**
     * 如果渠道信息不存在，则先去获取；否则，直接请求开屏广告。
     */
    public static void showSplashWhenReady(final Activity activity,
                                           final ViewGroup container,
                                           final TextView skipView,
                                           final AdDismissListener callback) {
        // Without channel info, the info is fetched and uploaded first. Success continues through
        // showSplash and so through requestSplash; a failed fetch ends in onError without any
        // policy request.
        if (!ChannelConfig.getInstance().hasChannelInfo()) {
            AdunionApi.fetchChannelAndUpload(activity,
                    new ResponseCallback() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            showSplash(activity, container, skipView, callback);
                        }

                        @Override
                        public void onErrorResponse(ResponseBean error) {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    });
        } else {
            requestSplash(activity, container, skipView, callback);
        }
    }
}
