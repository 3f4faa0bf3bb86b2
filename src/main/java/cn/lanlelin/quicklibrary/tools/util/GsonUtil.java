package cn.lanlelin.quicklibrary.tools.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON text to objects and back, with Gson (nulls left out), and to org.json values.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return fromJson(json, type, null);
    }

    /**
     * Returns null for empty or malformed text; the tag (a screen or URL) goes into the log line.
     * For the type String, text that is not JSON (a plain-text reply such as "k1,k2") is returned
     * as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type, String tag) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            if (type == String.class) {
                return (T) json;
            }
            Log.e("GsonUtil", "fromJson failed for " + tag + ": " + e);
            return null;
        }
    }

    /**
     * The text as an org.json object, or the text itself when it is not one.
     */
    public static Object parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * The text as an org.json array, or null when it is not one.
     */
    public static JSONArray parseArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isJsonObject(String json) {
        return nextValue(json) instanceof JSONObject;
    }

    public static boolean isJsonArray(String json) {
        return nextValue(json) instanceof JSONArray;
    }

    private static Object nextValue(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }
}
