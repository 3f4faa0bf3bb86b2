/*
 * Holds one day's entry in a clock-in calendar: the day number, the reward's icon, key, name and
 * count, and a numeric status. Plain getters and setters carry the fields. hasClockedIn and
 * isAvailable turn the status code into the two states that the clock-in view reads.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ClockInDto extends BaseModel {
    public int day;
    public int id;
    public String rewardIcon;
    public String rewardKey;
    public String rewardName;
    public int rewardNum;
    public int status;

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getStatus() {
        return status;
    }

    /** 是否已签到 */
    public boolean hasClockedIn() {
        // Only status 3 counts as clocked in; any other value, including the unset default 0,
        // reads as not clocked in.
        return getStatus() == 3;
    }

    public boolean isAvailable() {
        // Only status 2 counts as available. Because 2 and 3 differ, at most one of this and
        // hasClockedIn is true for a given entry.
        return getStatus() == 2;
    }


    public void setDay(int day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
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

    public void setStatus(int status) {
        this.status = status;
    }
}
