/*
 * Result of one dig, holding a type, an answer id and an optional shared reward object. The reward
 * object supplies the next health recovery time.
 */
package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import xyz.zendenor.happytribe.data.model.CommonRewardVo;

public class DigDrillVo extends BaseModel {

    public int type;

    public int answerId;

    public CommonRewardVo commonRewardVo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public CommonRewardVo getCommonRewardVo() {
        return commonRewardVo;
    }

    public void setCommonRewardVo(CommonRewardVo commonRewardVo) {
        this.commonRewardVo = commonRewardVo;
    }

    public long getNextHealthRecoverTimeMill() {
        // Returns -1 when no reward object came back, so callers can tell the recovery time was
        // not set rather than reading zero.
        return commonRewardVo == null ? -1 : commonRewardVo.getNextHealthRecoverTimeMill();
    }
}
