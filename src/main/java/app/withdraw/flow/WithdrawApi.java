/*
 * Builds and sends the withdraw-task HTTP calls under one base URL. Each endpoint method appends
 * its own path segment to BASE_URL and creates a request through newRequest, passing a Gson
 * TypeToken that matches the response shape. It then adds the ts/sign parameters from
 * buildCommonParams, sets a body built from a ParameterDto where one is needed, and calls execute.
 * Results arrive on the ResponseCallback the caller passes in. Every request runs without the
 * library's loading indicator and with caching disabled.
 */
package app.withdraw.flow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import sdk.ad.lib.util.SignUtil;
import quick.lib.core.util.time.TimeManager;

import java.util.HashMap;
import java.util.Map;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.finalduel.model.ValDto;
import xyz.zendenor.happytribe.withdrawcash.model.BattleMarqueeVo;
import xyz.zendenor.happytribe.withdrawcash.model.WithdrawTaskInfoVo;

/**
 * 提现任务相关 API
 */
public class WithdrawApi {

    /**
     * Segments are appended in order after the base host, giving mapi/withdraw/task. The value is
     * built once, when the class loads.
     */
    public static final String BASE_URL = buildUrl("https://service.example",
            "mapi",
            "withdraw", //提现业务
            "task"); //提现任务

    /**
     * Uri.Builder.appendPath encodes each segment, so a path containing '/' is escaped rather than
     * split. A null or empty varargs array returns the base as parsed.
     */
    public static String buildUrl(String base, String ... paths) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                builder.appendPath(path);
            }
        }
        return builder.build().toString();
    }

    /**
     * 看视频
     */
    public static void watchVideo(Context context, int id, ResponseCallback listener) {
        String url = buildUrl(BASE_URL, "watch_video");
        // The anonymous TypeToken subclass captures the full generic type, so the response can be
        // deserialized as AppResponseDto<ValDto> rather than a raw type.
        TypeToken<AppResponseDto<ValDto>> dtoType = new TypeToken<AppResponseDto<ValDto>>() {};
        ParamDataDto param = new ParamDataDto();
        param.id = id;

        HttpRequest request = newRequest(context, url, dtoType, listener);
        request.addParams(buildCommonParams(context));
        // The task id travels in the request body, wrapped in ParameterDto and serialized through
        // its toString.
        request.setBody(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * Only prepares the request. Callers add the parameters, set any body and call execute
     * themselves.
     */
    public static <T> HttpRequest newRequest(Context context, String url,
                                    TypeToken<T> dtoType, ResponseCallback listener) {
        HttpRequest request = HttpRequest.create();
        request.setUrl(url);
        request.setType(dtoType.getType());
        request.setTag(context.toString());
        request.setShowLoading(false);
        request.setCacheEnabled(false);
        request.setCallback(listener);
        return request;
    }

    public static Map<String, Object> buildCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        // Seconds from TimeManager's clock, for example 12345 ms becomes 12. The same value goes
        // to SignUtil, so ts and sign always come from one timestamp.
        long time = TimeManager.getInstance().getCurrentTime() / 1000;
        params.put("ts", time);
        params.put("sign", SignUtil.sign(context, time));
        return params;
    }

    /**
     * 领取任务奖励
     */
    public static void receiveReward(Context context, int id, ResponseCallback listener) {
        String url = buildUrl(BASE_URL, "receive");
        TypeToken<AppResponseDto<WithdrawTaskInfoVo>> dto = new TypeToken<AppResponseDto<WithdrawTaskInfoVo>>() {};
        ParamDataDto param = new ParamDataDto();
        param.id = id;

        HttpRequest request = newRequest(context, url, dto, listener);
        request.addParams(buildCommonParams(context));
        request.setBody(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * 查询挑战赛结果
     */
    public static void getBattleResult(Activity activity, ResponseCallback listener) {
        // Sends no body, only the common ts/sign parameters.
        String url = buildUrl(BASE_URL, "battle_result");
        TypeToken<AppResponseDto<FinalDuelInfo>> dtoType = new TypeToken<AppResponseDto<FinalDuelInfo>>() {};
        HttpRequest request = newRequest(activity, url, dtoType, listener);
        request.addParams(buildCommonParams(activity));
        request.execute();
    }

    /**
     * 获取任务详情
     */
    public static void fetchTaskInfo(Context context, ResponseCallback listener) {
        String url = buildUrl(BASE_URL, "info");
        HttpRequest request = newRequest(context, url, new TypeToken<AppResponseDto<WithdrawTaskInfoVo>>() {}, listener);
        request.addParams(buildCommonParams(context));
        request.execute();
    }

    /**
     * 去提现
     */
    public static void withdraw(Context context, ResponseCallback listener) {
        String url = buildUrl(BASE_URL, "withdraw");
        // The response is parsed as FinalDuelInfo, the same shape that battle_result returns.
        HttpRequest request = newRequest(context, url, new TypeToken<AppResponseDto<FinalDuelInfo>>() {}, listener);
        request.addParams(buildCommonParams(context));
        request.execute();
    }

    /**
     * 跑马灯
     */
    public static void fetchMarquee(Context context, ResponseCallback listener) {
        String url = buildUrl(BASE_URL, "marquee");
        TypeToken<AppResponseDto<PageResponseModel<BattleMarqueeVo>>> dtoType =
                new TypeToken<AppResponseDto<PageResponseModel<BattleMarqueeVo>>>() {};
        PageBean pageParam = new PageBean();
        // Always asks for the first page of 30 entries. No later page is requested anywhere in
        // this class.
        pageParam.page = 1;
        pageParam.pageSize = 30;
        HttpRequest request = newRequest(context, url, dtoType, listener);
        request.setBody(new ParameterDto(pageParam).toString());
        request.addParams(buildCommonParams(context));
        request.execute();
    }
}
