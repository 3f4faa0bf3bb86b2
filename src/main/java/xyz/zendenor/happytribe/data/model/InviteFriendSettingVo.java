/*
 * Holds invite-reward settings and tracks an activation counter against a target count. needReport
 * says whether progress still has to be sent. doWatchVideoAdReport advances the counter, and once
 * it reaches the target, reportComplete pins it to the target so needReport turns false.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class InviteFriendSettingVo extends BaseModel {

    public int activatedCount;
    public int activationConditionCount;
    public int isNeedActivation;
    public int reward;
    public String rule;
    public String shareImg;
    public String shareUrl;

    public int getActivatedCount() {
        return activatedCount;
    }

    public int getActivationConditionCount() {
        return activationConditionCount;
    }

    public int getIsNeedActivation() {
        return isNeedActivation;
    }

    public int getReward() {
        return reward;
    }

    public String getRule() {
        return rule;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 是否需要上报
     *
     * @return true:需要上报
     */
    public boolean needReport() {
        // True only when activation is required (flag 1) and the counter is still below the
        // target. For example, 2 of 3 gives true and 3 of 3 gives false.
        return isNeedActivation == 1 && activatedCount < activationConditionCount;
    }

    /**
     * 处理数据上报后的结果
     */
    public void reportComplete() {
        //策略:与 activationConditionCount相等
        setActivatedCount(getActivationConditionCount());
    }

    public void setActivatedCount(int activatedCount) {
        this.activatedCount = activatedCount;
    }

    public void setActivationConditionCount(int activationConditionCount) {
        this.activationConditionCount = activationConditionCount;
    }

    public void setIsNeedActivation(int isNeedActivation) {
        this.isNeedActivation = isNeedActivation;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void doWatchVideoAdReport() {
        // Increments before comparing. With 2 of 3, one call reaches 3 and triggers
        // reportComplete, and a counter already above the target is set back to it.
        activatedCount++;
        if(activatedCount >= activationConditionCount){
            reportComplete();
        }
    }
}
