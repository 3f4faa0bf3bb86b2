/*
 * Sends the turntable requests to one fixed service root. Each static method builds an endpoint
 * URL from baseUrl and a path name. It then creates a request through the inherited createRequest,
 * passing a Gson TypeToken for the expected response envelope, and executes it. Results arrive
 * through the caller's callback. The two calls that carry parameters set the string form of a
 * ParameterDto as the request body before executing.
 */
package app.turntable.http;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import java.util.List;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.turntable.http.TurntableParamData;
import xyz.zendenor.happytribe.turntable.model.TurntableCumulativeRewardVo;
import xyz.zendenor.happytribe.turntable.model.TurntableInfoVo;
import xyz.zendenor.happytribe.turntable.model.TurntableRotateResultVo;

public class TurntableApi extends BaseApi {
    /**
     * The path segments mapi and turntable are appended to the host, so every endpoint below
     * resolves under that root.
     */
    public static final String baseUrl = Uri.parse("https://service.spinwheel.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("turntable")
            .build()
            .toString();

    public static void getCumulativeRewardList(Context context, ResponseCallback callback) {
        // The anonymous TypeToken subclass keeps the full generic type, such as a list of reward
        // objects inside the envelope, available at runtime for parsing.
        createRequest(context,
                buildUrl(baseUrl, "cumulative_reward_list"),
                new TypeToken<AppResponseDto<List<TurntableCumulativeRewardVo>>>() {},
                callback)
                .execute();
    }


    public static void receiveCumulativeReward(Context context, int id, ResponseCallback callback) {
        ParamDataDto paramData = new ParamDataDto();
        paramData.id = id;
        HttpRequest request = createRequest(context,
                buildUrl(baseUrl, "receive_cumulative_reward"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {},
                callback);
        // The body must be attached before execute on the next line, or the request goes out
        // without the reward id.
        request.setBody(new ParameterDto(paramData).toString());
        request.execute();
    }

    public static void getInfo(Context context, ResponseCallback callback) {
        createRequest(context,
                buildUrl(baseUrl, "info"),
                new TypeToken<AppResponseDto<List<TurntableInfoVo>>>() {},
                callback)
                .execute();
    }

    /**
     * 转盘转一下
     */
    public static void rotate(Context context, boolean isFree, ResponseCallback callback) {
        TurntableParamData paramData = new TurntableParamData();
        // The boolean is sent as an int flag: true becomes 1 and false becomes 0.
        paramData.isFree = isFree ? 1 : 0;
        HttpRequest request = createRequest(context,
                buildUrl(baseUrl, "rotate"),
                new TypeToken<AppResponseDto<TurntableRotateResultVo>>() {},
                callback);
        request.setBody(new ParameterDto(paramData).toString());
        request.execute();
    }

}
