/*
 * Reward-ad callback that handles a reported bill or a closed ad the same way. It records the
 * watch in preferences and AppDataCache, then posts an idle video action. The other events are
 * ignored.
 */
package app.callback.impl;

import app.helper.AppDataCache;
import app.helper.PrefHelper;

import app.ads.reward.RewardCallback;
import lib.quick.core.base.util.AppContext;

import java.util.Map;

import xyz.zendenor.happytribe.valnoto.event.VideoActionEvent;

public class RewardAdCallback implements RewardCallback {

    @Override
    public void reportBill(String bill, String rewardTaskId) {
        // Stores a watch marker through PrefHelper using the app-wide context, since the callback
        // holds no context of its own.
        PrefHelper.setWatchVideoValue(AppContext.getContext());
        AppDataCache.getInstance().processWatchOnceVideo();
        AppDataCache.getInstance().addTotalVideoNum();

        VideoActionEvent.notifyVideoAction("ACTION_IDLE");
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onSkippedVideo() {

    }

    /**
     * Runs the same four steps as reportBill.
     */
    @Override
    public void onAdClose() {
        PrefHelper.setWatchVideoValue(AppContext.getContext());
        AppDataCache.getInstance().processWatchOnceVideo();
        AppDataCache.getInstance().addTotalVideoNum();

        VideoActionEvent.notifyVideoAction("ACTION_IDLE");
    }

    @Override
    public void onShowInfo(Map showInfo) {

    }

    @Override
    public void onReward() {

    }
}
