package sdk.lib.base.http.factory;

import cn.lanlelin.quicklibrary.network.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.Map;

import lib.quick.core.base.callback.ResponseCallback;
import okhttp3.Callback;

/**
 * Installed with ConfigManager.setRequestFactory: adds common query parameters to every
 * HttpRequest and makes the OkHttp callback that parses its reply.
 */
public interface RequestFactory {

    Map<String, String> getParams();

    Callback createCallback(String url, ResponseCallback callback, Type type,
                            ResultCallback resultCallback, boolean showSuccessToast, boolean showErrorToast);
}
