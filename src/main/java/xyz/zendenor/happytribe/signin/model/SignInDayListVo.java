/*
 * Carries one day of the sign-in list: the reward shown for that day (count, text, image and key),
 * its day number and whether it has been received. Everything is exposed through public fields
 * plus getters and setters.
 */
package xyz.zendenor.happytribe.signin.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SignInDayListVo extends BaseModel {

    /**
     * 奖励数量
     */
    public int rewardNum;
    /**
     * 签到天数
     */
    public int signDay;
    /**
     * 奖励描述
     */
    public String rewardDesc;
    /**
     * 0：未签到 1：已签到
     */
    public int isReceive;
    /**
     * 奖励图片
     */
    public String rewardImage;

    /**
     * The view layer looks this key up for a bundled icon before it falls back to rewardImage.
     */
    public String rewardKey;

    public int getIsReceive() {
        return isReceive;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getSignDay() {
        return signDay;
    }

    /**
     * Reads isReceive as the signed flag. Only the value 1 counts, so 0 or any unexpected value
     * reads as not signed.
     */
    public boolean hasSignedThisDay() {
        return getIsReceive() == 1;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
