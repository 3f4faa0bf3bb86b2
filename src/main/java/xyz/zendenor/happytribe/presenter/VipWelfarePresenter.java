/*
 * Coordinates VIP welfare upgrades from one shared instance. shouldShowWelnoTia decides whether a
 * member one level below a welfare tier meets every enabled condition. showSuperRedUpgrade either
 * upgrades at once or stores progress counts in upgradeBundle and queries super red info to show
 * the dialog that createDialog builds with that bundle. welnoTiaPresenter is created by
 * initWelnoTia and released when the observed activity is destroyed, so initWelnoTia must run
 * first. Level-up results from checkUpgrade are shown through LevelUpDialog.
 */
package xyz.zendenor.happytribe.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.base.app.loading.RequestManager;
import cn.lanlelin.quicklibrary.core.app.ApiWhitelist;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;

import app.api.HappyTribeApi;
import app.callback.BaseResponseListener;
import app.config.AppConfig;
import app.helper.AppDataCache;
import app.helper.RewardHelper;
import app.welnotia.callback.WelnoTiaCallback;
import app.welnotia.callback.WelnoTiaDialogProvider;
import app.welnotia.callback.WelnoTiaLabels;
import app.ui.loading.DialogLifecycle;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.event.DailyWelfareWelnoTiaCompleteEvent;
import xyz.zendenor.happytribe.data.event.DailyWelfareUpgradeEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.data.model.GlobalConfigDto;
import xyz.zendenor.happytribe.data.model.UpgradeVo;
import xyz.zendenor.happytribe.data.model.WelfareListVo;
import xyz.zendenor.happytribe.data.model.WelfareVo;
import xyz.zendenor.happytribe.welnotia.dialog.DailyWelfareWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.dialog.SuperWelnoTiaDialog;
import xyz.zendenor.happytribe.welnotia.model.SuperRedVo;
import xyz.zendenor.happytribe.welnotia.presenter.WelnoTiaPresenter;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.ui.dialog.LevelUpDialog;

public class VipWelfarePresenter implements WelnoTiaDialogProvider, WelnoTiaCallback, DefaultLifecycleObserver {
    /**
     * Created lazily and kept in a static field, so these fields outlive any single activity until
     * onDestroy clears the presenter.
     */
    public static VipWelfarePresenter instance;
    public WelnoTiaPresenter welnoTiaPresenter;
    public Bundle upgradeBundle;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static VipWelfarePresenter getInstance() {
        if (instance == null) { // 第一重判断
            synchronized (VipWelfarePresenter.class) {
                if (instance == null) { // 第二重判断
                    instance = new VipWelfarePresenter();
                }
            }
        }
        return instance;
    }

    public final boolean isWelnoTiaSwitchOn() {
        // The switch is on only when the cached config fetched with 60 exists and its int value is
        // exactly 1; a missing config counts as off.
        GlobalConfigDto globalConfig = AppDataCache.getInstance().getGlobalConfig(60);
        return globalConfig != null && globalConfig.getIntVal() == 1;
    }

    /**
     * True only when the member's level is exactly one below the list's level, the switch is on,
     * the list has a WelnoTia condition and every enabled condition is met; disabled conditions
     * are skipped. Example: list level 3 with an experience condition of 500 and a member at level
     * 2 with 480 experience gives false, while 500 moves on to the next check.
     */
    public boolean shouldShowWelnoTia(WelfareVo vo, WelfareListVo welfareList) {
        if (vo != null && welfareList != null &&
                vo.getLevel() == welfareList.getLevel() - 1) {//当前会员等级等于（会员等级 - 1）的会员等级
            Logger.log("DailyWelfarePresenter", "showWelnoTiaCondition()>>>isWelnoTiaSwitchOn() = " + isWelnoTiaSwitchOn());
            if (!isWelnoTiaSwitchOn()) {
                return false;
            }
            Logger.log("DailyWelfarePresenter", "showWelnoTiaCondition()>>>hasWelnoTiaCondition() = " + welfareList.hasWelnoTiaCondition());
            if (!welfareList.hasWelnoTiaCondition()) {
                return false;
            }
            if (welfareList.hasExperienceCondition()) {
                if (vo.getExperienceNum() < welfareList.getExperienceNum()) {
                    return false;
                }
            }
            if (welfareList.hasLoginCondition()) {
                if (vo.getLoginDayNum() < welfareList.getLoginDayNum()) {
                    return false;
                }
            }
            if (welfareList.hasWatchAdCondition()) {
                if (vo.getWatchVideoNum() < welfareList.getWatchVideoNum()) {
                    return false;
                }
            }
            // The invite check is the last one, so its comparison is returned directly; without it
            // the result is true.
            if (welfareList.hasInviteCondition()) {
                return vo.getInviteNum() >= welfareList.getInviteNum();
            }
            return true;
        }
        return false;
    }

