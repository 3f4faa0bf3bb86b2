/*
 * Carries one withdraw task snapshot: an amount, a status code, a day number, a daily completion
 * flag, the list of task items, and the FinalDuelInfo type that the final duel dialog also works
 * with.
 */
package xyz.zendenor.happytribe.withdrawcash.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;

public class WithdrawTaskInfoVo extends BaseModel {

    public float amount;
    public int status;
    /**
     * This may be null if the data omits it; no accessor here substitutes an empty list.
     */
    public List<WithdrawTaskItemVo> taskItemVos;
    public FinalDuelInfo battleDto;
    public int completeFlag;//当天是否完成，0未完成，1已完成
    public int day;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<WithdrawTaskItemVo> getTaskItemVos() {
        return taskItemVos;
    }

    public void setTaskItemVos(List<WithdrawTaskItemVo> taskItemVos) {
        this.taskItemVos = taskItemVos;
    }

    public FinalDuelInfo getBattleDto() {
        return battleDto;
    }

    public void setBattleDto(FinalDuelInfo battleDto) {
        this.battleDto = battleDto;
    }

    /**
     * The check is against exactly 1, so any value other than 1, such as 2, also reads as not
     * finished.
     */
    public boolean todayIsFinished() {
        return getCompleteFlag() == 1;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
