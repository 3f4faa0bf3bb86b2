package app.lib.task.uninstall.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import base.api.BaseApi;
import cn.lanlelin.happytribe.uninstall_keep.http.ShortcutVO;
import lib.quick.core.base.callback.ResponseCallback;
import sdk.core.common.request.HttpRequest;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.ParamDataDto;
import xyz.zendenor.happytribe.data.model.ParameterDto;

/**
 * The uninstall-keep task's request: whether the desktop shortcut was added (ShortcutVO). The
 * code does not hold its path; it is the one the stand-in server answers.
 */
public class AdUrlFactory extends BaseApi {

    public static void request(Context context, int type, ResponseCallback callback) {
        ParamDataDto data = new ParamDataDto();
        data.type = type;
        HttpRequest request = createRequest(context, "https://api.service.example/mapi/userinfo/shortcut_info",
                new TypeToken<AppResponseDto<ShortcutVO>>() {}, callback);
        request.setBody(new ParameterDto(data).toString());
        request.execute();
    }
}
