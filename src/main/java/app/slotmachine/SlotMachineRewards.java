/*
 * Shows reward dialogs one after another and credits crystal rewards to the cached magic count as
 * each dialog is shown. showRewardQueue takes rewards off the front of the list and opens each one
 * through showRewardDialog. It starts the next dialog from the previous dialog's dismissal, so
 * only one dialog is open at a time.
 */
package app.slotmachine;

import android.app.Activity;
import android.content.DialogInterface;

import app.helper.AppDataCache;

import com.ui.library.util.CollectionUtils;

import java.util.List;

import xyz.zendenor.happytribe.data.enums.AppRewardEnum;
import xyz.zendenor.happytribe.data.model.RewardVo;
import xyz.zendenor.happytribe.luckydraw.dialog.SlotMachineRewardDialog;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

public class SlotMachineRewards {
    /**
     * 水晶领取
     */
    public static void applyCrystalReward(RewardVo model) {
        // Only rewards whose key equals the CRYSTAL key change the count; any other reward returns
        // without effect.
        if (!AppRewardEnum.CRYSTAL.getKey().equals(model.getRewardKey())) {
            return;
        }
        //更新水晶数量
        // 水晶数量
        AppDataCache.getInstance().addMagicNum(model.getRewardNum());
    }

    /**
     * 展示通用弹框
     */
    public static void showRewardDialog(Activity activity,
                                        String countTime,
                                        RewardVo model, BaseDialog.DialogCallback dialogCallback) {

        // 特殊处理

        applyCrystalReward(model);

        // The crystal count is credited before the dialog is built, so it changes even if the user
        // cancels.
        SlotMachineRewardDialog dialog = new SlotMachineRewardDialog(activity);
        dialog.setCountTime(countTime);
        dialog.bindReward(model);
        dialog.setListener(dialogCallback);
        dialog.show();
    }

    /**
     * 1. 队列式展示弹框
     */
    public static void showRewardQueue(Activity activity,
                                       String countTime,
                                       List<RewardVo> list, BaseDialog.DialogCallback dialogCallback) {
        // The list is consumed in place by remove(0), so it must be mutable and the caller sees it
        // shrink; an empty list shows nothing and fires no callback.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // 1. 取出第一个对象
        RewardVo model = list.remove(0);

        showRewardDialog(activity, countTime, model,
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // 转发对象
                        if (null != dialogCallback) {
                            dialogCallback.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 转发对象
                        if (null != dialogCallback) {
                            dialogCallback.onCancel();
                        }
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Confirm and cancel are forwarded for every dialog, but dismissal reaches
                        // the caller only once, after the last one; three rewards give three
                        // dialogs and a single onDismiss.
                        if (!CollectionUtils.isEmpty(list)) {
                            // 继续展示
                            showRewardQueue(activity, countTime, list, dialogCallback);
                        } else {
                            // 转发对象
                            if (null != dialogCallback) {
                                dialogCallback.onDismiss(dialog);
                            }
                        }
                    }
                });
    }
}
