package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One row of the slot machine's fragment record: what changed, by how much ("+3"), and when. For a
 * coupon reward, name is the slot-machine icon code.
 */
public class DebrisLogVo extends BaseModel {
    public String name;
    public String rewardName;
    public String createTime;
    public String changeNum;
    public int isCouponReward;

    public String getName() {
        return name;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public boolean isCouponReward() {
        return isCouponReward == 1;
    }
}
