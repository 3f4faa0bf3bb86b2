/*
 * Pairs a yoyoNum count with a list of rewards. Both are plain stored fields, and the list is
 * returned as set, so it is null until assigned.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

import xyz.zendenor.happytribe.data.model.RewardVo;

public class YoyoRewardDto extends BaseModel {
    public List<RewardVo> rewardVos;
    public int yoyoNum;

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public int getYoyoNum() {
        return yoyoNum;
    }

    public void setRewardVos(List<RewardVo> rewardVos) {
        this.rewardVos = rewardVos;
    }

    public void setYoyoNum(int yoyoNum) {
        this.yoyoNum = yoyoNum;
    }
}
