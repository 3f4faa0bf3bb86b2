/*
 * Holds the user's current welfare state: level, experience, counts for superRedNum, login days,
 * watched videos and invites, a daily-reward flag, and the list of welfare level entries.
 * getUserExperienceNum formats experience in the same way as WelfareListVo.getNeedExperienceNum.
 */
package xyz.zendenor.happytribe.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;
import java.util.Locale;

public class WelfareVo extends BaseModel {

    public int level;
    public int experienceNum;
    /**
     * Stored as an int flag, not a boolean. hasReceiveDailyReward treats only the value 1 as
     * received, so 0, 2 or any other value reads as not received.
     */
    public int isReceiveDayReward;

    public int superRedNum;
    public int superRedStatus;
    public int loginDayNum;
    public int watchVideoNum;
    public int inviteNum;
    public List<WelfareListVo> welfareListVos;

    public int getExperienceNum() {
        return experienceNum;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public int getIsReceiveDayReward() {
        return isReceiveDayReward;
    }

    public int getLevel() {
        return level;
    }

    public int getLoginDayNum() {
        return loginDayNum;
    }

    public int getSuperRedNum() {
        return superRedNum;
    }

    public int getSuperRedStatus() {
        return superRedStatus;
    }

    /**
     * Numbers of 10000 or more are shown in units of 10000 with one decimal, so 123456 becomes
     * 12.3456 and prints "12.3W". Smaller values print as plain integers, so 8500 prints "8500".
     */
    public String getUserExperienceNum() {
        int experience = getExperienceNum();
        if (experience >= 10000) {
            // The float multiply keeps the fraction that integer division would drop. The default
            // locale picks the decimal separator.
            return String.format(Locale.getDefault(), "%.1fW", experience * 1.0f/10000);
        } else {
            return String.valueOf(experience);
        }
    }

    public int getWatchVideoNum() {
        return watchVideoNum;
    }

    public List<WelfareListVo> getWelfareListVos() {
        return welfareListVos;
    }

    public boolean hasReceiveDailyReward() {
        return getIsReceiveDayReward() == 1;
    }

    public void setExperienceNum(int experienceNum) {
        this.experienceNum = experienceNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setIsReceiveDayReward(int isReceiveDayReward) {
        this.isReceiveDayReward = isReceiveDayReward;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoginDayNum(int loginDayNum) {
        this.loginDayNum = loginDayNum;
    }

    public void setSuperRedNum(int superRedNum) {
        this.superRedNum = superRedNum;
    }

    public void setSuperRedStatus(int superRedStatus) {
        this.superRedStatus = superRedStatus;
    }

    public void setWatchVideoNum(int watchVideoNum) {
        this.watchVideoNum = watchVideoNum;
    }

    public void setWelfareListVos(List<WelfareListVo> welfareListVos) {
        this.welfareListVos = welfareListVos;
    }

}
