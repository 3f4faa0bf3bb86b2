/*
 * Lists reward types, each with a numeric code, a display name and a string key. The lookups by
 * code or by key scan the constants in declaration order and fall back to NONE when nothing
 * matches. Most names are read from string resources through AppContext once, when the enum class
 * initializes, and are not re-read afterwards.
 */
package xyz.zendenor.happytribe.data.enums;

import android.text.TextUtils;

import lib.quick.core.base.util.AppContext;

import xyz.zendenor.happytribe.R;

/**
 * Title：奖励类型
 * <p>
 * Description：项目用到的所有的奖励类型枚举，对应有奖励名称等信息构成
 */
public enum AppRewardEnum {

    //@formatter:off
    NONE(0, AppContext.getString(R.string.reward_none),"none"),
    CRYSTAL(1, AppContext.getString(R.string.reward_gold),"crystal"),
    TICKET(2, AppContext.getString(R.string.reward_ticket),"ticket"),
    PUZZLE_HEALTH(3, AppContext.getString(R.string.reward_health),"health"),
    ENTITY(4, AppContext.getString(R.string.reward_entity),"entity"),
    LUCKY_CARD(5, AppContext.getString(R.string.reward_lucky_card),"lucky_card"),
    EXPERIENCE(6, AppContext.getString(R.string.reward_experience),"experience"),
    JACKPOT_POINTS(7, AppContext.getString(R.string.reward_jackpot_points),"jackpot_points"),
    PRIZE_DEBRIS(8, AppContext.getString(R.string.reward_debris),"debris"),
    SPECIAL_ENTITY(9, AppContext.getString(R.string.reward_special_entity),"special_entity"),
    YOYO_CARD(10, AppContext.getString(R.string.reward_yoyo_card),"yoyo_card"),
    DUNGEON_HEALTH(11, AppContext.getString(R.string.reward_dungeon_health),"health_ground"),
    /**
     * This is the only entry with a literal name instead of a resource, and its code 98 stands
     * apart from the 0 to 11 run of the others.
     */
    BATTLE_VIDEO_INTEGRAL(98, "对决视频助力积分","battle_val");
    //@formatter:on

    /**
     * 奖励Code
     */
    public final int code;

    /**
     * 奖励的Key
     */
    public final String key;

    /**
     * 奖励名称
     */
    public final String name;

    /**
     * 构造函数，赋予奖励Code和描述
     *
     * @param code 奖励Code值
     * @param name 奖励描述
     * @param key  奖励的Key标识
     */
    AppRewardEnum(int code, String name, String key) {
        this.code = code;
        this.name = name;
        this.key = key;
    }

    /**
     * 根据Code获取奖励类型
     *
     * @param code 奖励Code
     * @return 奖励类型
     */
    public static AppRewardEnum getRewardKeyByCode(int code) {
        // The first matching code wins. An unmatched code such as 12 returns NONE, and so does
        // code 0, since that is NONE's own code.
        AppRewardEnum rewardEnum = NONE;
        for (AppRewardEnum reward : values()) {
            if (reward.getCode() == code) {
                rewardEnum = reward;
                break;
            }
        }
        return rewardEnum;
    }

    /**
     * 根据奖励Key获取奖励类型
     *
     * @param key 奖励Key
     * @return 奖励类型
     */
    public static AppRewardEnum getRewardKeyByKey(String key) {
        AppRewardEnum rewardEnum = NONE;
        for (AppRewardEnum reward : values()) {
            // No key is null, so a null argument falls through to NONE. The match is
            // case-sensitive: "crystal" gives CRYSTAL, but "Crystal" gives NONE.
            if (TextUtils.equals(reward.getKey(), key)) {
                rewardEnum = reward;
                break;
            }
        }
        return rewardEnum;
    }

    /**
     * 获取奖励类型的Code值
     *
     * @return 奖励类型的Code值
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取奖励类型键
     *
     * @return 奖励键
     */
    public String getKey() {
        return key;
    }

    /**
     * 获取奖励的名称
     *
     * @return 奖励名称
     */
    public String getName() {
        return name;
    }

    /**
     * 是否是道具类奖励
     *
     * @return true，是；false，不是
     */
    public boolean isPropsReward() {
        // Exactly five types count here: CRYSTAL, TICKET, PUZZLE_HEALTH, EXPERIENCE and
        // JACKPOT_POINTS. DUNGEON_HEALTH, ENTITY and every other type return false.
        return (this == CRYSTAL || this == TICKET || this == PUZZLE_HEALTH || this == EXPERIENCE || this == JACKPOT_POINTS);
    }
    
}