    /**
     * Calling again replaces the stored presenter and registers this object as an observer of the
     * new activity's lifecycle.
     */
    public void initWelnoTia(ComponentActivity activity) {
        // initWelnoTia must run before showSuperRedUpgrade can show the ad. Without it, that method
        // only prepares the bundle.
        welnoTiaPresenter = new WelnoTiaPresenter(activity, this);
        welnoTiaPresenter.setRewardListener(this);
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTitle() {
        return "super_sp008";
    }

    @Override
    public String getContent() {
        return AppConfig.RewardIds.downloadId;
    }

    @Override
    public String getTag() {
        // Tag and button text are taken from this provider by WelnoTiaLabels; the button text may
        // be null.
        return WelnoTiaLabels.text(this);
    }

    @Override
    public @Nullable
    String getButtonText() {
        return WelnoTiaLabels.optionalText(this);
    }

    @Override
    public void onReward(CommonRewardVo rewardsVo, @NonNull Bundle extras) {
        // The completion event fires before the rewards appear, and the rewards use the current
        // top activity because this presenter keeps no activity of its own.
        DailyWelfareWelnoTiaCompleteEvent.notifyDailyWelfareWelnoTiaComplete();
        RewardHelper.showRewards(ApiWhitelist.getInstance().getTopActivity(), "gxhd_tp011", rewardsVo, null);
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    @NonNull
    public SuperWelnoTiaDialog createDialog(Activity activity) {
        // The dialog carries whatever upgradeBundle holds at creation time, which may be null
        // until showSuperRedUpgrade has reached its else branch.
        SuperWelnoTiaDialog dialog = new DailyWelfareWelnoTiaDialog(activity);
        dialog.withExtras(upgradeBundle);
        return dialog;
    }

    public void showSuperRedUpgrade(Activity activity, WelfareVo vo, WelfareListVo welfareList) {
        // Example: a requirement of 5 with 5 done upgrades at once; with 3 done, the bundle stores
        // require 5 and complete 3 and the super red info is queried.
        if (vo.getSuperRedNum() >= welfareList.getRequireSuperRedNum()) {
            upgradeVip(activity);
        } else {
            // The previous bundle is cleared and replaced so a dialog created afterwards reads the
            // current counts.
            if (upgradeBundle != null) {
                upgradeBundle.clear();
                upgradeBundle = null;
            }
            upgradeBundle = new Bundle();
            upgradeBundle.putInt("KEY_DAILY_WELFARE_UPGRADE_REQUIRE_NUM", welfareList.getRequireSuperRedNum());
            upgradeBundle.putInt("KEY_DAILY_WELFARE_UPGRADE_COMPLETE_NUM", vo.getSuperRedNum());
            if (welnoTiaPresenter != null) {
                // The loading indicator shown here is dismissed in both the error and success
                // callbacks.
                RequestManager.showLoading(activity, false);
                welnoTiaPresenter.querySuperRedInfo(activity, new BaseResponseListener() {
                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                        RequestManager.dismissLoading();
                        super.onErrorResponse(bean);
                    }

                    @Override
                    public void onSuccessResponse(Object obj) {
                        RequestManager.dismissLoading();
                        // welnoTiaPresenter is checked again because the activity may be destroyed
                        // while the request is pending, and onDestroy then sets it to null.
                        if (obj != null && welnoTiaPresenter != null) {
                            // The response is cast to AppResponseDto carrying SuperRedVo data, so
                            // any other response shape throws here.
                            SuperRedVo o = (SuperRedVo) ((AppResponseDto) obj).data;
                            welnoTiaPresenter.showSuperRedDialog(activity, o);
                        }
                    }
                });
            }
        }
    }

    public void checkSuperRedUpgrade(Activity activity, WelfareVo vo, WelfareListVo welfareList) {
        if (shouldShowWelnoTia(vo, welfareList) && vo.getSuperRedStatus() != -1) {
        }
    }

    public void checkLevelUp(Activity activity) {
        // A null response is ignored, and the dialog is shown with no dismiss callback.
        HappyTribeApi.checkUpgrade(activity, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object obj) {
                if (obj == null) {
                    return;
                }
                UpgradeVo upgradeVo = (UpgradeVo) ((AppResponseDto) obj).data;
                showLevelUpDialog(activity, upgradeVo, null);
            }
        });
    }

    public void showLevelUpDialog(Activity activity, UpgradeVo vo, BaseDialog.DialogCallback callback) {
        // Nothing is shown when vo is null or reports no level-up, and in that case the callback
        // is never called.
        if (vo != null && vo.isLevelUp()) {
            LevelUpDialog levelUpDialog = new LevelUpDialog(activity);
            levelUpDialog.showLevelUp(vo.getBeforeLevel(), vo.getAfterLevel());
            levelUpDialog.addListener(new BaseDialog.DialogCallback() {
                @Override
                public void onEvent(Object... args) {
                    DialogLifecycle.onEvent(this, args);
                }

                @Override
                public void onResult(Object... args) {
                    DialogLifecycle.onResult(this, args);
                }

                @Override
                public void onCancel() {
                    DialogLifecycle.onCancel(this);
                }

                @Override
                public void onConfirm() {
                    DialogLifecycle.onConfirm(this);
                }

                @Override
                public void onShow(DialogInterface dialog) {
                    DialogLifecycle.onShow(this, dialog);
                }

                // Only dismissal reaches the caller's callback, with a null dialog argument; the
                // other events go to DialogLifecycle with this anonymous callback as the source.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onDismiss(null);
                    }
                }
            });
            levelUpDialog.show();
        }
    }

    public void upgradeVip(Context context) {
        //升级会员等级
        HappyTribeApi.upgradeWelfare(context, new BaseResponseListener() {
            @Override
            public void onSuccessResponse(Object obj) {
                ToastUtil.show(AppContext.getString(R.string.vip_level_upgrade_successfully));
                DailyWelfareUpgradeEvent.notifyDailyWelfareUpgrade();
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // After this, showSuperRedUpgrade only prepares the bundle and pending queries skip the
        // dialog; upgradeBundle itself is kept.
        owner.getLifecycle().removeObserver(this);
        if (welnoTiaPresenter != null) {
            welnoTiaPresenter.setRewardListener(null);
            welnoTiaPresenter = null;
        }
    }
}
