/*
 * Drives the daily sign-in flow: it decides whether to show the sign-in dialog, claims the reward
 * after an ad video and refreshes the cached sign-in config. A claim chains three asynchronous
 * steps: playAdVideo, then SignInApi.claimSignIn, then the reward dialog. Only after that dialog
 * is dismissed does the flow reload the config through loadSignInConfig, which writes
 * SignInConfigCache and posts a change event. SignInConfigCache is the shared state:
 * signInIfNeeded reads it and loadSignInConfig writes it.
 */
package app.signin;

import android.app.Activity;
import android.content.DialogInterface;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.util.AppContext;
import lib.quick.core.base.callback.ResponseCallback;

import app.api.HappyTribeApi;
import app.config.AppConfig;
import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.LogUtil;
import app.helper.PrefHelper;
import app.helper.RewardHelper;
import app.helper.StatisticsHelper;
import app.signin.cache.SignInConfigCache;

import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.event.TaskRefreshEvent;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.CommonRewardVo;
import xyz.zendenor.happytribe.signin.dialog.SignInDialog;
import xyz.zendenor.happytribe.signin.model.SignInConfigModel;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class SignInHelper {

    public static void signInIfNeeded(Activity activity) {
        // Both checks must pass before the dialog is shown and AppConfig.enabled is set; either
        // early return leaves the flag untouched.
        if (!PrefHelper.isTribeLogined(activity)) {
            return;
        }

        if (SignInConfigCache.getInstance().isSignedToday()) {
            return;
        }

        showSignInDialog(activity);
        AppConfig.enabled = true;
    }

    public static void claimDailyReward(Activity activity, ResponseCallback callback) {
        // The claim starts only after statistics succeed; on error the claim does not run and
        // callback receives the error.
        StatisticsHelper.playAdVideo(activity, "qd_sp001", new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object e) {
                SignInApi.claimSignIn(activity, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // A null response ends the flow silently: no reward is shown and the
                        // caller's callback is never invoked.
                        if (response == null) {
                            return;
                        }

                        // Unchecked cast that relies on claimSignIn parsing the reply with its
                        // CommonRewardVo TypeToken.
                        CommonRewardVo rds = ((AppResponseDto<CommonRewardVo>) response).data;
                        AppDataCache.getInstance().clearSignRed();
                        RewardHelper.showRewards(activity, "gxhd_tp011", rds, new BaseDialog.DialogCallback() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs only when the reward dialog closes, so the config reload,
                                // the user info refresh and the log flush happen after the user
                                // has seen the reward.
                                loadSignInConfig();
                                HappyTribeApi.refreshUserInfo(activity);
                                LogUtil.flush();
                            }
                        });

                        // Posted immediately, before the reward dialog is dismissed; the caller's
                        // callback likewise fires right after the dialog is shown.
                        TaskRefreshEvent.notifyDailyTaskRefresh("");

                        if (callback != null) {
                            callback.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean e) {
                        if (callback != null) {
                            callback.onErrorResponse(e);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean e) {
                if (callback != null) {
                    callback.onErrorResponse(e);
                }
            }
        });
    }

    public static void loadSignInConfig() {
        SignInApi.getSignInInfo(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // Posted before the null check, so this loading step counts as done even when the
                // response is null.
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_SIGN_CONFIG.getName());

                if (response == null) {
                    return;
                }

                SignInConfigModel entity = ((AppResponseDto<SignInConfigModel>) response).data;
                // The cache is saved before the change event is posted so listeners read the new
                // config.
                SignInConfigCache.getInstance().saveConfig(entity);
                EventPoster.postSignConfigChange();
            }

            @Override
            public void onErrorResponse(ResponseBean e) {
            }
        });
    }

    public static void showSignInDialog(Activity activity) {
        new SignInDialog(activity).show();
    }
}
