/*
 * Coordinates a reward dialog for an uninstall-keep flow on top of WelnoTiaPresenter. The static
 * fetchWelnoTia asks the server for the shortcut flag and stores it in AppDataCache. An instance
 * supplies the presenter with the dialog's type, title, reward id and dialog object, and reacts to
 * status and reward events. showUninstallKeepDialog either shows the dialog at once with an empty
 * SuperRedVo or first queries the server for one. onReward updates the cached counters, closes the
 * dialog and reports through the nested WelnoTiaCallback.
 */
package app.welnotia.uninstall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.happytribe.uninstall_keep.dialog.UninstallKeepWelnoTiaDialog;
import cn.lanlelin.happytribe.uninstall_keep.http.ShortcutVO;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import app.config.AppConfig;
import app.lib.task.uninstall.request.AdUrlFactory;

import app.helper.AppDataCache;
import app.callback.BaseResponseListener;
import app.welnotia.callback.WelnoTiaDialogProvider;
import app.welnotia.callback.WelnoTiaLabels;

import lib.quick.core.util.common.ToastUtil;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.welnotia.dialog.SuperWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;
import xyz.zendenor.happytribe.welnotia.presenter.WelnoTiaPresenter;

/**
 * The outer interface is written out in full because the nested WelnoTiaCallback below shares its
 * simple name.
 */
public class UninstallKeepWelnoTiaManager implements WelnoTiaDialogProvider, app.welnotia.callback.WelnoTiaCallback {

    /**
     * Sends the request only while AppDataCache reports a zero shortcut flag; otherwise it returns
     * false and never calls back. True means a request was started, not that it succeeded.
     */
    public static boolean fetchWelnoTia(Context context, int type, ResponseCallback callback) {
        if (!AppDataCache.getInstance().isShortcutFlagZero()) {
            return false;
        }

        AdUrlFactory.request(context, type, new ShortcutResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                super.onErrorResponse(responseBean);
                if (callback != null) {
                    callback.onErrorResponse(responseBean);
                }
            }

            @Override
            public void onSuccessResponse(Object response) {
                // A null success stops here, so the caller's callback hears nothing in that case.
                if (response == null) return;
                super.onSuccessResponse(response);
                if (callback != null) {
                    callback.onSuccessResponse(response);
                }
            }
        });
        return true;
    }

    public static class ShortcutResponseCallback extends BaseResponseListener {
        @CallSuper
        @Override
        public void onSuccessResponse(Object response) {
            // Subclasses must call this (CallSuper) so the shortcut flag from the response's
            // ShortcutVO reaches AppDataCache.
            if (response == null) return;
            AppResponseDto dto = (AppResponseDto) response;
            ShortcutVO vo = (ShortcutVO) dto.data;
            AppDataCache.getInstance().setShortcutFlag(vo.getShortcutFlag());
        }
    }

    public final WelnoTiaPresenter presenter;
    /**
     * Set through setCallback and notified at the end of each onReward call.
     */
    public WelnoTiaCallback callback;

    public UninstallKeepWelnoTiaManager(ComponentActivity activity) {
        presenter = new WelnoTiaPresenter(activity, this);
    }

    @Override
    public String getContent() {
        return AppConfig.RewardIds.downloadId;
    }

    @Override
    public void onStatus(int status) {
        // Reacts only when the presenter's current dialog is an UninstallKeepWelnoTiaDialog.
        if (presenter != null) {
            UninstallKeepWelnoTiaDialog dialog = getKeepDialog();
            if (dialog != null) {
                dialog.updateStepTips(status);
            }
        }
    }

    @Override
    public void onReward(CommonRewardVo vo, @NonNull Bundle extra) {
        // Each reward raises both the daily and overall counters by one and stores the VO's remark
        // as the progress value, so vo must not be null.
        AppDataCache.getInstance().addDailyShortcutRedNum();
        AppDataCache.getInstance().addShortcutRedNum();
        ToastUtil.show("成功提升进度，预计再努力一下就能领取皮肤了");
        String schedule = vo.getRemark();
        AppDataCache.getInstance().setShortcutSuperRedSchedule(schedule);

        if (presenter != null) {
            UninstallKeepWelnoTiaDialog dialog = getKeepDialog();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getTitle() {
        // The same key is put into the launch bundle below.
        return "super_sp008";
    }

    @Nullable
    @Override
    public String getButtonText() {
        return WelnoTiaLabels.optionalText(this);
    }

    @Override
    public String getTag() {
        return "即可领取商城皮肤";
    }

    @NonNull
    @Override
    public SuperWelnoTiaDialog createDialog(Activity activity) {
        UninstallKeepWelnoTiaDialog dialog = new UninstallKeepWelnoTiaDialog(activity);
        // Each new dialog registers this manager again as the presenter's reward listener, so
        // reward events come back here.
        presenter.setRewardListener(this);
        return dialog;
    }

    public final UninstallKeepWelnoTiaDialog getKeepDialog() {
        SuperWelnoTiaDialog dialog = presenter.getDialog();
        // instanceof is false for null, so this also returns null when the presenter has no dialog
        // yet.
        if (!(dialog instanceof UninstallKeepWelnoTiaDialog)) {
            return null;
        }
        return (UninstallKeepWelnoTiaDialog) dialog;
    }

    public void setCallback(WelnoTiaCallback callback) {
        this.callback = callback;
    }

    public final void launchWelnoTia(Activity activity, SuperRedVo vo) {
        Bundle extra = new Bundle();
        extra.putString("KEY_RED_TASK_AD_KEY", "super_sp008");
        extra.putString("KEY_RED_TASK_AD_UNIT_ID", AppConfig.RewardIds.downloadId);
        presenter.showSuperRedDialog(activity, vo);
    }

    public void showUninstallKeepDialog(Activity activity) {
        // Does nothing unless AppDataCache allows the dialog. When the red target is already
        // reached, the dialog opens after 300 ms with an empty SuperRedVo; otherwise the server is
        // queried for the SuperRedVo first.
        if (!AppDataCache.getInstance().canShowUninstallKeep()) {
            return;
        }
        if (AppDataCache.getInstance().isShortcutRedReached()) {
            Logger.log("TaskDebug", "showUninstallKeepWelnoTiaDialog ----> 1");
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SuperRedVo vo = new SuperRedVo();
                    showWelnoTia(UninstallKeepWelnoTiaManager.this, activity, vo);
                }
            }, 300);
        } else {
            Logger.log("TaskDebug", "showUninstallKeepWelnoTiaDialog ----> 2");
            presenter.querySuperRedInfo(activity, new BaseResponseListener() {
                @Override
                public void onSuccessResponse(Object response) {
                    Logger.log("TaskDebug", "showUninstallKeepWelnoTiaDialog ----> 3");
                    // A null response ends the flow without showing anything.
                    if (response == null) return;
                    Logger.log("TaskDebug", "showUninstallKeepWelnoTiaDialog ----> 4");
                    AppResponseDto dto = (AppResponseDto) response;
                    SuperRedVo vo = (SuperRedVo) dto.data;
                    showWelnoTia(UninstallKeepWelnoTiaManager.this, activity, vo);
                }
            });
        }
    }

    public static void showWelnoTia(UninstallKeepWelnoTiaManager manager, Activity activity, SuperRedVo vo) {
        // Static helper used by the anonymous callbacks above, which pass the outer instance
        // explicitly.
        manager.launchWelnoTia(activity, vo);
    }

    public interface WelnoTiaCallback {
        void onComplete();
    }
}
