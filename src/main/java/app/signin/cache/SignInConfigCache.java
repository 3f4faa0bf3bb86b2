/*
 * Keeps the sign-in config as a lazily created singleton: reads come from memory first, then from
 * JSON in shared preferences under a fixed key, and saveConfig updates both.
 */
package app.signin.cache;

import android.text.TextUtils;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import base.util.tool.SharedPrefUtil;

import xyz.zendenor.happytribe.signin.model.SignInConfigModel;

/**
 * 签到配置缓存（内存 + 本地存储）。
 */
public class SignInConfigCache {

    public static SignInConfigCache instance;

    public SignInConfigModel config;

    /**
     * Double-checked locking creates the instance at most once across threads.
     */
    public static SignInConfigCache getInstance() {
        if (instance == null) {
            synchronized (SignInConfigCache.class) {
                if (instance == null) {
                    instance = new SignInConfigCache();
                }
            }
        }
        return instance;
    }

    public SignInConfigModel getConfig() {
        // The first successful read is kept in memory, so later calls skip the shared preferences.
        // With nothing stored, config stays null and is looked up again on the next call.
        if (config != null) return config;
        String json = SharedPrefUtil.getString("key_sign_in_config");
        if (!TextUtils.isEmpty(json)) {
            config = (SignInConfigModel) GsonUtil.fromJson(json, SignInConfigModel.class, "getSignInConfig");
        }
        return config;
    }

    public boolean isSignedToday() {
        SignInConfigModel cfg = getConfig();
        // False while no config exists.
        return cfg != null && cfg.hasSignedToday();
    }

    public void saveConfig(SignInConfigModel cfg) {
        // The memory copy is replaced first, so readers see the new config even before the write
        // reaches storage.
        config = cfg;
        SharedPrefUtil.putString(AppContext.getContext(),
                "key_sign_in_config", GsonUtil.toJson(cfg, SignInConfigModel.class));
    }
}
