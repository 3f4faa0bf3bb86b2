package app.turntable.http;

import android.content.Context;
import android.net.Uri;

import f.h.b.c.a_2;
import common.core.support.util.image.AdUrlFactory;
import lib.quick.core.base.callback.ResponseCallback;
import lib.base.core.net.ApiRequest;

import java.util.List;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.turntable.http.TurntableParamData;
import xyz.zendenor.happytribe.turntable.model.TurntableCumulativeRewardVo;
import xyz.zendenor.happytribe.turntable.model.TurntableInfoVo;
import xyz.zendenor.happytribe.turntable.model.TurntableRotateResultVo;

public class TurntableApi extends AdUrlFactory {
    /**
     * Segments are appended in order, so every endpoint below resolves under mapi/turntable.
     */
    public static final String baseUrl = Uri.parse("https://service.spinwheel.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("turntable")
            .build()
            .toString();

    public static void getCumulativeRewardList(Context context, ResponseCallback callback) {
        createRequest(context,
                buildUrl(baseUrl, "cumulative_reward_list"),
                new a_2<AppResponseDto<List<TurntableCumulativeRewardVo>>>() {},
                callback)
                .execute();
    }


    /**
     * Only the reward id is sent; it is wrapped in a ParameterDto and passed as its string form.
     */
    public static void receiveCumulativeReward(Context context, int id, ResponseCallback callback) {
        ParamDataDto paramData = new ParamDataDto();
        paramData.id = id;
        ApiRequest request = createRequest(context,
                buildUrl(baseUrl, "receive_cumulative_reward"),
                new a_2<AppResponseDto<CommonRewardVo>>() {},
                callback);
        // Parameters are set before execute() so the id is part of the request that goes out.
        request.setParameters(new ParameterDto(paramData).toString());
        request.execute();
    }

    /**
     * The info response is read as a list of TurntableInfoVo, not a single object.
     */
    public static void getInfo(Context context, ResponseCallback callback) {
        createRequest(context,
                buildUrl(baseUrl, "info"),
                new a_2<AppResponseDto<List<TurntableInfoVo>>>() {},
                callback)
                .execute();
    }

    /**
     * 转盘转一下
     */
    public static void rotate(Context context, boolean isFree, ResponseCallback callback) {
        TurntableParamData paramData = new TurntableParamData();
        // The flag travels as an int: true becomes 1, false 0.
        paramData.isFree = isFree ? 1 : 0;
        ApiRequest request = createRequest(context,
                buildUrl(baseUrl, "rotate"),
                new a_2<AppResponseDto<TurntableRotateResultVo>>() {},
                callback);
        request.setParameters(new ParameterDto(paramData).toString());
        request.execute();
    }

}
