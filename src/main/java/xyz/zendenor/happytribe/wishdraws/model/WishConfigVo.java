/*
 * Carries the wish configuration: the tickets consumed per wish, the rule text, the round list and
 * the reward previews. The previews use the same list type that
 * WishRewardPreviewDialog.showRewards accepts. wishPushNeedAd and wishPushProbability are public
 * fields with no accessors, so they are read or set directly.
 */
package xyz.zendenor.happytribe.wishdraws.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

import xyz.zendenor.happytribe.data.model.RoundListVo;

public class WishConfigVo extends BaseModel {
    /**
     * A plain count with no range check in this class.
     */
    public int consumeTicketNum;
    public String wishRule;
    public List<RoundListVo> roundListVos;
    public List<RewardPreviewVo> rewardPreviews;
    public int wishPushNeedAd;
    public int wishPushProbability;

    public int getConsumeTicketNum() {
        return consumeTicketNum;
    }

    public List<RewardPreviewVo> getRewardPreviews() {
        return rewardPreviews;
    }

    public List<RoundListVo> getRoundListVos() {
        return roundListVos;
    }

    public String getWishRule() {
        return wishRule;
    }

    public void setConsumeTicketNum(int consumeTicketNum) {
        this.consumeTicketNum = consumeTicketNum;
    }

    public void setRewardPreviews(List<RewardPreviewVo> rewardPreviews) {
        this.rewardPreviews = rewardPreviews;
    }

    public void setRoundListVos(List<RoundListVo> roundListVos) {
        this.roundListVos = roundListVos;
    }

    public void setWishRule(String wishRule) {
        this.wishRule = wishRule;
    }
}
