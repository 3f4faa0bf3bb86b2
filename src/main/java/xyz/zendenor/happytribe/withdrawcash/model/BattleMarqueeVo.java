/*
 * Holds one marquee entry: a nickname, a goods name and a timestamp. getUserName and getRewardName
 * return the same values as the plain getters.
 */
package xyz.zendenor.happytribe.withdrawcash.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import quick.lib.core.util.time.TimeManager;

public class BattleMarqueeVo extends BaseModel {

    public String nickName;
    public String goodsName;
    public long time;

    public String getUserName() {
        return getNickName();
    }

    public String getRewardName() {
        return getGoodsName();
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the whole seconds between time and TimeManager's current time, treating both as
     * milliseconds. For example, time 10000 and now 75500 give 65500 / 1000 = 65, with the
     * remainder dropped. A time later than now gives a negative value.
     */
    public long getTimeInSecond() {
        long time = getTime();
        long currentTime = TimeManager.getInstance().getCurrentTime();
        long timeInterval = currentTime - time;
        timeInterval /= 1000L;
        return timeInterval;
    }

}
