/*
 * Turns JSON request descriptions into ConfigManager HTTP calls: GET, DELETE, and POST as a file
 * upload, a form or JSON. A request object may carry "headers", "data" and "isUploadFile". Headers
 * are copied into a string map with an added isFcWebRequest marker, and the query or body is taken
 * from "data". Each call is queued on TaskExecutor and answered through an OkHttp Callback from
 * createResponseCallback. That callback turns failures into a JSON object with code 1 and a
 * message, and passes response bodies through ResponseJsonBuilder to JsonReplies. sendGet accepts
 * a null request; delete and sendRequest require a non-null one.
 */
package app.http.request;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.lanlelin.quicklibrary.core.callback.ErrorMessages;
import lib.quick.core.http.ConfigManager;
import lib.quick.core.base.util.AppContext;
import executor.TaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import util.callback.ApiCallback;

import xyz.zendenor.happytribe.R;

public class HttpRequestHelper {

    /**
     * Same result as jsonToStringMap; used for the upload and form parameters.
     */
    public static Map toParamMap(JSONObject data) {
        return jsonToStringMap(data);
    }

    /**
     * Same result as createResponseCallback, with the url and request passed through unchanged.
     */
    public static Callback createCallback(final Context context, final ApiCallback callback,
                                    final String url, final JSONObject request) {
        return createResponseCallback(context, callback, url, request);
    }

