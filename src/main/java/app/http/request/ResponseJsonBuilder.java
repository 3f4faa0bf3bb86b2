/*
 * Turns an OkHttp response and its body text into one JSON envelope. code is 0 or 1 from
 * isSuccessful, and a data object echoes the request's URL, headers and body. It also holds the
 * parsed response under data or error, plus the status, status text and response headers. The body
 * is first passed through ResponseDecryptor when the config token is non-empty and UrlFilter does
 * not exclude the URL. Errors are stored as an exception string in the envelope rather than
 * thrown.
 */
package app.http.request;

import android.text.TextUtils;

import lib.quick.core.http.ConfigManager;
import cn.lanlelin.quicklibrary.network.RequestLogUtil;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import lib.quick.core.util.common.Logger;

import security.crypto.ResponseDecryptor;
import security.crypto.UrlFilter;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ResponseJsonBuilder {

    public static JSONObject buildResponseJson(Call call, Response response, String result) {
        JSONObject responseJson = new JSONObject();
        try {
            // isSuccessful covers statuses 200 to 299, so a 404, for example, gives code 1 and msg
            // fail but still fills data.
            if (response.isSuccessful()) {
                responseJson.put("code", 0);
                responseJson.put("msg", "success");
            } else {
                responseJson.put("code", 1);
                responseJson.put("msg", "fail");
            }

            JSONObject dataJson = new JSONObject();

            String url = response.request().url().toString();
            boolean isWhiteUrl = UrlFilter.getInstance().isExcluded(url);

            // 加密开关打开，并且不在白名单中才解密key
            String responseText;
            if (!TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getToken()) &&
                    !isWhiteUrl) {

                // Only the decrypt path trims the text and maps null to an empty string; the other
                // path keeps result exactly as given.
                responseText = (TextUtils.isEmpty(result) ? "" : result.trim());
                responseText = ResponseDecryptor.decrypt(responseText);
            } else {
                responseText = result;
            }

            // 解析请求参数
            try {

                // This inner try keeps the code and msg already set if echoing the request or
                // parsing the body fails, and then adds only the exception text.
                JSONObject reqJson = new JSONObject();
                reqJson.put("url", url);
                Headers requestHeader = response.request().headers();
                // Each header name is read once with get, which returns the last value, so a
                // repeated request header contributes only its last value.
                if (requestHeader != null && requestHeader.names() != null) {
                    Iterator<String> headerKeys = requestHeader.names().iterator();
                    JSONObject headerJson = new JSONObject();
                    while (headerKeys.hasNext()) {
                        String key = headerKeys.next();
                        headerJson.put(key, requestHeader.get(key));
                    }
                    reqJson.put("headers", headerJson);
                }

                RequestBody requestBody = response.request().body();
                if (requestBody != null) {
                    // The request body is read back as text through RequestLogUtil and parsed with
                    // GsonUtil; an empty body is stored as an empty string.
                    String postDataText = RequestLogUtil.getBodyString(response.request());
                    reqJson.put("data", TextUtils.isEmpty(postDataText) ? "" : GsonUtil.parseObject(postDataText));
                }

                dataJson.put("request", reqJson);

                if (!TextUtils.isEmpty(responseText)) {
                    // Newlines are stripped before the type checks so a multi-line body is tested
                    // as one string; this also removes newlines inside string values.
                    if (responseText.contains("\n")) {
                        responseText = responseText.replaceAll("\n", "");
                    }
                }

                // The text is checked as an object, then as an array, then kept raw, and goes
                // under data on success or under error otherwise.
                if (GsonUtil.isJsonObject(responseText)) {
                    if (response.isSuccessful()) {
                        dataJson.put("data", GsonUtil.parseObject(responseText));
                    } else {
                        dataJson.put("error", GsonUtil.parseObject(responseText));
                    }
                } else if (GsonUtil.isJsonArray(responseText)) {
                    if (response.isSuccessful()) {
                        dataJson.put("data", GsonUtil.parseArray(responseText));
                    } else {
                        dataJson.put("error", GsonUtil.parseArray(responseText));
                    }
                } else {
                    if (response.isSuccessful()) {
                        dataJson.put("data", responseText);
                    } else {
                        dataJson.put("error", responseText);
                    }
                }

                // status is the numeric HTTP code, for example 500, and statusText is the reason
                // phrase from response.message().
                dataJson.put("status", response.code());
                dataJson.put("statusText", response.message());
                Headers responseHeaders = response.headers();
                if (responseHeaders != null && responseHeaders.names() != null) {
                    Iterator<String> headerNames = responseHeaders.names().iterator();
                    JSONObject headerJson = new JSONObject();
                    while (headerNames.hasNext()) {
                        String key = headerNames.next();
                        headerJson.put(key, responseHeaders.get(key));
                    }
                    dataJson.put("headers", headerJson);
                }

                responseJson.put("data", dataJson);
            } catch (Exception e) {
                responseJson.put("exception", e.toString());
            }
        } catch (Exception e) {
            // The outer catch covers failures before the inner try, such as during decryption; if
            // even recording the failure fails, its text is only logged.
            try {
                responseJson.put("exception", e.toString());
            } catch (Exception ignored) {
                Logger.log(e.toString());
            }
        }

        // The whole envelope, including the echoed request headers, is logged before it is
        // returned.
        Logger.log(responseJson.toString());


        return responseJson;
    }


}
