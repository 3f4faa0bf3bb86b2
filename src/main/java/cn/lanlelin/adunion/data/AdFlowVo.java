package cn.lanlelin.adunion.data;

import android.content.Context;
import android.text.TextUtils;

import app.ad.flow.AdHelper;
import app.ad.flow.UserPrefs;
import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad policy of one placement (policy_advert_detail_v2): a single-price flow tries the ids of
 * leagueCodeIdList in turn, a tiered flow the tiers of flowPolicyPriceDetailDtoList. The flags come
 * as 1/0.
 */
public class AdFlowVo extends BaseModel {

    public String policyId;
    public String adKey;
    public int adType;
    public int leagueType;
    public String leagueCodeId;
    public String debugMsg;
    public int isAllowAds;
    public int isAllowLogin;
    public int isAllowWithdrawal;
    public int isMiniPrice;
    public List<String> leagueCodeIdList;
    public List<FlowPolicyPriceDetailDto> flowPolicyPriceDetailDtoList;

    private int adIdIndex;
    private int adItemIndex;

    public boolean isAllowAds() {
        return isAllowAds == 1;
    }

    public boolean isMiniPrice() {
        return isMiniPrice == 1;
    }

    /** The server's switches for this device, kept for the screens that read them. */
    public void saveFlags(Context context) {
        UserPrefs.setAllowLogin(context, String.valueOf(isAllowLogin));
        UserPrefs.setAllowAds(context, String.valueOf(isAllowAds));
        UserPrefs.setAllowWithdrawal(context, String.valueOf(isAllowWithdrawal));
    }

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    /** The id a single-price flow loads now: the list's current id, else leagueCodeId. */
    public String getCurrentAdId() {
        if (leagueCodeIdList == null || leagueCodeIdList.isEmpty()) {
            return leagueCodeId;
        }
        return adIdIndex < leagueCodeIdList.size() ? leagueCodeIdList.get(adIdIndex) : null;
    }

    /** Moves past the failed id; true when another id is left to try. */
    public boolean hasNextAdId(String failedAdId) {
        if (leagueCodeIdList == null) {
            return false;
        }
        adIdIndex = Math.max(adIdIndex, leagueCodeIdList.indexOf(failedAdId)) + 1;
        return adIdIndex < leagueCodeIdList.size();
    }

    /** The tier a tiered flow loads now; null when every tier has been tried. */
    public FlowPolicyPriceDetailDto getCurrentAdItem() {
        if (flowPolicyPriceDetailDtoList == null || adItemIndex >= flowPolicyPriceDetailDtoList.size()) {
            return null;
        }
        return flowPolicyPriceDetailDtoList.get(adItemIndex);
    }

    /** Moves past the current tier; true when another tier is left. */
    public boolean hasNextAdItem() {
        adItemIndex++;
        return getCurrentAdItem() != null;
    }

    /** The channel's reward-replace rule: the given id is loaded instead of the policy's. */
    public void setAppointRewardId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        leagueCodeId = adId;
        leagueCodeIdList = new ArrayList<>();
        leagueCodeIdList.add(adId);
        adIdIndex = 0;
    }

    /** A splash policy may name its ad directly: it becomes the one tier the splash loader reads. */
    public void compatibleSplash() {
        if (flowPolicyPriceDetailDtoList == null || flowPolicyPriceDetailDtoList.isEmpty()) {
            FlowPolicyPriceDetailDto item = new FlowPolicyPriceDetailDto();
            item.leagueCodeId = leagueCodeId;
            item.leagueType = leagueType;
            item.adType = adType;
            item.debugMsg = debugMsg;
            flowPolicyPriceDetailDtoList = new ArrayList<>();
            flowPolicyPriceDetailDtoList.add(item);
        }
        adItemIndex = 0;
    }

    public void showErrorToast(int code, String msg) {
        AdHelper.showDebugMessage(String.format("code：%s，msg：%s，%s", code, msg, debugMsg));
    }

    /** Clears the hourly counts of tiers last shown in an earlier hour. */
    public void resetLimitTimes(Context context) {
        if (flowPolicyPriceDetailDtoList == null) {
            return;
        }
        for (FlowPolicyPriceDetailDto item : flowPolicyPriceDetailDtoList) {
            if (!item.isShownThisHour(context)) {
                AdHelper.resetAdClickCount(context, item.leagueCodeId);
            }
        }
    }

    public boolean isFullScreenVideoAdType() {
        return adType == 4;
    }

    public boolean isRewardVideoAdType() {
        return adType == 5;
    }

    public boolean isNativieBannerAdType() {
        return adType == 2;
    }

    public boolean isDrawBannerAdType() {
        return adType == 3;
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
