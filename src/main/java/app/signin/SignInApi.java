/*
 * Sends the two daily sign-in requests to the sign endpoint group and parses the replies as an
 * AppResponseDto carrying either a reward or the sign-in config.
 */
package app.signin;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.signin.model.SignInConfigModel;

public class SignInApi extends BaseApi {
    /**
     * 领取签到
     */
    public static void claimSignIn(Context context, ResponseCallback callback) {
        String url = buildUrl("https://api.game-service.example/mapi/sign/", "sign");
        TypeToken<AppResponseDto<CommonRewardVo>> type = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };

        HttpRequest builder = createRequest(context, url, type, callback);
        // Headers are added only for the claim; getSignInInfo below executes without calling
        // setHeaders.
        builder.setHeaders(getHeaders(context));
        builder.execute();
    }

    /**
     * 获取签到配置相关信息
     */
    public static void getSignInInfo(Context context, ResponseCallback callback) {
        String url = buildUrl("https://api.game-service.example/mapi/sign/", "get_sign_info");
        // The anonymous TypeToken keeps the generic SignInConfigModel type at runtime so the reply
        // can be parsed into it.
        TypeToken<AppResponseDto<SignInConfigModel>> type = new TypeToken<AppResponseDto<SignInConfigModel>>() {
        };
        HttpRequest builder = createRequest(context, url, type, callback);
        builder.execute();
    }
}
