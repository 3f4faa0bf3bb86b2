/*
 * Sends a signed ad-event log to the server for a given ad id, key and action code. Each public
 * wrapper fixes the ad type code and delegates to adShowLog. adShowLog builds the parameter map,
 * signs it and posts it through AdService, and the response is ignored.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import sdk.ad.lib.util.SignUtil;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import device.DeviceUtils;
import ad.fullscreen.AdService;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdHelper;
import app.ad.flow.UserPrefs;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdunionParameterDto;

import java.util.HashMap;
import java.util.Map;

public class TTADStaticUtil {

    /**
     * Type codes used by the wrappers: splash 1, banner 2, feed banner 3, full-screen video 4,
     * reward video 5, interstitial 6.
     */
    public static void splashLog(Context context
            , String adId, String adKey, int action) {
        adShowLog(context, adId, 1, adKey, action);
    }

    public static void bannerLog(Context context
            , String adId, String adKey, int action) {
        adShowLog(context, adId, 2, adKey, action);
    }

    public static void feedBannerLog(Context context
            , String adId, String adKey, int action) {
        adShowLog(context, adId, 3, adKey, action);
    }

    public static void rewardVideoVideoLog(Context context
            , String adId, String adKey, int action) {
        adShowLog(context, adId, 5, adKey, action);
    }

    public static void fullScreenVideoLog(Context context
            , String adId, String adKey, int action) {
        adShowLog(context, adId, 4, adKey, action);
    }

    public static void interstitialLog(Context context
            , String adId, String adKey, int action) {
        adShowLog(context, adId, 6, adKey, action);
    }

    public static void adShowLog(Context context
            , String adId, int adType, String adKey, int action) {
        Map<String, String> paramer = new HashMap<>();
        paramer.put("action", String.valueOf(action));
        paramer.put("adKey", adKey);
        paramer.put("adType", String.valueOf(adType));
        paramer.put("leagueCodeId", adId);
        // leagueType is always "1" for these logs.
        paramer.put("leagueType", "1");
        paramer.put("policyId", AdHelper.getAdPolicyId(context));
        paramer.put("userId", DeviceUtils.getDeviceFingerprint(context));
        // The signature is computed over the seven entries present at this point; accountId,
        // channelCode and versionCode are added afterwards, so they are not part of what SignUtil
        // signs.
        paramer.put("sign", SignUtil.sign(paramer));
        paramer.put("accountId", UserPrefs.getAccountCode(context));
        paramer.put("channelCode", AdGlobalConfig.channel);
        paramer.put("versionCode", String.valueOf(AppUtil.getVersionCode(context)));
        HttpRequest builder = HttpRequest.create();
        // The request is tagged with the context's string form.
        builder.setTag(context.toString());
        builder.setBody(AdunionParameterDto.getMapString(paramer));
        // Both callbacks are empty, so the success or failure of the log request has no effect on
        // the caller.
        builder.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {

            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
        AdService.getInstance().requestOperatePolicyLog(builder);
    }
}
