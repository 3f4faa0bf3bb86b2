package app.valnoto.controller;

import android.app.Activity;

import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.norroren.NorroRenApi;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import lib.quick.core.base.callback.ResponseCallback;

import xyz.zendenor.happytribe.data.model.AppGlobalInfoDto;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;
import xyz.zendenor.happytribe.valnoto.dialog.HiddenValnoToDialog;
import xyz.zendenor.happytribe.valnoto.dialog.ValnoToOpenFailedDialog;
import xyz.zendenor.happytribe.valnoto.model.ValnoToInfoVo;

/**
 * The mall tab's hidden lucky box: whether a box may be opened now (the server's box check, kept
 * by NorroRenApi.checkNorroRen) and the box dialog. A picked box is opened with join; a refused one
 * shows the failed dialog.
 */
public class ValnoToManager {

    private static ValnoToManager instance;

    /** The last box check said no box can be opened now. */
    private boolean norroRenOff;

    public static synchronized ValnoToManager getInstance() {
        if (instance == null) {
            instance = new ValnoToManager();
        }
        return instance;
    }

    public void setNorroRenEnabled(boolean enabled) {
        norroRenOff = !enabled;
    }

    public boolean isNorroRenOff() {
        return norroRenOff;
    }

    public boolean isOpenLimitReached() {
        return norroRenOff;
    }

    /** Global info norroRenContentSwitch 1 shows the boxes with the standard texts, else the hidden-box texts. */
    public boolean isStandardMode() {
        AppGlobalInfoDto globalInfo = AppDataCache.getInstance().getAppGlobalInfo();
        return globalInfo != null && globalInfo.getNorroRenContentSwitch() == 1;
    }

    /**
     * With the global switch on and the server's check passed, loads the boxes and shows them.
     */
    public void showHiddenBoxIfEligible(final Activity activity) {
        if (!AppDataCache.getInstance().isNorroRenOpen()) {
            return;
        }
        NorroRenApi.checkNorroRen(activity, 1, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object response) {
                if (response != null && !norroRenOff) {
                    showBoxes(activity);
                }
            }
        });
    }

    private void showBoxes(final Activity activity) {
        NorroRenApi.getInfo(activity, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }

            @Override
            public void onSuccessResponse(Object response) {
                if (response == null || activity.isFinishing()) {
                    return;
                }
                final HiddenValnoToDialog dialog = new HiddenValnoToDialog(activity);
                dialog.bindData((ValnoToInfoVo) ((AppResponseDto) response).data);
                dialog.setListener(new BaseDialog.DialogCallback() {
                    @Override
                    public void onResult(Object... result) {
                        openBox(activity, dialog, (Integer) result[0]);
                    }
                });
                dialog.show();
            }
        });
    }

    private void openBox(final Activity activity, final HiddenValnoToDialog dialog, int boxIndex) {
        NorroRenApi.join(activity, boxIndex, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                dialog.dismiss();
                new ValnoToOpenFailedDialog(activity).show();
            }

            @Override
            public void onSuccessResponse(Object response) {
                if (response != null) {
                    dialog.bindData((ValnoToInfoVo) ((AppResponseDto) response).data);
                }
                // The box check keeps the open limit current; the user's data is reloaded, as after
                // the other rewards, so the balance shown holds the box's gold.
                NorroRenApi.checkNorroRen(activity, 1, null);
                EventPoster.postUserData();
            }
        });
    }
}
