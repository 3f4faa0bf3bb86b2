/*
 * Checks a fastjson request description from the caller and routes it to HttpRequestHelper by its
 * method field, replying through JsonReplies when the object, url or method cannot be used.
 */
package app.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import util.callback.ApiCallback;

public class RequestDispatcher {

    public static void dispatchRequest(Context context, JSONObject json, final ApiCallback<Object> callback) {
        if(json == null) {
            JsonReplies.replyParamNull(callback);
            return;
        }

        String url = json.getString("url");
        if(TextUtils.isEmpty(url)) {
            JsonReplies.replyFailedWithMsg(callback, "url can not null");
            return;
        }
        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https:" + url;
        }

        String methodStr = json.getString("method");

        // Methods are matched exactly and case-sensitively, so post, or a missing method, falls
        // through to method not supported.
        if("POST".equals(methodStr)) {
            HttpRequestHelper.sendRequest(context, callback, url, json);
        } else if("GET".equals(methodStr)) {
            HttpRequestHelper.sendGet(context, callback, url, json);
        } else if("DELETE".equals(methodStr)) {
            HttpRequestHelper.delete(context, callback, url, json);
        } else {
            JsonReplies.replyFailedWithMsg(callback, "method not supported");
        }
    }
}
