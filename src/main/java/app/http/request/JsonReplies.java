/*
 * Builds the replies passed to an ApiCallback: failures carry code 1 with a msg, and successes
 * carry code 0, msg success and optional data. Each helper calls onResult once, either with an
 * org.json object it builds or with the caller's object passed through unchanged; the deprecated
 * pass-through takes a fastjson object.
 */
package app.http.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.helper.LogUtil;

import org.json.JSONException;

import util.callback.ApiCallback;

public class JsonReplies {

    public static void replyWithException(Exception e, ApiCallback<Object> callback) {
        // e may be null; the failure reply is sent either way, and the exception text goes only to
        // the log, not into the reply.
        if(e!=null) {
            LogUtil.logMessage(e.toString());
        }
        replyFailed(callback);
    }

    @Deprecated
    public static void replyWithObjectDeprecated(ApiCallback<Object> callback, JSONObject object) {
        callback.onResult(object);
    }

    public static void replySuccess(ApiCallback<Object> callback, org.json.JSONObject object) {
        callback.onResult(object);
    }

    /**
     * If a put fails, the catch only prints the stack trace, and onResult still runs with whatever
     * fields were set.
     */
    public static void replyFailed(ApiCallback<Object> callback) {
        org.json.JSONObject result = new org.json.JSONObject();
        try {
            result.put("code", 1);
            result.put("msg", "failed");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        callback.onResult(result);
    }

    public static void replyFailedWithMsg(ApiCallback<Object> callback, String msg) {
        org.json.JSONObject result = new org.json.JSONObject();
        try {
            result.put("code", 1);
            // An empty or null msg falls back to failed, so replyFailedWithMsg(cb, "") gives the
            // same reply as replyFailed(cb).
            result.put("msg", TextUtils.isEmpty(msg) ? "failed" : msg);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        callback.onResult(result);
    }

    /**
     * Same shape as replyFailed but with msg param is null; RequestDispatcher uses it when the
     * request object is missing.
     */
    public static void replyParamNull(ApiCallback<Object> callback) {

        org.json.JSONObject responseJson = new org.json.JSONObject();
        try {
            responseJson.put("code", 1);
            responseJson.put("msg", "param is null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(responseJson);
    }

    public static void replySuccessEmpty(ApiCallback<Object> callback) {
        org.json.JSONObject responseJson = new org.json.JSONObject();
        try {
            responseJson.put("code", 0);
            responseJson.put("msg", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(responseJson);
    }

    /**
     * Nests the caller's object under data. With a null dataJson the data key is left out, because
     * org.json put with a null value removes the key.
     */
    public static void replySuccessWithData(ApiCallback<Object> callback, org.json.JSONObject dataJson) {
        org.json.JSONObject responseJson = new org.json.JSONObject();
        try {
            responseJson.put("code", 0);
            responseJson.put("msg", "success");
            responseJson.put("data", dataJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(responseJson);
    }
}
