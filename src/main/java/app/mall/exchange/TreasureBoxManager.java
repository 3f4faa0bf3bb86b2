/*
 * Keeps the last treasure-box state fetched from the server in one shared instance and drives the
 * box countdown from it. loadTreasureInfo replaces the cached info, the query methods read it with
 * fixed answers while nothing is loaded, and startCountdown turns the next unpack time into hour,
 * minute and second events posted once per second. openBox and receiveBoxReward each chain an ad
 * statistic call, an unpack request, the reward display and a reload of the info. The time fields
 * written by the timer are read back by openBox for its wait message.
 */
package app.mall.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;
import quick.lib.core.util.time.TimeManager;
import lib.quick.core.util.common.ToastUtil;

import app.api.HappyTribeApi;
import app.helper.EventPoster;
import app.helper.PrefHelper;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.mall.api.MallBoxApi;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.skinmall.dialog.TreasureBoxPreviewDialog;
import xyz.zendenor.happytribe.skinmall.event.MallBoxCountdownEvent;
import xyz.zendenor.happytribe.skinmall.model.MallTreasureInfoVo;

public class TreasureBoxManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * lock is taken only while the instance is still null.
     */
    private volatile static TreasureBoxManager instance;

    /**
     * At most one timer is live: startCountdown cancels the previous one first and onFinish clears
     * the field.
     */
    private CountDownTimer countDownTimer;
    private MallTreasureInfoVo treasureInfo;
    /**
     * Remaining time in parts, written by the timer and read by openBox; they keep their last
     * values between timers.
     */
    private long leftSeconds;
    private long leftMinutes;
    private long leftHours;

    public static TreasureBoxManager getInstance() {
        if (instance == null) {
            synchronized (TreasureBoxManager.class) {
                if (instance == null) {
                    instance = new TreasureBoxManager();
                }
            }
        }
        return instance;
    }

    public boolean canOpenBigBox() {
        //再判断是否可以开启超级宝箱
        return treasureInfo != null && treasureInfo.canOpenBigBox();
    }

    public int getLeftOpenCount() {
        return treasureInfo == null ? 0 : treasureInfo.getLeftOpenCount();
    }

    public void refresh(boolean autoCall) {
        loadTreasureInfo(autoCall, null);
    }

    /**
     * With autoCall false the reload also reports loading done and restarts the countdown from the
     * new unpack time; with true it only updates the cache. A null reply keeps the old info and
     * skips the callback.
     */
    public void loadTreasureInfo(boolean autoCall, ResponseCallback callback) {
        MallBoxApi.getTreasureInfo(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object responseDto) {
                if (responseDto == null) {
                    return;
                }
                treasureInfo = ((AppResponseDto<MallTreasureInfoVo>) responseDto).data;
                if (!autoCall) {
                    EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_TREASURE_INFO.getName());
                    startCountdown();
                }
                if (callback != null) {
                    callback.onSuccessResponse(responseDto);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    /**
     * Unlike the other checks, this one answers true while no info is loaded.
     */
    public boolean hasBigBoxQuota() {
        return treasureInfo == null || treasureInfo.hasOpenBigBox();
    }

    public boolean isBoxOpenable() {
        return treasureInfo != null && treasureInfo.isBoxCanOpen() && !treasureInfo.isOpenLimited();
    }

    /**
     * Treats missing info as limited, so openBox refuses before the first load.
     */
    public boolean isOpenLimitReached() {
        return treasureInfo == null || treasureInfo.isOpenLimited();
    }

    public void showTreasureBoxPreview(Activity activity) {
        // 首次打开时先展示引导并记录
        if (!PrefHelper.isGuideShown(activity, 1)) {
            HappyTribeApi.showGuideDialog(activity, 1, null, null);
            PrefHelper.setGuideShown(activity, 1);
        }
        TreasureBoxPreviewDialog dialog = new TreasureBoxPreviewDialog(activity, "sc_tp010");
        dialog.show();
    }

    /**
     * Super-box claim: the reward is shown, then a quiet reload (autoCall true) leaves the
     * countdown running, and the internal refresh event is sent only once that reload succeeds.
     * The dialog is dismissed right after the reload starts, without waiting for it.
     */
    public void receiveBoxReward(Dialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        StatisticsHelper.playAdVideo(activity, "sc_sp002", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object statDto) {
                MallBoxApi.unpackSuperBox(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object responseDto) {
                        if (responseDto == null) {
                            return;
                        }
                        CommonRewardVo commonRewardVo = ((AppResponseDto<CommonRewardVo>) responseDto).data;
                        RewardHelper.showRewards(activity,"gxhd_tp011", commonRewardVo, null);
                        loadTreasureInfo(true, new ResponseCallback() {
                            @Override
                            public void onSuccessResponse(Object o) {
                                MallBoxCountdownEvent.MallBoxInternalRefreshEvent.notifyMallBoxInternalRefresh();
                            }

                            @Override
                            public void onErrorResponse(ResponseBean bean) {
                            }
                        });
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public void openBox(Dialog dialog) {
        // The limit is checked first, so a limited box gets the limit toast even when its timer is
        // done.
        if (isOpenLimitReached()) {
            ToastUtil.show(AppContext.getString(R.string.mall_treasure_box_open_limited));
            return;
        }
        if (!isBoxOpenable()) {
            // Built from the latest tick: hours only when above zero, minutes when hours or
            // minutes are above zero, seconds always; 0 h 5 m 9 s gives the minute and second
            // parts, then the label.
            StringBuilder warningText = new StringBuilder();
            if (leftHours > 0) {
                warningText.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_hours, leftHours));
            }
            if (leftHours > 0 || leftMinutes > 0) {
                warningText.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_minutes, leftMinutes));
            }
            warningText.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_seconds, leftSeconds));
            warningText.append(AppContext.getString(R.string.mall_treasure_box_open_left_time_label));
            ToastUtil.show(warningText.toString());
            return;
        }
        Activity activity = dialog.getOwnerActivity();
        StatisticsHelper.playAdVideo(activity, "sc_sp002", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object statDto) {
                MallBoxApi.unpack(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object responseDto) {
                        if (responseDto == null) {
                            return;
                        }
                        CommonRewardVo commonRewardVo = ((AppResponseDto<CommonRewardVo>) responseDto).data;
                        RewardHelper.showRewards(activity,"gxhd_tp011", commonRewardVo, null);
                        // autoCall false restarts the countdown for the next box from the reloaded
                        // unpack time.
                        loadTreasureInfo(false, null);
                        dialog.dismiss();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public void startCountdown() {
        cancelCountdown();
        // No timer is needed without info, with an already openable box or at the limit; a zero
        // event lets listeners show no time.
        if (treasureInfo == null
                || treasureInfo.isBoxCanOpen()
                || treasureInfo.isOpenLimited()) {
            EventPoster.postMallBoxCountdown(0, 0, 0);
            return;
        }
        // Measured against TimeManager's clock.
        long millisInFuture = treasureInfo.getNextUnpackDateTime() - TimeManager.getInstance().getCurrentTime();
        // A next unpack time at or before now also ends with a zero event instead of a timer.
        if (millisInFuture <= 0) {
            EventPoster.postMallBoxCountdown(0, 0, 0);
            return;
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 3,725,000 ms left is 3725 s: 5 seconds, 62 % 60 = 2 minutes, 1 hour. Hours are
                // not wrapped, so 26 hours show as 26.
                leftSeconds = (millisUntilFinished / 1000) % 60;
                leftMinutes = ((millisUntilFinished / 1000) / 60) % 60;
                leftHours = ((millisUntilFinished / 1000) / 60) / 60;
                EventPoster.postMallBoxCountdown(leftHours, leftMinutes, leftSeconds);
            }

            @Override
            public void onFinish() {
                leftSeconds = 0;
                leftMinutes = 0;
                leftHours = 0;
                // Marks the cached info as receivable without asking the server, then posts zeros.
                treasureInfo.setIsCanReceive(1);
                EventPoster.postMallBoxCountdown(0, 0, 0);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
