package cn.lanlelin.adunion.data;

import android.content.Context;

import app.ad.flow.AdHelper;
import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * One tier of a tiered ad policy (AdFlowVo.flowPolicyPriceDetailDtoList): the network and ad id to
 * load, and the tier's limits. A limit of 0 means none.
 */
public class FlowPolicyPriceDetailDto extends BaseModel {

    public String leagueCodeId;
    public int leagueType;
    public String leagueTypeName;
    public int adType;
    public double ecpm;
    public String debugMsg;
    /** Seconds that must pass after this tier's last show. */
    public int intervalTime;
    public int hourMaxTimes;
    public int dayMaxTimes;

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public int getLeagueType() {
        return leagueType;
    }

    public String getLeagueTypeName() {
        return leagueTypeName;
    }

    public boolean isIntervalTime(Context context) {
        return intervalTime > 0
                && System.currentTimeMillis() - AdHelper.getLastShowTime(context, leagueCodeId) < intervalTime * 1000L;
    }

    /** Shows in the current hour are counted by the click counter, which AdFlowVo.resetLimitTimes clears each hour. */
    public boolean isWatchHourMaxTimes(Context context) {
        return hourMaxTimes > 0 && isShownThisHour(context) && AdHelper.getAdClickCount(context, leagueCodeId) >= hourMaxTimes;
    }

    /** The show counter is kept per day (AdHelper). */
    public boolean isWatchDayMaxTimes(Context context) {
        return dayMaxTimes > 0 && AdHelper.getAdShowCount(context, leagueCodeId) >= dayMaxTimes;
    }

    boolean isShownThisHour(Context context) {
        return AdHelper.getLastShowTime(context, leagueCodeId) / 3600000L == System.currentTimeMillis() / 3600000L;
    }

    public boolean isFullScreenVideoAdType() {
        return adType == 4;
    }

    public boolean isRewardVideoAdType() {
        return adType == 5;
    }

    public boolean isTTLeagueType() {
        return leagueType == 1;
    }

    public boolean isYLHLeagueType() {
        return leagueType == 2;
    }

    public boolean isFelinkLeagueType() {
        return leagueType == 3;
    }

    public boolean isHuiduLeagueType() {
        return leagueType == 4;
    }

    public boolean isTTUnionLeagueType() {
        return leagueType == 6;
    }

    public boolean isKuaishouLeagueType() {
        return leagueType == 7;
    }

    public boolean isTopOnLeagueType() {
        return leagueType == 8;
    }
}
