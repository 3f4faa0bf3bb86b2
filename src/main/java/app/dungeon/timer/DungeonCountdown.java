/*
 * Tracks a single countdown end time and a pause flag. remainingTime and isActive compare the end
 * time with TimeManager's current time, and isActive also checks the user's health against the
 * configured gift amount.
 */
package app.dungeon.timer;

import quick.lib.core.util.time.TimeManager;

import app.helper.AppDataCache;

import app.dungeon.state.DungeonState;

public class DungeonCountdown {

    public long endTime = -1;
    public boolean paused = false;

    /**
     * 获取还剩余的时间
     * @return 剩余时间，未设定结束时间时为0
     */
    public long remainingTime() {
        // The initial -1 means no end time; e.g. with endTime 10000 and now 7000 this returns
        // 3000, and once now passes 10000 it returns 0.
        if (endTime < 0) {
            return 0;
        }
        long now = TimeManager.getInstance().getCurrentTime();
        return Math.max(0, endTime - now);
    }

    /**
     * 返回结束时间
     * @return 结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * An end time of 0 counts as unset here, whereas remainingTime accepts it; in both cases the
     * result shows no countdown.
     */
    public boolean isActive() {
        DungeonState state = DungeonState.getInstance();
        int evtHealth = state.getDnfGiveHealth();
        long now = TimeManager.getInstance().getCurrentTime();
        AppDataCache s = AppDataCache.getInstance();
        // 以下3个条件同时满足，才可以继续
        // 1. 已设定结束时间
        // 2. 结束时间大于当前时间
        // 3. 当前用户的的体力值小于赠送的体力值
        return endTime > 0
                && endTime > now
                && s.getHealth() < evtHealth;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
