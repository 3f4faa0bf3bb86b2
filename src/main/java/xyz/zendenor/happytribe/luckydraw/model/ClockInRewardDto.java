/*
 * Pairs a clock-in day number with the list of rewards for that day; the list is stored and
 * returned as set, so it is null until assigned.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

import xyz.zendenor.happytribe.data.model.RewardVo;

public class ClockInRewardDto extends BaseModel {
    public int day;
    public List<RewardVo> rewardVos;

    public int getDay() {
        return day;
    }

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setRewardVos(List<RewardVo> rewardVos) {
        this.rewardVos = rewardVos;
    }
}
