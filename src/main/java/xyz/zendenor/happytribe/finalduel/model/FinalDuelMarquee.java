/*
 * Holds one marquee entry as an immutable value: a user's nickname, a time and a goods name, all
 * fixed by the constructor and only read back through getters.
 */
package xyz.zendenor.happytribe.finalduel.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 最终会场 跑马灯
 */
public class FinalDuelMarquee extends BaseModel {
    public final String nickName;
    public final long time;
    public final String goodsName;

    public FinalDuelMarquee(String nickName, long time, String goodsName) {
        this.nickName = nickName;
        this.time = time;
        this.goodsName = goodsName;
    }

    /**
     * Returns the stored time unchanged; no unit conversion is applied here.
     */
    public long getTimeInSecond() {
        return time;
    }

    public String getUserName() {
        return this.nickName;
    }

    public String getRewardName() {
        return goodsName;
    }
}
