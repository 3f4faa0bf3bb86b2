/*
 * Adapts FinalDuelDialog to the wish draw battle. The constructor starts loading marquee entries.
 * refreshDuelState reloads the current battle behind a loading indicator and reschedules syncing.
 * onCountdownFinished reloads it to show the result when ZendeVexManager reports a battle. Both
 * battle requests use the battle id of the dialog's current duelInfo and copy that id into the
 * fetched FinalDuelInfo. They then pass it to setDuelInfo, which replaces the shared state.
 * Request errors do nothing beyond dismissing the loading indicator.
 */
package xyz.zendenor.happytribe.wishdraws.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.duel.flow.DuelFlowHelper;
import app.wish.api.WishApi;
import app.zendevex.ZendeVexManager;
import lib.base.app.loading.RequestManager;
import lib.quick.core.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.finalduel.dialog.FinalDuelDialog;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;

public class ZendeVexDuelDialog extends FinalDuelDialog {
    public ZendeVexDuelDialog(@NonNull Activity context) {
        super(context);
        // Runs during construction, so the marquee request goes out as soon as the dialog is
        // created.
        loadDrawPool();
    }

    @Override
    public void refreshDuelState() {
        if (duelInfo == null) return;
        // The indicator is dismissed on both the success and error paths, before any early return.
        RequestManager.showLoading(getOwnerActivity(), false);
        WishApi.fetchBattleInfo(getOwnerActivity(), duelInfo.getBattleId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                RequestManager.dismissLoading();
                if (response == null) return;
                // Runs for any non-null response, even when its data later turns out null and no
                // state is set.
                scheduleSync();
                // This local duelInfo hides the field. ZendeVexDuelDialog.this.duelInfo is the
                // battle already held by the dialog.
                FinalDuelInfo duelInfo = (FinalDuelInfo) ((AppResponseDto) response).data;
                if (duelInfo == null) return;
                // Overwrites the fetched object's id with the battle id held before the request,
                // so the new state keeps the same battle.
                duelInfo.setId(ZendeVexDuelDialog.this.duelInfo.getBattleId());
                setDuelInfo(duelInfo);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }
        });
    }

    public final void loadDrawPool() {
        WishApi.fetchMarquee(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null response still passes an empty list, so showMarquee always receives a
                // list.
                if (response == null) {
                    showMarquee(new ArrayList<>());
                    return;
                }
                // A failed cast or null data throws here and falls back to an empty list.
                try {
                    List poolList = ((PageResponseModel) ((AppResponseDto) response).data).getList();
                    showMarquee(poolList);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMarquee(new ArrayList<>());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    @Override
    public void onCountdownFinished() {
        // This gate reads the battle id from ZendeVexManager, not from this dialog; 0 means no
        // battle.
        if (ZendeVexManager.getInstance().getBattleId() == 0) return;
        WishApi.fetchBattleInfo(getOwnerActivity(), duelInfo.getBattleId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;
                FinalDuelInfo duelInfo = (FinalDuelInfo) ((AppResponseDto) response).data;
                if (duelInfo == null) return;
                duelInfo.setId(ZendeVexDuelDialog.this.duelInfo.getBattleId());
                // The result is shown before setDuelInfo replaces the stored battle.
                DuelFlowHelper.showDuelResult(getOwnerActivity(), duelInfo);
                setDuelInfo(duelInfo);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    @Override
    public int getDuelType() {
        return 110;
    }

    @Override
    public int getWelnoTiaType() {
        return 10;
    }
}
