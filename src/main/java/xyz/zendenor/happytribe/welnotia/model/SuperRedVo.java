/*
 * Model of super red task data: the reward value, the schedule code the presenter switches on, and
 * a battle flag. Its getters and setters are plain field access. hasFinalDuel turns the flag into
 * a boolean.
 */
package xyz.zendenor.happytribe.welnotia.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SuperRedVo extends BaseModel {
    public int superRedReward;

    /**
     * WelnoTiaPresenter switches on this: -1 and 0 install an app, 1 is timing, 2 is claiming.
     */
    public int superRedSchedule;

    /**
     * 该红包是否含有终极对决：1 包含，0 不包含
     */
    public int isBattle;

    public int getIsBattle() {
        return isBattle;
    }

    public int getSuperRedReward() {
        return superRedReward;
    }

    public int getSuperRedSchedule() {
        return superRedSchedule;
    }

    /**
     * Only the value 1 counts as true; 0 or any other value gives false.
     */
    public boolean hasFinalDuel() {
        return getIsBattle() == 1;
    }

    public void setIsBattle(int isBattle) {
        this.isBattle = isBattle;
    }

    public void setSuperRedReward(int superRedReward) {
        this.superRedReward = superRedReward;
    }

    public void setSuperRedSchedule(int superRedSchedule) {
        this.superRedSchedule = superRedSchedule;
    }
}
