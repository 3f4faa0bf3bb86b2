/*
 * Describes one task row: its target count, its progress, its claim counts and its accumulated
 * reward. It derives completed, claimed and whole-yuan values from those counters. The
 * isRealTaskItem flag is true unless cleared through its setter, which lets callers mark entries
 * that are not real task items.
 */
package xyz.zendenor.happytribe.withdrawcash.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 任务条目
 */
public class WithdrawTaskItemVo extends BaseModel {

    public int id;//id
    public int taskType;//任务类型
    public String taskName;//任务名称
    public int needCompleteNum;//需要完成的次数
    public int completeNum;//已经完成的次数
    public int receiveNum;//领奖次数
    public int canReceiveNum;//可以领奖的次数
    public int rewardNum;//累计奖励，单位分
    public int num;//当前次数
    public String dayTitle;

    public boolean isRealTaskItem = true;//是否是真实条目

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getNeedCompleteNum() {
        return needCompleteNum;
    }

    public void setNeedCompleteNum(int needCompleteNum) {
        this.needCompleteNum = needCompleteNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public int getCanReceiveNum() {
        return canReceiveNum;
    }

    public void setCanReceiveNum(int canReceiveNum) {
        this.canReceiveNum = canReceiveNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    /**
     * Integer division by 100 truncates: 250 gives 2 and drops the 50, and any value under 100
     * gives 0.
     */
    public int getRewardRMBOfYuan() {
        return getRewardNum() / 100;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * True when progress meets or passes the target. With needCompleteNum 0 a fresh item already
     * counts as completed, and completeNum 5 against a target of 3 also counts.
     */
    public boolean isCompleted() {
        return completeNum >= needCompleteNum;
    }

    /**
     * True once claims reach the claimable count, so an item with canReceiveNum 0 counts as
     * received before any claim. For example, receiveNum 1 against canReceiveNum 2 gives false.
     */
    public boolean isReceived() {
        return receiveNum >= canReceiveNum;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public void setDayTitle(String dayTitle) {
        this.dayTitle = dayTitle;
    }

    public boolean isRealTaskItem() {
        return isRealTaskItem;
    }

    public void setRealTaskItem(boolean realTaskItem) {
        isRealTaskItem = realTaskItem;
    }
}
