/*
 * Snapshot of a player's drill board: the grid cells, the current position, health, the first-view
 * flag and the time until health recovers. Its helpers read the position and flag as status.
 * processReselectReward returns the board to its unchosen state by resetting the position and
 * every cell.
 */
package xyz.zendenor.happytribe.dungeon.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import com.ui.library.util.CollectionUtils;

import java.util.List;

/**
 * 移动钻头信息
 */
public class GroundDrillVo extends BaseModel {

    /**
     * 答题ID
     */
    public int answerId;

    /**
     * 钻头进度表
     */
    public List<GroundDrillDto> groundDrillList;

    /**
     * 当前位置
     */
    public int currentLocation;

    /**
     * 当前拥有心数
     */
    public int health;

    /**
     * 是否是第一次查看（used）
     */
    public int isFirst;

    /**
     * 心数自动恢复到下一心数的毫秒数值
     */
    public long nextHealthRecoverTimeMill;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public List<GroundDrillDto> getGroundDrillList() {
        return groundDrillList;
    }

    public void setGroundDrillList(List<GroundDrillDto> groundDrillList) {
        this.groundDrillList = groundDrillList;
    }

    public int getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(int currentLocation) {
        this.currentLocation = currentLocation;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public boolean hasChosenReward() {
        // Any positive location counts as a reward already chosen, and processReselectReward sets
        // it back to 0.
        return getCurrentLocation() > 0;
    }

    public boolean isFirstTime() {
        // Only the value 1 means a first view.
        return getIsFirst() == 1;
    }

    public void updateFirstTimeHealthRewardShown() {
        // Clears the first-view flag to 0, so isFirstTime returns false afterwards.
        setIsFirst(0);
    }

    public long getNextHealthRecoverTimeMill() {
        return nextHealthRecoverTimeMill;
    }

    public void setNextHealthRecoverTimeMill(long nextHealthRecoverTimeMill) {
        this.nextHealthRecoverTimeMill = nextHealthRecoverTimeMill;
    }

    /**
     * 重新选择奖励流程
     */
    public void processReselectReward() {
        // Setting the location to 0 makes hasChosenReward return false again.
        this.currentLocation = 0;
        // The list is walked only when CollectionUtils reports it non-empty. Each cell then loses
        // its type and trigger state but keeps its number and rewards.
        if (!CollectionUtils.isEmpty(groundDrillList)) {
            for (GroundDrillDto dto : groundDrillList) {
                dto.reset();
            }
        }
    }
}
