package base.api;

import android.content.Context;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import lib.quick.core.base.callback.ResponseCallback;
import sdk.ad.lib.util.SignUtil;
import sdk.core.common.request.HttpRequest;

/**
 * Base of the *Api classes: makes their requests and URLs.
 */
public class BaseApi {

    /**
     * A request for url whose reply is parsed into the token's type and handed to callback. It is
     * tagged with the context, which also holds its loading dialog.
     */
    public static HttpRequest createRequest(Context context, String url, TypeToken<?> typeToken, ResponseCallback callback) {
        HttpRequest request = HttpRequest.create();
        request.setContext(context);
        request.setUrl(url);
        request.setType(typeToken.getType());
        request.setTag(context.toString());
        request.setCallback(callback);
        return request;
    }

    /**
     * Each segment is appended as one encoded path segment: ("https://h/mapi", "a", "b") gives
     * https://h/mapi/a/b.
     */
    public static String buildUrl(String baseUrl, String... path) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            for (String segment : path) {
                builder.appendPath(segment);
            }
        }
        return builder.build().toString();
    }

    /**
     * Headers of the reward and video calls: the time in seconds and its signature.
     */
    public static Map<String, String> getHeaders(Context context) {
        long ts = System.currentTimeMillis() / 1000;
        Map<String, String> headers = new HashMap<>();
        headers.put("ts", String.valueOf(ts));
        headers.put("sign", SignUtil.sign(context, ts));
        return headers;
    }
}
