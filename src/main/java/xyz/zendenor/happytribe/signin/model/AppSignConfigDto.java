/*
 * Holds one day's sign-in settings as public fields with getters and setters. Three integer flags
 * become booleans by testing each for exactly 1.
 */
package xyz.zendenor.happytribe.signin.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AppSignConfigDto extends BaseModel {
    public int id;
    public int dayNum;
    public String rewardDesc;
    public String imgUrl;
    public int sign;
    public int replenishign;
    public int today;

    /**
     * True only when replenishign is exactly 1, so 0, 2 or any other value reads as false.
     */
    public boolean canReissue() {
        return getReplenishign() == 1;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getReplenishign() {
        return replenishign;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getSign() {
        return sign;
    }

    public int getToday() {
        return today;
    }

    /**
     * Uses the same rule as canReissue: sign must equal 1, so a default of 0 counts as not signed.
     */
    public boolean hasSign() {
        return getSign() == 1;
    }

    /**
     * True only when today equals 1, so an unset field reads as not today.
     */
    public boolean isToday() {
        return getToday() == 1;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setReplenishign(int replenishign) {
        this.replenishign = replenishign;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setToday(int today) {
        this.today = today;
    }
}
