/*
 * Holds a turntable spin result: an id and an optional CommonRewardVo whose rewards are exposed as
 * a list.
 */
package xyz.zendenor.happytribe.turntable.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;

public class TurntableRotateResultVo extends BaseModel {

    public int id;
    public CommonRewardVo rewardVo;

    public int getId() {
        return id;
    }

    /**
     * A missing rewardVo yields a fresh empty list so callers can iterate without a null check;
     * otherwise the list comes straight from the CommonRewardVo.
     */
    public List<RewardVo> getRewardList() {
        if (getRewardVo() == null) {
            return new ArrayList<>();
        } else {
            return getRewardVo().getRewardVos();
        }
    }

    public CommonRewardVo getRewardVo() {
        return rewardVo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRewardVo(CommonRewardVo rewardVo) {
        this.rewardVo = rewardVo;
    }
}
