/*
 * Specialises the final-duel dialog for the mall: it reports duel type 115 and 6 from
 * getWelnoTiaType, and requests marquee entries from MallApi.getMarquee as soon as it is
 * constructed. refreshDuelState sends the current duel's mall id to exchange4Battle behind a
 * loading indicator and installs the returned duel info; onCountdownFinished, when AppDataCache
 * allows the final duel, fetches the battle result, shows it through MallExchangeHelper and
 * installs it as well. Every response arrives as an AppResponseDto whose data field is cast to the
 * model each call expects.
 */
package xyz.zendenor.happytribe.skinmall.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.base.app.loading.RequestManager;

import lib.quick.core.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppDataCache;

import app.mall.api.MallApi;

import app.mall.exchange.MallExchangeHelper;

import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.data.model.PageResponseModel;
import xyz.zendenor.happytribe.finalduel.dialog.FinalDuelDialog;
import xyz.zendenor.happytribe.finalduel.model.FinalDuelInfo;

public class MallDuelDialog extends FinalDuelDialog {

    public MallDuelDialog(@NonNull Activity owner) {
        super(owner);
        // Loading starts in the constructor, so the marquee request is sent before the dialog is
        // shown.
        loadDuelList();
    }

    @Override
    public int getDuelType() {
        return 115;
    }

    @Override
    public int getWelnoTiaType() {
        return 6;
    }

    @Override
    public void refreshDuelState() {
        // Without a current duel there is no mall id to exchange, so no request is sent.
        if (this.duelInfo == null) {
            return;
        }
        RequestManager.showLoading(getOwnerActivity(), false);
        MallApi.exchange4Battle(getOwnerActivity(), this.duelInfo.getMallId(), new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // On error only the loading indicator is cleared; the duel state stays as it was.
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object resultBean) {
                RequestManager.dismissLoading();
                // The loading indicator is already gone here, so a null result leaves the screen
                // unchanged.
                if (resultBean == null) {
                    return;
                }
                // Calls scheduleSync on this dialog before the new duel info is applied.
                hideLoading(MallDuelDialog.this);
                AppResponseDto baseResponse = (AppResponseDto) resultBean;
                FinalDuelInfo duelInfo = (FinalDuelInfo) baseResponse.data;
                if (duelInfo == null) {
                    return;
                }
                setDuelInfo(duelInfo);
            }
        });
    }

    /**
     * Only delegates to scheduleSync on the given dialog.
     */
    public static void hideLoading(MallDuelDialog duelDialog) {
        duelDialog.scheduleSync();
    }

    public final void loadDuelList() {
        MallApi.getMarquee(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object resultBean) {
                if (resultBean == null) {
                    // A null or unreadable response still yields an empty list, so every
                    // successful response reaches showMarquee.
                    showMarquee(new ArrayList<>());
                    return;
                }
                try {
                    AppResponseDto baseResponse = (AppResponseDto) resultBean;
                    // The raw list from the page model is passed on without checking its element
                    // type.
                    List dataList = ((PageResponseModel) baseResponse.data).getList();
                    showMarquee(dataList);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMarquee(new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void onCountdownFinished() {
        // Returns without a request when the cached flag says the final duel should not be shown.
        if (!AppDataCache.getInstance().showFinalDuel()) {
            return;
        }
        MallApi.getBattleResult(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object resultBean) {
                if (resultBean == null) {
                    return;
                }
                AppResponseDto baseResponse = (AppResponseDto) resultBean;
                FinalDuelInfo duelInfo = (FinalDuelInfo) baseResponse.data;
                if (duelInfo == null) {
                    return;
                }
                // The result is shown before this dialog's own duel info is replaced with it.
                MallExchangeHelper.showDuelResult(getOwnerActivity(), duelInfo);
                setDuelInfo(duelInfo);
            }
        });
    }
}
