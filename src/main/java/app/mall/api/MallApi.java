/*
 * Static client calls for the skin-mall endpoints. Each method builds an endpoint URL from
 * mallApiUrl and a Gson TypeToken for the AppResponseDto payload it expects, and most also build a
 * ParameterDto body from ParamDataDto filters, PageBean paging, or both. The request comes from
 * createRequest with the caller's ResponseCallback, and execute is always the last step, after any
 * headers and body are set. Only increaseMagic, exchange4Battle, getBattleResult, exchangeV2 and
 * getMarquee attach getHeaders(context). getPageByCategory and searchGoods are thin wrappers that
 * fill in part of getPage's arguments.
 */
package app.mall.api;

import android.content.Context;
import android.net.Uri;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import com.google.gson.reflect.TypeToken;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ExchangeResultVo;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelMarquee;
import xyz.zendenor.happytribe.skinmall.model.MallConfigVo;
import xyz.zendenor.happytribe.skinmall.model.MallDetailVo;
import xyz.zendenor.happytribe.skinmall.model.MallInfoVo;

public class MallApi extends BaseApi {

    /**
     * Uri.Builder appends mapi and mall as encoded path segments to the example host, and every
     * endpoint in this class is passed to buildUrl together with this base.
     */
    public static final String mallApiUrl = Uri.parse("https://api.mall-service.example").buildUpon().appendPath("mapi").appendPath("mall").toString();

    /**
     * 收藏 / 取消收藏皮肤商品
     */
    public static void collectOrCancelMall(Context context, Integer mallId,
                                           ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "collect_or_cancel_mall");
        // The empty braces create an anonymous subclass, which is how TypeToken captures the full
        // generic type AppResponseDto<Object> at runtime for Gson.
        final TypeToken type = new TypeToken<AppResponseDto<Object>>() {
        };

        final ParamDataDto paramDto = new ParamDataDto();
        // The boxed mallId is copied into the id field as given, and it is the only parameter the
        // body carries.
        paramDto.id = mallId;

