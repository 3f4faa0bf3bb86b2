/*
 * Describes one draw pool reward: its key, name, picture, invite progress, required VIP level and
 * optional battle id. The boolean checks derive state from these fields through the getters. The
 * reward kind comes from comparing rewardKey with AppRewardEnum keys, and task completion from the
 * invite counts. VIP eligibility compares against the level in AppDataCache, and a final duel
 * exists when battleId is non-zero.
 */
package xyz.zendenor.happytribe.wishdraws.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.helper.AppDataCache;

import xyz.zendenor.happytribe.data.enums.AppRewardEnum;

public class DrawPoolInfo extends BaseModel {
    //领取消耗标识
    public int exchangeFlag;
    //当前已邀请人数
    public int inviteNumNow;
    //需要邀请人数
    public int needInviteNum;
    //竞猜编号,0没有
    public int battleId;
    //需要达此会员等级才能获得
    public int needVipLevel;
    //ID
    public int id;
    //奖品图片
    public String rewardPicture;
    //奖品key
    public String rewardKey;
    //奖品名称
    public String rewardName;
    public int validTime;

    public boolean hasFinalDuel() {
        // Zero means no battle, as the field comment says; any other value, negatives included,
        // counts as a duel.
        return getBattleId() != 0;
    }

    public boolean vipLevelEnough() {
        // Reads the global cached level on each call, so the answer can change while this object
        // does not; for example, level 3 with needVipLevel 3 is enough.
        return AppDataCache.getInstance().getLevel() >= getNeedVipLevel();
    }

    public boolean isLuckyCard() {
        // equals is called on the enum key, so a null rewardKey makes this and the two checks
        // below return false.
        return AppRewardEnum.LUCKY_CARD.getKey().equals(getRewardKey());
    }

    public boolean isEntityReward() {
        return AppRewardEnum.ENTITY.getKey().equals(getRewardKey());
    }

    public boolean isSpecialEntityReward() {
        return AppRewardEnum.SPECIAL_ENTITY.getKey().equals(getRewardKey());
    }

    public boolean isTaskComplete() {
        // A needInviteNum of 0 is complete at once; for example, 2 invited of 3 needed is not
        // complete, while 3 of 3 is.
        return getInviteNumNow() >= getNeedInviteNum();
    }

    public void setBattleId(int battleId) {
        this.battleId = battleId;
    }

    public void setExchangeFlag(int exchangeFlag) {
        this.exchangeFlag = exchangeFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteNumNow(int inviteNumNow) {
        this.inviteNumNow = inviteNumNow;
    }

    public void setNeedInviteNum(int needInviteNum) {
        this.needInviteNum = needInviteNum;
    }

    public void setNeedVipLevel(int needVipLevel) {
        this.needVipLevel = needVipLevel;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardPicture(String rewardPicture) {
        this.rewardPicture = rewardPicture;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public int getBattleId() {
        return battleId;
    }

    public int getExchangeFlag() {
        return exchangeFlag;
    }

    public int getId() {
        return id;
    }

    public int getInviteNumNow() {
        return inviteNumNow;
    }

    public int getNeedInviteNum() {
        return needInviteNum;
    }

    public int getNeedVipLevel() {
        return needVipLevel;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardPicture() {
        return rewardPicture;
    }

    public int getValidTime() {
        return validTime;
    }
}
