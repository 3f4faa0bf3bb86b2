/*
 * Decides which battle popup to show once a duel may have finished. It reads the pending battle id
 * held by ZendeVexManager, fetches that battle through WishApi.fetchBattleInfo, and shows either
 * DuelResultDialog or ZendeVexDuelDialog. showDuelResultIfEnded is a silent, throttled check that
 * acts only on ended battles. showBattleResult is the explicit path: it shows a loading indicator,
 * closes the caller's dialog and picks a dialog by state. Showing a result resets the manager's
 * battle id to 0, so later checks return early; refreshWishInfo separately reloads account wish
 * info into the same manager.
 */
package app.duel.flow;

import android.app.Activity;
import android.app.Dialog;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.http.ApiCallback;
import app.wish.api.WishApi;
import app.zendevex.ZendeVexManager;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import lib.base.app.loading.RequestManager;
import quick.lib.core.util.time.TimeManager;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.finalduel.dialog.DuelResultDialog;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;
import xyz.zendenor.happytribe.wishdraws.dialog.ZendeVexDuelDialog;
import xyz.zendenor.happytribe.wishdraws.model.AccountWishInfoVo;

public class DuelFlowHelper {

    /**
     * Shared by every showDuelResultIfEnded call; it starts at 0, so the first check always passes
     * the throttle.
     */
    public static long lastShowTime;

    /**
     * 检查当前对战是否已结束，结束则弹出结果
     */
    public static void showDuelResultIfEnded(Activity activity) {
        int battleId = ZendeVexManager.getInstance().getBattleId();
        // 0 means no pending battle; showDuelResult writes 0 back after a result is shown.
        if (battleId == 0) {
            return;
        }
        long currentTime = TimeManager.getInstance().getCurrentTime();
        //每10秒才允许弹窗
        if (currentTime - lastShowTime < 10_000) {
            return;
        }
        // Stamped before the request, so a failed or not-yet-ended fetch still blocks retries: a
        // call at 5000 ms blocks one at 12000 (gap 7000 < 10000), and the next allowed call is at
        // 15000 or later.
        lastShowTime = currentTime;

        WishApi.fetchBattleInfo(activity, battleId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                // The cast relies on the TypeToken that fetchBattleInfo registers for this
                // endpoint.
                FinalDuelInfo battleInfo = ((AppResponseDto<FinalDuelInfo>) response).data;
                // A battle still in progress is ignored here, unlike in showBattleResult.
                if (battleInfo != null && battleInfo.isEnded()) {
                    showDuelResult(activity, battleInfo);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    /**
     * 刷新wish信息
     */
    public static void refreshWishInfo() {
        // Uses the application context, so no activity is needed and no loading is shown; empty
        // and raw responses are ignored.
        WishApi.fetchAccountWishInfo(AppContext.getContext(), new ApiCallback<AccountWishInfoVo>() {

            @Override
            public void onData(AccountWishInfoVo data) {
                ZendeVexManager.getInstance().bindWishInfo(data);
            }

            @Override
            public void onRawResponse(Object rawResponse) {
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    public static void showBattleResult(Activity activity, Dialog dialog, int battleId) {
        // Dismissed in both callbacks, so the indicator never stays up after the request
        // completes.
        RequestManager.showLoading(activity, false);
        WishApi.fetchBattleInfo(activity, battleId, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean response) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object response) {
                RequestManager.dismissLoading();
                // On a null response the caller's dialog is left open.
                if (response == null) {
                    return;
                }
                //关闭传入的弹窗
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                FinalDuelInfo info = ((AppResponseDto<FinalDuelInfo>) response).data;
                if (info == null) {
                    return;
                }
                // Overwrites the id in the response with the requested battleId before it reaches
                // either dialog.
                info.setId(battleId);
                if (info.isEnded()) {
                    showDuelResult(activity, info);
                } else {
                    showZendeVexDuel(activity, info);
                }
            }
        });
    }

    public static void showDuelResult(final Activity activity, FinalDuelInfo info) {
        DuelResultDialog duelResultDialog = new DuelResultDialog(activity);
        duelResultDialog.bindInfo(info);
        duelResultDialog.show();
        // Clearing the id stops showDuelResultIfEnded from fetching and showing the same result
        // again.
        ZendeVexManager.getInstance().setBattleId(0);
    }

    public static void showZendeVexDuel(final Activity activity, FinalDuelInfo info) {
        ZendeVexDuelDialog dialog = new ZendeVexDuelDialog(activity);
        dialog.setDuelInfo(info);
        dialog.show();
    }
}
