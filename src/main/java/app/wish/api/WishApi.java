/*
 * Static helpers for the wish and draw endpoints under BASE_URL. Most methods build an HttpRequest
 * with BaseApi.createRequest, giving it the endpoint URL, a TypeToken that sets the type the
 * response is parsed into, and the caller's callback. They then optionally add headers and a body
 * built from ParameterDto.toString(), and execute. drawCard and fetchAccountWishInfo instead go
 * through ApiClient.requestWithoutDto with path segments and a typed ApiCallback. No method
 * returns a value; results arrive through the callback, and callers cast the response to the
 * AppResponseDto type matching the token, as DuelFlowHelper does for battle info.
 */
package app.wish.api;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import app.http.ApiCallback;
import app.http.ApiClient;

import java.util.List;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ExchangeResultVo;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.data.model.RewardShowVo;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelMarquee;
import xyz.zendenor.happytribe.wishdraws.model.AccountWishInfoVo;
import xyz.zendenor.happytribe.wishdraws.model.IdVo;
import xyz.zendenor.happytribe.wishdraws.model.WishConfigVo;

/**
 * 抽卡乐接口
 */
public class WishApi extends BaseApi {

    /**
     * 域名
     */
    public static final String BASE_URL = Uri.parse("https://api.app-server.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("wish")
            .build()
            .toString();

    /**
     * 获取奖励展示列表
     *
     * @param context context
     */
    public static void fetchRewardShowList(Context context, ResponseCallback callback) {
        // Executed with no explicit headers or body, unlike the requests built below.
        createRequest(context,
                buildUrl(BASE_URL, "reward_show_list"),
                new TypeToken<AppResponseDto<List<RewardShowVo>>>() {
                },
                callback)
                .execute();
    }

    /**
     * 抽卡
     *
     * @param context context
     */
    public static void drawCard(Context context, ApiCallback<CommonRewardVo> callback) {
        //抽卡
        ApiClient.requestWithoutDto(context, callback, "mapi", "wish", "draw_card_v14");
    }


    /**
     * 兑换一个物品
     *
     * @param context context
     * @param rewardId 奖励ID
     */
    public static void exchangeReward(final Context context, int rewardId, ResponseCallback callback) {
        // The TypeToken fixes the data type callers may cast to: ExchangeResultVo here.
        final HttpRequest requester = createRequest(context,
                buildUrl(BASE_URL, "exchange_1_6"),
                new TypeToken<AppResponseDto<ExchangeResultVo>>() {
                },
                callback);
        // The reward id is sent in the generic id field of ParamDataDto, wrapped by ParameterDto,
        // whose string form becomes the request body.
        ParamDataDto paramData = new ParamDataDto();
        paramData.id = rewardId;
        ParameterDto dto = new ParameterDto(paramData);
        // Headers are built per call from the given context.
        requester.setHeaders(getHeaders(context));
        requester.setBody(dto.toString());
        requester.execute();
    }

    /**
     * 增加一次抽奖次数
     *
     * @param context context
     * @param callback callback
     */
    public static void increaseTicket(final Context context, ResponseCallback callback) {
        // Sends headers but no body, so no reward or id is specified.
        final HttpRequest requester = createRequest(context,
                buildUrl(BASE_URL, "increase_ticket"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {
                },
                callback);
        requester.setHeaders(getHeaders(context));
        requester.execute();
    }

    /**
     * 抽取幸运卡
     *
     * @param context context
     */
    public static void drawLuckyCard(final Context context, int rewardIndex, ResponseCallback callback) {
        final HttpRequest requester = createRequest(context,
                buildUrl(BASE_URL, "draw_lucky_card"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {
                },
                callback);
        ParamDataDto paramData = new ParamDataDto();
        // The index goes into the same id field that other endpoints use for ids.
        paramData.id = rewardIndex;
        ParameterDto dto = new ParameterDto(paramData);
        requester.setHeaders(getHeaders(context));
        requester.setBody(dto.toString());
        requester.execute();
    }


    /**
     * 获取账户的抽奖信息
     *
     * @param context context
     */
    public static void fetchAccountWishInfo(Context context, ApiCallback<AccountWishInfoVo> callback) {
        // The path segments "mapi", "wish" match those in BASE_URL, with the endpoint name
        // appended.
        ApiClient.requestWithoutDto(context, callback, "mapi", "wish", "get_account_wish_info_v3");
    }

    /**
     * 获取对战信息
     *
     * @param context  context
     * @param battleId 对战ID
     */
    public static void fetchBattleInfo(Context context, int battleId, ResponseCallback callback) {
        final HttpRequest requester = createRequest(context,
                buildUrl(BASE_URL, "battle_info"),
                new TypeToken<AppResponseDto<FinalDuelInfo>>() {
                },
                callback);
        ParamDataDto paramData = new ParamDataDto();
        // battleId is sent as-is; 0 is not filtered here, though showDuelResultIfEnded skips it
        // before calling.
        paramData.id = battleId;
        ParameterDto dto = new ParameterDto(paramData);
        requester.setHeaders(getHeaders(context));
        requester.setBody(dto.toString());
        requester.execute();
    }


    /**
     * 与抽卡有关的配置
     * @param context context
     */
    public static void fetchWishConfig(Context context, ResponseCallback callback) {
        // Like fetchRewardShowList, this request goes out with no headers or body.
        createRequest(context,
                buildUrl(BASE_URL, "wish_config"),
                new TypeToken<AppResponseDto<WishConfigVo>>() {
                },
                callback)
                .execute();
    }

    /**
     * 跑马灯
     *
     * @param context  context
     * @param callback callback
     */
    public static void fetchMarquee(Context context, ResponseCallback callback) {
        final HttpRequest requester = createRequest(context,
                buildUrl(BASE_URL, "marquee"),
                new TypeToken<AppResponseDto<PageResponseModel<FinalDuelMarquee>>>() {
                },
                callback);
        // Always requests page 1 with 30 items; there is no parameter for further pages.
        PageBean pageBean = new PageBean();
        pageBean.page = 1;
        pageBean.pageSize = 30;
        requester.setHeaders(getHeaders(context));
        requester.setBody(new ParameterDto(pageBean).toString());
        requester.execute();
    }

    /**
     * 领取实物
     *
     * @param context  context
     * @param callback callback
     */
    public static void receiveEntity(Context context, int rewardId, ResponseCallback callback) {
        final HttpRequest requester = createRequest(context,
                buildUrl(BASE_URL, "receive_entity_v2"),
                new TypeToken<AppResponseDto<IdVo>>() {
                },
                callback);
        // Same id-in-body shape as exchangeReward, with the ParameterDto built inline.
        ParamDataDto paramData = new ParamDataDto();
        paramData.id = rewardId;
        requester.setHeaders(getHeaders(context));
        requester.setBody(new ParameterDto(paramData).toString());
        requester.execute();
    }
}
