/*
 * Runs after the dice event's ad video succeeds: it reports the watch to the server with code 8,
 * and an EventRetryCallback then opens the dice game.
 */
package xyz.zendenor.happytribe.dungeon.activity;

import app.callback.BaseResponseListener;
import app.dungeon.api.DungeonApi;

/**
 * 骰子游戏视频观看完成后上报观看结果；成功后拉起骰子游戏。
 */
public class EventConfirmCallback extends BaseResponseListener {
    public final EventDialogListener listener;

    public EventConfirmCallback(EventDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccessResponse(final Object object) {
        DungeonApi.watchVideo(listener.activity.getHostActivity(), 8, new EventRetryCallback(this));
    }
}
