/*
 * Builds and sends requests for prize fragments, the yoyo draw and order showcases. URLs start
 * from YOYO_BASE_URL, optionally extended with show/single or progress, and are then handed to
 * buildUrl with an endpoint name. Each method creates the request with a TypeToken naming the
 * parsed response type, optionally sets a JSON body or headers, and executes it. Results are
 * delivered to the given callback.
 */
package app.yoyo;

import android.content.Context;
import android.net.Uri;

import app.http.ApiCallback;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.luckydraw.model.DebrisLogVo;
import xyz.zendenor.happytribe.luckydraw.model.DirectLotteryVo;
import xyz.zendenor.happytribe.luckydraw.model.PrizeInfoDto;
import xyz.zendenor.happytribe.luckydraw.model.PrizeProgressVo;
import xyz.zendenor.happytribe.luckydraw.model.ShowOrderVo;
import xyz.zendenor.happytribe.luckydraw.model.YoyoInfoDto;
import xyz.zendenor.happytribe.luckydraw.model.YoyoRewardDto;

public class YoyoApi extends BaseApi {
    /**
     * Base path made of the segments mapi and yoyo on the host; the direct lottery list and the
     * debris, join, count and list endpoints hang directly off it.
     */
    public final static String YOYO_BASE_URL = Uri.parse("https://backend.example").buildUpon()
            .appendPath("mapi")
            .appendPath("yoyo")
            .build()
            .toString();

    public static String getBaseUrl() {
        return YOYO_BASE_URL;
    }

    public static String getShowUrl() {
        // Reparses the base URL on each call and appends show and single, giving the prefix for
        // both showcase endpoints.
        Uri showUri = Uri.parse(YOYO_BASE_URL)
                .buildUpon()
                .appendPath("show")
                .appendPath("single")
                .build();

        return showUri.toString();
    }

    public static String getProgressUrl() {
        // Appends progress to the base path; getPrizeProgress and compound both use this prefix.
        Uri showUri = Uri.parse(YOYO_BASE_URL)
                .buildUpon()
                .appendPath("progress")
                .build();

        return showUri.toString();
    }

    /*******************************************************************************************
     * 奖品碎片
     ********************************************************************************************/

    /**
     * @param productId 商品id
     */
    public static void getPrizeProgress(final Context context, int productId, final ResponseCallback callback) {
        HttpRequest request = createRequest(
                context, buildUrl(getProgressUrl(), "get_info"),
                new TypeToken<AppResponseDto<PrizeProgressVo>>() {
                }, callback
        );

        // The product id goes into the id field of the shared parameter object; compound sends the
        // same shape to a different endpoint.
        ParamDataDto param = new ParamDataDto();
        param.id = productId;
        request.setBody(new ParameterDto(param).toString());

        request.execute();
    }

    public static void getDebrisLog(final Context context, int page, int pageSize, final ResponseCallback callback) {
        HttpRequest request = createRequest(
                context, buildUrl(getBaseUrl(), "debris_page"),
                new TypeToken<AppResponseDto<PageResponseModel<DebrisLogVo>>>() {
                }, callback
        );

        // Paging uses PageBean rather than ParamDataDto, and the response is a page model of
        // debris log entries.
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;
        request.setBody(new ParameterDto(pageBean).toString());

        request.execute();
    }

    public static void getDirectLotteryList(final Context context, final ApiCallback<List<DirectLotteryVo>> callback) {
        // buildUrl is given two segments here, and the callback is an ApiCallback typed to the
        // list instead of a plain ResponseCallback.
        createRequest(context, buildUrl(YOYO_BASE_URL, "direct", "lottery_list"),
                new TypeToken<AppResponseDto<List<DirectLotteryVo>>>() {
                },
                callback).execute();
    }

    /**
     * @param productId 商品id
     */
    public static void compound(final Context context, final int productId, final ResponseCallback callback) {
        HttpRequest request = createRequest(
                context, buildUrl(getProgressUrl(), "compound"),
                new TypeToken<AppResponseDto<PrizeProgressVo>>() {
                }, callback
        );

        // Same body as getPrizeProgress; the response is again parsed as prize progress.
        ParamDataDto param = new ParamDataDto();
        param.id = productId;
        request.setBody(new ParameterDto(param).toString());

        request.execute();
    }

    /*******************************************************************************************
     * 抽奖
     ********************************************************************************************/

    /**
     * yoyo 报名
     */
    public static void joinYoyo(final Context context, String productIds,
                                final ResponseCallback callback) {
        HttpRequest request = createRequest(
                context, buildUrl(getBaseUrl(), "join"),
                new TypeToken<AppResponseDto<YoyoRewardDto>>() {
                }, callback
        );

        ParamDataDto param = new ParamDataDto();
        // Product ids are sent as one string in the val field, with no parsing or splitting here.
        param.val = productIds;
        // Only this call and getReceiveJoinNum add headers from getHeaders; the other requests go
        // out with whatever createRequest sets.
        request.setHeaders(getHeaders(context));
        request.setBody(new ParameterDto(param).toString());

        request.execute();
    }

    /**
     * 获取抽奖数
     */
    public static void getReceiveJoinNum(final Context context,
                                         final ResponseCallback callback) {
        HttpRequest request = createRequest(
                context, buildUrl(getBaseUrl(), "receive_join_num"),
                new TypeToken<AppResponseDto<YoyoInfoDto>>() {
                }, callback
        );
        // This request sets no body of its own.
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * 奖品信息列表
     */
    public static void getPrizeList(final Context context,
                                    final ResponseCallback callback) {
        // Sets no body and parses the reply as a list of prize info.
        createRequest(context, buildUrl(getBaseUrl(), "list"),
                new TypeToken<AppResponseDto<List<PrizeInfoDto>>>() {
                },
                callback
        ).execute();
    }

    /*******************************************************************************************
     * 晒单
     ********************************************************************************************/

    /**
     * 晒单单个
     */
    public static void getShowOrder(final Context context,
                                    final ResponseCallback callback) {
        // Fetches one showcase entry from get_one under the show/single prefix, with no body.
        createRequest(context, buildUrl(getShowUrl(), "get_one"),
                new TypeToken<AppResponseDto<ShowOrderVo>>() {
                },
                callback).execute();
    }

    /**
     * 晒单列表
     */
    public static void getShowOrderPage(final Context context, final int page, final int limit,
                                        final ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(getShowUrl(), "page"),
                new TypeToken<AppResponseDto<PageResponseModel<ShowOrderVo>>>() {
                },
                callback);
        PageBean pageBean = new PageBean();
        // The limit argument becomes pageSize; the order in which the two fields are set does not
        // matter.
        pageBean.pageSize = limit;
        pageBean.page = page;
        request.setBody(new ParameterDto(pageBean).toString());

        request.execute();
    }
}
