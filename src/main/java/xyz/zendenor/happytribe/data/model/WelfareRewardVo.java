/*
 * Describes one reward with a key, a display name and a quantity. It is the element type of
 * WelfareListVo's daily reward list.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class WelfareRewardVo extends BaseModel {

    /**
     * rewardKey/rewardName/rewardNum
     */
    public String rewardKey;
    public String rewardName;
    public int rewardNum;

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardKey(String rewardKey) {
        this.rewardKey = rewardKey;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

}
