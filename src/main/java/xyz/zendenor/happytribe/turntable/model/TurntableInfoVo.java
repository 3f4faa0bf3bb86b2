/*
 * Models one prize slot on the turntable, used by TurntableRewardView to fill a cell. Beside plain
 * accessors, it derives a display count that is non-zero only for fixed amounts, an outer-ring
 * test from location, and, through AppRewardEnum lookups on goodsType, whether the prize is a prop
 * and which bundled icon it uses.
 */
package xyz.zendenor.happytribe.turntable.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.helper.RewardIconMapper;

import xyz.zendenor.happytribe.data.enums.AppRewardEnum;

public class TurntableInfoVo extends BaseModel {

    public int location;
    public String goodsName;
    public int goodsType;
    public int id;
    public int obtainType;
    public String picture;
    public int rewardEnd;
    public int rewardStart;

    /**
     * Returns the amount when rewardStart equals rewardEnd and 0 otherwise. For example, 10 to 10
     * gives 10, while 1 to 5 gives 0, and the cell then hides its count.
     */
    public int getDisplayRewardNum() {
        if (getRewardStart() == getRewardEnd()) {
            return getRewardStart();
        } else {
            return 0;
        }
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getId() {
        return id;
    }

    public int getLocation() {
        return location;
    }

    public int getObtainType() {
        return obtainType;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Used only when isPropsReward is true; it maps goodsType to a bundled icon resource.
     */
    public int getPropsResId() {
        return RewardIconMapper.getIconByReward(AppRewardEnum.getRewardKeyByCode(getGoodsType()));
    }

    public int getRewardEnd() {
        return rewardEnd;
    }

    public int getRewardStart() {
        return rewardStart;
    }

    /**
     * Only location 2 counts as outer; every other value, 0 included, is not outer.
     */
    public boolean isOuterLocation() {
        return getLocation() == 2;
    }

    /**
     * True makes the cell show the bundled icon, and false makes it load the picture URL.
     */
    public boolean isPropsReward() {
        return AppRewardEnum.getRewardKeyByCode(getGoodsType()).isPropsReward();
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setObtainType(int obtainType) {
        this.obtainType = obtainType;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRewardEnd(int rewardEnd) {
        this.rewardEnd = rewardEnd;
    }

    public void setRewardStart(int rewardStart) {
        this.rewardStart = rewardStart;
    }
}
