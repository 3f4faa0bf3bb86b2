/*
 * Callbacks through which a rewarded-video provider reports bills, clicks, rewards, errors, closes
 * and show details.
 */
package app.ads.reward;

import java.util.Map;

public interface RewardCallback {

    void reportBill(String bill, String rewardTaskId);

    void onAdClick();

    void onReward();

    void onSkippedVideo();

    void onError(int errorCode, String msg);

    void onAdClose();

    void onShowInfo(Map<String, Object> showInfo);
}
