/*
 * Translates reward-video playback events into AdExposureListener calls and the global
 * AdGlobalConfig.rewardCallback. It reads adId and exposureListener from the PreloadVideoCallback
 * that created it. Reward and skip events are only logged. Both reportBill and onAdClose report
 * success, each notifying rewardCallback and the exposure listener.
 */
package app.ad.flow;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.adunion.data.RewardInfo;

import java.util.Map;

import app.ads.reward.RewardCallback;
import lib.quick.core.util.common.Logger;

public class RewardVideoListener implements RewardCallback {
    private final PreloadVideoCallback callback;

    public RewardVideoListener(PreloadVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log("onError code: " + code + ",message: " + message);
        if (callback.exposureListener != null) {
            ResponseBean bean = new ResponseBean();
            bean.setErrorCode(code);
            bean.setErrorDesc(message);
            callback.exposureListener.onErrorResponse(bean);
        }
    }

    @Override
    public void onShowInfo(Map showInfo) {
        Logger.log("onAdShow");
        if (callback.exposureListener != null) {
            callback.exposureListener.onAdShow(showInfo);
        }
    }

    @Override
    public void onReward() {
        Logger.log("onReward");
    }

    @Override
    public void onSkippedVideo() {
        Logger.log("onSkippedVideo");
    }

    @Override
    public void reportBill(String userData, String transId) {
        // Sends a RewardInfo carrying transId, userData and adKey, whereas onAdClose sends only
        // the adKey string. Listeners therefore receive different object types depending on which
        // event fires. If both fire, rewardCallback.onAdClose and onSuccessResponse each run
        // twice.
        Logger.log("onAdClose transId: " + transId);
        if (AdGlobalConfig.rewardCallback != null) {
            AdGlobalConfig.rewardCallback.onAdClose();
        }
        if (callback.exposureListener != null) {
            RewardInfo exposure = new RewardInfo();
            exposure.transId = transId;
            exposure.userData = userData;
            exposure.adKey = callback.adId;
            Logger.log("onAdClose reward: transId" + transId);
            callback.exposureListener.onSuccessResponse(exposure);
        }
    }

    @Override
    public void onAdClick() {
        Logger.log("onAdClick");
        if (callback.exposureListener != null) {
            callback.exposureListener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        Logger.log("onAdClose");
        if (AdGlobalConfig.rewardCallback != null) {
            AdGlobalConfig.rewardCallback.onAdClose();
        }
        if (callback.exposureListener != null) {
            RewardInfo exposure = new RewardInfo();
            exposure.adKey = callback.adId;
            // Only the key string is delivered, not the RewardInfo object built on the line above.
            callback.exposureListener.onSuccessResponse(exposure.adKey);
        }
    }
}
