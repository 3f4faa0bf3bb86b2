/*
 * Withdraw-specific version of the final duel dialog. It reloads duel state through
 * WithdrawApi.withdraw and fetches the battle result when the countdown ends. Both server calls
 * feed the same setDuelInfo override, which applies the state through the base dialog and then
 * sets a fixed icon. refreshDuelState wraps its request in a loading indicator, while
 * onCountdownFinished runs without one and only when the app cache reports a withdraw cash duel.
 */
package xyz.zendenor.happytribe.withdrawcash.final_duel;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.helper.AppDataCache;
import app.withdraw.flow.WithdrawApi;
import app.withdraw.flow.WithdrawFlowHelper;
import lib.quick.core.base.callback.ResponseCallback;
import lib.base.app.loading.RequestManager;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.finalduel.dialog.FinalDuelDialog;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;

public class WithdrawFinalDuelDialog extends FinalDuelDialog {

    public WithdrawFinalDuelDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void refreshDuelState() {
        // Both callbacks call dismissLoading, so a failed request does not leave the indicator
        // showing.
        RequestManager.showLoading(getOwnerActivity(), false);
        WithdrawApi.withdraw(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object response) {
                RequestManager.dismissLoading();
                // A null reply keeps the current state and also skips scheduleSync.
                if (response == null) {
                    return;
                }
                // This runs before the data check, so a reply whose data is null still schedules a
                // sync even though the shown state stays unchanged.
                scheduleSync();
                // The cast is unchecked: the callback receives Object, and the code relies on
                // WithdrawApi.withdraw delivering an AppResponseDto that carries FinalDuelInfo.
                AppResponseDto<FinalDuelInfo> appResponseDto = (AppResponseDto<FinalDuelInfo>) response;
                FinalDuelInfo duelInfo = appResponseDto.data;
                if (duelInfo == null) {
                    return;
                }
                setDuelInfo(duelInfo);
            }
        });
    }

    @Override
    public void onCountdownFinished() {
        // Without a withdraw cash duel in the app cache, no result request is made and the dialog
        // keeps its current state.
        if (!AppDataCache.getInstance().hasWithdrawCashDuel()) {
            return;
        }
        WithdrawApi.getBattleResult(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                AppResponseDto<FinalDuelInfo> appResponseDto = (AppResponseDto<FinalDuelInfo>) response;
                FinalDuelInfo duelInfo = appResponseDto.data;
                if (duelInfo == null) {
                    return;
                }
                // The result dialog is shown before the state is applied here; a null response or
                // null data shows nothing.
                WithdrawFlowHelper.showDuelResultDialog(getOwnerActivity(), duelInfo);
                setDuelInfo(duelInfo);
            }

            @Override
            public void onErrorResponse(ResponseBean errorBean) {

            }
        });
    }

    @Override
    public void setDuelInfo(FinalDuelInfo duelInfo) {
        // The icon is set after super.setDuelInfo, so it replaces any icon the base call put on
        // iconImage, on both the refresh path and the result path.
        super.setDuelInfo(duelInfo);
        views.iconImage.setImageResource(R.mipmap.pk_dj_hbao);
    }

    @Override
    public int getDuelType() {
        return 116;
    }

    @Override
    public int getWelnoTiaType() {
        return 8;
    }

}
