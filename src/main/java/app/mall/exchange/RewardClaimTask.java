/*
 * Runs one reward claim, or a self-repeating chain of claims, behind an ad-video step.
 * startRequest checks the watch limit, then the ad statistic call leads through UpgradeCallback
 * and UpgradeResponseCallback to a video report and finally to claimReward, which asks the server
 * for the reward. In manual mode the reply's rewards are shown at once. In auto mode each reply
 * adds to a running crystal tally and the task reposts itself on its handler until the limit or
 * the auto count is reached, and then one combined reward dialog appears, followed by any stored
 * level-up dialog.
 */
package app.mall.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;

import lib.quick.core.util.common.ToastUtil;

import app.helper.AppDataCache;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.mall.api.MallApi;

import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.presenter.VipWelfarePresenter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class RewardClaimTask implements Runnable {

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the task; run() and every repost are delivered there.
     */
    private final Handler handler = new Handler();
    private final String sceneCode;
    private final Activity activity;
    private final Dialog dialog;

    /**
     * Level-up data from the video report or the claim reply, kept until the reward dialogs close
     * so the level-up dialog can follow them.
     */
    private UpgradeVo upgradeVo;
    /**
     * Auto-mode tallies; the shown code only increments them, so each instance counts from zero
     * and create() starts a fresh chain.
     */
    private int shownCount = 0;
    private int crystalTotal = 0;

    public RewardClaimTask(@NonNull Activity activity,
                           @Nullable Dialog dialog,
                           String scene) {
        this.activity = activity;
        this.dialog = dialog;
        this.sceneCode = scene;
    }

    public static RewardClaimTask create(@NonNull Activity activity, @Nullable Dialog dialog, String scene) {
        return new RewardClaimTask(activity, dialog, scene);
    }

    static Activity getActivity(RewardClaimTask task) {
        return task.activity;
    }

    static void setUpgradeVo(RewardClaimTask task, UpgradeVo upgradeVo) {
        task.upgradeVo = upgradeVo;
    }

    static void claimRewardFor(RewardClaimTask task, boolean autoCall) {
        task.claimReward(autoCall);
    }

    /**
     * Returns true, after the limit toast, when the cached watch-ad limit is hit: with showToast
     * true the toast waits for the ad statistic call to succeed, with false it shows at once.
     * Callers stop their flow on true.
     */
    private boolean checkGoldLimit(boolean showToast) {
        if (AppDataCache.getInstance().isWatchAdLimited()) {
            if (showToast) {
                StatisticsHelper.playAdVideo(activity, sceneCode, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object statDto) {
                        ToastUtil.show(AppContext.getString(R.string.gold_insufficient_limit_tips));
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                    }
                });
            } else {
                ToastUtil.show(AppContext.getString(R.string.gold_insufficient_limit_tips));
            }
            return true;
        }
        return false;
    }

    public void startRequest(boolean autoCall) {
        if (activity == null) {
            return;
        }
        // Checked before any ad call, so a limited user gets only the toast and no claim.
        if (checkGoldLimit(true)) {
            return;
        }
        StatisticsHelper.playAdVideo(activity, sceneCode, new UpgradeCallback(this, autoCall));
    }

    private void claimReward(boolean autoCall) {
        MallApi.increaseMagic(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseDto) {
                // The host dialog closes on every successful reply, before the null check, so it
                // goes even when there is no data.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (responseDto == null) {
                    return;
                }

                CommonRewardVo commonRewardVo = ((AppResponseDto<CommonRewardVo>) responseDto).data;
                if (commonRewardVo.isLevelUp()) {
                    upgradeVo = commonRewardVo.getUpgradeVo();
                }
                // Each successful claim lowers the cached earn count that later limit checks read.
                AppDataCache.getInstance().reduceEarnGoldCount();
                if (!autoCall) {
                    RewardHelper.showRewards(activity, "gxhd_tp011", commonRewardVo, null);
                } else {
                    // showRewards above adds the gold gained; this run shows only dialogs, so the
                    // balance is taken from the reply.
                    AppDataCache.getInstance().applyCommonReward(commonRewardVo);
                    shownCount++;
                    List<RewardVo> rewardVos = commonRewardVo.getRewardVos();
                    // Crystals are summed over all auto rounds; replies of 5 and then 7 leave
                    // crystalTotal at 12, which showRewards later writes into the final reply.
                    for (RewardVo rewardVo : rewardVos) {
                        if ("crystal".equals(rewardVo.getRewardKey())) {
                            crystalTotal += rewardVo.getRewardNum();
                        }
                    }
                    // End of the chain: reached when the watch limit is hit or, with an auto limit
                    // of 3, on the third successful claim; no repost is made here.
                    if (AppDataCache.getInstance().isWatchAdLimited()
                            || shownCount >= AppDataCache.getInstance().getAutoContinuousVideoLimit()) {
                        checkGoldLimit(false);
                        showRewards(commonRewardVo);
                        return;
                    }
                    RewardHelper.showAutoObtainGoldDialog(
                            activity,
                            crystalTotal,
                            shownCount,
                            new BaseDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Drops the pending repost so confirming the progress dialog
                                    // ends the chain before another claim starts.
                                    handler.removeCallbacksAndMessages(null);
                                    showRewards(commonRewardVo);
                                }
                            });
                    // 自动模式下延时后继续下一次领取
                    handler.postDelayed(
                            RewardClaimTask.this,
                            AppDataCache.getInstance().getAutoContinuousIntervalTime() * 1000L + 300L);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Replaces the crystal entry of the last reply with the running total, so the dialog shows the
     * sum of all rounds; the level-up dialog opens only after the reward dialogs are dismissed.
     */
    private void showRewards(CommonRewardVo commonRewardVo) {
        List<RewardVo> rewardVos = commonRewardVo.getRewardVos();
        for (RewardVo rewardVo : rewardVos) {
            if ("crystal".equals(rewardVo.getRewardKey())) {
                rewardVo.setRewardNum(crystalTotal);
            }
        }
        RewardHelper.showRewardDialogs(activity, "gxhd_tp011", rewardVos, new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (upgradeVo != null && upgradeVo.isLevelUp()) {
                    VipWelfarePresenter.getInstance().showLevelUpDialog(activity, upgradeVo, null);
                }
            }
        });
    }

    @Override
    public void run() {
        // Stops the chain once the activity is going away by clearing pending posts; otherwise
        // each run is an auto round.
        if (activity.isFinishing() || activity.isDestroyed()) {
            handler.removeCallbacksAndMessages(null);
            return;
        }
        startRequest(true);
    }
}