    /**
     * 入口：网络请求入口
     */
    public static void sendGet(final Context context, final ApiCallback<Object> callback,
                               String url, final JSONObject request) {
        // Query parameters come from request.data.params; a request without data, or data without
        // params, leaves the URL unchanged.
        if (request != null && request.containsKey("data")) {
            JSONObject data = request.getJSONObject("data");
            if (data.containsKey("params")) {
                JSONObject params = data.getJSONObject("params");
                Set<String> keys = params.keySet();
                Iterator<String> keyItr = keys.iterator();
                int i = 0;
                while (keyItr.hasNext()) {
                    String key = keyItr.next();
                    // The first key gets "?", unless the URL has a query already, and every later
                    // key gets "&". Keys and values are appended URL-encoded, values from their
                    // toString() text.
                    if (i == 0 && url.indexOf('?') < 0) {
                        // Example: base /list with params {page: 2, q: "a b"} becomes
                        // /list?page=2&q=a%20b, with keys in keySet order; a base of /list?x=1
                        // becomes /list?x=1&page=2&q=a%20b.
                        url = url + "?" + Uri.encode(key) + "=" + Uri.encode(params.get(key).toString());
                    } else {
                        url = url + "&" + Uri.encode(key) + "=" + Uri.encode(params.get(key).toString());
                    }
                    i++;
                }
            }
        }
        final Map<String, String> headers = new HashMap<>();
        // A null request is replaced by an empty JSONObject, so the headers then hold only
        // isFcWebRequest.
        putHeaders(request == null ? new JSONObject() : request, headers);
        // The rebuilt URL is copied into a final local so the Runnable can capture it.
        final String reqUrl = url;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The call is issued from the TaskExecutor task, not on the caller's thread.
                ConfigManager.getInstance().get(reqUrl, createCallback(context, callback, reqUrl, request),
                        context.toString(), headers, null);
            }
        });
    }

    public static Callback createResponseCallback(final Context context,
                                                  final ApiCallback<Object> callback,
                                                  final String url,
                                                  final JSONObject request) {
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // The message is chosen in this order: a cancelled call, then no network
                // connection, then the response-timeout string; the IOException text, when there
                // is one, goes under "exception".
                String msg = call.isCanceled() ? "用户主动取消接口请求" :
                        !AppContext.isNetworkConnected() ? ErrorMessages.NO_NETWORK
                                : context.getString(R.string.response_overtime);
                JSONObject json = new JSONObject();
                json.put("code", 1);
                json.put("msg", msg);
                if (e != null)
                    json.put("exception", e.toString());
                // Failures go through the deprecated object reply, and successes go through
                // replySuccess below.
                JsonReplies.replyWithObjectDeprecated(callback, json);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read into a string once, before the reply JSON is built; an OkHttp
                // response body can be consumed only once.
                String body = response.body().string();
                org.json.JSONObject json = ResponseJsonBuilder.buildResponseJson(call, response, body);
                JsonReplies.replySuccess(callback, json);

            }

        };
    }

    public static void delete(final Context context, final ApiCallback<Object> callback,
                              final String url, final JSONObject request) {
        final Map<String, String> headers = new HashMap<>();
        putHeaders(request, headers);
        // data is read on the calling thread, and missing data becomes an empty-string body.
        final JSONObject data = request.getJSONObject("data");
        final String reqUrl = url;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ConfigManager.getInstance().delete(reqUrl, data == null ? "" : data.toJSONString(),
                        createCallback(context, callback, url, request), context.toString(), headers);
            }
        });
    }

    /**
     * Header names match case-insensitively; the first Content-Type entry found wins, and a
     * missing headers object or header gives an empty string.
     */
    public static String getContentType(JSONObject request) {
        String contentType = "";
        if (request.containsKey("headers")) {
            JSONObject json = request.getJSONObject("headers");
            Set<Map.Entry<String, Object>> ent = json.entrySet();
            for (Map.Entry<String, Object> e : ent) {
                if ("Content-Type".equalsIgnoreCase(e.getKey().toString())) {
                    contentType = e.getValue().toString();
                    break;
                }
            }
        }
        return contentType;
    }

    /**
     * Each value is stored as its toString() text and replaces any earlier value under that key;
     * isFcWebRequest is put last, so it overrides a request header with the same name.
     */
    public static void putHeaders(JSONObject request, Map<String, String> headers) {
        if (request.containsKey("headers")) {
            JSONObject json = request.getJSONObject("headers");
            Set<Map.Entry<String, Object>> ent = json.entrySet();
            for (Map.Entry<String, Object> e : ent) {
                if (headers.containsKey(e.getKey()))
                    headers.remove(e.getKey().toString());
                headers.put(e.getKey().toString(), e.getValue().toString());
            }
        }
        headers.put("isFcWebRequest", "1");
    }

    /**
     * Null data gives null rather than an empty map, and each value is converted with toString().
     */
    public static Map<String, String> jsonToStringMap(JSONObject data) {
        if (data == null)
            return null;
        Map<String, String> params = new HashMap<>();
        Set<Map.Entry<String, Object>> ent = data.entrySet();
        for (Map.Entry<String, Object> e : ent) {
            params.put(e.getKey().toString(), e.getValue().toString());
        }
        return params;
    }

    public static void sendRequest(final Context context, final ApiCallback<Object> callback,
                                    final String url, final JSONObject request) {
        final Map<String, String> headers = new HashMap<>();
        putHeaders(request, headers);
        final String contentType = getContentType(request);
        final JSONObject data = request.getJSONObject("data");

        // isUploadFile is false when the key is absent.
        final boolean isUploadFile = request.getBooleanValue("isUploadFile");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Upload takes priority over content type. Otherwise a form Content-Type, in any
                // letter case, sends form fields, and anything else is posted as JSON text, or as
                // an empty string when data is missing.
                if (isUploadFile) {
                    // For uploads, data.fcFilePaths lists the local files, and the same data
                    // object, including that array, is also turned into the string parameter map.
                    JSONArray array = data.getJSONArray("fcFilePaths");
                    ArrayList<String> fcFilePaths = new ArrayList<String>();
                    // The double cast lets the JSONArray be iterated as strings, so its elements
                    // are expected to be String values.
                    for (String of : (Iterable<String>) (Iterable) array) {
                        fcFilePaths.add(of);
                    }
                    Map params = toParamMap(data);
                    ConfigManager.getInstance().upload(url,
                            createCallback(context, callback, url, request), context.toString(), headers,
                            params, fcFilePaths, null);
                } else if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
                    // Example: headers {content-type: application/x-www-form-urlencoded} with no
                    // isUploadFile reach postForm, with data flattened to strings.
                    Map params = toParamMap(data);
                    ConfigManager.getInstance().postForm(url, params,
                            createCallback(context, callback, url, request), context.toString(), headers);
                } else {
                    ConfigManager.getInstance().postJson(url, data == null ? "" : data.toJSONString(),
                            createCallback(context, callback, url, request), context.toString(), headers);
                }
            }
        });
    }

}
