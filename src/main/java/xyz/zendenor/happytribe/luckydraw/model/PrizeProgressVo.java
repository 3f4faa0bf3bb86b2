/*
 * Holds a prize's fragment progress: compose counts overall and for today, the fragment count, the
 * count needed to compose, and current and previous progress percentages as BigDecimal. The two
 * progress getters return zero in place of a missing value. isTodayCompositeLimited checks today's
 * compose count against a daily cap read from the app-wide cached global info.
 */
package xyz.zendenor.happytribe.luckydraw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.helper.AppDataCache;

import java.math.BigDecimal;

import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;

public class PrizeProgressVo extends BaseModel {
    public int compoundNum;//合成次数
    public int debrisNum;//碎片数量
    public int id;
    public int needNum;//合成所需碎片数量
    public BigDecimal progress;//当前可合成碎片的百分比
    public int todayCompoundNum;//今日奖品合成次数
    public BigDecimal upProgress;//上一个可合成的百分比

    public int getCompoundNum() {
        return compoundNum;
    }

    public int getDebrisNum() {
        return debrisNum;
    }

    public int getId() {
        return id;
    }

    public int getNeedNum() {
        return needNum;
    }

    public BigDecimal getProgress() {
        // Returns BigDecimal.ZERO when the field is unset, so callers can compare or calculate
        // without a null check.
        return progress == null ? BigDecimal.ZERO : progress;
    }

    public int getTodayCompoundNum() {
        return todayCompoundNum;
    }

    public BigDecimal getUpProgress() {
        return upProgress == null ? BigDecimal.ZERO : upProgress;
    }

    /** 今天碎片合成是否达到上限 */
    public boolean isTodayCompositeLimited() {
        // The cap comes from the shared cache rather than from this object, so the same object can
        // give a different answer after the cached info changes.
        AppGlobalInfoDto appGlobalInfo = AppDataCache.getInstance().getAppGlobalInfo();
        // With no cached global info there is no cap to compare against, so the limit is reported
        // as not reached.
        if (appGlobalInfo == null) return false;
        int upMaxCompositeTimes = appGlobalInfo.getYoyoCompoundVideoNum();
        // Example: a cap of 5 with todayCompoundNum 5 gives true, and with 4 gives false. A cap of
        // 0 gives true for any non-negative count.
        return getTodayCompoundNum() >= upMaxCompositeTimes;
    }

    public void setCompoundNum(int compoundNum) {
        this.compoundNum = compoundNum;
    }

    public void setDebrisNum(int debrisNum) {
        this.debrisNum = debrisNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public void setProgress(BigDecimal progress) {
        this.progress = progress;
    }

    public void setTodayCompoundNum(int todayCompoundNum) {
        this.todayCompoundNum = todayCompoundNum;
    }

    public void setUpProgress(BigDecimal upProgress) {
        this.upProgress = upProgress;
    }
}
