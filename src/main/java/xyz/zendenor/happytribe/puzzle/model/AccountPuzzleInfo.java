/*
 * Holds one account's puzzle progress and keeps its counters in step. Playing a piece spends one
 * point of health. Restoring health adds an amount and counts one restore against a limit, and
 * direct passes count up against a total. The check methods read these counters, clamping or
 * comparing them, so callers can gate actions on health, restores and remaining passes.
 */
package xyz.zendenor.happytribe.puzzle.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AccountPuzzleInfo extends BaseModel {

    /**
     * 关卡数
     */
    public int levelNum;
    /**
     * 体力值
     */
    public int healthNum;
    /**
     * 增加的体力值次数
     */
    public int restoreHealthNum;
    /**
     * 增加体力值上限
     */
    public int restoreHealthNumLimit;
    /**
     * 总共 直接领取次数
     */
    public int totalDirectPassNum;
    /**
     * 直接领取次数
     */
    public int directPassNumNow;

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getHealthNum() {
        return healthNum;
    }

    public void setHealthNum(int healthNum) {
        this.healthNum = healthNum;
    }

    public int getRestoreHealthNum() {
        return restoreHealthNum;
    }

    public void setRestoreHealthNum(int restoreHealthNum) {
        this.restoreHealthNum = restoreHealthNum;
    }

    public int getRestoreHealthNumLimit() {
        return restoreHealthNumLimit;
    }

    public void setRestoreHealthNumLimit(int restoreHealthNumLimit) {
        this.restoreHealthNumLimit = restoreHealthNumLimit;
    }

    public int getTotalDirectPassNum() {
        return totalDirectPassNum;
    }

    public void setTotalDirectPassNum(int totalDirectPassNum) {
        this.totalDirectPassNum = totalDirectPassNum;
    }

    public int getDirectPassNumNow() {
        return directPassNumNow;
    }

    public void setDirectPassNumNow(int directPassNumNow) {
        this.directPassNumNow = directPassNumNow;
    }

    /**
     * 使用了一次拼图
     */
    public void togglePuzzleDebris() {
        // There is no floor here, so health can go below zero; isStrengthNotEnough treats any
        // value at or below zero as empty.
        healthNum--;
    }

    /**
     * 获取剩余的 次数
     */
    public int getDirectReceiveLeftCount() {
        int total = getTotalDirectPassNum();
        int now = getDirectPassNumNow();
        // Clamped at zero, so a total of 3 with 5 used gives 0 rather than -2.
        return Math.max(total - now, 0);
    }

    /**
     * 是否 还有 可以直接领取的次数
     */
    public boolean hasDirectReceiveCount() {
        return getDirectReceiveLeftCount() > 0;
    }

    public void directReceiveReward() {
        // Does not check the total; getDirectReceiveLeftCount clamps any overrun.
        directPassNumNow++;
    }

    /**
     * 是否体力不足
     */
    public boolean isStrengthNotEnough() {
        return getHealthNum() <=0 ;
    }

    /**
     * 是否达到增加体力上限
     */
    public boolean isIncreaseStrengthLimited() {
        // With a limit of 0 this is true from the start.
        return getRestoreHealthNum() >= getRestoreHealthNumLimit();
    }

    /**
     * 增加体力
     */
    public void increaseStrength(int health) {
        // Counts one restore per call whatever the amount; for example, health 2 plus 5 gives 7
        // and the restore count rises by one.
        healthNum += health;
        restoreHealthNum++;
    }
}
