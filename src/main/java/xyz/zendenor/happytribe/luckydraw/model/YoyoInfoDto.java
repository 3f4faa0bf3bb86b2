/*
 * Holds two counters, yoyoNum and yoyoVideoNum, and reports whether the first has reached the
 * second.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class YoyoInfoDto extends BaseModel {
    public int yoyoNum;
    public int yoyoVideoNum;

    public int getYoyoNum() {
        return yoyoNum;
    }

    public int getYoyoVideoNum() {
        return yoyoVideoNum;
    }

    /** 摇奖机会达上限 */
    public boolean isReceiveOpportunityLimited() {
        // True once yoyoNum equals or exceeds yoyoVideoNum, e.g. 3 and 3. Both counters default to
        // 0, so an object with neither set reads as limited.
        return getYoyoNum() >= getYoyoVideoNum();
    }

    public void setYoyoNum(int yoyoNum) {
        this.yoyoNum = yoyoNum;
    }

    public void setYoyoVideoNum(int yoyoVideoNum) {
        this.yoyoVideoNum = yoyoVideoNum;
    }
}
