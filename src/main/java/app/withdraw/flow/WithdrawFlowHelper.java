/*
 * Drives the withdraw screens and the follow-up challenge (duel) dialogs through static helpers.
 * openWithdrawPage shows a transfer dialog once, tracked by a shared-prefs flag, and otherwise
 * opens the cash activity. submitWithdraw calls the withdraw endpoint, sets the cached
 * withdraw-task flag to 1, and then shows either the result dialog or the ongoing-duel dialog
 * depending on isEnded. fetchBattleResult and checkFinalDuel query the battle result only while
 * AppDataCache.hasWithdrawCashDuel is true. Showing a result dialog sets the flag back to 0.
 */
package app.withdraw.flow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import cn.lanlelin.quicklibrary.tools.util.AppUtil;
import base.util.tool.SharedPrefUtil;
import lib.quick.core.util.common.ToastUtil;
import quick.lib.core.util.time.TimeManager;

import app.helper.AppDataCache;

import java.util.Calendar;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.finalduel.dialog.DuelResultDialog;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.util.CalendarEventUtils;
import xyz.zendenor.happytribe.withdrawcash.activity.DrawalTribeOfCashActivity;
import xyz.zendenor.happytribe.withdrawcash.dialog.WithdrawCashWXTransferAccountsDialog;
import xyz.zendenor.happytribe.withdrawcash.dialog.WithdrawLeaveConfirmDialog;
import xyz.zendenor.happytribe.withdrawcash.final_duel.WithdrawFinalDuelDialog;

public class WithdrawFlowHelper {

    /**
     * Debounce timestamp in ms, shared by every fetchBattleResult call. It starts at 0, so the
     * first call always passes.
     */
    public static long lastRequestTime;

    public static boolean addCalendarReminder(Context context) {
        String title = AppUtil.getAppName(context);
        String content = AppContext.getString(R.string.withdraw_cash_task_calendar_tips_content);
        // Targets 20:30:00 today in the default time zone, even if that time has already passed.
        // The milliseconds of the current time are kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        CalendarEventUtils.EventResult result = CalendarEventUtils.addEvent(title, content, calendar.getTime().getTime(), 60);
        ToastUtil.show(result.getDesc());
        // Code 0 from CalendarEventUtils counts as success. The toast shows the result's
        // description either way.
        return result.getCode() == 0;
    }

    public static void openWithdrawPage(Activity activity) {
        //判断是否第一次打开提现
        boolean firstOpen = SharedPrefUtil.getBoolean("withdraw_cash_first_welfare_key", false);
        // The prefs key is set to true on first entry, so the transfer dialog appears only until
        // the flag is stored. That dialog then opens the cash activity when it is dismissed.
        if (!firstOpen) {
            SharedPrefUtil.putBoolean(AppContext.getContext(), "withdraw_cash_first_welfare_key", true);

            showWxTransferDialog(activity);
        } else {
            DrawalTribeOfCashActivity.launch(activity);
        }
    }

    public static void fetchBattleResult(Activity activity) {
        if (!AppDataCache.getInstance().hasWithdrawCashDuel()) return;

        //防抖
        long currentTime = TimeManager.getInstance().getCurrentTime();
        // Calls within 10 s of the last accepted one are dropped. For example, with the last call
        // at 50000 ms, a call at 58000 ms gives 8000 < 10000 and returns. A call at 61000 ms
        // proceeds and records 61000. The time is recorded before the request runs, so a failed
        // request still blocks retries for 10 s.
        if (currentTime - lastRequestTime < 10 * 1000) {
            return;
        } else {
            lastRequestTime = currentTime;
        }

        WithdrawApi.getBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                FinalDuelInfo data = ((AppResponseDto<FinalDuelInfo>) response).data;
                // Unlike checkFinalDuel, an unfinished duel shows nothing here.
                if (data == null || !data.isEnded()) return;

                showDuelResultDialog(activity, data);
                //清除挑战赛标志位
                AppDataCache.getInstance().setWithdrawTaskFlag(0);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) { }
        });
    }

    public static void submitWithdraw(Activity activity) {
        // The loading indicator is dismissed in both callbacks, so it also closes after an error
        // response.
        RequestManager.showLoading(activity, false);
        WithdrawApi.withdraw(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object response) {
                RequestManager.dismissLoading();
                //标记提现过
                AppDataCache.getInstance().setWithdrawTaskFlag(1);
                // The flag was set to 1 before these checks, so any successful response marks a
                // withdrawal, even one without duel data.
                if (response == null) return;
                FinalDuelInfo data = ((AppResponseDto<FinalDuelInfo>) response).data;
                if (data == null) return;

                if (data.isEnded()) {
                    showDuelResultDialog(activity, data);
                } else {
                    showWithdrawFinalDuelDialog(activity, data);
                }
            }
        });
    }

    /**
     * Every path that shows a result dialog resets the withdraw-task flag to 0 through this
     * method.
     */
    public static void showDuelResultDialog(Activity activity, FinalDuelInfo data) {
        DuelResultDialog resultDialog = new DuelResultDialog(activity);
        resultDialog.bindInfo(data);
        resultDialog.show();
        //清除挑战赛标志
        AppDataCache.getInstance().setWithdrawTaskFlag(0);
    }

    public static void showWithdrawFinalDuelDialog(Activity activity, FinalDuelInfo data) {
        WithdrawFinalDuelDialog dialog = new WithdrawFinalDuelDialog(activity);
        dialog.setDuelInfo(data);
        dialog.show();
    }

    /**
     * With no pending duel, this goes straight to the cash activity. Otherwise it has no debounce,
     * and on an error or empty data nothing is shown or launched.
     */
    public static void checkFinalDuel(final Activity activity) {
        //是否发起过提现
        if (!AppDataCache.getInstance().hasWithdrawCashDuel()) {
            DrawalTribeOfCashActivity.launch(activity);
            return;
        }

        //获取挑战赛信息
        WithdrawApi.getBattleResult(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;
                FinalDuelInfo data = ((AppResponseDto<FinalDuelInfo>) response).data;
                if (data == null) return;

                if (data.isEnded()) {
                    showDuelResultDialog(activity, data);
                    //清除挑战赛标志位
                    AppDataCache.getInstance().setWithdrawTaskFlag(0);
                } else {
                    showWithdrawFinalDuelDialog(activity, data);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) { }
        });
    }

    public static void showWxTransferDialog(final Activity activity) {
        BaseDialog baseDialog = new WithdrawCashWXTransferAccountsDialog(activity);
        baseDialog.setListener(new BaseDialog.DialogCallback() {

            // The cash activity is opened from the transfer dialog's onDismiss callback.
            @Override
            public void onDismiss(DialogInterface dialog) {
                //提现去提现详情页面
                DrawalTribeOfCashActivity.launch(activity);
            }

        });
        baseDialog.show();
    }

    public static void showLeaveConfirmDialog(final Activity activity) {
        BaseDialog baseDialog = new WithdrawLeaveConfirmDialog(activity);
        baseDialog.setListener(new BaseDialog.DialogCallback() {

            @Override
            public void onConfirm() {
                // Only the confirm callback is overridden, and it finishes the hosting activity.
                activity.finish();
            }

        });
        baseDialog.show();
    }
}
