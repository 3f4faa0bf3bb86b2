package app.base.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import base.util.tool.SharedPrefUtil;
import lib.quick.core.base.util.AppContext;

/**
 * Objects kept as JSON text in the app's settings ({@link SharedPrefUtil}).
 */
public class ConfigStore {

    /**
     * The object stored under key, read as type; null when there is none or it can't be read.
     */
    public static Object get(String key, Class<?> type) {
        String json = SharedPrefUtil.getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void put(String key, String json) {
        SharedPrefUtil.putString(AppContext.getContext(), key, json);
    }
}
