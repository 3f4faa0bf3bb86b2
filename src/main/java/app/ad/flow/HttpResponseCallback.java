/*
 * Implements OkHttp's Callback to turn each HTTP outcome into a ResponseBean plus an optional
 * parsed object. onFailure and onResponse fill the single resultBean. Successful bodies go through
 * handleRawData, then dealRestfulData or parseData, then resultSuccess. Errors go through
 * errorHandler, which posts to responseCallback on the AppContext handler. Each path ends by
 * calling resultListener directly with the same bean. Because the bean is mutable and shared by
 * every step, one instance serves one request. Toasts are gated by showSuccessToast and
 * showErrorToast.
 */
package app.ad.flow;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import cn.lanlelin.quicklibrary.core.callback.ErrorMessages;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import cn.lanlelin.quicklibrary.network.RequestLogUtil;
import cn.lanlelin.quicklibrary.network.callback.ResultCallback;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

public class HttpResponseCallback implements Callback {

    /**
     * Receives the parsed object or the error bean on the handler thread. The skip branches set it
     * to null, and the posted runnables check for null before calling it.
     */
    public ResponseCallback responseCallback;

    public ResultCallback resultListener;

    /**
     * One bean, filled step by step and handed to both responseCallback (on error) and
     * resultListener. Fields set early in a path stay set unless a later step overwrites them.
     */
    public ResponseBean resultBean = new ResponseBean();

    public boolean showSuccessToast = true;
    public boolean showErrorToast = true;

    public Type responseType;
    public String requestTag;

    public HttpResponseCallback(String requestTag, ResponseCallback callback, Type responseType, ResultCallback resultListener, boolean
            showSuccessToast, boolean showErrorToast) {
        this.responseCallback = callback;
        this.responseType = responseType;
        this.resultListener = resultListener;
        this.showSuccessToast = showSuccessToast;
        this.showErrorToast = showErrorToast;
        this.requestTag = requestTag;
    }

