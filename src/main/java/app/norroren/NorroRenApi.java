/*
 * Sends box requests to the backend: each static method builds an HttpRequest through the
 * inherited createRequest, using a URL from buildUrl and a Gson TypeToken that names the expected
 * response. Where needed it adds a JSON body, then executes the request. Results arrive in the
 * caller's ResponseCallback. checkNorroRen also records the returned success flag in
 * ValnoToManager before forwarding, and openBox hands off to HappyTribeApi instead of using this
 * class's URL.
 */
package app.norroren;

import android.content.Context;
import android.net.Uri;

import app.api.HappyTribeApi;
import app.valnoto.controller.ValnoToManager;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.google.gson.reflect.TypeToken;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.valnoto.model.ValnoToDto;
import xyz.zendenor.happytribe.valnoto.model.ValnoToInfoVo;

public class NorroRenApi extends BaseApi {
    /**
     * Built by appending the path segments mapi, surprise and box to the host; every endpoint here
     * except openBox passes this to buildUrl with one more name.
     */
    public final static String BASE_URL = Uri.parse("https://backend.example").buildUpon().appendPath("mapi").appendPath("surprise").appendPath("box").toString();

    /**
     * 宝箱 查询信息
     */
    public static void getInfo(Context context, ResponseCallback callback) {
        createRequest(context, buildUrl(BASE_URL, "get_info"),
                new TypeToken<AppResponseDto<ValnoToInfoVo>>() {
                }, callback
        ).execute();
    }

    /**
     * 宝箱 领取神秘奖励
     */
    public static void join(final Context context, final int id, final ResponseCallback callback) {
        final HttpRequest request = createRequest(context, buildUrl(BASE_URL, "join"),
                new TypeToken<AppResponseDto<ValnoToInfoVo>>() {
                }, callback
        );
        // The body carries only the box id, wrapped by ParameterDto and serialised with toString.
        ParamDataDto param = new ParamDataDto();
        param.id = id;
        request.setBody(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * 宝箱 神秘奖励类型选择
     */
    public static void chooseRewardType(final Context context, final int type, final ResponseCallback callback) {
        // Sends only type, and the response is parsed as ValnoToDto rather than the info object.
        final HttpRequest request = createRequest(context, buildUrl(BASE_URL, "choose_reward_type"),
                new TypeToken<AppResponseDto<ValnoToDto>>() {
                }, callback
        );
        ParamDataDto param = new ParamDataDto();
        param.type = type;
        request.setBody(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * 宝箱状态检测
     */
    public static void checkNorroRen(final Context context, final int type, final ResponseCallback callback) {
        final HttpRequest request = createRequest(context, buildUrl(BASE_URL, "surprise_box_check"),
                new TypeToken<AppResponseDto<ValnoToDto>>() {
                }, new ResponseCallback() {
                    @Override
                    public void onErrorResponse(ResponseBean response) {
                        // Errors are passed through untouched, so a failed check leaves the
                        // manager's flag as it was.
                        if (null != callback) {
                            callback.onErrorResponse(response);
                        }
                    }

                    @Override
                    public void onSuccessResponse(Object object) {
                        //实时获取宝箱状态
                        if (null != object) {
                            // The unchecked cast holds because the TypeToken above makes the
                            // parsed object an AppResponseDto of ValnoToDto. The flag is stored
                            // first so the caller's callback already sees the new state.
                            AppResponseDto<ValnoToDto> responseBean = (AppResponseDto<ValnoToDto>) object;
                            ValnoToDto dto = responseBean.data;
                            ValnoToManager.getInstance().setNorroRenEnabled(dto.isSuccess());
                        }
                        if (null != callback) {
                            callback.onSuccessResponse(object);
                        }
                    }
                }
        );
        ParamDataDto param = new ParamDataDto();
        param.type = type;
        request.setBody(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * 宝箱 开宝箱
     */
    public static void openBox(final Context context, final int id, final ResponseCallback callback) {
        // Opening a box reuses HappyTribeApi.watchVideoV2 with the box id, so its URL and response
        // type come from that method.
        HappyTribeApi.watchVideoV2(context, id, callback);
    }
}
