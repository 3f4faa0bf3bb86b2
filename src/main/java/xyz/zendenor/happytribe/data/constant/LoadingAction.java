/*
 * Enumerates data-loading actions, each carrying a string name identical to its constant name.
 * getActionByName maps a string back to an action by scanning every constant. toString returns
 * that same name, so a value written with toString reads back through getActionByName.
 */
package xyz.zendenor.happytribe.data.constant;

import androidx.annotation.NonNull;

/**
 * Title：加载动作
 * <p>
 * Description：数据加载的动作枚举
 */
public enum LoadingAction {

    /**
     * 无动作
     */
    NONE("NONE"),
    /**
     * 通用型全局数据
     */
    ACTION_GLOBAL_APP("ACTION_GLOBAL_APP"),
    /**
     * 通用型业务数据
     */
    ACTION_GLOBAL_BUSINESS("ACTION_GLOBAL_BUSINESS"),
    /**
     * 获取日志配置
     */
    ACTION_LOG_CONFIG("ACTION_LOG_CONFIG"),
    /**
     * 用户个人信息
     */
    ACTION_USER_INFO("ACTION_USER_INFO"),
    /**
     * 红点提示
     */
    ACTION_RED_TIP("ACTION_RED_TIP"),
    /**
     * 拼图信息
     */
    ACTION_PUZZLE_INFO("ACTION_PUZZLE_INFO"),
    /**
     * 拼图图片
     */
    ACTION_PUZZLE_IMAGE("ACTION_PUZZLE_IMAGE"),
    /**
     * 签到配置信息
     */
    ACTION_SIGN_CONFIG("ACTION_SIGN_CONFIG"),
    /**
     * 商城配置
     */
    ACTION_MALL_CONFIG("ACTION_MALL_CONFIG"),
    /**
     * 宝藏信息
     */
    ACTION_TREASURE_INFO("ACTION_TREASURE_INFO"),
    /**
     * 用户地址信息
     */
    ACTION_ADDRESS_INFO("ACTION_ADDRESS_INFO"),
    /**
     * 启动时间
     */
    ACTION_STARTUP_TIME("ACTION_STARTUP_TIME");

    /**
     * 动作名称
     */
    public final String name;

    /**
     * 构造一个动作对象
     *
     * @param actionName 动作名称
     */
    LoadingAction(String actionName) {
        this.name = actionName;
    }

    /**
     * 通过动作名称获取动作对象，如果没有获取到则默认动作为无
     *
     * @param name 动作名称
     * @return 动作对象
     */
    public static LoadingAction getActionByName(String name) {
        // NONE is the default, so an unknown or null name yields NONE rather than null. The match
        // is case-sensitive: "ACTION_RED_TIP" returns ACTION_RED_TIP, but "action_red_tip" returns
        // NONE.
        LoadingAction action = LoadingAction.NONE;
        for (LoadingAction loadingAction : values()) {
            if (loadingAction.getName().equals(name)) {
                action = loadingAction;
                break;
            }
        }
        return action;
    }

    /**
     * 获取动作名称
     *
     * @return 动作名称
     */
    public String getName() {
        return name;
    }

    @Override
    public @NonNull
    String toString() {
        return getName();
    }
}
