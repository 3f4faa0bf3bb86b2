package sdk.core.common.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.lanlelin.quicklibrary.core.callback.ErrorMessages;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.network.callback.ResultCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.base.app.loading.RequestManager;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.http.ConfigManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sdk.lib.base.http.factory.RequestFactory;

/**
 * One request to a server: set it up, then send it with one of the verbs.
 * <ul>
 * <li>execute(): POST of the body as JSON;</li>
 * <li>executeGet(): GET, the body (a "?a=b" text) appended to the URL;</li>
 * <li>uploadFiles(): multipart POST of the parameters and files;</li>
 * <li>start(): GET whose reply reaches the callback as an InputStream.</li>
 * </ul>
 * Parameters from addParams go into the query (form fields for uploadFiles). The first three verbs
 * parse the reply into the type through app.helper.ResponseCallback, or through the callback of the
 * RequestFactory installed on ConfigManager. The callback is called on the main thread. A request
 * made with a Context that is an Activity shows the loading dialog until it ends, unless
 * setShowLoading(false).
 */
public class HttpRequest {

    private Context context;
    private String url;
    private Type type;
    private String tag;
    private ResponseCallback callback;
    private String body;
    private Map<String, String> headers;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private List<String> filePaths;
    private boolean showLoading = true;
    private boolean showToast = true;
    private boolean interruptible = true;

    public static HttpRequest create() {
        return new HttpRequest();
    }

    /**
     * The screen the request belongs to; an Activity holds the loading dialog.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The type the reply is parsed into.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void addParams(Map<String, Object> params) {
        this.params.putAll(params);
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Whether the reply's msg and the error descriptions are toasted.
     */
    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    /**
     * An interruptible request is cancelled by RequestManager.cancelAll.
     */
    public void setInterruptible(boolean interruptible) {
        this.interruptible = interruptible;
    }

    /**
     * The library keeps no replies, so every request reaches the server whatever is set here.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
    }

    /**
     * A reload of the first page; as no reply is kept, it reaches the server like any request.
     */
    public void setRefresh(boolean refresh) {
    }

    public void execute() {
        RequestBody requestBody = RequestBody.create(body == null ? "" : body, ConfigManager.JSON);
        send(new Request.Builder().url(buildUrl(url)).post(requestBody));
    }

    public void executeGet() {
        send(new Request.Builder().url(buildUrl(body == null ? url : url + body)).get());
    }

    public void uploadFiles() {
        RequestBody multipart = ConfigManager.getInstance().buildMultipart(params, filePaths, null);
        send(new Request.Builder().url(buildUrl(url, null)).post(multipart));
    }

    public void start() {
        final ResultCallback resultCallback = startLoading();
        Request.Builder builder = new Request.Builder().url(buildUrl(url)).get();
        ConfigManager.getInstance().enqueue(builder, headers, tag, interruptible, new StreamCallback(callback, resultCallback));
    }

    private HttpUrl buildUrl(String url) {
        return buildUrl(url, params);
    }

    /**
     * Adds the RequestFactory's common parameters to the query, after the given ones.
     */
    private HttpUrl buildUrl(String url, Map<String, Object> params) {
        Map<String, Object> query = new LinkedHashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        RequestFactory factory = ConfigManager.getInstance().getRequestFactory();
        Map<String, String> common = factory == null ? null : factory.getParams();
        if (common != null) {
            query.putAll(common);
        }
        return ConfigManager.getInstance().toHttpUrl(url, query);
    }

    private void send(Request.Builder builder) {
        ResultCallback resultCallback = startLoading();
        RequestFactory factory = ConfigManager.getInstance().getRequestFactory();
        Callback okCallback = factory != null
                ? factory.createCallback(url, callback, type, resultCallback, showToast, showToast)
                : new app.helper.ResponseCallback(tag, callback, type, resultCallback, showToast, showToast);
        ConfigManager.getInstance().enqueue(builder, headers, tag, interruptible, okCallback);
    }

    /**
     * Shows the loading dialog when this request should; the returned callback closes it at the end.
     */
    private ResultCallback startLoading() {
        final boolean loading = showLoading && context instanceof Activity;
        if (loading) {
            RequestManager.showLoading(context, false);
        }
        return new ResultCallback() {
            @Override
            public void onResult(ResponseBean responseBean) {
                if (loading) {
                    RequestManager.dismissLoading();
                }
            }
        };
    }

    /**
     * Hands a successful body to the callback as an InputStream over its bytes, on the main thread.
     */
    static final class StreamCallback implements Callback {

        final ResponseCallback callback;
        final ResultCallback resultCallback;
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        StreamCallback(ResponseCallback callback, ResultCallback resultCallback) {
            this.callback = callback;
            this.resultCallback = resultCallback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            ResponseBean bean = new ResponseBean();
            if (call.isCanceled()) {
                bean.setErrorCode(10006);
                bean.setErrorDesc("用户主动取消接口请求");
            } else {
                bean.setErrorCode(10003);
                bean.setErrorDesc(ErrorMessages.REQUEST_FAILED);
            }
            deliver(null, bean);
        }

        @Override
        public void onResponse(Call call, Response response) {
            ResponseBean bean = new ResponseBean();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    deliver(new ByteArrayInputStream(response.body().bytes()), bean);
                    return;
                }
                bean.setErrorCode(response.code());
                bean.setErrorDesc(response.message());
            } catch (IOException e) {
                bean.setErrorCode(10003);
                bean.setErrorDesc(ErrorMessages.REQUEST_FAILED);
            } finally {
                response.close();
            }
            deliver(null, bean);
        }

        void deliver(final ByteArrayInputStream stream, final ResponseBean bean) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (stream != null) {
                        callback.onSuccessResponse(stream);
                    } else {
                        callback.onErrorResponse(bean);
                    }
                }
            });
            resultCallback.onResult(bean);
        }
    }
}