    /**
     * shouldSkipCallback returns false for every tag, so this always posts. The null check inside
     * the runnable still guards against a callback cleared before it runs.
     */
    public final void errorHandler(final ResponseBean errorBean) {
        if (shouldSkipCallback(requestTag)) {
            responseCallback = null;
            Logger.warn("errorHandler responseInterface = null requestTag: " + requestTag);
            RequestManager.dismissLoading();
            return;
        }

        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onErrorResponse(errorBean);
                }
            }
        });
    }

    public final void notifyResultListener() {
        // Requires a non-null resultListener. It runs on the thread that delivered the OkHttp
        // callback, not on the handler.
        resultListener.onResult(resultBean);
    }

    public final void notifyAuthListeners() {
        // The listener list is taken before posting and iterated on the handler thread. Null
        // entries are skipped.
        final List<AppContext.LoginStateListener> listeners = AppContext.getLoginStateListeners();
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (AppContext.LoginStateListener listener : listeners) {
                    if (listener != null) {
                        listener.onLoginExpired();
                    }
                }
            }
        });
    }

    /**
     * Returns null when msg is missing, empty, or the literal text "null". For example,
     * {"msg":"null"} and {"msg":""} both give null, and {"msg":"ok"} gives "ok". A read failure
     * also yields null.
     */
    public final String getMessage(JSONObject root) {
        try {
            if (root.has("msg") && !TextUtils.isEmpty(root.getString("msg"))) {
                String message = root.getString("msg");
                if ("null".equals(message)) {
                    message = null;
                }

                return message;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Returns the parsed object only on the success paths, which are an object without "code" or
     * one with code 0. Every other case returns null. On a JSONException, neither resultSuccess
     * nor errorHandler runs, so the only signal is the resultListener call that onResponse makes
     * afterwards.
     */
    public final Object dealRestfulData(Response response, String result, Type typeToken, String url) {
        Object resultData = null;
        try {
            JSONObject root = new JSONObject(result);
            if (!root.has("code")) {
                resultData = parseData(result, typeToken, url);
                resultBean.setResultData(result);
                resultSuccess(resultData);
                return resultData;
            }

            // "code" is read as an int. A value that cannot be read as a number throws
            // JSONException, which the catch below covers.
            int code = root.getInt("code");
            switch (code) {
                case 0:
                    resultData = parseData(result, typeToken, url);
                    resultBean.setResultData(result);
                    resultSuccess(resultData);
                    break;
                case 1011:
                    final String message = getMessage(root);
                    // Code 1011 tells every login-state listener onLoginExpired before filling the
                    // bean and reporting the error. Unlike the default branch, it does not store
                    // resultData or write the failure log.
                    notifyAuthListeners();

                    resultBean.setErrorCode(code);
                    resultBean.setErrorDesc("请登录");
                    // For 1011 this toast is gated by showErrorToast.
                    AppContext.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(message)) {
                                if (showErrorToast) {
                                    ToastUtil.show(AppContext.getContext(), message);

                                }
                            }
                        }
                    });

                    errorHandler(resultBean);
                    break;
                default:
                    final String message1 = getMessage(root);

                    resultBean.setResultData(result);
                    resultBean.setErrorCode(code);
                    resultBean.setErrorDesc(message1);

                    errorHandler(resultBean);

                    // Non-zero, non-1011 codes are also written to the log file with the request
                    // details.
                    logFailedResponse(response, result);
                    break;
            }

            // msg is toasted here. Code 1011 has already toasted it above.
            final String message = getMessage(root);
            if (!TextUtils.isEmpty(message)) {
                switch (code) {
                    case 0:
                        if (showSuccessToast) {
                            ToastUtil.show(AppContext.getContext(), message);
                        }
                        break;
                    case 1011:
                        break;
                    default:
                        if (showErrorToast) {
                            ToastUtil.show(AppContext.getContext(), message);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            Logger.error(e);
            Logger.warn("dealRestfulData : " + e.toString() + "\n" + url);
        }
        return resultData;
    }

    /**
     * Writes the URL, the request log if there is one, and the body as one entry. Any exception is
     * swallowed so that logging never interrupts response handling.
     */
    public final void logFailedResponse(Response response, String bodyString) {
        try {
            StringBuffer buffer = new StringBuffer();
            String requestInfo = RequestLogUtil.getRequestLog(response.request());
            buffer.append(response.request().url().toString());
            buffer.append("\n");

            if (!TextUtils.isEmpty(requestInfo)) {
                buffer.append(requestInfo);
                buffer.append("\n");
            }

            buffer.append(bodyString);
            LogFileWriter.write(buffer.toString());
            buffer.delete(0, buffer.length());
        } catch (Exception e) {
        }
    }

    public final Object parseData(String result, Type typeToken, String url) {
        return GsonUtil.fromJson(result, typeToken, url);
    }

    public final void resultSuccess(final Object obj) {
        if (shouldSkipCallback(requestTag)) {
            responseCallback = null;
            Logger.warn("successHandler responseInterface = null requestTag: " + requestTag);
            RequestManager.dismissLoading();
            return;
        }

        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (responseCallback != null) {
                    responseCallback.onSuccessResponse(obj);
                }
            }
        });
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call gets 10006 and no toast. Other failures get 10003, and they show a
        // toast only when AppContext reports no network.
        if (call.isCanceled()) {
            resultBean.setErrorCode(10006);
            resultBean.setErrorDesc("用户主动取消接口请求");
        } else {
            if (!AppContext.isNetworkConnected()) {
                ToastUtil.show(AppContext.getContext(), ErrorMessages.REQUEST_FAILED);
            }
            resultBean.setErrorCode(10003);
            resultBean.setErrorDesc(ErrorMessages.REQUEST_FAILED);
        }

        errorHandler(resultBean);

        notifyResultListener();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body can be read only once, so this string is reused for every later step. body() is
        // assumed to be non-null.
        String bodyString = response.body().string();
        if (response.isSuccessful()) {
            if (TextUtils.isEmpty(bodyString)) {
                bodyString = "";
            } else {
                bodyString = bodyString.trim();
            }
            String url = call.request().url().toString();
            // An empty 2xx body reports success with a null object, while the bean carries 10000
            // and EMPTY_RESPONSE for resultListener.
            if (TextUtils.isEmpty(bodyString)) {
                resultBean.setErrorCode(10000);
                resultBean.setErrorDesc(ErrorMessages.EMPTY_RESPONSE);
                resultBean.setResultJson(bodyString);

                resultSuccess(null);
            } else {
                // An HTML or script page received with a 2xx status is treated as a request
                // failure rather than parsed.
                if (isHtmlResponse(bodyString)) {
                    resultBean.setErrorCode(10003);
                    resultBean.setErrorDesc(ErrorMessages.REQUEST_FAILED);
                    resultBean.setResultJson(bodyString);

                    errorHandler(resultBean);
                } else {
                    // These are preset before parsing. The success paths in dealRestfulData and
                    // handleRawData do not overwrite errorCode or errorDesc, so resultListener
                    // sees them alongside resultData.
                    resultBean.setErrorCode(10000);
                    resultBean.setErrorDesc(ErrorMessages.EMPTY_RESPONSE);

                    try {
                        // JSONTokener re-serialises the body, for example removing extra spaces.
                        // If that fails, the raw text is kept.
                        Object json = new JSONTokener(bodyString).nextValue();
                        resultBean.setResultJson(json.toString());
                    } catch (Exception e) {
                        resultBean.setResultJson(bodyString);

                        Logger.error(e);
                    }
                    handleRawData(response, null, bodyString, url);
                }
            }
        } else {
            logFailedResponse(response, bodyString);
            // 401 uses the trimmed body, or a fixed text if the body is empty, as the description,
            // and notifies login-state listeners. 404 uses the text "404". Any other status goes
            // through parseErrorMessage, or the reason phrase when the body is empty.
            if (response.code() == 401) {
                String description = "请登录";
                if (!TextUtils.isEmpty(bodyString)) {
                    description = bodyString.trim();
                }

                resultBean.setErrorCode(401);
                resultBean.setErrorDesc(description);
                resultBean.setResultJson(bodyString);

                notifyAuthListeners();
            } else if (response.code() == 404) {
                resultBean.setErrorCode(response.code());
                resultBean.setErrorDesc("404");
            } else {
                String description = "";
                if (TextUtils.isEmpty(bodyString)) {
                    description = response.message();
                } else {
                    description = parseErrorMessage(bodyString, response);
                }

                resultBean.setErrorCode(response.code());
                resultBean.setErrorDesc(description);
            }

            // Every non-2xx status reaches this toast, gated only by showErrorToast and a
            // non-empty description.
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String desc = resultBean.getErrorDesc();
                    if (!TextUtils.isEmpty(desc)) {
                        // The error toast here is gated by showErrorToast.
                        if (showErrorToast) {
                            ToastUtil.show(AppContext.getContext(), desc);
                        }
                    }
                }
            });

            errorHandler(resultBean);
        }

        // Reached after both branches, so resultListener is called exactly once per onResponse,
        // after any errorHandler post has been queued.
        notifyResultListener();
    }

    public final void handleRawData(Response response, final Object responseObj, String rawData, String url) {
        // The first character picks the handling. "{" goes to dealRestfulData. "[" is parsed
        // directly as a success. Anything else is delivered as the raw string itself.
        if (rawData.startsWith("{")) {
            dealRestfulData(response, rawData, responseType, url);
        } else if (rawData.startsWith("[")) {
            Object resultData = parseData(rawData, responseType, url);
            resultBean.setResultData(rawData);
            resultSuccess(resultData);
        } else {
            resultBean.setResultData(rawData);
            resultSuccess(rawData);
        }
    }

    public final boolean isHtmlResponse(String responseText) {
        // This is a case-insensitive prefix check. It relies on the caller having trimmed leading
        // whitespace.
        String lowerContent = responseText.toLowerCase();
        return lowerContent.startsWith("<html") ||
                lowerContent.startsWith("<!doctype html") ||
                lowerContent.startsWith("<script");
    }

    /**
     * As a side effect, this stores the normalised JSON in resultJson. It looks for Message, then
     * message, then res_msg. The contains test runs on raw text, so a body that is not a JSON
     * object but contains "message" ends with null. Without those words the result depends on the
     * status: 503 gives "503", 403 gives the reason phrase, and lower codes give REQUEST_FAILED
     * for HTML or else the raw body.
     */
    public final String parseErrorMessage(String result, Response response) {
        String errorMessage;
        try {
            JSONTokener tokener = new JSONTokener(result);
            Object body = tokener.nextValue();
            resultBean.setResultJson(body.toString());
        } catch (JSONException e) {
            Logger.error(e);
        }

        if (result.contains("message") || result.contains("Message") || result.contains("res_msg")) {
            try {
                JSONObject root = new JSONObject(result);
                if (root.has("Message")) {
                    errorMessage = root.getString("Message");
                } else if (root.has("message")) {
                    errorMessage = root.getString("message");
                } else if (root.has("res_msg")) {
                    errorMessage = root.getString("res_msg");
                } else {
                    errorMessage = null;
                }
            } catch (JSONException e) {
                Logger.error(e);
                e.printStackTrace();
                Logger.warn("dealErrorData: " + e.toString());
                errorMessage = null;
            }
        } else {
            if (response.code() >= 500) {
                errorMessage = String.valueOf(response.code());
            } else if (response.code() >= 300 && response.code() < 500) {
                errorMessage = response.message();
            } else if (isHtmlResponse(result)) {
                errorMessage = ErrorMessages.REQUEST_FAILED;
            } else {
                errorMessage = result;
            }
        }

        return errorMessage;
    }

    public final boolean shouldSkipCallback(String requestTag) {
        // Returns false for every tag, so errorHandler and resultSuccess always post to
        // responseCallback.
        return false;
    }
}
