/*
 * Holds the server's box-opening quota for the day and derives from it whether a box can be
 * opened, how many openings remain and whether the big box is available.
 */
package xyz.zendenor.happytribe.skinmall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class MallTreasureInfoVo extends BaseModel {
    /**
     * 超大宝箱时间标志
     * 1：超大宝箱时间
     * 0：不是超大宝箱时间
     */
    public int superMallBoxTimeFlag;
    /**
     * 是否可以开箱
     */
    public int isCanReceive;
    /**
     * 下次开箱时间戳
     */
    public long nextUnpackDateTime;
    /**
     * 今日已开次数
     */
    public int todayUnpackNum;
    /**
     * 今日上限次数
     */
    public int unpackNumLimit;

    public int getSuperMallBoxTimeFlag() {
        return superMallBoxTimeFlag;
    }

    public void setSuperMallBoxTimeFlag(int superMallBoxTimeFlag) {
        this.superMallBoxTimeFlag = superMallBoxTimeFlag;
    }

    public int getIsCanReceive() {
        return isCanReceive;
    }

    public void setIsCanReceive(int isCanReceive) {
        this.isCanReceive = isCanReceive;
    }

    public long getNextUnpackDateTime() {
        return nextUnpackDateTime;
    }

    public void setNextUnpackDateTime(long nextUnpackDateTime) {
        this.nextUnpackDateTime = nextUnpackDateTime;
    }

    public int getTodayUnpackNum() {
        return todayUnpackNum;
    }

    public void setTodayUnpackNum(int todayUnpackNum) {
        this.todayUnpackNum = todayUnpackNum;
    }

    public int getUnpackNumLimit() {
        return unpackNumLimit;
    }

    public void setUnpackNumLimit(int unpackNumLimit) {
        this.unpackNumLimit = unpackNumLimit;
    }

    public boolean isBoxCanOpen() {
        return getIsCanReceive() == 1;
    }

    public boolean isOpenLimited() {
        // Limited once the used count reaches the limit: 5 of 5 gives true, and a limit of 0 is
        // limited at once.
        return getTodayUnpackNum() >= getUnpackNumLimit();
    }

    public int getLeftOpenCount() {
        // Not clamped at zero: 6 used against a limit of 5 gives -1.
        return getUnpackNumLimit() - getTodayUnpackNum();
    }

    /**
     * 超大宝箱
     * 今日次数已用完且还未开过超大宝箱时可开
     */
    public boolean canOpenBigBox() {
        // Needs exactly zero left, so a count of -1 gives false; 5 of 5 used with
        // superMallBoxTimeFlag 0 gives true.
        return getLeftOpenCount() == 0 && !hasOpenBigBox();
    }

    public boolean hasOpenBigBox() {
        // Flag value 1 counts as already opened; any other value does not.
        return superMallBoxTimeFlag == 1;
    }
}
