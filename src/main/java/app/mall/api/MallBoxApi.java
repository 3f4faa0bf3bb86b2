/*
 * Static client calls for the mall box endpoints under boxApiUrl. The two unpack calls send a
 * bodiless request with getHeaders(context) attached and expect a CommonRewardVo. getTreasureInfo
 * sends a plain request and expects a MallTreasureInfoVo.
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
import xyz.zendenor.happytribe.skinmall.model.MallTreasureInfoVo;

public class MallBoxApi extends BaseApi {

    /**
     * The base path ends in mapi/mall_box, next to MallApi's mapi/mall on the same host.
     */
    public static final String boxApiUrl = Uri.parse("https://api.mall-service.example").buildUpon().appendPath("mapi").appendPath("mall_box").toString();

    // 打开超级宝箱
    public static void unpackSuperBox(Context context, ResponseCallback callback) {

        final String url = buildUrl( boxApiUrl, "unpack_super_box" );
        final TypeToken type = new TypeToken<AppResponseDto<CommonRewardVo>>() { };

        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setHeaders(getHeaders(context));
        // No body is set; only the headers and the endpoint name set this call apart from unpack.
        builder.execute();
    }

    // 打开皮肤宝箱
    public static void unpack(Context context, ResponseCallback callback ) {

        final String url = buildUrl( boxApiUrl, "unpack" );
        final TypeToken type = new TypeToken<AppResponseDto<CommonRewardVo>>() { };

        final HttpRequest builder = createRequest(context, url, type, callback);
        builder.setHeaders(getHeaders(context));
        builder.execute();
    }

    // 获取皮肤宝箱信息
    public static void getTreasureInfo(Context context, ResponseCallback callback ) {

        final String url = buildUrl( boxApiUrl, "get_treasure_info" );
        final TypeToken type = new TypeToken<AppResponseDto<MallTreasureInfoVo>>() { };
        // Neither headers nor a body are set; the request from createRequest is executed as is.
        createRequest(context, url, type, callback).execute();
    }
}
