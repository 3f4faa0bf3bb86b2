package app.ads.reward;

/**
 * 视频缓存回调
 */
public interface RewardLoadCallback {
    /**
     * 加载失败
     */
    void onLoadFailed(int errorCode, String message);

    /**
     * 加载成功，可以播放
     */
    void onLoaded();
}
