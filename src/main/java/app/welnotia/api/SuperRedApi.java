/*
 * Sends the three super red packet requests to endpoints under baseUrl. Each method packs
 * superRedType and judgeRemark into a WelnoTiaHttpParamData and wraps it in a ParameterDto whose
 * string form becomes the request body. It then executes an HttpRequest whose TypeToken picks the
 * reply model: a reward, an untyped payload or the SuperRedVo settings. No method sets headers
 * explicitly.
 */
package app.welnotia.api;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.ParameterDto;
import xyz.zendenor.happytribe.welnotia.http.WelnoTiaHttpParamData;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;

public class SuperRedApi extends BaseApi {

    public static final String baseUrl = Uri.parse("https://api.game-service.example")
            .buildUpon()
            .appendPath("mapi")
            .appendPath("common")
            .build()
            .toString();

    /**
     * 领取超级红包，根据任务类型领取
     */
    public static void receiveSuperRed(Context context, int superRedType, String judgeRemark, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "receive_super_red");
        TypeToken<AppResponseDto<CommonRewardVo>> type = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };
        WelnoTiaHttpParamData pd = new WelnoTiaHttpParamData();
        pd.superRedType = superRedType;
        // judgeRemark is copied into the remark field unchanged, so a null remark goes straight
        // into the body.
        pd.remark = judgeRemark;
        ParameterDto pmd = new ParameterDto(pd);
        HttpRequest builder = createRequest(context, url, type, callback);
        // The body is set after createRequest and before execute, which sends it.
        builder.setBody(pmd.toString());
        builder.execute();
    }

    /**
     * 上报超级红包任务完成情况
     */
    public static void reportSuperRed(Context context, int superRedType, String judgeRemark, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "super_red_report");
        // Only the envelope is typed here; the report reply carries no data model.
        TypeToken<AppResponseDto<Object>> type = new TypeToken<AppResponseDto<Object>>() {
        };
        WelnoTiaHttpParamData pd = new WelnoTiaHttpParamData();
        pd.superRedType = superRedType;
        pd.remark = judgeRemark;
        ParameterDto pmd = new ParameterDto(pd);
        HttpRequest builder = createRequest(context, url, type, callback);
        builder.setBody(pmd.toString());
        builder.execute();
    }

    /**
     * 获取超级红包设置数据
     */
    public static void getSuperRedData(Context context, int superRedType, String judgeRemark, ResponseCallback callback) {
        String url = buildUrl(baseUrl, "super_red_data");
        // The reply is parsed as SuperRedVo, the settings for the given super red type.
        TypeToken<AppResponseDto<SuperRedVo>> type = new TypeToken<AppResponseDto<SuperRedVo>>() {
        };
        WelnoTiaHttpParamData pd = new WelnoTiaHttpParamData();
        pd.superRedType = superRedType;
        pd.remark = judgeRemark;
        ParameterDto pmd = new ParameterDto(pd);
        HttpRequest builder = createRequest(context, url, type, callback);
        builder.setBody(pmd.toString());
        builder.execute();
    }
}
