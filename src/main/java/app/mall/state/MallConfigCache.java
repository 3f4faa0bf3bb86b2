/*
 * Process-wide singleton that keeps the mall configuration both in memory and as JSON in shared
 * preferences under key_mall_config_info. getConfig returns the in-memory copy, parsing the stored
 * JSON on first use. The list getters return a new empty list when no config is stored, and
 * otherwise return the config's own list as is. saveConfig replaces both copies at once.
 */
package app.mall.state;

import android.text.TextUtils;

import lib.quick.core.base.util.AppContext;
import cn.lanlelin.quicklibrary.tools.util.GsonUtil;
import base.util.tool.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.data.model.RoundListVo;
import xyz.zendenor.happytribe.skinmall.model.MallCategoryVo;
import xyz.zendenor.happytribe.skinmall.model.MallConfigVo;
import xyz.zendenor.happytribe.skinmall.model.MallHotWordVo;

public class MallConfigCache {
    public static MallConfigCache instance;

    public MallConfigVo config;

    /**
     * The instance is created lazily, with a null check both before and inside a lock on the class
     * object.
     */
    public static MallConfigCache getInstance() {
        if (instance == null) {
            synchronized (MallConfigCache.class) {
                if (instance == null) {
                    instance = new MallConfigCache();
                }
            }
        }
        return instance;
    }

    public List<MallCategoryVo> getCategories() {
        final MallConfigVo config = getConfig();
        // A missing config gives a fresh empty list, so callers can iterate without checking for
        // null.
        return config == null ? new ArrayList<MallCategoryVo>() : config.getMallCategoryVoList();
    }

    public final MallConfigVo getConfig() {
        if (config != null) {
            return config;
        }

        final String json = SharedPrefUtil.getString("key_mall_config_info");
        // When the stored string is missing or empty, null is returned and config stays null, so
        // the next call reads the preferences again.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // The parsed result is kept in memory, so later calls skip both the preferences read and
        // the JSON parsing.
        config = (MallConfigVo) GsonUtil.fromJson(json, MallConfigVo.class);
        return config;
    }


    /**
     * 获取轮次列表
     */
    public List<RoundListVo> getRoundList() {
        final MallConfigVo config = getConfig();
        return config == null ? new ArrayList<RoundListVo>() : config.getRoundListVos();
    }

    public List<MallHotWordVo> getHotWords() {
        final MallConfigVo config = getConfig();
        return config == null ? new ArrayList<MallHotWordVo>() : config.getMallHotWordFrontVos();
    }

    public void saveConfig(MallConfigVo config) {
        this.config = config;
        // The same object is cached in memory and serialized to the key that getConfig reads back.
        SharedPrefUtil.putString(AppContext.getContext(), "key_mall_config_info", GsonUtil.toJson(config, MallConfigVo.class));
    }



}
