/*
 * Models one cumulative turntable reward tier as filled from data. Beside plain getters and
 * setters, it derives a display count, an icon and a name from rewardType through AppRewardEnum
 * and RewardIconMapper, and a received check. updateReceiveOnceSuccessfully raises receiveNum
 * locally, so hasReceived can change without reloading the data.
 */
package xyz.zendenor.happytribe.turntable.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.data.enums.AppRewardEnum;

public class TurntableCumulativeRewardVo extends BaseModel {

    public int id;
    public int needCompleteNum;
    public int obtainType;
    public int receiveNum;
    public int rewardEnd;
    public int rewardStart;
    public int rewardType;
    public int totalReceiveNum;

    /**
     * Returns the amount only when the reward is fixed, and 0 when it is a range. For example, 5
     * to 5 gives 5, while 3 to 8 gives 0.
     */
    public int getDisplayRewardNum() {
        if (getRewardStart() == getRewardEnd()) {
            return getRewardStart();
        } else {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public int getNeedCompleteNum() {
        return needCompleteNum;
    }

    public int getObtainType() {
        return obtainType;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public int getRewardEnd() {
        return rewardEnd;
    }

    /**
     * Maps the rewardType code to an enum key and then to a bundled icon resource.
     */
    public int getRewardIconResId() {
        return RewardIconMapper.getIconByReward(AppRewardEnum.getRewardKeyByCode(getRewardType()));
    }

    public String getRewardName() {
        return AppRewardEnum.getRewardKeyByCode(getRewardType()).getName();
    }

    public int getRewardStart() {
        return rewardStart;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getTotalReceiveNum() {
        return totalReceiveNum;
    }

    /**
     * True once receiveNum reaches totalReceiveNum. For example, 2 of 2 is received, and a total
     * of 0 always counts as received.
     */
    public boolean hasReceived() {
        return getReceiveNum() >= getTotalReceiveNum();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedCompleteNum(int needCompleteNum) {
        this.needCompleteNum = needCompleteNum;
    }

    public void setObtainType(int obtainType) {
        this.obtainType = obtainType;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public void setRewardEnd(int rewardEnd) {
        this.rewardEnd = rewardEnd;
    }

    public void setRewardStart(int rewardStart) {
        this.rewardStart = rewardStart;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setTotalReceiveNum(int totalReceiveNum) {
        this.totalReceiveNum = totalReceiveNum;
    }

    /**
     * Adds one after a successful claim, with no upper bound.
     */
    public void updateReceiveOnceSuccessfully() {
        setReceiveNum(getReceiveNum() + 1);
    }
}
