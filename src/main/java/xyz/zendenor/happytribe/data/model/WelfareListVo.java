/*
 * Holds one welfare level entry: its level, the thresholds it asks for (experience, watched
 * videos, login days, invites and requireSuperRedNum) and its list of daily rewards. Each
 * has...Condition method counts a threshold as a requirement only when it is above zero.
 * getNeedExperienceNum turns the experience threshold into display text.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;
import java.util.Locale;

public class WelfareListVo extends BaseModel {

    public int id;
    public int level;
    public int experienceNum;

    public int watchVideoNum;
    public int loginDayNum;
    public int inviteNum;
    public int requireSuperRedNum;
    public List<WelfareRewardVo> dayRewardList;

    public List<WelfareRewardVo> getDayRewardList() {
        return dayRewardList;
    }

    public int getExperienceNum() {
        return experienceNum;
    }

    public int getId() {
        return id;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public int getLevel() {
        return level;
    }

    public int getLoginDayNum() {
        return loginDayNum;
    }

    /**
     * Values of 10000 or more are divided by 10000 and shown with one decimal and a W suffix. For
     * example, 25000 gives "2.5W" and 9999 gives "9999". The default locale sets the decimal
     * separator, so some locales print "2,5W".
     */
    public String getNeedExperienceNum() {
        int experience = getExperienceNum();
        if (experience >= 10000) {
            // The 1.0f makes this a float division, since integer division would give 25000/10000
            // = 2. The one-decimal format rounds, so 99999 gives 9.9999 and prints "10.0W".
            return String.format(Locale.getDefault(), "%.1fW", experience * 1.0f/10000);
        } else {
            return String.valueOf(experience);
        }
    }

    public int getRequireSuperRedNum() {
        return requireSuperRedNum;
    }

    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    /**
     * A zero or negative count means there is no requirement of that kind. The other
     * has...Condition checks below follow the same rule for their own field.
     */
    public boolean hasExperienceCondition() {
        return getExperienceNum() > 0;
    }

    public boolean hasInviteCondition() {
        return getInviteNum() > 0;
    }

    public boolean hasLoginCondition() {
        return getLoginDayNum() > 0;
    }

    /**
     * Checks requireSuperRedNum.
     */
    public boolean hasWelnoTiaCondition() {
        return getRequireSuperRedNum() > 0;
    }

    public boolean hasWatchAdCondition() {
        return getWatchVideoNum() > 0;
    }

    public void setDayRewardList(List<WelfareRewardVo> dayRewardList) {
        this.dayRewardList = dayRewardList;
    }

    public void setExperienceNum(int experienceNum) {
        this.experienceNum = experienceNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoginDayNum(int loginDayNum) {
        this.loginDayNum = loginDayNum;
    }

    public void setRequireSuperRedNum(int requireSuperRedNum) {
        this.requireSuperRedNum = requireSuperRedNum;
    }

    public void setWatchVideoNum(int watchVideoNum) {
        this.watchVideoNum = watchVideoNum;
    }

}
