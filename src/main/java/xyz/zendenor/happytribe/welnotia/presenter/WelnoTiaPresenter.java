/*
 * Drives the super red task dialog through its stages. showSuperRedDialog binds a SuperRedVo and
 * routes the confirm action by its schedule code. Codes -1 and 0 play a reward video and report
 * progress once a new app is installed. Code 1 times how long the user stays outside the app, and
 * code 2 claims the final reward. Time away is measured between the hidden and visible
 * ApplicationHiddenChangeEvent callbacks, and it adds up in elapsedSeconds across trips. A
 * successful progress report advances the dialog stage, posts WelnoTiaStageChangeEvent and
 * notifies the reward listener. The constructors register with EventBus, and onDestroy unregisters
 * and clears all state.
 */
package xyz.zendenor.happytribe.welnotia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.ads.reward.AdExposureListener;
import app.ad.callback.DownloadCallback;
import app.ad.flow.AdGlobalConfig;
import app.ad.flow.AdLauncher;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.welnotia.callback.WelnoTiaCallback;
import app.welnotia.callback.WelnoTiaDialogProvider;
import app.welnotia.callback.DownloadListenerBase;
import app.welnotia.callback.WelnoTiaRewards;

import app.api.HappyTribeApi;
import app.callback.BaseResponseListener;
import app.config.AppConfig;
import app.helper.AppDataCache;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.RewardToast;
import app.welnotia.api.SuperRedApi;
import app.welnotia.state.WelnoTiaRecorder;
import app.ui.loading.LoadingDialog;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import xyz.zendenor.happytribe.data.event.ApplicationHiddenChangeEvent;
import xyz.zendenor.happytribe.data.event.BaseEvent;
import xyz.zendenor.happytribe.data.event.VideoAdPlayEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.presenter.BasePresenter;
import xyz.zendenor.happytribe.welnotia.dialog.SuperWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.event.WelnoTiaStageChangeEvent;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 超级红包任务逻辑处理
 */
public class WelnoTiaPresenter extends BasePresenter {
    /**
     * Supplies the dialog factory plus the type, button text, title, content and tag used by every
     * server and ad call here; onDestroy sets it to null.
     */
    public WelnoTiaDialogProvider taskInfo;

    /**
     * Created lazily by getRewardListener unless a caller sets one first.
     */
    public WelnoTiaCallback rewardListener;

    /**
     * The dialog now in use; it is null when none is shown, because onDismiss and onDestroy clear
     * it.
     */
    public SuperWelnoTiaDialog welnoTiaDialog;
    // 离开App时记录计时起始点；返回App时计算计时值，多次出入App时累加计时值
    public long startTime;
    /**
     * Reset to zero whenever a dialog is shown or the presenter is destroyed; getRemainingSeconds
     * measures it against the configured extra interval.
     */
    public int elapsedSeconds; // 单位：秒

    /**
     * Set by the download listener when the installed app was recorded before; the ad success
     * callback reads it to show a toast, and installAppForTask resets it before each request.
     */
    public boolean duplicateInstall; // 重复安装，提示用户换个应用尝试

    /**
     * Registering here lets onMessageEvent receive hidden-change events; onDestroy must run to
     * unregister.
     */
    public WelnoTiaPresenter(BaseDialog dialog, WelnoTiaDialogProvider taskInfo) {
        super(dialog);
        this.taskInfo = taskInfo;
        EventBus.getDefault().register(this);
    }

    public WelnoTiaPresenter(ComponentActivity activity, @NonNull WelnoTiaDialogProvider taskInfo) {
        super(activity);
        this.taskInfo = taskInfo;
        EventBus.getDefault().register(this);
    }

