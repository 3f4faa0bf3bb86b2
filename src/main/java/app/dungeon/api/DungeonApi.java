/*
 * Static wrappers for the dungeon game's HTTP endpoints. Each method builds an endpoint URL and a
 * Gson TypeToken for the expected response wrapper. It then creates an HttpRequest through BaseApi
 * with the caller's callback and executes it. Calls that carry arguments fill a params object,
 * wrap it in ParameterDto and send its string form as the body before execute. The methods share
 * no state beyond the constant base URL, so they can be called in any order.
 */
package app.dungeon.api;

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
import xyz.zendenor.happytribe.dungeon.http.DungeonHttpParams;
import xyz.zendenor.happytribe.dungeon.model.AnswerEventVo;
import xyz.zendenor.happytribe.dungeon.model.AwardPreviewVo;
import xyz.zendenor.happytribe.dungeon.model.ChooseAwardPreviewVo;
import xyz.zendenor.happytribe.dungeon.model.DigDrillVo;
import xyz.zendenor.happytribe.dungeon.model.GroundDrillVo;
import xyz.zendenor.happytribe.dungeon.model.RankListVo;

public class DungeonApi extends BaseApi {

    /**
     * Appends the path segments "mapi" and "ground" to the host; every method except watchVideo
     * passes this to BaseApi.buildUrl together with its endpoint name.
     */
    public static final String baseUrl = Uri.parse("https://api.game-service.example").buildUpon()
            .appendPath("mapi")
            .appendPath("ground")
            .build().toString();

    /**
     * 单元点击事件
     * @param context               上下文
     * @param number                格子编号
     * @param option                操作序号
     * @param isStop                停止游戏，退出该次游戏
     * @param callback              回调
     */
    public static void clickEvent(Context context,
                                  int number,
                                  Integer option,
                                  Boolean isStop,
                                  ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "click_event");
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the response
        // can be parsed as AppResponseDto<CommonRewardVo> and not a raw type; every method here
        // builds its token the same way.
        TypeToken<AppResponseDto<CommonRewardVo>> type = new TypeToken<AppResponseDto<CommonRewardVo>>() {};

        DungeonHttpParams params = new DungeonHttpParams();
        params.number = number;
        params.option = option;
        // A null isStop leaves the field at whatever DungeonHttpParams holds by default; true is
        // sent as 1 and false as 0.
        if (isStop != null) {
            params.isStop = isStop ? 1 : 0;
        }

        // The body must be set before execute, since execute sends the request with whatever has
        // been configured so far.
        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.setBody(new ParameterDto(params).toString());
        call.execute();
    }

    /**
     * 挖坑
     * @param context               上下文
     * @param number                坑号
     * @param callback              网络请求回调
     */
    public static void digDrill(Context context,
                                int number,
                                ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "dig_drill");
        TypeToken<AppResponseDto<DigDrillVo>> type = new TypeToken<AppResponseDto<DigDrillVo>>() {};

        DungeonHttpParams params = new DungeonHttpParams();
        params.number = number;

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.setBody(new ParameterDto(params).toString());
        call.execute();
    }

    /**
     * 获取坑列表
     * @param context               上下文
     * @param isReset               是否是开启新的游戏
     * @param callback              网络请求回调
     */
    public static void drillList(Context context,
                                 boolean isReset,
                                 ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "drill_list");
        TypeToken<AppResponseDto<GroundDrillVo>> type = new TypeToken<AppResponseDto<GroundDrillVo>>() {};

        DungeonHttpParams params = new DungeonHttpParams();
        // The boolean is sent as an int flag: true becomes 1 and false becomes 0.
        params.isReset = isReset ? 1 : 0;

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.setBody(new ParameterDto(params).toString());
        call.execute();
    }

    /**
     * 获取随机事件
     * @param context               上下文
     * @param callback              回调
     */
    public static void answerEvent(Context context, ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "answer_event");
        TypeToken<AppResponseDto<List<AnswerEventVo>>> type = new TypeToken<AppResponseDto<List<AnswerEventVo>>>() {};

        // No body is set here, so the request carries no parameters beyond what
        // BaseApi.createRequest adds.
        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.execute();
    }

    /**
     * 获取排行榜
     * @param context               上下文
     * @param callback              回调
     */
    public static void rankList(Context context, ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "rank_list");
        TypeToken<AppResponseDto<RankListVo>> type = new TypeToken<AppResponseDto<RankListVo>>() {};

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.execute();
    }

    /**
     * 观看视频
     * @param context               上下文
     * @param videoType             视频类型
     * @param callback              网络请求回调
     */
    public static void watchVideo(Context context,
                                  int videoType,
                                  ResponseCallback callback) {
        // Unlike the other endpoints, this one is built from the host directly under
        // "mapi/common", not under the "ground" base URL.
        String url = BaseApi.buildUrl("https://api.game-service.example", "mapi", "common", "watch_video_v3");
        TypeToken<AppResponseDto<CommonRewardVo>> type = new TypeToken<AppResponseDto<CommonRewardVo>>() {};

        // The variable is typed as ParamDataDto but holds a DungeonHttpParams, so
        // DungeonHttpParams must be a subclass of it.
        ParamDataDto params = new DungeonHttpParams();
        params.videoType = videoType;

        ParameterDto parameterDto = new ParameterDto(params);

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        // This is the only method in the class that sets headers explicitly, using
        // BaseApi.getHeaders for the given context.
        call.setHeaders(BaseApi.getHeaders(context));
        call.setBody(parameterDto.toString());
        call.execute();
    }

    /**
     * 选择奖励
     * @param context               上下文
     * @param id                    选择的奖励项
     * @param callback              回调
     */
    public static void chooseAward(Context context, int id, ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "choose_award");
        TypeToken<AppResponseDto<AwardPreviewVo>> type = new TypeToken<AppResponseDto<AwardPreviewVo>>() {};

        // A plain ParamDataDto is enough here because only the id field is sent.
        ParamDataDto params = new ParamDataDto();
        params.id = id;

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.setBody(new ParameterDto(params).toString());
        call.execute();
    }

    /**
     * 获取可选奖励预览列表
     * @param context               上下文
     * @param callback              回调
     */
    public static void chooseAwardPreview(Context context, ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "choose_award_preview");
        // The response data is a list, so the token wraps List<ChooseAwardPreviewVo> inside
        // AppResponseDto.
        TypeToken<AppResponseDto<List<ChooseAwardPreviewVo>>> type = new TypeToken<AppResponseDto<List<ChooseAwardPreviewVo>>>() {};

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.execute();
    }

    /**
     * 获取奖励预览
     * @param context               上下文
     * @param callback              网络请求回调
     */
    public static void awardPreview(Context context, ResponseCallback callback) {
        String url = BaseApi.buildUrl(baseUrl, "award_preview");
        TypeToken<AppResponseDto<AwardPreviewVo>> type = new TypeToken<AppResponseDto<AwardPreviewVo>>() {};

        HttpRequest call = BaseApi.createRequest(context, url, type, callback);
        call.execute();
    }

}
