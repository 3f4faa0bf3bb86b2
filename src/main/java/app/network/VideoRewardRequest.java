/*
 * Sends the watch-video reward request: it appends the endpoint segment to the common API path,
 * wraps the video type in the parameter object as the body, adds the shared headers and executes
 * with the callback. The response is parsed as a reward result.
 */
package app.network;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import sdk.core.common.request.HttpRequest;
import lib.quick.core.base.callback.ResponseCallback;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;

public class VideoRewardRequest extends BaseApi {

    public static final String commonUrl = Uri.parse("https://backend.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("common")
            .toString();

    static {
        Uri.parse("https://backend.example")
                .buildUpon()
                .appendPath("mapi")
                .appendPath("member")
                .toString();
    }

    public static void requestWatchVideo(Context context, int videoType, ResponseCallback responseCallback) {
        String url = BaseApi.buildUrl(commonUrl, "watch_video_v3");
        // The anonymous subclass keeps the full generic type AppResponseDto<CommonRewardVo> for
        // response parsing.
        TypeToken<AppResponseDto<CommonRewardVo>> typeOfT = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };
        ParamDataDto paramData = new ParamDataDto();
        paramData.videoType = videoType;
        HttpRequest request = BaseApi.createRequest(context, url, typeOfT, responseCallback);
        request.setBody(new ParameterDto(paramData).toString());
        request.setHeaders(BaseApi.getHeaders(context));
        request.execute();
    }

}
