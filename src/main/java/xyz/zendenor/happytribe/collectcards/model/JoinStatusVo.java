/*
 * Reports a user's standing in an activity through two int codes, each exposed as boolean tests.
 */
package xyz.zendenor.happytribe.collectcards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 用户加入活动状态
 * 1=活动进行中
 * 2=集碎屑成功
 * 3=集碎屑失败
 * 4=等待用户填写关键信息
 */
public class JoinStatusVo extends BaseModel {

    public int closeStatus;
    public int status;

    public int getCloseStatus() {
        return closeStatus;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only closeStatus exactly 1 counts as closed; 0 or any other value reads as open.
     */
    public boolean hasClosed() {
        return closeStatus == 1;
    }

    /**
     * Each status test matches one exact code, so a status of 0, or any code outside 1 to 4, makes
     * all four return false.
     */
    public boolean isCollecting() {
        return status == 1;
    }

    public boolean isFailed() {
        return status == 3;
    }

    public boolean isSuccess() {
        return status == 2;
    }

    public boolean needSubmitData() {
        return status == 4;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
