/*
 * Last step of the video-gated dice flow: once the watch report succeeds, it reaches the listener
 * through EventConfirmCallback and opens the dice game on that cell.
 */
package xyz.zendenor.happytribe.dungeon.activity;

import app.callback.BaseResponseListener;

/**
 * 观看结果上报成功后拉起骰子游戏。
 */
public class EventRetryCallback extends BaseResponseListener {
    public final EventConfirmCallback confirmCallback;

    public EventRetryCallback(EventConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onSuccessResponse(Object object) {
        confirmCallback.listener.activity.showDiceGame(confirmCallback.listener.dto);
    }
}