    /**
     * Any dialog still showing is dismissed first, so only one dialog is ever tied to this
     * presenter.
     */
    public void showSuperRedDialog(@NonNull final Activity activity, @NonNull final SuperRedVo superRedVo) {
        if (welnoTiaDialog != null && welnoTiaDialog.isShowing()) { // 是否存在正在被使用的弹窗
            welnoTiaDialog.dismiss();
            welnoTiaDialog = null;
        }

        // 创建弹窗
        welnoTiaDialog = taskInfo.createDialog(activity);

        // Resetting the timing here keeps a new dialog from inheriting seconds earned under an
        // earlier one.
        startTime = 0L;
        elapsedSeconds = 0;

        // 弹窗初始化配置
        welnoTiaDialog.setPresenter(this);
        welnoTiaDialog.bind(superRedVo).addListener(new BaseDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                // The switch reads the SuperRedVo passed in; schedule values other than -1, 0, 1
                // and 2 do nothing on confirm.
                switch (superRedVo.getSuperRedSchedule()) {
                    case 1:
                        moveToBackIfTimeLeft(activity);
                        break;
                    case 2:
                        Bundle bundle = new Bundle();
                        // The final-duel flag travels in the bundle unchanged to the reward
                        // listener's onReward.
                        bundle.putBoolean("KEY_RED_TASK_HAS_FINAL_DUEL", superRedVo.hasFinalDuel());
                        requestFinalDuelReward(activity, bundle);
                        break;
                    case -1:
                    case 0:
                        installAppForTask(activity);
                        break;
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field makes onLeaveApp, onReturnToApp and requestTimeReward skip
                // their dialog work once it has closed.
                welnoTiaDialog = null;
            }

        });
        welnoTiaDialog.show();
    }

    public void requestFinalDuelReward(Activity activity, @NonNull Bundle data) {
        SuperRedApi.receiveSuperRed(activity, taskInfo.getType(), taskInfo.getButtonText(), new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null response is ignored: no reward is applied, no listener is called, and the
                // dialog stays open.
                if (response == null) return;

                // The casts assume the response is an AppResponseDto whose data is a
                // CommonRewardVo.
                CommonRewardVo rewardVo = (CommonRewardVo) ((AppResponseDto) response).data;
                AppDataCache.getInstance().applyCommonReward(rewardVo);
                getRewardListener().onReward(rewardVo, data);

                if (welnoTiaDialog != null) welnoTiaDialog.dismiss();
            }
        });
    }

    public void installAppForTask(final Activity activity) {
        // With ads disabled the install step is skipped: watchVideoV2 is called and progress is
        // reported at once.
        if (!AdGlobalConfig.adEnabled) {
            HappyTribeApi.watchVideoV2(activity, 117, null);
            requestTimeReward(activity);
            return;
        }

        // On install the app name is checked against the recorder; a repeat stops here without
        // reporting, while a new name is recorded before progress is reported.
        DownloadListenerBase downloadListener = new DownloadListenerBase() {
            @Override
            public void onInstalled(String packageName, String appName) {
                super.onInstalled(packageName, appName);
                duplicateInstall = isAppRecorded(appName);
                LogUtil.logMessage(appName + "是否重复安装？ " + duplicateInstall);
                // 重复安装的处理措施
                if (duplicateInstall) return;
                // 记录已安装的应用
                recordInstalledApp(appName);
                // 上报‘超级红包’任务进度
                requestTimeReward(activity);
                LogUtil.logMessage("上报广告App安装完成>>>appName = " + appName);
            }
        };
        BaseResponseListener responseListener = new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                HappyTribeApi.watchVideoV2(activity, 117, null);
                if (duplicateInstall) ToastUtil.show("本次视频内的应用您已安装，请重新获取新应用");
            }
        };

        // Cleared before the request so a flag left from an earlier attempt cannot trigger the
        // repeat toast.
        duplicateInstall = false;
        requestVideoAd(activity, taskInfo.getTitle(), taskInfo.getContent(), downloadListener, responseListener);
    }

    /**
     * 请求视频广告；广告未开启时直接按观看结果回调
     *
     * @param title            广告标题
     * @param desc             广告描述
     * @param downloadCallback 下载回调
     * @param listener         广告结果回调
     */
    public void requestVideoAd(Activity activity, @NonNull String title, @NonNull String desc, DownloadCallback downloadCallback, ResponseCallback listener) {
        // Without ads the outcome is simulated: if the limit check is on and the action is too
        // frequent, the error path runs; otherwise the watch is stored and success is reported.
        // The listener may be null.
        if (!AdGlobalConfig.adEnabled) {
            boolean limited = AppContext.isLimitCheckEnabled() && PrefHelper.isOperationTooFrequent(activity);
            if (limited) {
                if (listener != null) listener.onErrorResponse(ResponseBean.create());
                VideoAdPlayEvent.notifyVideoAdError();
            } else {
                PrefHelper.setWatchVideoValue(activity);
                if (listener != null) listener.onSuccessResponse(null);
                VideoAdPlayEvent.notifyVideoAdClose();
            }
        } else {
            loadVideoAd(activity, title, desc, downloadCallback, listener);
        }
    }

    /**
     * Shows a loading dialog, then launches the video. The wrapper listener closes the loading
     * dialog on error or show, posts a VideoAdPlayEvent for each outcome and forwards results to
     * the caller's listener.
     */
    public final void loadVideoAd(Activity activity, @NonNull String title, @NonNull String desc, DownloadCallback downloadCallback, ResponseCallback listener) {
        AdExposureListener midListener = new AdExposureListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                LoadingDialog.dismissOnMainThread();
                if (listener != null) listener.onErrorResponse(ResponseBean.create());
                VideoAdPlayEvent.notifyVideoAdError();
            }

            @Override
            public void onSuccessResponse(Object response) {
                if (listener != null) listener.onSuccessResponse(response);
                VideoAdPlayEvent.notifyVideoAdClose();
            }

            @Override
            public void onAdClick() {
                VideoAdPlayEvent.notifyVideoAdClick();
            }

            @Override
            public void onAdShow(Map data) {
                LoadingDialog.dismissOnMainThread();
                applyEcpmValue(data);
                VideoAdPlayEvent.notifyVideoAdShow();

                // The tag toast needs all three: taskInfo present, a non-empty tag and the config
                // flag on.
                if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getTag())) {
                    if (AppDataCache.getInstance().isConfig64Enabled()) {
                        RewardToast.showRewardToast(taskInfo.getTag());
                    }
                }
            }
        };
        LoadingDialog.show(activity, false);
        AdLauncher.showRewardVideoDownload(activity, title, desc, downloadCallback, midListener);
    }

    /**
     * 记录当前广告的ecpm
     *
     * @param data 广告展示数据
     */
    public final void applyEcpmValue(Map<String, Object> data) {
        // The ecpm is stored only when the key is present and its value is non-null; the value
        // must be a Double for the cast.
        if (data != null && data.containsKey("ecpm")) {
            Double ecpm = (Double) data.get("ecpm");
            if (ecpm == null) return;
            AppConfig.defaultValue = ecpm;
            LogUtil.logMessage("AdSdkUtil>>>广告展示，当前广告cpm：" + AppConfig.defaultValue);
        }
    }

    /**
     * Checks the WelnoTiaRecorder singleton, keyed by app name.
     */
    public boolean isAppRecorded(String appName) {
        return WelnoTiaRecorder.getInstance().isRecorded(appName);
    }

    public void recordInstalledApp(String appName) {
        WelnoTiaRecorder.getInstance().markRecorded(appName);
    }

    /**
     * For example, 75 elapsed seconds with a 20-second extra interval gives 55 valid seconds and 5
     * remaining. When the extra interval exceeds elapsed time, valid time is 0 and 60 remain.
     */
    public int getRemainingSeconds() {
        int extraDuration = WelnoTiaRecorder.getInstance().getIntervalSeconds();
        int validDuration = Math.max(elapsedSeconds - extraDuration, 0);
        Logger.log("超级红包任务->已计时：" + elapsedSeconds + "  配置额外计时：" + extraDuration + "  有效计时：" + validDuration);
        return Math.max(60 - validDuration, 0);
    }

    /**
     * Sending the task to the back makes the app hidden, which starts the timing through
     * onLeaveApp; once no time is left, confirming reports progress instead.
     */
    public void moveToBackIfTimeLeft(Activity activity) {
        int perTaskSeconds = getRemainingSeconds();
        if (perTaskSeconds > 0) {
            activity.moveTaskToBack(true);
        } else {
            requestTimeReward(activity);
        }
    }

    /**
     * Fetches the task data for this task's type and button text; the result goes straight to the
     * caller's listener.
     */
    public void querySuperRedInfo(@NonNull Context context, ResponseCallback listener) {
        SuperRedApi.getSuperRedData(context, taskInfo.getType(), taskInfo.getButtonText(), listener);
    }

    /**
     * After a successful report, the stage changes only if the dialog is still set. The dialog
     * advances first, so the event and onStatus both carry the new stage.
     */
    public void requestTimeReward(Context context) {
        SuperRedApi.reportSuperRed(context, taskInfo.getType(), taskInfo.getButtonText(), new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (welnoTiaDialog != null) {
                    welnoTiaDialog.advanceStage();
                    WelnoTiaStageChangeEvent.notifyWelnoTiaStageChanged(welnoTiaDialog.getStage());

                    getRewardListener().onStatus(welnoTiaDialog.getStage());
                }
            }
        });
    }

    /**
     * The default listener hands status codes and rewards to WelnoTiaRewards.
     */
    public final WelnoTiaCallback getRewardListener() {
        if (rewardListener == null) {
            rewardListener = new WelnoTiaCallback() {
                @Override
                public void onStatus(int code) {
                    WelnoTiaRewards.handleCode(this, code);
                }

                @Override
                public void onReward(CommonRewardVo rewardVo, @NonNull Bundle data) {
                    WelnoTiaRewards.showReward(this, rewardVo, data);
                }
            };
        }
        return rewardListener;
    }

    public void setRewardListener(WelnoTiaCallback rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Runs on the main thread; any event other than ApplicationHiddenChangeEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof ApplicationHiddenChangeEvent) {
            boolean pause = ((ApplicationHiddenChangeEvent) event).isHidden();
            if (pause) {// 离开APP
                onLeaveApp();
            } else {// 回到APP
                onReturnToApp();
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        EventBus.getDefault().unregister(this);

        if (welnoTiaDialog != null) {
            if (welnoTiaDialog.isShowing()) welnoTiaDialog.dismiss();
            welnoTiaDialog = null;
        }

        startTime = 0L;
        elapsedSeconds = 0;
        taskInfo = null;
        rewardListener = null;
    }

    /**
     * Returns the current dialog, or null when none is in use.
     */
    public <T extends SuperWelnoTiaDialog> SuperWelnoTiaDialog getDialog() {
        return welnoTiaDialog;
    }

    /**
     * 记录离开APP的时间戳
     */
    public void onLeaveApp() {
        Logger.log("WelnoTiaPresenter>>>recordLeaveAppTimestamp()>>>mDialog = " + welnoTiaDialog);
        // Timing starts only while a dialog is showing at stage 1.
        if (welnoTiaDialog == null || !welnoTiaDialog.isShowing()) return;
        if (welnoTiaDialog.getStage() != 1) return;
        startTime = SystemClock.elapsedRealtime();
        Logger.log("超级红包任务->体验计时开始");
    }

    /**
     * 记录返回APP的时间戳，累加计时
     */
    public void onReturnToApp() {
        Logger.log("WelnoTiaPresenter>>>recordBackAppTimestamp()>>>mStartTime = " + startTime + "  mDialog == null ? " + (welnoTiaDialog == null));
        // A startTime of zero means no qualifying leave was recorded, so the return adds nothing.
        if (startTime <= 0) return;
        if (welnoTiaDialog == null || !welnoTiaDialog.isShowing()) return;

        long timestamp = SystemClock.elapsedRealtime();
        // For example, leaving at 10000 ms and returning at 45500 ms adds 35 seconds, because
        // integer division drops the remainder.
        elapsedSeconds += (int) ((timestamp - startTime) / 1000);
        // Clearing startTime stops a second return without a new leave from counting the same time
        // twice.
        startTime = 0;

        Logger.log("超级红包任务->体验计时结束->已计时：" + this.elapsedSeconds);
        if (getRemainingSeconds() <= 0) {
            // The application context is used because this path has no activity at hand.
            requestTimeReward(AppContext.getContext());
        }
    }
}
