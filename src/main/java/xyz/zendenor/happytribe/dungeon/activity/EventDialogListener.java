/*
 * Maps the buttons of a DungeonEventDialog to the activity's flows for one cell, keyed by the
 * event type captured at creation. Confirm runs the special video for type 3, reloads the board
 * for 4, opens the dice game for 6 (directly or after an ad video and report), and plays the fall
 * for 7. Cancel handles only 4 and 7.
 */
package xyz.zendenor.happytribe.dungeon.activity;

import android.content.DialogInterface;

import app.dungeon.state.DungeonState;
import app.helper.StatisticsHelper;
import app.ui.loading.DialogLifecycle;

import xyz.zendenor.happytribe.dungeon.model.GroundDrillDto;
import xyz.zendenor.happytribe.ui.dialog.BaseDialog;

/**
 * 事件弹窗回调。
 */
public class EventDialogListener implements BaseDialog.DialogCallback {

    /**
     * Host whose methods each branch calls; it also supplies the Activity for ads.
     */
    public final DungeonTribeActivity activity;
    /**
     * 事件类型
     */
    public final int eventType;
    /**
     * 格子数据
     */
    public final GroundDrillDto dto;

    /**
     * @param activity  宿主 Activity
     * @param eventType 事件类型
     * @param dto       格子数据
     */
    public EventDialogListener(DungeonTribeActivity activity, int eventType, GroundDrillDto dto) {
        this.activity = activity;
        this.eventType = eventType;
        this.dto = dto;
    }

    @Override
    public void onConfirm() {
        switch (eventType) {
            // 特殊事件
            case 3:
                activity.showSpecialEvent(dto);
                break;
            case 4:
                activity.loadGroundDrill();
                break;
            // 骰子游戏
            case 6:
                // 无需观看视频时直接开始
                if (!DungeonState.getInstance().needsWatchVideo()) {
                    // When DungeonState reports that no video is needed, the game opens at once;
                    // otherwise the chain is the ad video, then EventConfirmCallback reporting
                    // code 8, then EventRetryCallback opening the game.
                    activity.showDiceGame(dto);
                    return;
                }

                StatisticsHelper.playAdVideo(activity.getHostActivity(), "dxc_sp002", new EventConfirmCallback(this));
                break;
            // 掉落
            case 7:
                activity.playFallbackAnim();
                break;
            // 其他事件
            default:
                break;
        }
    }

    @Override
    public void onCancel() {
        // Cancel mirrors confirm only for 4 and 7, so closing a special or dice event leaves the
        // cell untriggered for a later tap.
        switch (eventType) {
            case 4:
                activity.loadGroundDrill();
                break;
            // 掉落
            case 7:
                activity.playFallbackAnim();
                break;
            // 其他事件
            default:
                break;
        }
    }

    @Override
    public void onEvent(Object... data) {
        // The remaining callbacks go to DialogLifecycle unchanged.
        DialogLifecycle.onEvent(this, data);
    }

    @Override
    public void onResult(Object... data) {
        DialogLifecycle.onResult(this, data);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DialogLifecycle.onDismiss(this, dialogInterface);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        DialogLifecycle.onShow(this, dialogInterface);
    }
}
