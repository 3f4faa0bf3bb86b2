/*
 * Builds and sends the three ad-backend requests on an HttpRequest whose body and callback the
 * caller has already set. Each method sets a URL under baseUrl, the Gson response type, no loading
 * indicator and non-interruptible mode, then sends the request. The policy request also wraps the
 * caller's callback: it saves the returned ad flags, and it turns a response whose flags forbid
 * ads into an error. The single instance is created at class load, which is also when baseUrl is
 * first computed.
 */
package ad.fullscreen;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.UserInfoDto;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.util.common.ToastUtil;
import app.ad.flow.AdGlobalConfig;

import java.lang.reflect.Type;

/**
 * 父广告服务
 */
public class AdService {

    /**
     * Static, and rewritten by every constructor call. It is set when instance is created at
     * class load, so AdGlobalConfig.baseHost must be set before this class is first used.
     */
    public static String baseUrl;
    public static final AdService instance = new AdService();

    public AdService() {
        // Plain concatenation, so an unset AdGlobalConfig.baseHost gives the literal prefix
        // "null/api/".
        baseUrl = AdGlobalConfig.baseHost + "/api/";
    }

    public static AdService getInstance() {
        return instance;
    }

    /**
     * 用户信息上报接口
     *
     * @param network the network
     */
    public void requestUserOperateLog(
            HttpRequest network) {
        // The anonymous TypeToken subclass captures the full generic type, so the reply is parsed
        // into an AdunionResponseDto holding a UserInfoDto. AdunionApi.uploadUserInfo relies on
        // this when it casts data.
        Type responseType = new TypeToken<AdunionResponseDto<UserInfoDto>>() {
        }.getType();
        network.setUrl(baseUrl + "user_operate_log");
        network.setShowLoading(false);
        network.setType(responseType);
        network.setInterruptible(false);
        // Sent with execute(), unlike requestPolicyAdvert, which uses executeGet().
        network.execute();
    }

    /**
     * 广告配置
     *
     * @param network the network
     */
    public void requestPolicyAdvert(HttpRequest network) {
        Type responseType = new TypeToken<AdunionResponseDto<AdFlowVo>>() {
        }.getType();
        // The caller's callback is read before it is replaced, so the wrapper below can forward to
        // it. A null one means results are dropped.
        final ResponseCallback callback = network.getCallback();
        network.setCallback(new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                if (callback != null) callback.onErrorResponse(responseBean);
            }

            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto<AdFlowVo> entityList = (AdunionResponseDto<AdFlowVo>) response;
                if (entityList != null && entityList.data != null) {
                    AdFlowVo adFlowVo = entityList.data;
                    Context ctx = AppContext.getContext();
                    // Flags are saved before the allow check, so a refusal also updates the stored
                    // state.
                    adFlowVo.saveFlags(ctx);
                    // When ads are refused, the caller gets onErrorResponse built from the
                    // server's code and msg instead of onSuccessResponse.
                    if (adFlowVo.isAllowAds()) {
                        if (callback != null) callback.onSuccessResponse(entityList);
                    } else {
                        ResponseBean error = new ResponseBean();
                        error.setErrorCode(entityList.code);
                        error.setErrorDesc(entityList.msg);
                        if (callback != null)
                            callback.onErrorResponse(error);
                        // The body is a query string beginning with "?", as built by
                        // AdunionApi.buildQueryString. Prefixing a scheme and host lets Uri parse
                        // it, so adKey can be read back. For example, a body
                        // "?channelCode=c&adKey=b01&..." yields adKey "b01".
                        Uri url = Uri.parse("https://url" + network.getBody());
                        String adKey = url.getQueryParameter("adKey");
                        // The slow-down toast appears only for a non-empty adKey other than kp001;
                        // an empty key or kp001 fails silently apart from the callback.
                        if (!(TextUtils.isEmpty(adKey)
                                || "kp001".equals(adKey)
                                )) {
                            ToastUtil.show(ctx, "您观看视频太快了，请休息一会再来吧！ ");
                        }
                    }
                } else if (callback != null) callback.onSuccessResponse(entityList);
            }
        });
        network.setUrl(baseUrl + "policy_advert_detail_v2");
        network.setType(responseType);
        network.setShowLoading(false);
        network.setInterruptible(false);
        // Sent with executeGet(), unlike the two report requests, which use execute().
        network.executeGet();
    }

    /**
     * 广告事件上报，上报用户播放情况
     *
     * @param network the network
     */
    public void requestOperatePolicyLog(HttpRequest network) {
        Type responseType = new TypeToken<AdunionResponseDto<AdFlowVo>>() {
        }.getType();

        network.setUrl(baseUrl + "operate_policy_log");
        network.setType(responseType);
        network.setShowLoading(false);
        network.setInterruptible(false);
        network.execute();
    }

}
