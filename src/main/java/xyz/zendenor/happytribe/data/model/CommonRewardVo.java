/*
 * Carries the result of a reward: counters for gold, tickets, points, roll gold and health, plus
 * an upgrade record, a remark and reward items. Each counter is a nullable Integer. Its get method
 * returns 0 when the value is absent, while the matching has...Val method tells an absent value
 * from a real zero. isLevelUp delegates to the upgrade record.
 */
package xyz.zendenor.happytribe.data.model;

import java.util.List;

import xyz.zendenor.happytribe.finalduel.model.ValDto;

public class CommonRewardVo extends ValDto {

    /**
     * Stays null when no gold value is set; getGold then yields 0 and hasGoldVal false, while an
     * explicit 0 also yields 0 but hasGoldVal true.
     */
    public Integer gold;

    public UpgradeVo upgradeVo;
    public Integer tickets;
    public Integer totalPoints;
    public Integer rollGold;
    public String remark;
    public Integer health;
    public List<RewardVo> rewardVos;
    /**
     * Primitive long, so it defaults to 0 when unset and has no presence check.
     */
    public long nextHealthRecoverTimeMill;


    public Integer getGold() {
        return null == gold ? 0 : gold;
    }

    public Integer getHealth() {
        return null == health ? 0 : health;
    }

    public long getNextHealthRecoverTimeMill() {
        return nextHealthRecoverTimeMill;
    }

    public String getRemark() {
        return remark;
    }

    public List<RewardVo> getRewardVos() {
        return rewardVos;
    }

    public Integer getRollGold() {
        return null == rollGold ? 0 : rollGold;
    }

    public Integer getTickets() {
        return null == tickets ? 0 : tickets;
    }

    public Integer getTotalPoints() {
        return null == totalPoints ? 0 : totalPoints;
    }

    public UpgradeVo getUpgradeVo() {
        return upgradeVo;
    }

    public boolean hasGoldVal() {
        return null != gold;
    }

    public boolean hasHealthVal() {
        return null != health;
    }

    public boolean hasRollGoldVal() {
        return null != rollGold;
    }

    public boolean hasTicketsVal() {
        return null != tickets;
    }

    public boolean hasTotalPointsVal() {
        return null != totalPoints;
    }

    /**
     * Checks the upgrade record for null first, so a missing upgradeVo gives false rather than a
     * NullPointerException.
     */
    public boolean isLevelUp() {
        return null != getUpgradeVo() && getUpgradeVo().isLevelUp();
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setHealth(Integer health) {
        this.health = health;
    }

    public void setNextHealthRecoverTimeMill(long nextHealthRecoverTimeMill) {
        this.nextHealthRecoverTimeMill = nextHealthRecoverTimeMill;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardVos(List<RewardVo> rewardVos) {
        this.rewardVos = rewardVos;
    }

    public void setRollGold(Integer rollGold) {
        this.rollGold = rollGold;
    }

    public void setTickets(Integer tickets) {
        this.tickets = tickets;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setUpgradeVo(UpgradeVo upgradeVo) {
        this.upgradeVo = upgradeVo;
    }
}
