/*
 * Posts a paged request for CustomVo items and passes the parsed AppResponseDto list to the
 * caller's callback. The static block builds a throwaway instance whose constructor stores the
 * resolved base URL in ConfigManager, so loading the class sets it before fetchCustomPage first
 * runs. The body is a ParameterDto holding an empty ParamDataDto plus the page settings.
 */
package app.custom.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.http.ConfigManager;
import sdk.core.common.request.HttpRequest;
import lib.common.base.util.tool.UrlResolver;

import java.util.List;

import xyz.zendenor.happytribe.customized.model.CustomVo;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageBean;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;

public class CustomListApi extends BaseApi {

    public static void fetchCustomPage(Context context, int page, int size, ResponseCallback callback) {
        // The anonymous subclass keeps the full generic type, so the parser can build the
        // List<CustomVo> inside AppResponseDto.
        TypeToken typeToken = new TypeToken<AppResponseDto<List<CustomVo>>>() {};

        ParamDataDto dataParamsDto = new ParamDataDto();

        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = size;

        ParameterDto paramDto = new ParameterDto(dataParamsDto, pageBean);
        String url = "https://main.service.example/mapi/custom/page";

        HttpRequest rq = BaseApi.createRequest(context, url, typeToken, callback);
        rq.setBody(paramDto.toString());
        rq.execute();
    }

    static {
        new CustomListApi();
    }

    public CustomListApi() {
        String BASE_URL = UrlResolver.resolve("https://main.service.example");

        // 初始化BASE_URL
        ConfigManager.getInstance()
                .setBaseUrl(BASE_URL);
    }

}
