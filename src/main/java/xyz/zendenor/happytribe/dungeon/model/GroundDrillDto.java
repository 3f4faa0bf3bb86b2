/*
 * State of one drill grid cell, with bean accessors for each field. The helper methods read the
 * type and trigger codes as the cell's status. reset and clearReward clear those codes without
 * touching the cell's other fields.
 */
package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 钻头格子信息
 */
public class GroundDrillDto extends BaseModel {

    public int number;

    public int common;

    public int type;

    public int isTrigger;

    public int num;

    public int rewardNum;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsTrigger() {
        return isTrigger;
    }

    public void setIsTrigger(int isTrigger) {
        this.isTrigger = isTrigger;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public boolean isOpened() {
        // Type 0 marks a cell that is not opened, and any other value counts as opened.
        return getType() != 0;
    }

    /**
     * 是否有事件
     */
    public boolean hasEvent() {
        // Type 1 is opened but holds no event, and every type from 2 upward holds one.
        return getType() > 1;
    }

    public boolean isSpecialEvent() {
        int eventId = getType();
        // Only the five types 3 through 7 count here, so type 2 is an event that is not special.
        return eventId == 3 || eventId == 4 || eventId == 5 || eventId == 6 || eventId == 7;
    }

    public boolean hasTriggered() {
        // Only the exact value 1 counts as triggered, and updateTriggered writes that value.
        return getIsTrigger() == 1;
    }

    public void updateTriggered() {
        setIsTrigger(1);
    }

    /**
     * 是否需要弹出奖励信息
     */
    public boolean needShowReward() {
        return getRewardNum() > 0;
    }

    /**
     * 是否为升级台阶
     */
    public boolean isLevelStair() {
        // Type 8 also passes hasEvent, because it is greater than 1.
        return getType() == 8;
    }

    /**
     * 清空奖励信息
     */
    public void clearReward() {
        setRewardNum(0);
    }

    /**
     * 还原钻头信息
     */
    public void reset() {
        // Only type and isTrigger go back to 0, so number, common, num and rewardNum survive the
        // reset.
        this.type = 0;
        this.isTrigger = 0;
    }
}