        final ParameterDto parameter = new ParameterDto(paramDto);
        final HttpRequest builder = createRequest(context, url, type, callback);
        // The body is the string form of a ParameterDto that wraps only the id, and no
        // getHeaders(context) call is made before sending.
        builder.setBody(parameter.toString());
        builder.execute();
    }

    /**
     * 皮肤商品收藏列表
     */
    public static void getCollectList(Context context,
                                      int page,
                                      int pageSize,
                                      ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "collect_list");
        final TypeToken type = new TypeToken<AppResponseDto<PageResponseModel<MallInfoVo>>>() {
        };

        // The ParamDataDto is left empty but is still sent beside the PageBean, so the body has
        // the same two-part shape as getPage's.
        final ParamDataDto paramDto = new ParamDataDto();

        final PageBean pageBean = new PageBean();
        // page and pageSize go into the body unchecked; any range or base is left to the server.
        pageBean.page = page;
        pageBean.pageSize = pageSize;

        final ParameterDto parameter = new ParameterDto(paramDto, pageBean);

        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setBody(parameter.toString());
        builder.execute();
    }

    /**
     * 增加皮肤商品点击量
     */
    public static void increaseClickNum(Context context,
                                        int _mallId,
                                        ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "increase_click_num");
        final TypeToken type = new TypeToken<AppResponseDto<Object>>() {
        };

        final ParamDataDto paramDto = new ParamDataDto();
        // The only input is the mall id; the expected payload is a bare Object, so the callback
        // gets no typed data.
        paramDto.id = _mallId;

        final ParameterDto parameter = new ParameterDto(paramDto);

        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setBody(parameter.toString());
        builder.execute();
    }

    /**
     * 增加 magic，返回奖励信息
     */
    public static void increaseMagic(Context context, ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "increase_magic");
        final TypeToken type = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };

        // No body is set; apart from the URL, the only per-call input is the headers from
        // getHeaders(context).
        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setHeaders(getHeaders(context));
        builder.execute();
    }

    /**
     * 兑换决战，返回决战信息
     */
    public static void exchange4Battle(Context context,
                                       int goodsId,
                                       ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "exchange_4_battle");
        final ParamDataDto paramData = new ParamDataDto();
        // goodsId travels in the generic id field, just as mall ids do in the other calls.
        paramData.id = goodsId;

        final TypeToken type = new TypeToken<AppResponseDto<FinalDuelInfo>>() { };
        final HttpRequest builder = createRequest(context, url, type, callback);
        // Headers and body are both set on the request before execute dispatches it.
        builder.setHeaders(getHeaders(context));
        builder.setBody(new ParameterDto(paramData).toString());
        builder.execute();
    }

    /**
     * 获取决战结果
     */
    public static void getBattleResult(Context context, ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "battle_result");
        // The response type is the same FinalDuelInfo as exchange4Battle's, but this call sends no
        // body.
        final TypeToken type = new TypeToken<AppResponseDto<FinalDuelInfo>>() { };

        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setHeaders(getHeaders(context));
        builder.execute();
    }


    /**
     * 获取商城配置信息
     */
    public static void getMallConfig(Context context, ResponseCallback callback) {
        final String url = buildUrl(mallApiUrl, "mall_config");
        final TypeToken type = new TypeToken<AppResponseDto<MallConfigVo>>() { };
        // The config request needs no body or extra headers, so the request from createRequest is
        // executed directly.
        createRequest(context, url, type, callback).execute();
    }

    /**
     * 获取皮肤商品详情
     */
    public static void getDetail(Context context,
                                 int mallId,
                                 ResponseCallback callback) {

        final String url = buildUrl(mallApiUrl, "detail");
        final TypeToken type = new TypeToken<AppResponseDto<MallDetailVo>>() {
        };

        final ParamDataDto paramDto = new ParamDataDto();
        paramDto.id = mallId;

        final ParameterDto parameter = new ParameterDto(paramDto);
        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setBody(parameter.toString());
        builder.execute();
    }

    /**
     * 兑换皮肤商品
     */
    public static void exchangeV2(Context context,
                                  int goodsId,
                                  ResponseCallback callback) {

        final String url = buildUrl ( mallApiUrl, "exchange_v2" );
        final TypeToken type = new TypeToken<AppResponseDto<ExchangeResultVo>>() {
        };

        final ParamDataDto paramDto = new ParamDataDto();
        paramDto.id = goodsId;

        final ParameterDto parameter = new ParameterDto(paramDto);
        final HttpRequest builder = createRequest(context, url, type, callback);
        // Unlike getDetail, this exchange call attaches getHeaders(context) before the id body,
        // and it expects an ExchangeResultVo.
        builder.setHeaders(getHeaders(context));
        builder.setBody(parameter.toString());
        builder.execute();
    }

    /**
     * 获取皮肤商城跑马灯
     */
    public static void getMarquee(Context context, ResponseCallback callback) {
        final String url = buildUrl(mallApiUrl, "marquee");
        final TypeToken type = new TypeToken<AppResponseDto<PageResponseModel<FinalDuelMarquee>>>() {
        };

        final PageBean pageBean = new PageBean();
        // The marquee always asks for page 1 with 30 entries, and it sends only a PageBean with no
        // ParamDataDto.
        pageBean.page = 1;
        pageBean.pageSize = 30;

        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setHeaders(getHeaders(context));
        builder.setBody(new ParameterDto(pageBean).toString());
        builder.execute();
    }

    /**
     * 分页查询皮肤商品
     */
    public static void getPage(Context context,
                               int page,
                               int pageSize,
                               Integer mallCategoryId,
                               String goodsName,
                               String mallHotWordId,
                               ResponseCallback callback) {
        final String url = buildUrl(mallApiUrl, "page");
        final TypeToken type = new TypeToken<AppResponseDto<PageResponseModel<MallInfoVo>>>() {
        };

        final PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;

        final ParamDataDto paramDto = new ParamDataDto();
        // A filter the caller passes as null stays null: getPageByCategory leaves goodsName and
        // hotWordId null, while searchGoods leaves categoryId null.
        paramDto.categoryId = mallCategoryId;
        paramDto.goodsName = goodsName;
        paramDto.hotWordId = mallHotWordId;

        final ParameterDto parameter = new ParameterDto(paramDto, pageBean);

        // This paging query attaches no getHeaders(context); only the ParameterDto body is set.
        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setBody(parameter.toString());
        builder.execute();
    }

    /**
     * 按分类分页查询
     */
    public static void getPageByCategory(Context context,
                                         int page,
                                         int pageSize,
                                         int mallCategoryId,
                                         ResponseCallback callback) {

        // The int category is autoboxed into getPage's Integer parameter. For example, (ctx, 2,
        // 20, 7, cb) asks for page 2 of 20 items in category 7, with no name or hot-word filter.
        getPage(context, page, pageSize, mallCategoryId, null, null, callback);
    }

    /**
     * 搜索商品
     */
    public static void searchGoods(Context context,
                                   String goodsName,
                                   String mallHotWordId,
                                   ResponseCallback callback) {

        // A search always requests page 1 with 30 results and no category, so this method cannot
        // reach matches past the first 30.
        getPage(context, 1, 30, null, goodsName, mallHotWordId, callback);
    }
}
